/*
 * Acts only as a router with no layout of its own: it picks the next screen from the stored user
 * and then finishes itself in onCreate in every case, so it never stays in the back stack.
 */
package com.learn.sxzjpx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.learn.sxzjpx.MyApplication;

/**
 * 启动页：已登录进首页，否则进登录页。带 isFinish 时直接关闭（首页返回时退出应用）。
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("isFinish", false)) {
            if (MyApplication.getUserBean() != null) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        finish();
    }
}
