/*
 * Robolectric tests of CoursePlayerActivity on the course that DownloadTestHelper.start() returns,
 * whose manifest setUp saves to disk. The player is opened in two ways. player() replays the
 * intent that the directory or download manager screen started. play() posts a sticky
 * directory-click event and builds the activity with no intent. Each test then checks the
 * VideoView shadow's path, state and position, the shown title, the ScormStudy and course rows in
 * DatabaseManage, and the study records that ServerStandIn received for user "1".
 */
package com.learn.sxzjpx.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.component.IEventBus;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadInfoBuild;
import com.learn.sxzjpx.download.DownloadStatus;
import com.learn.sxzjpx.server.ServerStandIn;
import com.learn.sxzjpx.ui.activity.CoursePlayerActivity;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.ui.activity.DownloadManageActivity;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.ParseUtil;
import com.learn.sxzjpx.view.MkDrawerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Map;

import static com.learn.sxzjpx.TestSupport.idle;
import static com.learn.sxzjpx.download.DownloadTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Player of course 1 (lessons res01 sco01, res02 sco02 in chapter one, res03 sco03 alone). */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {
    /**
     * Online lesson paths are this prefix plus the sco folder and a numbered file. The number
     * follows the chosen quality: sco01/1.mp4 becomes sco01/3.mp4 after the quality switch, and 3
     * is also the stored definition.
     */
    private static final String CDN = "http://cdn.server.example/course/mi1640010/";
    private CourseBean course;
    private ActivityController<CoursePlayerActivity> controller;
    private CoursePlayerActivity act;

    @Before
    public void setUp() throws Exception {
        // play() parses the manifest from the file path that RequestParamsFactory gives for this
        // course, so the manifest has to be saved before any test opens the player.
        course = start();
        saveManifest(course);
    }

    @After
    public void tearDown() {
        Evs.unAllClassEvent(Object.class);
    }

    /** Opens the player the way the screen before it started it. */
    private void player(Activity from) {
        // The peek waits without consuming the start request; getNextStartedActivity then takes
        // it, so a later player() call can't reuse the same intent.
        assertTrue(idle(() -> shadowOf(from).peekNextStartedActivity() != null));
        controller = Robolectric.buildActivity(CoursePlayerActivity.class, shadowOf(from).getNextStartedActivity());
        act = controller.setup().visible().get();
    }

    /** Opens the player on a lesson of the saved manifest, as a directory tap does. */
    private void play(int group, int child) {
        IEventBus.EvsCoursePlayList list = new IEventBus.EvsCoursePlayList();
        list.evsCourseData = new IEventBus.EvsCourseData(course,
                new ParseUtil().parseCourseManifestList(RequestParamsFactory.downloadImsmanifest(course).getSaveFilePath()));
        // The group and child indices select the lesson. play(1, -1) addresses the chapterless
        // lesson and plays sco03, while play(0, 0) plays sco01.
        list.evsCourseDirItemClick = new IEventBus.EvsCourseDirItemClick(group, child, true);
        // The event is posted sticky and before the build, so the activity still receives it when
        // it subscribes during setup() below.
        Evs.bus.postSticky(list);
        controller = Robolectric.buildActivity(CoursePlayerActivity.class);
        act = controller.setup().visible().get();
    }

    private VideoView view() {
        return act.findViewById(R.id.player);
    }

    private ShadowVideoView video() {
        return shadowOf(view());
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void idleMs(long ms) {
        // Advances the main looper's clock so delayed tasks fire. The completion test relies on
        // this: 3000 ms here is recorded as session_time 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void directoryPlaysOnlineAndDownloadManagerPlaysTheFile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("course", course);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        ExpandableListView dir = detail.findViewById(R.id.ex_list);
        // The directory shows four rows: the chapter, its two lessons and the lone res03. Row 2 is
        // the chapter's second lesson, which the next asserts show plays sco02 online.
        assertTrue(idle(() -> dir.getChildCount() == 4));
        dir.getChildAt(2).performClick();
        player(detail);
        assertEquals(CDN + "sco02/1.mp4", video().getVideoPath());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals("第二节 要求", text(R.id.tv_video_title));

        // Builds the download of lesson res03/sco03 and waits until the download service reports
        // it FINISH. Only then does the download manager list it under the finished tab.
        DownloadInfoBuild done = lesson(course, "res03", "sco03");
        MyApplication.getDownloadServiceBinder().addDownloadTask(done.getDownloadInfos());
        assertTrue(idle(() -> status(done) == DownloadStatus.FINISH));
        DownloadManageActivity manage = Robolectric.buildActivity(DownloadManageActivity.class).setup().visible().get();
        manage.findViewById(R.id.radio_downloadfinish).performClick();
        ExpandableListView rows = manage.findViewById(R.id.expandList);
        // The finished list shows two rows. The lesson is row 1, and it plays from the downloaded
        // file instead of the CDN.
        assertTrue(idle(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).performClick();
        player(manage);
        assertEquals(done.getMediaFile().getAbsolutePath(), video().getVideoPath());
        assertEquals("第二章 总结", text(R.id.tv_video_title));
    }

    @Test
    public void qualitySwitchKeepsThePositionAndIsSaved() {
        play(0, 0);
        assertEquals("流畅", text(R.id.tv_limpid));
        view().seekTo(30000);
        click(R.id.tv_limpid);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_limpid_selected).getVisibility());
        click(R.id.tv_limpid_gq);
        assertEquals(View.GONE, act.findViewById(R.id.ll_limpid_selected).getVisibility());
        assertEquals("高清", text(R.id.tv_limpid));
        assertEquals(CDN + "sco01/3.mp4", video().getVideoPath());
        assertEquals(30000, view().getCurrentPosition());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals(3, DatabaseManage.getInstance().getCourseByNo(course.course_no).definition);
    }

    @Test
    public void lessonMenuSavesTheOldRecordAndResumesTheChosenLesson() {
        ScormStudy saved = new ScormStudy();
        saved.course_id = 1;
        saved.sco_id = "res01";
        saved.lesson_location = 42;
        DatabaseManage.getInstance().saveScormStudy(saved);
        // Starts on res03 while res01 already has a saved location of 42 seconds. Picking res01
        // from the menu must resume it at 42 * 1000 = 42000 ms.
        play(1, -1);
        assertEquals(CDN + "sco03/1.mp4", video().getVideoPath());
        view().seekTo(20000);
        assertEquals(0, act.findViewById(R.id.lv_lesson).getRight());   // closed: left of the screen

        click(R.id.video_img_menu);
        MkDrawerView drawer = act.findViewById(R.id.drawer_lesson);
        assertTrue(drawer.isOpen());
        idleMs(500);
        ListView lessons = act.findViewById(R.id.lv_lesson);
        assertEquals(3, lessons.getCount());
        // Item 0 is res01. Switching lessons stores the current res03 position: 20000 ms is kept
        // as lesson_location 20 with one learn time.
        lessons.performItemClick(null, 0, 0);
        assertFalse(drawer.isOpen());

        ScormStudy old = DatabaseManage.getInstance().getScormStudy("res03", 1);
        assertEquals(20, old.lesson_location);
        assertEquals(1, old.learn_times);
        assertEquals(CDN + "sco01/1.mp4", video().getVideoPath());
        assertEquals(42000, view().getCurrentPosition());
        assertEquals("第一节 背景", text(R.id.tv_video_title));
    }

    @Test
    public void completionAndLeavingSyncTheRecord() {
        play(0, 0);
        click(R.id.img_player);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertEquals(View.VISIBLE, act.findViewById(R.id.img_backgroup_play).getVisibility());
        // After the play overlay is tapped, 3000 ms of looper time pass before completion is fired
        // by hand through the shadow's listener.
        click(R.id.img_backgroup_play);
        idleMs(3000);
        video().getOnCompletionListener().onCompletion(null);
        ScormStudy rec = DatabaseManage.getInstance().getScormStudy("res01", 1);
        assertEquals(1, rec.scorm_status);
        assertEquals(3, rec.session_time);
        assertEquals(View.VISIBLE, act.findViewById(R.id.img_backgroup_play).getVisibility());
        assertTrue(idle(() -> synced("scorm_status", 1)));   // the completion's sync has landed

        // Playing after completion restarts from 0. The later seek to 20000 and leaving the screen
        // must sync lesson_location 20 without resetting the status set by completion.
        click(R.id.img_player);
        assertEquals(0, view().getCurrentPosition());
        view().seekTo(20000);
        click(R.id.video_btn_back);
        assertTrue(act.isFinishing());
        // Driving the lifecycle to destroy runs the player's leave handling, which sends the final
        // record.
        controller.pause().stop().destroy();
        assertTrue(idle(() -> synced("lesson_location", 20)));
        assertEquals(1, DatabaseManage.getInstance().getScormStudy("res01", 1).scorm_status);
    }

    /** The server's record of res01 has the value. */
    private static boolean synced(String field, int value) {
        // Scans every record the server holds for user "1" and returns true as soon as the res01
        // one carries the value. It returns false if none does.
        for (Map<String, Object> r : ServerStandIn.studyRecords("1")) {
            if ("res01".equals(r.get("sco_id")) && ((Number) r.get(field)).intValue() == value) return true;
        }
        return false;
    }
}
