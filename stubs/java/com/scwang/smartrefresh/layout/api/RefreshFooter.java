/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout library, not
 * served by the Maven registry): the type a footer maker returns.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
