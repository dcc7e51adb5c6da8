/*
 * Turns a course and one of its lessons into the paths and the download row for that lesson's
 * video. The targ id, the lesson folder under the course download folder and the video URL are all
 * derived from the two beans. The setters let one builder be reused by swapping either bean before
 * the getters are called.
 */
package com.learn.sxzjpx.download;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the download rows of one lesson (scormBean) of a course. The same media rule serves
 * download and online play.
 */
public class DownloadInfoBuild {
    private CourseBean courseBean;
    private ScormBean scormBean;

    public DownloadInfoBuild(CourseBean courseBean, ScormBean scormBean) {
        this.courseBean = courseBean;
        this.scormBean = scormBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public void setScormBean(ScormBean scormBean) {
        this.scormBean = scormBean;
    }

    //课程标识: 课号_identifierref
    public String getTargId() {
        // Example: course_no C01 and identifierref R1 give C01_R1.
        return courseBean.course_no + "_" + scormBean.identifierref;
    }

    //课时的下载目录
    public String getScromDir() {
        return new File(MyApplication.getDownloadCourseFileDir(courseBean.course_no), scormBean.identifierref).getAbsolutePath();
    }

    //视频地址: courseware_url/<href 的目录>/<清晰度>.mp4
    public String getMediaUrl() {
        String href = scormBean.href;
        // Keeps href up to and including its last slash. An href of res/a/index.html gives
        // courseware_url/res/a/ followed by definition and .mp4. An href with no slash gives
        // lastIndexOf -1, so the prefix is empty and the result is courseware_url/ followed by
        // definition.mp4.
        return courseBean.courseware_url + "/" + href.substring(0, href.lastIndexOf("/") + 1) + courseBean.definition + ".mp4";
    }

    //下载后的视频文件
    public File getMediaFile() {
        return new File(getScromDir(), courseBean.definition + ".mp4");
    }

    //课时的下载记录(一个视频文件)
    public List<DownloadInfo> getDownloadInfos() {
        // The row starts as NONE; DownloadService sets WAIT on its own clone when the row is
        // queued.
        DownloadInfo info = new DownloadInfo();
        info.targ_id = getTargId();
        info.course_no = courseBean.course_no;
        info.url = getMediaUrl();
        info.file_path = getMediaFile().getAbsolutePath();
        info.status = DownloadStatus.NONE;
        List<DownloadInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }
}
