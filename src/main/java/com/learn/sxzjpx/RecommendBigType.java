/*
 * Integer codes for the kind of recommended item: course, course series, news or news series.
 */
package com.learn.sxzjpx;

public class RecommendBigType {
    public static final int COURSE = 1;//课程
    public static final int COURSE_SERIES = 2;//系列课程
    public static final int NEWS = 3;//资讯
    public static final int NEWS_SERIES = 4;//系列咨询
}
