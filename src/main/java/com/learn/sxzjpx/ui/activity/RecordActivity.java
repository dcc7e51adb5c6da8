/*
 * Shows the signed-in user's learning records, one year at a time. initViewData first asks the
 * server which years have records, and onNetSuccess turns each returned year into a tab. Selecting
 * a tab posts a record request for that year. The record reply fills the summary view and replaces
 * the course list. The years list is shared between the reply handler and the tab listener, and
 * tab positions index into it, so the tabs must keep the same order as the list. Any network error
 * shows the error view.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.CourseStyleType;
import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.HomeAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.bean.Recommend;
import com.learn.sxzjpx.bean.YearsBean;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;
import com.learn.sxzjpx.view.RecordSummaryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录：有记录的年度作为 tab，每个年度显示学时汇总和课程
 */
public class RecordActivity extends BaseActivity {

    @BindView(R.id.tl_year)
    TabLayout tlYear;
    @BindView(R.id.record_summary)
    RecordSummaryView recordSummary;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    /**
     * The backing list handed to the adapter; each record reply replaces the adapter's data
     * through setNewData.
     */
    private List<CourseBean> showList = new ArrayList<>();
    /**
     * Year strings from the server in tab order, so tab position i maps to years.get(i). The list
     * stays empty until the years reply arrives.
     */
    private List<String> years = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_record;
    }

    @Override
    public void initViewData() {
        tv_navigation.setText(getResources().getString(R.string.str_activity_record));
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new HomeAdapter(this, showList, CourseStyleType.homeCourseList);
        recyclerView.setAdapter(homeAdapter);
        // 选中年度（包括加第一个 tab 时的自动选中）即请求该年度的记录
        tlYear.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showWaitingDialog();
                // The tab position indexes into years, which only works because the tabs are added
                // in list order by the loop in onNetSuccess.
                NetXutils.instance().post(HttpUrl.CODE_USER_RECORD,
                        RequestParamsFactory.getUserRecord(years.get(tab.getPosition())), RecordActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This dialog is dismissed in onNetSuccess, whichever request code comes back.
        showWaitingDialog();
        NetXutils.instance().post(HttpUrl.CODE_USER_RECORD_YEAR, RequestParamsFactory.getUserRecordYears(), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismWaitingDialog();
        if (result.requestCode == HttpUrl.CODE_USER_RECORD_YEAR) {
            YearsBean yearsBean = GsonUtils.gson().fromJson(result.resultString, YearsBean.class);
            // A failed status, a missing list and an empty list all end in the no-data view with
            // the server message. No tabs are added in these cases, so no record request follows.
            if (yearsBean.status != 1 || yearsBean.years == null || yearsBean.years.isEmpty()) {
                ToastUtils.show(yearsBean.message);
                showNoData();
                return;
            }
            // Assigned before any tab is added, because adding the first tab fires onTabSelected,
            // which reads years.
            years = yearsBean.years;
            for (String year : years) {
                // For example, years ["2018", "2019"] produce the tabs "2018年" and "2019年", and
                // selecting tab 1 requests 2019.
                tlYear.addTab(tlYear.newTab().setText(year + "年"));
            }
        } else if (result.requestCode == HttpUrl.CODE_USER_RECORD) {
            Recommend recommend = GsonUtils.gson().fromJson(result.resultString, Recommend.class);
            // On a failed reply, the previous year's summary and list stay on screen.
            if (recommend.status != 1) {
                ToastUtils.show(recommend.message);
                return;
            }
            recordSummary.setRecord(recommend.user_record);
            // Replaces the shown courses with this year's courses. The size check below then
            // switches between the list and the no-data view.
            homeAdapter.setNewData(recommend.courses);
            if (recommend.courses.size() > 0) {
                dismissNoData();
            } else {
                showNoData();
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        // Runs for either request code, after the base handler has run.
        showErrorView();
    }

    @OnClick(R.id.iv_left)
    public void goback() {
        // The back icon closes this screen.
        finish();
    }
}
