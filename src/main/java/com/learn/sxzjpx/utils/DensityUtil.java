package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.MyApplication;

/**
 * Screen height in pixels, taken from the application context's display metrics.
 */
public class DensityUtil {
    //屏幕高度 px
    public static int getScreenHeight() {
        return MyApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
