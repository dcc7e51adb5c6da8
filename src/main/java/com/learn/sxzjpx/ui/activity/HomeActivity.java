/*
 * Home screen built on HomepageActivity: it starts the download service through the application,
 * then fills a bottom tab bar with five fragments (recommend, course center, activation payment,
 * my courses and exams) in that order. Pressing back finishes this screen and sends the user to
 * WelcomeActivity with an isFinish extra.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.Intent;
import android.graphics.Color;

import butterknife.BindView;

import com.hjm.bottomtabbar.BottomTabBar;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.ui.fragment.ActivationPaymentFragment;
import com.learn.sxzjpx.ui.fragment.CourseOnlineCenterFragment;
import com.learn.sxzjpx.ui.fragment.ExamFragment;
import com.learn.sxzjpx.ui.fragment.MyCourseFragment;
import com.learn.sxzjpx.ui.fragment.RecommendFragment;

/**
 * 首页
 */
public class HomeActivity extends HomepageActivity {

    @BindView(R.id.bottom_tab_bar)
    BottomTabBar bottomTabBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_home;
    }

    @Override
    public void initViewData() {
        // The download service is started here, before the tabs and their fragments are created.
        MyApplication.mApp.initDownloadService();
        // Tab order follows the addTabItem calls, each with a selected and a normal icon. Both
        // change colors are white, so the tab text color stays the same on selection.
        bottomTabBar.init(getSupportFragmentManager())
                .setImgSize(60, 60)
                .setFontSize(12)
                .setTabPadding(20, 10, 20)
                .setChangeColor(Color.WHITE, Color.WHITE)
                .addTabItem(getResources().getString(R.string.tab_home), R.mipmap.tab_home_s, R.mipmap.tab_home_n, RecommendFragment.class)
                .addTabItem(getResources().getString(R.string.tab_course_center), R.mipmap.tab_course_center_s, R.mipmap.tab_course_center_n, CourseOnlineCenterFragment.class)
                .addTabItem(getResources().getString(R.string.tab_payment), R.mipmap.tab_payment_s, R.mipmap.tab_payment_n, ActivationPaymentFragment.class)
                .addTabItem(getResources().getString(R.string.tab_course), R.mipmap.tab_course_s, R.mipmap.tab_course_n, MyCourseFragment.class)
                .addTabItem(getResources().getString(R.string.tab_exam), R.mipmap.tab_exam_s, R.mipmap.tab_exam_n, ExamFragment.class)
                .isShowDivider(false)
                .setDividerColor(Color.YELLOW)
                .setDividerHeight(5)
                .setTabBarBackgroundColor(getResources().getColor(R.color.sxzjpx_blue));
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first. FLAG_ACTIVITY_CLEAR_TOP then removes activities above an
        // existing WelcomeActivity in the task, and the isFinish extra is left for WelcomeActivity
        // to read.
        super.onBackPressed();
        Intent intent = new Intent(HomeActivity.this, WelcomeActivity.class);
        intent.putExtra("isFinish", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
