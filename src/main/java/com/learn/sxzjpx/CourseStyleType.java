/*
 * Integer codes for where a course list is shown: the home page, the elective centre or the
 * learning page.
 */
package com.learn.sxzjpx;

/**
 * 课程样式类型
 */
public class CourseStyleType {
    public static final int homeCourseList = 1;//主页显示样式
    public static final int centerCourseList = 2;//选修中心显示样式
    public static final int learnCourseList = 3;//学习页面显示样式
}
