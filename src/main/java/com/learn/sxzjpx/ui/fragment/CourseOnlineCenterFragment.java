/*
 * Shows the elective course list for a chosen year and course type; replies to all its requests
 * return through onNetSuccess and onNetError. initViewData sets up the list and sends the first
 * request with an empty year. The first successful reply fills years, builds the tabs and wires
 * the tab and radio listeners; later tab or radio changes resend the request for years[position]
 * and rbChecked. Every course list reply is saved to DatabaseManage and copied into showList,
 * which the adapter displays. Tapping the select button of a course not yet chosen asks for
 * confirmation, submits it, and marks it elected locally on success.
 */
package com.learn.sxzjpx.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.learn.sxzjpx.CourseStyleType;
import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.HomeAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.CourseListBean;
import com.learn.sxzjpx.bean.JsonBaseBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.ui.activity.HomepageActivity;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;
import com.learn.sxzjpx.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Course selection center with year tabs and public/professional course types. Request codes:
 * CODE_FIRST_COURSE_YEAR is the first load (also supplies years), CODE_COURSE_YEAR reloads for a
 * year and type, CODE_COURSE_ELECTIVE submits an elective choice.
 */
public class CourseOnlineCenterFragment extends BaseFragment {
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first successful reply carries years; initdata indexes it, so it must not run
     * before then.
     */
    private String[] years;
    private CourseListBean courseListBean;
    /**
     * Replaced by the reply's courses on each load.
     */
    private List<CourseBean> list = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * The list handed to the adapter; showCourseList refills this same object.
     */
    private List<CourseBean> showList = new ArrayList<>();
    private int rbChecked = 0; //  0 公共大课  1 专业大课
    /**
     * Index of the selected tab, and so the index into years.
     */
    private int position = 0;
    /**
     * The last course whose child button was clicked. The CODE_COURSE_ELECTIVE success handler
     * updates this object, so it must still be the submitted course when the response arrives.
     */
    private CourseBean electiveCourse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_course;
    }

    public static CourseOnlineCenterFragment newInstance() {
        CourseOnlineCenterFragment fragmentCommon = new CourseOnlineCenterFragment();
        Bundle bundle = new Bundle();
        fragmentCommon.setArguments(bundle);
        return fragmentCommon;
    }

    @Override
    public void initViewData() {
        // radioGroup and tv_navigation are optional bindings, so this layout must contain them.
        radioGroup.setVisibility(View.VISIBLE);
        tv_navigation.setVisibility(View.GONE);
        initRecyclerView();
        initFirstdata();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows from the current CourseBean objects each time the fragment starts.
        if (homeAdapter != null) homeAdapter.notifyDataSetChanged();
    }

    void initRecyclerView() {
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable
                (getActivity(), R.drawable.custom_divider));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(divider);
        homeAdapter = new HomeAdapter(getActivity(), showList, CourseStyleType.centerCourseList);
        homeAdapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean course = (CourseBean) adapter.getItem(position);
                // 跳转 详情页
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // The whole CourseBean travels to DetailActivity under the "course" key.
                intent.putExtra("course", course);
                startActivity(intent);
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CourseBean course = (CourseBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_select_course:
                        // Only courses with is_elective 0 react; any other value ignores the tap.
                        // "选课" submits the course and "离开" just closes the dialog.
                        if (course.is_elective == 0) {
                            CustomDialog.Builder builder = new
                                    CustomDialog.Builder(getActivity());
                            final CustomDialog customDialog = builder.setTitle("提示")
                                    .setMessage(course.elective_message)
                                    .setCancelColor(getResources().getColor(R.color.color_tagging))
                                    .setConfirmColor(getResources().getColor(R.color.sxzjpx_blue))
                                    .setPositiveButton("选课",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    checkCourse(course);
                                                }
                                            })
                                    .setNegativeButton("离开",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .create();
                            // Cannot be dismissed with back; one of the two buttons must be
                            // pressed.
                            customDialog.setCancelable(false);
                            customDialog.show();
                        }
                        break;
                }
            }
        });
    }

    public void checkCourse(CourseBean course) {
        // The reply marks the course sent, even when another course's button was tapped since.
        electiveCourse = course;
        RequestParams params = RequestParamsFactory.getElectiveCourse(course.course_id + "");
        NetXutils.instance().post(HttpUrl.CODE_COURSE_ELECTIVE, params, this);
    }

    void initTabLayout() {
        tlTopIndicator.removeAllTabs();
        // One tab per year, labelled with the year plus "年", in the reply's order, so a tab index
        // equals the years index.
        for (int i = 0; i < years.length; i++) {
            tlTopIndicator.addTab(tlTopIndicator.newTab().setText(years[i] + "年"));
        }
        // The listener is added after the tabs, so the first tab's automatic selection does not
        // send a second request.
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                initdata();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Also wired only after the first reply, so radio changes before the tabs exist send no
        // request.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.rb_01:
                        rb_public_course.setChecked(true);
                        rbChecked = 0;
                        break;
                    case R.id.rb_02:
                        rb_professional_course.setChecked(true);
                        rbChecked = 1;
                        break;
                }
                initdata();
            }
        });
    }

    void initdata() {
        // Example: years ["2019", "2020"], second tab, professional type gives ("2020", "1").
        RequestParams params = RequestParamsFactory.getElectiveCenterCourse(years[position], rbChecked + "");
        NetXutils.instance().post(HttpUrl.CODE_COURSE_YEAR, params, this);
    }

    void initFirstdata() {
        // The year is left empty; the reply carries the years used to build the tabs.
        RequestParams params = RequestParamsFactory.getElectiveCenterCourse("", rbChecked + "");
        NetXutils.instance().post(HttpUrl.CODE_FIRST_COURSE_YEAR, params, this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Any successful reply hides the hint, including an elective submit.
        rlHintView.setVisibility(View.GONE);
        String jsonStr = result.resultString;
        int requestCode = result.requestCode;
        if (requestCode == HttpUrl.CODE_FIRST_COURSE_YEAR) {
            getParseData(jsonStr);
        } else if (requestCode == HttpUrl.CODE_COURSE_YEAR) {  // 在线选课中心
            getParseData(jsonStr);
        } else if (requestCode == HttpUrl.CODE_COURSE_ELECTIVE) {//在线选课提交
            JsonBaseBean jsonBaseBean = GsonUtils.gson().fromJson(jsonStr, JsonBaseBean.class);
            // Status 1 marks the course elected, status 2 switches the home screen to tab 2, and
            // any other status shows nothing.
            if (jsonBaseBean.status == 1) {
                // 成功
                DatabaseManage dbManage = DatabaseManage.getInstance();
                // electiveCourse came from the adapter's list, so changing it here is what
                // notifyDataSetChanged redraws.
                electiveCourse.is_elective = 1;
                dbManage.saveCourse(electiveCourse);
                homeAdapter.notifyDataSetChanged();
                ToastUtils.show(jsonBaseBean.message);
            } else if (jsonBaseBean.status == 2) {
                // The cast needs the hosting activity to be a HomepageActivity.
                HomepageActivity homepageActivity = (HomepageActivity) getActivity();
                homepageActivity.setTab(2);
                ToastUtils.show(jsonBaseBean.message);
            }
        }
    }


    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        // Shows the no-connection hint in the list area on top of the toasts.
        if (error.errorCode == NetResultBean.CODE_ERROR_NONET) {
            showNoNetwork();
        }
        // Shown for every error. For CODE_ERROR_NONET the base class has already shown its own
        // toast, so two appear.
        ToastUtils.show(error.resultMessage);
    }

    void getParseData(String jsonStr) {
        courseListBean = GsonUtils.gson().fromJson(jsonStr, CourseListBean.class);
        if (courseListBean.status == 1) {
            // Tabs are built only while none exist, which is the first reply.
            if ((tlTopIndicator.getTabCount() == 0)) {
                if (courseListBean.years != null && courseListBean.years.size() > 0) {
                    years = new String[courseListBean.years.size()];
                    courseListBean.years.toArray(years);
                    initTabLayout();
                } else {
                    ToastUtils.show(courseListBean.message);
                    showNoData();
                    return;
                }
            }
            list = courseListBean.courses;

            DatabaseManage dbManage = DatabaseManage.getInstance();
            // Every course in the reply is stored, whichever year and type were asked for.
            dbManage.saveCourseAll(list);
            showCourseList();
        } else {
            ToastUtils.show(courseListBean.message);
            showNoData();
        }

    }

    void showCourseList() {
        // Copies into the adapter's own list instead of swapping in the reply's list. Example:
        // zero courses gives an empty list and the no-data hint.
        showList.clear();
        for (CourseBean course : list) {
            showList.add(course);
        }
        homeAdapter.setNewData(showList);
        if (showList.size() > 0) {
            dismissNoData();
        } else {
            showNoData();
        }
    }
}
