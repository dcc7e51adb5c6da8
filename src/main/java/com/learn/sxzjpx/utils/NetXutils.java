/*
 * Single entry point for HTTP POSTs via xUtils. Each response body is decrypted with AesUtil and
 * handed to the caller's INetResult as a Result. Every failure is reported as a ResultError with a
 * NetResultBean error code. Callbacks are dropped once the receiver, if it is an IComponentInit,
 * reports that it has been destroyed.
 */
package com.learn.sxzjpx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonSyntaxException;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.IComponentInit;
import com.learn.sxzjpx.component.INetResult;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：返回体解密后交给 INetResult，错误按 NetResultBean 的错误码回调
 */
public class NetXutils {
    private static NetXutils netXutils;

    /**
     * Lazily created; synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized NetXutils instance() {
        if (netXutils == null) {
            netXutils = new NetXutils();
        }
        return netXutils;
    }

    public HttpManager getHttp() {
        return x.http();
    }

    //post请求
    public void post(final int requestCode, RequestParams params, final INetResult netResult) {
        if (!isNetworkConnected()) {
            // With no connection the error callback runs synchronously, before post returns.
            callError(netResult, requestCode, "网络连接不可用", NetResultBean.CODE_ERROR_NONET);
            return;
        }
        getHttp().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Results for a destroyed page are dropped.
                if (isDestroyed(netResult)) {
                    return;
                }
                // Null when the body is not valid Base64 or not encrypted with the expected key.
                String json = AesUtil.decrypt(result);
                // The decrypted JSON is logged only when debug logging is on.
                LogUtils.e("requestCode=" + requestCode, json);
                if (json == null) {
                    callError(netResult, requestCode, "数据获取失败", NetResultBean.CODE_ERROR_DATA_FAIL);
                    return;
                }
                NetResultBean.Result res = new NetResultBean.Result(requestCode, "");
                res.resultString = json;
                // A JsonSyntaxException thrown by the receiver's own parsing becomes a parse error
                // callback; any other exception propagates.
                try {
                    netResult.onNetSuccess(res);
                } catch (JsonSyntaxException e) {
                    LogUtils.e("requestCode=" + requestCode, e);
                    callError(netResult, requestCode, "数据解析失败", NetResultBean.CODE_ERROR_DATA_PARASE_FAIL);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("requestCode=" + requestCode, ex);
                // Every transport failure maps to the same error code, and the cause is only
                // logged.
                callError(netResult, requestCode, "网络请求失败", NetResultBean.CODE_ERROR_NET_FAIL);
            }

            // Cancelled or finished requests produce no callback.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //错误回调，页面已销毁时丢弃
    private void callError(INetResult netResult, int requestCode, String msg, int errorCode) {
        if (!isDestroyed(netResult)) {
            netResult.onNetError(new NetResultBean.ResultError(requestCode, msg, errorCode));
        }
    }

    private boolean isDestroyed(INetResult netResult) {
        // Receivers that do not implement IComponentInit are never treated as destroyed.
        return netResult instanceof IComponentInit && ((IComponentInit) netResult).isCallDestroy();
    }

    //是否有网络
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
