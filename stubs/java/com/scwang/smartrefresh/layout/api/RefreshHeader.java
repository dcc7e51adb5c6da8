/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout library, not
 * served by the Maven registry): the type a header maker returns.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
