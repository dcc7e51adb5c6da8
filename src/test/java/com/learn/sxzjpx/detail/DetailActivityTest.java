/*
 * Drives DetailActivity on course 1 from the local server. The tests cover the intro and a
 * directory numbered per level, download mode switched by the title's right button, a lesson's
 * download and its delete behind a confirm dialog, pausing and resuming all, a lesson tap that
 * opens the player, and the error view against a saved manifest copy. Each test opens the screen
 * with open and reads the directory through rows. setUp logs in and binds the download service;
 * tearDown cancels downloads and unregisters subscribers.
 */
package com.learn.sxzjpx.detail;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadStatus;
import com.learn.sxzjpx.ui.activity.CoursePlayerActivity;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.utils.Evs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.learn.sxzjpx.TestSupport.idle;
import static com.learn.sxzjpx.download.DownloadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private CourseBean course;
    private DetailActivity act;

    @Before
    public void setUp() {
        // Logs in, binds the download service and returns course 1, which is not saved locally.
        course = start();
        // left by an earlier course
        Evs.bus.postSticky(new IEventBus.EvsIsCourseCheck(true));
    }

    @After
    public void tearDown() {
        finish();
    }

    /**
     * Waits until four directory rows or the error hint show. The wait's result is not asserted,
     * so each test checks the outcome itself.
     */
    private void open(CourseBean c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("course", c);
        act = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        idle(() -> rows().size() == 4 || act.findViewById(R.id.rl_hint_view).getVisibility() == View.VISIBLE);
    }

    private ExpandableListView list() {
        return act.findViewById(R.id.ex_list);
    }

    /** The directory rows (no header) in order. */
    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        ExpandableListView list = list();
        // Counts only laid-out children that carry a directory number, which leaves out the
        // download-mode header.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_directory_number) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Runs the looper for 150 ms after the click, so work the click posts has run before the next
     * assertion.
     */
    private void click(View view) {
        view.performClick();
        idleMs(150);
    }

    @Test
    public void showsIntroAndNumberedDirectory() {
        open(course);
        TabLayout tabs = act.findViewById(R.id.tab_layout);
        assertEquals("学习要求", tabs.getTabAt(0).getText());
        assertEquals("目录", tabs.getTabAt(1).getText());
        assertEquals("学完全部课时", ((TextView) act.findViewById(R.id.tv_intro)).getText().toString());
        List<String> shown = new ArrayList<>();
        for (View row : rows()) shown.add(text(row, R.id.tv_directory_number) + " " + text(row, R.id.tv_directory_name));
        // Numbers restart per level: the chapters are 01 and 02, and the two lessons of chapter
        // one are also 01 and 02.
        assertEquals(Arrays.asList("01 第一章 概述", "01 第一节 背景", "02 第二节 要求", "02 第二章 总结"), shown);
    }

    /**
     * Row indexes count chapter rows too: 1 is chapter one's first lesson and 3 is chapter two's
     * lone lesson.
     */
    private View lessonControl(int row) {
        return rows().get(row).findViewById(R.id.rl_download_status);
    }

    @Test
    public void downloadModeShowsControlsAndHeader() {
        open(course);
        assertEquals(View.GONE, lessonControl(1).getVisibility());
        assertEquals(0, list().getHeaderViewsCount());

        click(act.tv_right);
        assertEquals(View.VISIBLE, lessonControl(1).getVisibility());
        assertEquals(1, list().getHeaderViewsCount());
        assertEquals("全部下载", ((TextView) act.findViewById(R.id.tv_download_all)).getText().toString());

        click(act.tv_right);
        assertEquals(View.GONE, lessonControl(1).getVisibility());
        assertEquals(0, list().getHeaderViewsCount());
    }

    /** The lone lesson of chapter 2, a row of the same kind as the chapter rows. */
    @Test
    public void lessonDownloadsAndIsDeletedOnlyAfterConfirm() {
        open(course);
        click(act.tv_right);
        // res03 in folder sco03 is the lesson shown in row 3.
        DownloadInfoBuild b = lesson(course, "res03", "sco03");
        click(lessonControl(3));
        // Both the saved status and the row's label must change, and the label then offers 删除.
        assertTrue(idle(() -> status(b) == DownloadStatus.FINISH && text(rows().get(3), R.id.tv_download_status).equals("删除")));
        assertEquals(View.VISIBLE, rows().get(3).findViewById(R.id.tv_download_size).getVisibility());

        click(lessonControl(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Cancelling keeps the file and the finished row.
        click(dialog.findViewById(R.id.cancel_btn));
        assertTrue(b.getMediaFile().exists());
        assertEquals(DownloadStatus.FINISH, status(b));

        click(lessonControl(3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(idle(() -> rows().get(3).findViewById(R.id.tv_download_status).getVisibility() == View.GONE));
        assertFalse(b.getMediaFile().exists());
        // -1 means the lesson's row is gone from the database.
        assertEquals(-1, status(b));
    }

    /** 全部暂停 while the course files are held back; then one lesson's 暂停中 resumes it. */
    @Test
    public void pauseAllOffersDownloadAllAndALessonResumes() throws Exception {
        open(course);
        click(act.tv_right);
        TextView all = act.findViewById(R.id.tv_download_all);
        DownloadInfoBuild[] lessons = {lesson(course, "res01", "sco01"), lesson(course, "res02", "sco02"), lesson(course, "res03", "sco03")};
        // With a server that never answers, the downloads stall, so the header stays at 全部暂停 long
        // enough to tap it.
        HttpServer stalled = TestSupport.serverInstead(ex -> { });   // answers nothing
        try {
            click(all);
            assertTrue(idle(() -> all.getText().toString().equals("全部暂停")));
            idleMs(1100);   // the header takes one tap a second
            click(all);
            assertTrue(idle(() -> Arrays.stream(lessons).allMatch(b -> status(b) == DownloadStatus.PAUSE)));
            idleMs(300);
            assertEquals("全部下载", all.getText().toString());
        } finally {
            stalled.stop(0);
            TestSupport.server();
        }
        // The restored server lets a resumed lesson finish. Tapping row 1 resumes only res01, so
        // res02 stays paused and the header still offers 全部下载.
        assertEquals("暂停中", text(rows().get(1), R.id.tv_download_status));
        click(lessonControl(1));
        assertTrue(idle(() -> status(lessons[0]) == DownloadStatus.FINISH));
        assertEquals(DownloadStatus.PAUSE, status(lessons[1]));
        idleMs(300);
        assertEquals("全部下载", all.getText().toString());
    }

    @Test
    public void lessonTapOpensPlayer() {
        open(course);
        // Row 2 is chapter one's second lesson, so the sticky play-list event carries group 0,
        // child 1.
        click(rows().get(2));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CoursePlayerActivity.class.getName(), next.getComponent().getClassName());
        IEventBus.EvsCoursePlayList play = Evs.bus.getStickyEvent(IEventBus.EvsCoursePlayList.class);
        assertEquals(course.course_no, play.evsCourseData.courseBean.course_no);
        assertEquals(0, play.evsCourseDirItemClick.group);
        assertEquals(1, play.evsCourseDirItemClick.child);
    }

    @Test
    public void errorViewWithoutManifestAndSavedCopyWhenUnreachable() throws Exception {
        // With nothing at this url and no saved copy, open ends on the error hint.
        CourseBean missing = new CourseBean();
        missing.course_no = "mi0000000";
        missing.courseware_url = "http://cdn.server.example/course/mi0000000";
        open(missing);
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_hint_view).getVisibility());

        CourseBean saved = new CourseBean();
        saved.course_no = "mi0000000";
        saved.courseware_url = course.courseware_url;
        // Fetches course 1's manifest and saves it at the path downloadImsmanifest gives for
        // saved. Once the url is unreachable again, the four rows can only come from that copy.
        saveManifest(saved);
        saved.courseware_url = missing.courseware_url;
        open(saved);
        assertEquals(4, rows().size());
    }
}
