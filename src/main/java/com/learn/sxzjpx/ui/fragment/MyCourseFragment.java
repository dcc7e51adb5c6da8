/*
 * Course hub tab that sets the navigation title and opens other screens from four entries. Its
 * single click handler builds one Intent per tapped id and starts it. The unfinished and finished
 * entries open the same schedule screen, with a different title and status flag.
 */
package com.learn.sxzjpx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.ui.activity.DownloadManageActivity;
import com.learn.sxzjpx.ui.activity.RecordActivity;
import com.learn.sxzjpx.ui.activity.ScheduleActivity;

public class MyCourseFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sxzjpx_my_course;
    }

    /**
     * The Bundle passed as arguments is empty; it only gives the fragment an arguments object.
     */
    public static MyCourseFragment newInstance() {
        MyCourseFragment fragmentCommon = new MyCourseFragment();
        Bundle bundle = new Bundle();
        fragmentCommon.setArguments(bundle);
        return fragmentCommon;
    }

    @Override
    public void initViewData() {
        tv_navigation.setText(getResources().getString(R.string.tab_course));
    }

    /**
     * All four ids share this handler, and the switch on the view id picks the target screen.
     */
    @OnClick({R.id.rl_unfinish, R.id.tv_study_record, R.id.tv_study_finish, R.id.tv_study_downlaod})
    public void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_unfinish://未完成课程
                intent.setClass(getActivity(), ScheduleActivity.class);
                intent.putExtra("title", getResources().getString(R.string.study_course_unfinish));
                // The unfinished entry sends courseStatus 0 and the finished entry sends 1, each
                // with its own title, to the same ScheduleActivity.
                intent.putExtra("courseStatus", 0);
                break;
            case R.id.tv_study_finish://完成课程
                intent.setClass(getActivity(), ScheduleActivity.class);
                intent.putExtra("title", getResources().getString(R.string.study_course_finish));
                intent.putExtra("courseStatus", 1);
                break;
            case R.id.tv_study_record://学习记录
                intent.setClass(getActivity(), RecordActivity.class);
                break;
            case R.id.tv_study_downlaod://正在下载
                intent.setClass(getActivity(), DownloadManageActivity.class);
                break;
        }
        // Each of the four ids in @OnClick sets a target class before this call.
        startActivity(intent);
    }
}
