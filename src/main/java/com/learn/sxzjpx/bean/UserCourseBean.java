/*
 * Same fields as CourseBean, mapped to the same user_course table.
 */
package com.learn.sxzjpx.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "user_course")
public class UserCourseBean extends CourseBean{
}
