/*
 * Robolectric tests of CourseStudyUtil.sendSyncJson, which uploads the stored SCORM study records.
 * The first test stores two records for the same course and lesson and checks that only the later
 * one is kept and sent, and that the server's answer fills in the course's progress. The second
 * test counts requests to show that nothing is sent without a logged-in user or without records.
 * Each test starts from a fresh server and reset state, and uses DatabaseManage's shared instance.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.LoginBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.server.ServerStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyUtilTest {
    DatabaseManage db;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
        db = DatabaseManage.getInstance();
    }

    /**
     * Builds one study record; course_id and sco_id together identify it, as the replacement below
     * shows.
     */
    static ScormStudy study(int courseId, String scoId, int status, int location) {
        ScormStudy s = new ScormStudy();
        s.course_id = courseId;
        s.sco_id = scoId;
        s.scorm_status = status;
        s.lesson_location = location;
        return s;
    }

    @Test
    public void syncStoresAnsweredProgress() {
        TestSupport.login("zhangsan", "123456");
        CourseBean course = new CourseBean();
        course.course_id = 1;
        course.course_no = "mi1640010";
        db.saveCourse(course);
        db.saveScormStudy(study(1, "res01", 0, 10));
        db.saveScormStudy(study(1, "res01", 1, 30));       // replaces the record of course 1 + res01
        assertEquals(1, db.getScormStudyAll().size());

        CourseStudyUtil.sendSyncJson();
        // Progress is stored only when the server's answer arrives, so the test polls until it
        // becomes positive.
        assertTrue(TestSupport.idle(() -> db.getCourseProgress(1) > 0));
        assertEquals(33.3, db.getCourseProgress(1), 0);   // one of the three lessons completed
        // ServerStandIn keys records by the course id as a string; the first record must be the
        // replacing one, with location 30, not 10.
        List<Map<String, Object>> got = ServerStandIn.studyRecords("1");
        assertEquals("res01", got.get(0).get("sco_id"));
        // Read through Number, since the parsed map may hold any numeric type.
        assertEquals(30, ((Number) got.get(0).get("lesson_location")).intValue());
    }

    @Test
    public void sendsNothingWithoutUserOrRecords() throws Exception {
        LoginBean user = TestSupport.login("zhangsan", "123456");
        AtomicInteger sent = new AtomicInteger();
        // The handler counts every request and answers 404 with no body; the finally block stops
        // it and brings the normal server back.
        HttpServer counter = TestSupport.serverInstead(ex -> {
            sent.incrementAndGet();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        try {
            CourseStudyUtil.sendSyncJson();                 // user, no records
            db.saveScormStudy(study(1, "res01", 1, 30));
            MyApplication.setUserLoginBean(null);
            CourseStudyUtil.sendSyncJson();                 // records, no user
            // No answer is awaited here, so a fixed sleep followed by an idle pass gives any
            // wrongly sent request time to reach the counter before the count is checked.
            Thread.sleep(300);
            TestSupport.idle(() -> true);
            assertEquals(0, sent.get());

            MyApplication.setUserLoginBean(user);
            CourseStudyUtil.sendSyncJson();
            // With both a user and a record present, exactly one request goes out; the 404 answer
            // does not matter, only that the request arrived.
            assertTrue(TestSupport.idle(() -> sent.get() == 1));
        } finally {
            counter.stop(0);
            TestSupport.server();
        }
    }
}
