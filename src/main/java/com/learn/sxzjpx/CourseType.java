/*
 * Integer codes that tell required courses (0) from elective courses (1).
 */
package com.learn.sxzjpx;

/**
 * 课程类型
 */
public class CourseType {
    public static final int TYPE_BIXIU = 0;//必修课程
    public static final int TYPE_XUANXIU = 1;//选修课程
}
