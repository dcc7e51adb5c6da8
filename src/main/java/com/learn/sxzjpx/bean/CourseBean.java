/*
 * Holds one course as a row of the user_course table. The list and response beans also carry it.
 * Fields map to columns by the xUtils annotations, and the SCORM outline is kept only in memory.
 */
package com.learn.sxzjpx.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "user_course")
public class CourseBean implements Serializable {
    /**
     * Local primary key of the row, separate from the course_id field.
     */
    @Id
    public int _id;
    public int course_id;
    public String course_no;
    public String course_name;
    public String course_introduction;
    public String elective_message;
    public String create_time;
    public int period;
    public String logo;
    public int is_elective;
    public String elective_time;
    public int course_type;
    public int status;
    public String scorm_data;
    public double progress;
    public int learning_time;
    public String last_study_time;
    public String courseware_url;
    /**
     * definition and courseware_type_mobile both start at 1 unless set otherwise.
     */
    public int definition = 1;
    public int courseware_type_mobile = 1;
    /**
     * Marked transient so xUtils leaves the outline out of the table; Java serialization still
     * includes it.
     */
    @Transient
    public ArrayList<ScormBean> scormBeanList;
}
