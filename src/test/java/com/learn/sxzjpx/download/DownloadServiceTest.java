/*
 * Drives DownloadService through its binder. One test downloads a lesson to its file and saved row
 * and checks the statuses it posts. Another resumes a paused lesson from its partial .tmp file. A
 * third queues three lessons, pauses them together and restarts them. setUp logs in and takes the
 * binder the application bound; tearDown cancels all tasks and unregisters subscribers.
 */
package com.learn.sxzjpx.download;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.Evs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.learn.sxzjpx.TestSupport.idle;
import static com.learn.sxzjpx.download.DownloadTestHelper.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private DownloadService.DownloadServiceBinder binder;
    private CourseBean course;

    /**
     * Records, in order, the status of each DownloadInfo posted on the bus while it is registered.
     */
    public static class Posted {
        public final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(DownloadInfo info) {
            statuses.add(info.status);
        }
    }

    @Before
    public void setUp() {
        course = start();
        binder = MyApplication.getDownloadServiceBinder();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void lessonDownloadsToItsFileAndSavedRow() throws Exception {
        Posted posted = new Posted();
        Evs.reg(posted);
        DownloadInfoBuild b = lesson(course, "res03", "sco03");
        binder.addDownloadTask(b.getDownloadInfos());
        assertTrue(idle(() -> status(b) == DownloadStatus.FINISH));

        DownloadInfo row = DatabaseManage.getInstance().getDownloadInfo(b.getTargId()).get(0);
        // The media url is the courseware url, then the lesson's folder, then 1.mp4.
        assertEquals("http://cdn.server.example/course/mi1640010/sco03/1.mp4", row.url);
        assertEquals(100, row.progress);
        assertArrayEquals(served(row.url), Files.readAllBytes(b.getMediaFile().toPath()));
        // Only the first three posted statuses and the last one are checked, so the number of
        // posts between them is left open.
        assertEquals(Arrays.asList(4, 1, 2), posted.statuses.subList(0, 3));
        assertEquals(5, (int) posted.statuses.get(posted.statuses.size() - 1));
        // A finished lesson leaves no task under its course.
        assertTrue(binder.findCourseTask(course.course_no).isEmpty());
    }

    @Test
    public void pausedLessonResumesFromItsPartialFile() throws Exception {
        DownloadInfoBuild b = lesson(course, "res01", "sco01");
        binder.addDownloadTask(b.getDownloadInfos());
        binder.pause(b.getTargId());
        assertEquals(DownloadStatus.PAUSE, status(b));
        assertTrue(binder.findCourseTask(course.course_no).isEmpty());
        idleMs(300);
        // The lesson is still paused after the looper has run, so nothing posted later moves it
        // on.
        assertEquals(DownloadStatus.PAUSE, status(b));

        // the part loaded before the pause, its first byte marked
        byte[] full = served(b.getMediaUrl());
        // Takes the first 20000 bytes with byte 0 flipped. If the download resumes after them
        // rather than starting over, got keeps the flipped byte and every later byte matches the
        // server.
        byte[] part = Arrays.copyOf(full, 20000);
        part[0] ^= 1;
        b.getMediaFile().getParentFile().mkdirs();
        Files.write(Paths.get(b.getMediaFile() + ".tmp"), part);
        // Re-queues the lesson from its saved row.
        binder.addDownloadTask(DatabaseManage.getInstance().getDownloadInfo(b.getTargId()));
        assertTrue(idle(() -> status(b) == DownloadStatus.FINISH));

        byte[] got = Files.readAllBytes(b.getMediaFile().toPath());
        assertEquals(full.length, got.length);
        assertEquals(part[0], got[0]);
        assertArrayEquals(Arrays.copyOfRange(full, 1, full.length), Arrays.copyOfRange(got, 1, got.length));
    }

    // lessons of three courses and a short name: xUtils names its download lock by a hash of the
    // save path, which collides for paths in the same folder under Robolectric's long temp dirs
    @Test
    public void queue() {
        DownloadInfoBuild[] lessons = {lesson("mi1640010", "res01", "sco01"), lesson("mi1640020", "les01", "sco01"), lesson("mi1640030", "res01", "sco01")};
        List<DownloadInfo> all = new ArrayList<>();
        for (DownloadInfoBuild b : lessons) all.addAll(b.getDownloadInfos());
        binder.addDownloadTask(all);
        // Queuing lesson 3 again leaves one task for its course.
        binder.addDownloadTask(lessons[2].getDownloadInfos());
        // Of the three lessons, the first two start and the third waits.
        assertEquals(DownloadStatus.START, status(lessons[0]));
        assertEquals(DownloadStatus.START, status(lessons[1]));
        assertEquals(DownloadStatus.WAIT, status(lessons[2]));
        assertEquals(1, binder.findCourseTask("mi1640030").size());

        // Pausing all also pauses the waiting task and drops it from its course's list.
        binder.pauseAll();
        idleMs(300);
        for (DownloadInfoBuild b : lessons) assertEquals(DownloadStatus.PAUSE, status(b));
        assertTrue(binder.findCourseTask("mi1640030").isEmpty());

        binder.addDownloadTask(all);
        // Re-queuing the paused rows lets all three finish, with no task left behind.
        assertTrue(idle(() -> Arrays.stream(lessons).allMatch(b -> status(b) == DownloadStatus.FINISH)));
        assertTrue(binder.findCourseTask("mi1640030").isEmpty());
    }
}
