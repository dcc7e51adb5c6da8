/*
 * Shows a course's detail pages once its SCORM manifest has been fetched and parsed. initViewData
 * clears sticky events left by an earlier course, stores the course locally if it is missing and
 * starts requestManifest. The success and error callbacks both lead to showCourse, which parses
 * the file, posts the course data and the download-mode flag as sticky events and then builds the
 * pager. The right nav text toggles download mode, and a directory item click posts a play list
 * and opens the player.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.adapter.DetailFragmentPageAdapter;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ParseUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 课程详情: intro and directory pages of the course in the "course" extra. The manifest is fetched
 * first (the saved copy serves when offline); the pages get the course through sticky events.
 */
public class DetailActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Stays null until the manifest parses; onEvsCourseDirItemClick ignores clicks until then.
     */
    private CourseBean courseBean;
    private ScormBean scormBean;
    //下载模式
    private boolean isCourseCheck = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViewData() {
        // 清除上一个课程的粘性事件
        Evs.bus.removeStickyEvent(IEventBus.EvsCourseData.class);
        Evs.bus.removeStickyEvent(IEventBus.EvsIsCourseCheck.class);
        Evs.bus.removeStickyEvent(IEventBus.EvsCourseDirItemClick.class);
        // Registration is needed for onEvsCourseDirItemClick to receive directory clicks.
        Evs.reg(this);
        // The caller must put a CourseBean under the key course; the following lines read it
        // without a null check.
        courseBean = (CourseBean) getIntent().getSerializableExtra("course");
        // 本地没有的课程先保存(下载管理和学习进度要用)
        if (DatabaseManage.getInstance().getCourseByNo(courseBean.course_no) == null) {
            DatabaseManage.getInstance().saveCourse(courseBean);
        }
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        tv_navigation.setText(courseBean.course_name);
        requestManifest();
    }

    //下载imsmanifest.xml
    void requestManifest() {
        // The dialog is closed in onFinished, which xUtils calls after either success or error.
        showWaitingDialog();
        final RequestParams params = RequestParamsFactory.downloadImsmanifest(courseBean);
        NetXutils.instance().getHttp().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                showCourse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 没有网络时用已保存的文件
                showCourse(new File(params.getSaveFilePath()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Skipped once the activity is being destroyed, so a closed screen is not touched.
                if (!isCallDestroy()) {
                    dismWaitingDialog();
                }
            }
        });
    }

    void showCourse(File manifest) {
        // The request may complete after the user has left, in which case nothing is shown.
        if (isCallDestroy()) return;
        // 解析失败或没有文件时为null
        scormBean = new ParseUtil().parseCourseManifestList(manifest.getAbsolutePath());
        if (scormBean == null) {
            showErrorView();
            return;
        }
        // Posted sticky so that the fragments the adapter creates next still receive the course,
        // even though they subscribe after the post.
        Evs.bus.postSticky(new IEventBus.EvsCourseData(courseBean, scormBean));
        Evs.bus.postSticky(new IEventBus.EvsIsCourseCheck(isCourseCheck));
        viewPager.setAdapter(new DetailFragmentPageAdapter(getSupportFragmentManager(), courseBean, scormBean));
        tabLayout.setupWithViewPager(viewPager);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("下载");
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // 切换下载模式
                isCourseCheck = !isCourseCheck;
                tv_right.setText(isCourseCheck ? "完成" : "下载");
                // Posted sticky again so that pages created later read the current mode rather
                // than the one posted in showCourse.
                Evs.bus.postSticky(new IEventBus.EvsIsCourseCheck(isCourseCheck));
                break;
        }
    }

    /**
     * 点击课时播放
     */
    @Subscribe
    public void onEvsCourseDirItemClick(IEventBus.EvsCourseDirItemClick click) {
        // Only clicks meant for playback are handled, and only after the manifest has loaded.
        if (!click.isPlayer || scormBean == null) return;
        IEventBus.EvsCoursePlayList playList = new IEventBus.EvsCoursePlayList();
        playList.evsCourseData = new IEventBus.EvsCourseData(courseBean, scormBean);
        playList.evsCourseDirItemClick = click;
        // Posted sticky before the player starts, so CoursePlayerActivity can find the list when
        // it starts.
        Evs.bus.postSticky(playList);
        startActivity(new Intent(this, CoursePlayerActivity.class));
    }
}
