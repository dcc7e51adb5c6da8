/*
 * Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater (SmartRefreshLayout
 * library, not served by the Maven registry).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
