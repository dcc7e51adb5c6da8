/*
 * Row of the scorm_study table, adding a row id and course id to the sync fields.
 */
package com.learn.sxzjpx.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "scorm_study")
public class ScormStudy extends ScormSync{
    public int id;
    public int course_id;
}
