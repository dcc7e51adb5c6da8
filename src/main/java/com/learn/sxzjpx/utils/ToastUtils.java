package com.learn.sxzjpx.utils;

import android.widget.Toast;

import com.learn.sxzjpx.MyApplication;

/**
 * Shows a short toast through the application context, so no activity is needed.
 */
public class ToastUtils {
    //短提示
    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
