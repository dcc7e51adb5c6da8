/*
 * Debug-only logging: every call is a no-op until setDebug(true).
 */
package com.learn.sxzjpx.utils;

import android.util.Log;

/**
 * 日志，仅在调试时输出
 */
public class LogUtils {
    private static final String TAG = "sxzjpx";
    /**
     * False by default, so nothing is logged until setDebug(true).
     */
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    //各部分用空格连接
    public static void e(Object... objects) {
        if (!isDebug || objects == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object object : objects) {
            // Example: e("a", 1, null) logs "a 1 null" at error level.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(object);
        }
        Log.e(TAG, sb.toString());
    }
}
