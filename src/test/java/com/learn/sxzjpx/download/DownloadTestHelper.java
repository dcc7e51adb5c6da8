package com.learn.sxzjpx.download;

import android.content.ComponentName;
import android.os.IBinder;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.utils.Evs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the download and detail tests (course 1 of the seed, package "nested"). */
public final class DownloadTestHelper {

    /** The host's part of binding: Robolectric gets the service's binder, the app binds it itself. */
    public static DownloadService.DownloadServiceBinder hostService() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        return (DownloadService.DownloadServiceBinder) binder;
    }

    /** Logs in and binds the service as the app does; returns course 1 (not saved locally). */
    public static CourseBean start() {
        TestSupport.server();
        TestSupport.reset();
        TestSupport.login("zhangsan", "123456");
        DownloadService.DownloadServiceBinder binder = hostService();
        ((MyApplication) RuntimeEnvironment.getApplication()).initDownloadService();
        TestSupport.idle(() -> MyApplication.getDownloadServiceBinder() == binder);
        CourseBean c = new CourseBean();
        c.course_id = 1;
        c.course_no = "mi1640010";
        c.course_name = "职业道德与诚信建设";
        c.course_introduction = "学完全部课时";
        c.courseware_url = "http://cdn.server.example/course/mi1640010";
        return c;
    }

    /** Saves the course's manifest where the app keeps it. */
    public static void saveManifest(CourseBean c) throws Exception {
        try (InputStream in = new URL(c.courseware_url + "/imsmanifest.xml").openStream()) {
            Files.copy(in, Paths.get(RequestParamsFactory.downloadImsmanifest(c).getSaveFilePath()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static DownloadInfoBuild lesson(CourseBean c, String ref, String folder) {
        return lesson(c.course_no, ref, folder);
    }

    public static DownloadInfoBuild lesson(String courseNo, String ref, String folder) {
        CourseBean c = new CourseBean();
        c.course_no = courseNo;
        c.courseware_url = "http://cdn.server.example/course/" + courseNo;
        ScormBean s = new ScormBean();
        s.identifierref = ref;
        s.href = folder + "/index.html";
        return new DownloadInfoBuild(c, s);
    }

    /** Ends the test's downloads and unregisters what it registered. */
    public static void finish() {
        MyApplication.getDownloadServiceBinder().cancelAll();
        Evs.unAllClassEvent(Object.class);
    }

    /** Status of the lesson's saved row, -1 when none. */
    public static int status(DownloadInfoBuild b) {
        List<DownloadInfo> rows = DatabaseManage.getInstance().getDownloadInfo(b.getTargId());
        return rows.isEmpty() ? -1 : rows.get(0).status;
    }

    /** Runs the main looper for ms milliseconds. */
    public static void idleMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        TestSupport.idle(() -> System.currentTimeMillis() >= end);
    }

    private DownloadTestHelper() {
    }
}
