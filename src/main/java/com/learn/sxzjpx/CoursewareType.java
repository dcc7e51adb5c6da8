/*
 * Integer codes for how a piece of courseware is played: single video, PDF, study notice, web
 * page, single or split video, or new lesson playback.
 */
package com.learn.sxzjpx;

public class CoursewareType {

    public static final int SINGLEVIDEO = 1;//单文件播放视频
    public static final int PDFCOURSE = 2;//pdf播放
    public static final int STUDYCOURSE = 3;//学习公示播放
    public static final int WEBCOURSE = 5;//网页播放
    public static final int SINGLEANDSPLIT = 6;//单文件和分割视频播放
    public static final int NEW_LESSON = 7;//新国开播放
}
