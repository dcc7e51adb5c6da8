/*
 * Lists the user's courses filtered by one completion status, which comes from the launching
 * intent. initViewData sets up the list and posts a single request. onNetSuccess parses the reply,
 * saves every returned course to the local database, and keeps only the courses whose status
 * matches. Tapping a row opens the detail screen for that course, and network errors show the
 * error view.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.learn.sxzjpx.CourseStyleType;
import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.HomeAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.CourseListBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：未完成(courseStatus 0) / 已完成(courseStatus 1)
 */
public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private List<CourseBean> showList = new ArrayList<>();
    /**
     * Read from the "courseStatus" extra, which defaults to 0 when the extra is absent. Only
     * courses whose status equals this value are shown.
     */
    private int courseStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_schedule;
    }

    @Override
    public void initViewData() {
        courseStatus = getIntent().getIntExtra("courseStatus", 0);
        // The bar title is supplied by the caller as the "title" extra.
        tv_navigation.setText(getIntent().getStringExtra("title"));
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeAdapter(this, showList, CourseStyleType.learnCourseList);
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ScheduleActivity.this, DetailActivity.class);
                // The CourseBean is passed as an intent extra, so it must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("course", (CourseBean) adapter.getItem(position));
                startActivity(intent);
            }
        });
        showWaitingDialog();
        NetXutils.instance().post(HttpUrl.CODE_USER_COURSE, RequestParamsFactory.getUserCourse(), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismWaitingDialog();
        if (result.requestCode == HttpUrl.CODE_USER_COURSE) {
            CourseListBean courseListBean = GsonUtils.gson().fromJson(result.resultString, CourseListBean.class);
            // A failed status or a missing list shows the server message and the empty view, and
            // nothing is saved.
            if (courseListBean.status != 1 || courseListBean.courses == null) {
                ToastUtils.show(courseListBean.message);
                showNoData();
                return;
            }
            // 先存库（列表的进度和选课状态从库里读），再按状态筛选
            DatabaseManage.getInstance().saveCourseAll(courseListBean.courses);
            // showList is the same list object the adapter received in initViewData, so it is
            // cleared and refilled rather than replaced. For example, with courseStatus 1 and
            // returned statuses [0, 1, 1], two courses are shown.
            showList.clear();
            for (CourseBean course : courseListBean.courses) {
                if (course.status == courseStatus) {
                    showList.add(course);
                }
            }
            homeAdapter.setNewData(showList);
            // An empty filtered list shows the no-data view, even when the server returned
            // courses.
            if (showList.size() > 0) {
                dismissNoData();
            } else {
                showNoData();
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        showErrorView();
    }

    @OnClick(R.id.iv_left)
    public void goback() {
        finish();
    }
}
