/*
 * Shown in place of a crashed screen: it reads the crash details that CustomActivityOnCrash put in
 * the launching intent, logs them, and prefixes the Android release. It then sends the text to the
 * server with a GET request started on an RxJava io thread. Unless the details name the home,
 * welcome or login activity, it restarts the app at WelcomeActivity. It finishes itself in every
 * case, including when no details arrived.
 */
package com.learn.sxzjpx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.utils.AesUtil;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.NetXutils;

import org.xutils.common.Callback;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 捕获异常提示的界面
 */

public class ErrorActivity extends Activity {

    String errorDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        if (!TextUtils.isEmpty(errorDetails)) {
            LogUtils.e("异常信息", errorDetails);

            errorDetails = getSystemInfo() + errorDetails;

            // The map step only fires the request off the main thread; its null result is
            // discarded by the argument-less subscribe.
            Observable.just(errorDetails)
                    .map(new Func1<String, Object>() {
                        @Override
                        public Object call(String s) {
                            // 提交异常给后台
                            NetXutils.instance().getHttp().get(RequestParamsFactory.getException(errorDetails), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    LogUtils.e("异常提交返回：" + result);
                                    // The raw reply is logged first, then the same reply decrypted
                                    // with AesUtil.
                                    LogUtils.e("异常提交返回：" + AesUtil.decrypt(result));
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {

                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                            return null;
                        }
                    }).subscribeOn(Schedulers.io())
                    .subscribe();
            // The three nested checks skip the relaunch when the details mention any of these
            // classes, so a crash in the welcome, login or home screen does not reopen the startup
            // path.
            if (!errorDetails.contains("com.learn.sxzjpx.ui.activity.HomeActivity."))
                if (!errorDetails.contains("com.learn.sxzjpx.ui.activity.WelcomeActivity."))
                    if (!errorDetails.contains("com.learn.sxzjpx.ui.activity.LoginActivity.")) {
                        Intent intent = new Intent(this, WelcomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
        }
        // Reached whether or not details were present, so this screen never stays open.
        finish();
    }

    /**
     * Wraps the release string in newlines so it sits as its own line ahead of the crash text.
     */
    public String getSystemInfo() {
        // 获取系统信息
        return "\nAndroid:" + Build.VERSION.RELEASE + "\n";
    }

}
