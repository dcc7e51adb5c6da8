package com.learn.sxzjpx;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.learn.jzpx";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "jzzjapp";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final String url = "https://api.server.example";
    public static final String url_apk = "https://cdn.server.example/apk/jz.apk";
}
