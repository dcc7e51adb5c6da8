/*
 * Adds four things on top of BaseRootActivity. Each activity gets its own AppRequest. Every screen
 * except login sends a sync on create. A version check runs on each start. Helpers drive the hint
 * view used for network errors and empty data. AppRequest is created in onCreate and released in
 * callDestroy, so it exists only between those two points.
 */
package com.learn.sxzjpx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.utils.AppRequest;
import com.learn.sxzjpx.utils.CourseStudyUtil;

public abstract class BaseActivity extends BaseRootActivity {

    public AppRequest appRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequest = new AppRequest(this);
        // LoginActivity skips sendSyncJson; every other screen sends on each create.
        if(this instanceof LoginActivity){
        }else{
            CourseStudyUtil.sendSyncJson();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including a return from the background.
        appRequest.requestVersion();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // Released after the base teardown.
        appRequest.recycler();
    }

    void setHintView(int iconId, String msg, String defaultHint){
        // Does nothing when the layout has no rl_hint_view.
        if(rlHintView != null){
            rlHintView.setVisibility(View.VISIBLE);
            ivHint.setImageResource(iconId);
            // msg is shown when present, and defaultHint otherwise.
            if(hasText(msg)){
                tvHint.setText(msg);
            }else{
                tvHint.setText(defaultHint);
            }
            rlHintView.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasText(String msg){
        return !TextUtils.isEmpty(msg);
    }

    public void showErrorView(){
        // Also closes the waiting dialog; showNoNetwork leaves it open.
        dismWaitingDialog();
        setHintView(R.mipmap.document_ico_noconnection, null, getResources().getString(R.string.error_network));
    }

    public void showNoNetwork(){
        setHintView(R.mipmap.document_ico_noconnection, null, getResources().getString(R.string.error_network));
    }

    public void dismissNoData(){
        // No null check here, unlike setHintView, so the layout must contain rl_hint_view.
        rlHintView.setVisibility(View.GONE);
    }

    /**
     * error_data is passed as the message, so the empty default is used only if that string is
     * empty.
     */
    public void showNoData(){setHintView(R.mipmap.document_ico_nodata, getResources().getString(R.string.error_data), "");
    }

}
