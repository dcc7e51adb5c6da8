/*
 * Stand-in for SmartRefreshLayout of com.scwang.smartrefresh:SmartRefreshLayout, which the Maven
 * registry does not serve. Only what MyApplication's static block calls: the default header and
 * footer makers. No layout of the app builds a SmartRefreshLayout, so the makers are not kept.
 */
package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;

public class SmartRefreshLayout {

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
    }
}
