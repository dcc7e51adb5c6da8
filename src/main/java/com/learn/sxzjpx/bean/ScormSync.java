/*
 * Study state fields for one SCORM item, inherited by ScormStudy for storage in its table.
 */
package com.learn.sxzjpx.bean;

public class ScormSync {
    public int scorm_status;
    public String sco_id;
    public int lesson_location;
    public int session_time;
    public int learn_times;
    public String last_learn_time;
}
