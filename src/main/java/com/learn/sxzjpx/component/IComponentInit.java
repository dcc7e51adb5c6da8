/*
 * Contract for a screen component: layout id, view setup, waiting dialog, stop and destroy calls,
 * plus the network result callbacks it inherits.
 */
package com.learn.sxzjpx.component;

import android.view.View;

public interface IComponentInit extends INetResult{
    void showWaitingDialog();
    void dismWaitingDialog();
    View getContentView();
    void callDestroy();
    boolean isCallDestroy();
    void callStop();
    int getLayoutId();
    void initViewData();
}
