/*
 * Wraps one loading dialog that ignores outside touches and counts nested show requests so that
 * overlapping tasks can share it. The no-argument showprogress() adds one to the count while the
 * dialog is showing, and dismissprogress() subtracts one and closes the dialog only when the count
 * reaches zero.
 */
package com.learn.sxzjpx.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.learn.sxzjpx.R;

public class LoadingCustom {
    private Dialog mDialog;
    private int    number;
    
    public LoadingCustom(Context context) {
        mDialog = new Dialog(context, R.style.mydialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setTitle("");
        mDialog.setContentView(R.layout.layout_loading);
    }
    
    /**
     * Shows the dialog with an optional message and sets whether the back key cancels it. It does
     * not touch the counter, so a single dismissprogress() closes it.
     */
    public void showprogress(CharSequence s, boolean isCancel) {
        if (null == s || TextUtils.isEmpty(s)) {
            mDialog.findViewById(R.id.loading_tv).setVisibility(View.GONE);
        } else {
            setMessage(s);
            mDialog.findViewById(R.id.loading_tv).setVisibility(View.VISIBLE);
        }
        mDialog.setCancelable(isCancel);
        mDialog.show();
    }
    
    public synchronized void showprogress() {
        if (isShow()) {
            number ++;
        } else {
            number = 1;
            mDialog.show();
        }
            
    }
    
    public boolean isShow() {
        return mDialog.isShowing();
    }
    
    public void setMessage(CharSequence msg) {
        if (mDialog != null) {
            TextView tv = (TextView) mDialog.findViewById(R.id.loading_tv);
            tv.setText(msg);
        }
    }
    
    /**
     * Example: two showprogress() calls give number 2. The first dismiss leaves 1 and keeps the
     * dialog open; the second closes it. If the dialog was already closed elsewhere, the counter
     * just resets.
     */
    public synchronized void dismissprogress() {
        if (isShow()) { 
            if (number > 0) number -- ;
            if (number < 1) recycler();
        } else {
            number = 0;
        }
    }
    
    public void recycler() {
        number = 0;
        mDialog.dismiss();
    }
}
