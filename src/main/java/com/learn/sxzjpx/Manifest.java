/*
 * Builds the app's JPush message permission name by prefixing the application id.
 */
package com.learn.sxzjpx;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}
