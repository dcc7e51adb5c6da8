package com.learn.sxzjpx.component;

import com.learn.sxzjpx.bean.NetResultBean;

/**
 * Callbacks that receive a request's outcome, one for success and one for error.
 */
public interface INetResult {
    void onNetSuccess(NetResultBean.Result result);
    void onNetError(NetResultBean.ResultError error);
}
