/*
 * Integer codes for a download row's status, stored in the status column and compared by
 * DownloadService and DownloadTask.
 */
package com.learn.sxzjpx.download;

/**
 * 下载状态
 */
public class DownloadStatus {
    public static final int NONE = 0;//未下载
    public static final int START = 1;//开始
    public static final int LOADING = 2;//下载中
    public static final int PAUSE = 3;//暂停
    public static final int WAIT = 4;//等待
    public static final int FINISH = 5;//完成

    /**
     * Gives a code's name for logs; any other value gives UNKNOWN followed by the number.
     */
    public static String StatusToString(int status) {
        switch (status) {
            case NONE:
                return "NONE";
            case START:
                return "START";
            case LOADING:
                return "LOADING";
            case PAUSE:
                return "PAUSE";
            case WAIT:
                return "WAIT";
            case FINISH:
                return "FINISH";
        }
        return "UNKNOWN " + status;
    }
}
