/*
 * Shows the introduction text of the current course. It stores course data delivered through a
 * sticky subscription and then redraws. initViewData registers for events and fills tvIntro only
 * when course data is present.
 */
package com.learn.sxzjpx.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.utils.Evs;

import org.greenrobot.eventbus.Subscribe;

public class IntroFragment extends BaseFragment {

    @BindView(R.id.tv_intro)
    TextView tvIntro;
    private IEventBus.EvsCourseData courseDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        if (this.courseDetailBean != null) {
            tvIntro.setText(courseDetailBean.courseBean.course_introduction);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseData evsCourseData) {
        courseDetailBean = evsCourseData;
        // Each delivery runs initViewData again, so the introduction is refreshed with whichever
        // course arrived last.
        initViewData();
    }


}
