/*
 * Checks DatabaseManage: download rows are saved, grouped by course into finished and unfinished
 * maps, counted and deleted by targ id, and course rows are replaced by course id with a stored
 * progress. setUp's reset drops the singleton, so each test opens the database in its own
 * application.
 */
package com.learn.sxzjpx.db;

import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.download.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManageTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Builds an unsaved download row from the four fields these tests vary.
     */
    static DownloadInfo info(String courseNo, String targ, String url, int status) {
        DownloadInfo i = new DownloadInfo();
        i.course_no = courseNo;
        i.targ_id = targ;
        i.url = url;
        i.status = status;
        return i;
    }

    /**
     * Renders each row as targ/url, so order and content compare as one list of strings.
     */
    static List<String> targs(List<DownloadInfo> list) {
        List<String> out = new ArrayList<>();
        for (DownloadInfo i : list) out.add(i.targ_id + "/" + i.url);
        return out;
    }

    @Test
    public void downloadFinishGroupedByCourse() {
        DatabaseManage db = DatabaseManage.getInstance();
        db.saveDownloadInfo(info("c2", "c2_a", "u1", 5));
        db.saveDownloadInfo(info("c1", "c1_a", "u1", 2));
        db.saveDownloadInfo(info("c1", "c1_b", "u1", 5));
        db.saveDownloadInfo(info("c1", "c1_a", "u1", 5));   // replaces the row of c1_a + u1
        db.saveDownloadInfo(info("c1", "c1_c", "u1", 5));
        db.saveDownloadInfo(info("c1", "c1_c", "u2", 3));   // c1_c still has a file to load

        LinkedHashMap<String, ArrayList<DownloadInfo>> done = db.getDownloadFinish(true);
        // Keys follow the order in which courses were first saved, c2 before c1. c1_c/u1 counts as
        // finished even though c1_c/u2 does not.
        assertEquals(Arrays.asList("c2", "c1"), new ArrayList<>(done.keySet()));
        assertEquals(Arrays.asList("c1_a/u1", "c1_b/u1", "c1_c/u1"), targs(done.get("c1")));
        LinkedHashMap<String, ArrayList<DownloadInfo>> loading = db.getDownloadFinish(false);
        assertEquals(Arrays.asList("c1"), new ArrayList<>(loading.keySet()));
        assertEquals(Arrays.asList("c1_c/u2"), targs(loading.get("c1")));
        // Two of c1's three lessons count: c1_a and c1_b, whose only rows are finished. c1_c still
        // has its u2 row at status 3.
        assertEquals(2, db.getGroupIdToDownloadFinishCount("c1"));

        // Removes both c1_c rows, u1 and u2, while c1_a keeps its row.
        db.deleteDownloadScorm("c1_c");
        assertEquals(0, db.getDownloadInfo("c1_c").size());
        assertEquals(1, db.getDownloadInfo("c1_a").size());
    }

    @Test
    public void courseReplacedBySameCourseId() {
        DatabaseManage db = DatabaseManage.getInstance();
        // A course with no saved row reads progress 0.
        assertEquals(0, db.getCourseProgress(9), 0);
        CourseBean a = new CourseBean();
        a.course_id = 9;
        a.course_name = "旧";
        db.saveCourse(a);
        CourseBean b = new CourseBean();
        b.course_id = 9;
        b.course_name = "新";
        // Saving a course with the same course_id replaces the row saved by saveCourse, so one row
        // remains and it has the new name.
        db.saveCourseAll(Arrays.asList(b));
        db.updateCourseProgress(9, 45.5);
        assertEquals(1, db.getCourseList(9).size());
        assertEquals("新", db.getCourseList(9).get(0).course_name);
        assertEquals(45.5, db.getCourseProgress(9), 0);
    }
}
