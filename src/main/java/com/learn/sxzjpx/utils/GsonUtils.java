/*
 * Returns a single Gson, built once with default settings, to every caller.
 */
package com.learn.sxzjpx.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    //共用的Gson
    public static Gson gson() {
        return gson;
    }
}
