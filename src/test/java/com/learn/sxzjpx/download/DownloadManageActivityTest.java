/*
 * Drives DownloadManageActivity's two tabs. The downloading tab lists a paused lesson and starts
 * all; the finished tab lists a finished lesson, opens its course's detail and shows a storage
 * line. Edit mode deletes only a selected lesson, and only after a confirm dialog. setUp reaches
 * this state through the app's screens and the download binder, so each tab starts with one
 * lesson. tearDown cancels downloads and unregisters subscribers.
 */
package com.learn.sxzjpx.download;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.ui.activity.DownloadManageActivity;
import com.learn.sxzjpx.ui.Screens;
import com.learn.sxzjpx.ui.activity.HomeActivity;
import com.learn.sxzjpx.utils.Evs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.learn.sxzjpx.TestSupport.idle;
import static com.learn.sxzjpx.download.DownloadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManageActivityTest {
    private DownloadManageActivity act;
    private DownloadInfoBuild finished;
    private DownloadInfoBuild paused;

    /** Course 1 opened from the home tab's list, its lone lesson downloaded in download mode. */
    @Before
    public void setUp() {
        CourseBean course = start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView courses = home.findViewById(R.id.recyclerView);
        assertTrue(idle(() -> courses.getAdapter().getItemCount() > 0));
        Screens.layout(home);
        // Position 0 is course 1. The intent its click starts is then built into a DetailActivity
        // by hand, because Robolectric only records it.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().visible().get();
        ExpandableListView dir = detail.findViewById(R.id.ex_list);
        assertTrue(idle(() -> dir.getChildCount() == 4));
        click(detail.tv_right);
        // The last of the four rows is chapter two's lone lesson, res03, and its control starts
        // the download in download mode.
        click(dir.getChildAt(dir.getChildCount() - 1).findViewById(R.id.rl_download_status));
        finished = lesson(course, "res03", "sco03");
        assertTrue(idle(() -> status(finished) == DownloadStatus.FINISH));

        DownloadService.DownloadServiceBinder binder = MyApplication.getDownloadServiceBinder();
        paused = lesson(course, "res01", "sco01");
        binder.addDownloadTask(paused.getDownloadInfos());
        // res01 is paused right after being queued, so it stays in the downloading tab. The 300 ms
        // give the service's posted work time to run.
        binder.pause(paused.getTargId());
        idleMs(300);
        act = Robolectric.buildActivity(DownloadManageActivity.class).setup().visible().get();
        // Waits for the downloading tab to list that one paused lesson.
        idle(() -> lessons().size() == 1);
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Lesson rows shown under the course headers. */
    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        ExpandableListView list = act.findViewById(R.id.expandList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_directory_name) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> lessons() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) names.add(((TextView) row.findViewById(R.id.tv_directory_name)).getText().toString());
        return names;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        idleMs(150);
    }

    @Test
    public void tabsListDownloadingAndFinishedLessons() throws Exception {
        assertEquals("[第一节 背景]", lessons().toString());
        // With only a paused lesson listed, the storage line is hidden and the button bar offers
        // 全部开始.
        assertEquals(View.GONE, act.findViewById(R.id.layout_progress).getVisibility());
        assertEquals("全部开始", text(R.id.tv_a));
        // another lesson's row posts that it finished: this row keeps its paused look
        View row = rows().get(0);
        Evs.bus.post(new IEventBus.EvsCourseDownloadChange(DatabaseManage.getInstance().getDownloadInfo(finished.getTargId()).get(0)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_download_status).getVisibility());

        // a course none of whose downloads is in its manifest
        CourseBean other = new CourseBean();
        other.course_id = 2;
        other.course_no = "mi1640020";
        other.courseware_url = "http://cdn.server.example/course/mi1640020";
        DatabaseManage.getInstance().saveCourse(other);
        saveManifest(other);
        // res99 is saved as paused under course 2, whose manifest lacks it, yet the downloading
        // tab later still lists only 第一节 背景.
        DownloadInfo stray = lesson(other, "res99", "sco99").getDownloadInfos().get(0);
        stray.status = DownloadStatus.PAUSE;
        DatabaseManage.getInstance().saveDownloadInfo(stray);

        click(act.findViewById(R.id.radio_downloadfinish));
        // The finished tab lists res03, the lesson titled like its chapter, and the radio text
        // takes a different colour.
        assertTrue(idle(() -> lessons().toString().equals("[第二章 总结]")));
        assertNotEquals(((TextView) act.findViewById(R.id.radio_downloading)).getCurrentTextColor(),
                ((TextView) act.findViewById(R.id.radio_downloadfinish)).getCurrentTextColor());
        ExpandableListView list = act.findViewById(R.id.expandList);
        // Child 0 is the course header, and its click opens DetailActivity with course 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent header = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), header.getComponent().getClassName());
        assertEquals(1, ((CourseBean) header.getSerializableExtra("course")).course_id);
        // The finished tab swaps the button bar for the storage line. That line's text is filled
        // in later, hence the wait.
        assertEquals(View.VISIBLE, act.findViewById(R.id.layout_progress).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.layout_btn).getVisibility());
        assertTrue(idle(() -> text(R.id.tv_progress).startsWith("总空间")));

        click(act.findViewById(R.id.radio_downloading));
        assertTrue(idle(() -> lessons().toString().equals("[第一节 背景]")));
        // 全部开始 resumes the paused lesson, which then finishes.
        click(act.findViewById(R.id.tv_a));
        assertTrue(idle(() -> status(paused) == DownloadStatus.FINISH));
    }

    @Test
    public void editDeletesTheSelectionAfterConfirmAndWarnsWhenNone() {
        click(act.findViewById(R.id.radio_downloadfinish));
        idle(() -> lessons().size() == 1);
        // The title's right button enters edit mode and relabels the bar to 删除 and 全选.
        click(act.tv_right);
        assertEquals("删除", text(R.id.tv_b));
        assertEquals("全选", text(R.id.tv_a));

        // With nothing selected, 删除 only warns, and confirming the warning leaves the finished
        // lesson as it was.
        click(act.findViewById(R.id.tv_b));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请选择需要删除的课程", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        assertEquals(DownloadStatus.FINISH, status(finished));

        // Selecting the only row selects all, so 全选 turns to 取消全选.
        click(rows().get(0));
        assertEquals("取消全选", text(R.id.tv_a));
        click(act.findViewById(R.id.tv_b));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除已选下载?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        // Confirming removes the row, its saved status and its file, and leaves the paused lesson
        // of the other tab alone.
        assertTrue(idle(() -> lessons().isEmpty()));
        assertEquals(-1, status(finished));
        assertFalse(finished.getMediaFile().exists());
        assertEquals(DownloadStatus.PAUSE, status(paused));
    }
}
