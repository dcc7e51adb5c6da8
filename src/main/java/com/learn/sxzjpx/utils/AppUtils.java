package com.learn.sxzjpx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the installed package's versionName from PackageManager; returns an empty string if the
 * package info is not found.
 */
public class AppUtils {
    //清单里的版本名
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
