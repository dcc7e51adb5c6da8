package com.learn.sxzjpx.download;

/**
 * One download unit, identified by the course key from getTaskTarg.
 */
public interface IDownloadTask {
    //开始
    void taskStart();
    //中断/暂停
    void taskPause();
    //删除/终止
    void taskCancel();
    //获取课程标识
    String getTaskTarg();
}
