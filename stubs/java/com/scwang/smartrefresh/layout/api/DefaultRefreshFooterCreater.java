/*
 * Stand-in for com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater (SmartRefreshLayout
 * library, not served by the Maven registry).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
