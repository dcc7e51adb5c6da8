/*
 * Hosts a CoursePlayerFragment inside rl_fragment and serves as its callback listener.
 * BaseRootActivity exempts it from the portrait lock.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.ui.fragment.CoursePlayerFragment;

public class CoursePlayerActivity extends BaseActivity implements CoursePlayerFragment.OnCallBackLinstener{

    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    private CoursePlayerFragment mCoursePlayerFragment;

    @Override
    public int getLayoutId() {
        return R.layout.layout_course_sing;
    }

    @Override
    public void initViewData() {
        // Runs from initViewData, after rl_fragment has been bound. commit schedules the add
        // rather than running it at once.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mCoursePlayerFragment = new CoursePlayerFragment(null, 1);
        ft.add(R.id.rl_fragment, mCoursePlayerFragment);
        ft.commit();
    }

    @Override
    public void setScreenOrientation() {

    }

}
