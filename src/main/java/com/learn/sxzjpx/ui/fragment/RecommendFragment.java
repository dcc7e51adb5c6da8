/*
 * Home page: initViewData sets up the title, the info icon and the "my courses" list, then posts
 * the recommend request with this fragment as the callback. onNetSuccess parses the response. It
 * fills the summary view, rebuilds the recommended rows, and refills the shared showList that the
 * adapter displays. A failure status or a network error switches to the no-data or error view
 * instead. Both row clicks and list item clicks end in openDetail.
 */
package com.learn.sxzjpx.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.learn.sxzjpx.CourseStyleType;
import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.HomeAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.bean.Recommend;
import com.learn.sxzjpx.ui.activity.AboutActivity;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;
import com.learn.sxzjpx.view.RecordSummaryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：本年度学时汇总、推荐课程、我的课程
 */
public class RecommendFragment extends BaseFragment {
    @BindView(R.id.record_summary)
    RecordSummaryView recordSummary;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    /**
     * The same list instance the adapter was created with; each successful response clears it and
     * refills it.
     */
    private List<CourseBean> showList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sxzjpx_recommend;
    }

    @Override
    public void initViewData() {
        // Requires MyApplication.getUserBean() to be non-null by the time the view data is set up.
        tv_navigation.setText(MyApplication.getUserBean().system_name);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(android.R.drawable.ic_menu_info_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Stops the RecyclerView from dispatching nested scrolls to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        homeAdapter = new HomeAdapter(getActivity(), showList, CourseStyleType.homeCourseList);
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail((CourseBean) adapter.getItem(position));
            }
        });
        // The reply comes back through onNetSuccess or onNetError below, matched by
        // CODE_RECOMMEND.
        NetXutils.instance().post(HttpUrl.CODE_RECOMMEND, RequestParamsFactory.getRecommend(), this);
    }

    void openDetail(CourseBean course) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        // The course travels to DetailActivity as the extra "course", so CourseBean must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("course", course);
        startActivity(intent);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // The base class sees every result first; here only the recommend request is handled.
        if (result.requestCode != HttpUrl.CODE_RECOMMEND) {
            return;
        }
        // A JsonSyntaxException thrown here is caught by NetXutils, which reports it back through
        // onNetError as a parse failure.
        Recommend recommend = GsonUtils.gson().fromJson(result.resultString, Recommend.class);
        // Only status 1 counts as success. Any other status shows the server's message and the
        // no-data view, and the earlier content stays as it was.
        if (recommend.status != 1) {
            ToastUtils.show(recommend.message);
            showNoData();
            return;
        }
        //学时汇总
        recordSummary.setRecord(recommend.user_record);
        //推荐课程：每门一行，点击进详情
        llRecommend.removeAllViews();
        // The rows are cleared just before this loop, so a repeated response replaces the rows
        // rather than appending to them. Both recommend_big and courses must be non-null lists.
        for (final CourseBean course : recommend.recommend_big) {
            // Inflating with llRecommend as the parent but attachToRoot false gives the row its
            // layout params; it is added explicitly below.
            TextView tv = (TextView) mInflater.inflate(R.layout.item_sxzjpx_recommend, llRecommend, false);
            tv.setText(course.course_name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(course);
                }
            });
            llRecommend.addView(tv);
        }
        //我的课程
        showList.clear();
        // showList is cleared just before this, then refilled and handed back to the adapter; it
        // is the same instance the adapter already holds.
        showList.addAll(recommend.courses);
        homeAdapter.setNewData(showList);
        dismissNoData();
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        // Any network failure, including no connection, replaces the content with the error view.
        showErrorView();
    }

    @OnClick(R.id.iv_right)
    public void openAbout() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }
}
