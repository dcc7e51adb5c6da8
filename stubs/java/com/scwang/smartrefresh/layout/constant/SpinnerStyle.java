/*
 * Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout library,
 * not served by the Maven registry). Only the value MyApplication uses.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate   // 随刷新平移
}
