/*
 * Keeps courses, SCORM study records and download rows in one local SQLite database, opened
 * through xUtils DbUtils. Every call goes through db(), which opens the file on first use and then
 * reuses the handle, and the class itself is a process-wide singleton. Each save method first
 * looks up the row with the same key, copies that row's id onto the new object and then calls
 * saveOrUpdate, so one key holds one row. The save methods are synchronized so that another save
 * cannot run between a lookup and its write. Download rows are read back either grouped by course
 * or counted per lesson for the download screens.
 */
package com.learn.sxzjpx.db;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormStudy;
import com.learn.sxzjpx.download.DownloadInfo;
import com.learn.sxzjpx.download.DownloadStatus;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 本地数据库：课程、学习记录、下载记录
 */
public class DatabaseManage {
    /**
     * Changing this name opens a different, empty database and leaves the old records in the
     * previous file.
     */
    private static final String DB_NAME = "sxzjpx.db";
    private static DatabaseManage instance;
    private DbUtils dbUtils;

    /**
     * Creates the single instance lazily; synchronized so that two threads arriving on first use
     * do not each build one.
     */
    public static synchronized DatabaseManage getInstance() {
        if (instance == null) {
            instance = new DatabaseManage();
        }
        return instance;
    }

    //首次使用时打开数据库
    private synchronized DbUtils db() {
        // Also synchronized, so only one DbUtils handle is created for the file.
        if (dbUtils == null) {
            dbUtils = DbUtils.create(MyApplication.getContext(), DB_NAME);
        }
        return dbUtils;
    }

    //保存课程，同course_id的行被替换
    public synchronized void saveCourse(CourseBean course) {
        // The lookup decides between insert and update: with no match _id becomes 0, otherwise it
        // takes the found row's id, so saveOrUpdate writes over that row.
        CourseBean old = db().findFirst(CourseBean.class, "course_id=?", course.course_id);
        course._id = old == null ? 0 : old._id;
        db().saveOrUpdate(course);
    }

    /**
     * Goes through saveCourse one course at a time, so each course is matched by course_id; an
     * empty list writes nothing.
     */
    public synchronized void saveCourseAll(List<CourseBean> list) {
        for (CourseBean course : list) {
            saveCourse(course);
        }
    }

    public CourseBean getCourseByNo(String course_no) {
        return db().findFirst(CourseBean.class, "course_no=?", course_no);
    }

    /**
     * Returns every row with this course_id, because the callers treat more than one row as
     * possible.
     */
    public List<CourseBean> getCourseList(int course_id) {
        return db().findAll(CourseBean.class, "course_id=?", course_id);
    }

    //课程进度（百分比），没有时为0
    public double getCourseProgress(int course_id) {
        CourseBean course = db().findFirst(CourseBean.class, "course_id=?", course_id);
        return course == null ? 0 : course.progress;
    }

    /**
     * Sets the same progress on each row with this course_id; when no row matches, nothing is
     * written.
     */
    public synchronized void updateCourseProgress(int course_id, double progress) {
        for (CourseBean course : getCourseList(course_id)) {
            course.progress = progress;
            db().saveOrUpdate(course);
        }
    }

    public ScormStudy getScormStudy(String sco_id, int course_id) {
        return db().findFirst(ScormStudy.class, "sco_id=? AND course_id=?", sco_id, course_id);
    }

    //保存学习记录，同course_id和sco_id的行被替换
    public synchronized void saveScormStudy(ScormStudy study) {
        // Matches on both sco_id and course_id, so the same sco in two courses keeps two separate
        // rows.
        ScormStudy old = getScormStudy(study.sco_id, study.course_id);
        study.id = old == null ? 0 : old.id;
        db().saveOrUpdate(study);
    }

    public List<ScormStudy> getScormStudyAll() {
        return db().findAll(ScormStudy.class, null);
    }

    public List<DownloadInfo> getDownloadInfo(String targ_id) {
        return db().findAll(DownloadInfo.class, "targ_id=?", targ_id);
    }

    //保存下载记录，同targ_id和url的行被替换
    public synchronized void saveDownloadInfo(DownloadInfo info) {
        // The key is targ_id plus url, the same pair that DownloadService.findTask uses to spot a
        // file that is already queued.
        DownloadInfo old = db().findFirst(DownloadInfo.class, "targ_id=? AND url=?", info.targ_id, info.url);
        info.id = old == null ? 0 : old.id;
        db().saveOrUpdate(info);
    }

    /**
     * Removes every file row of one lesson; this method touches only database rows.
     */
    public synchronized void deleteDownloadScorm(String targ_id) {
        db().delete(DownloadInfo.class, "targ_id=?", targ_id);
    }

    //已完成（或未完成）的下载记录，按课程号分组
    public LinkedHashMap<String, ArrayList<DownloadInfo>> getDownloadFinish(boolean finished) {
        // When finished is true the query selects status FINISH; when false it selects every other
        // status (NONE, START, LOADING, PAUSE, WAIT).
        List<DownloadInfo> list = db().findAll(DownloadInfo.class,
                finished ? "status=?" : "status<>?", DownloadStatus.FINISH);
        // A LinkedHashMap keeps the courses in the order in which their first row came back from
        // the query.
        LinkedHashMap<String, ArrayList<DownloadInfo>> map = new LinkedHashMap<>();
        for (DownloadInfo info : list) {
            ArrayList<DownloadInfo> group = map.get(info.course_no);
            if (group == null) {
                group = new ArrayList<>();
                map.put(info.course_no, group);
            }
            group.add(info);
        }
        return map;
    }

    //该课程已下载完成的课时数（课时的文件都已完成）
    public int getGroupIdToDownloadFinishCount(String course_no) {
        // A lesson counts only if all of its files are finished. Example: lesson A has one FINISH
        // row and one LOADING row, so it lands in both sets and is then removed; lesson B has one
        // FINISH row and stays; the result is 1.
        Set<String> finished = new HashSet<>();
        Set<String> unfinished = new HashSet<>();
        for (DownloadInfo info : db().findAll(DownloadInfo.class, "course_no=?", course_no)) {
            if (info.status == DownloadStatus.FINISH) {
                finished.add(info.targ_id);
            } else {
                unfinished.add(info.targ_id);
            }
        }
        finished.removeAll(unfinished);
        return finished.size();
    }
}
