/*
 * Checks for an app update and shows at most one update dialog across all pages. The dialog and
 * the page that owns it are static, so every AppRequest instance sees them. requestVersion posts
 * the version request, and onNetSuccess shows the dialog when the status is 1. The dismiss
 * listener clears the static state. A page should call recycler when it is destroyed: that closes
 * the page's own dialog if the page is finishing, and stops any later reply from showing one.
 */
package com.learn.sxzjpx.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.JsonBaseBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.INetResult;
import com.learn.sxzjpx.view.CustomDialog;

/**
 * 页面公共请求：版本检查，有新版本时弹出更新框（各页面同时只有一个）
 */
public class AppRequest implements INetResult {
    //当前显示的更新框及其页面
    private static CustomDialog versionDialog;
    /**
     * The page that showed the current dialog; recycler compares against it.
     */
    private static Activity dialogActivity;
    /**
     * Set to null by recycler; requestVersion and showVersionDialog both check for that.
     */
    private Activity activity;

    public AppRequest(Activity activity) {
        this.activity = activity;
    }

    //版本检查
    public void requestVersion() {
        // After recycler has run, no request is sent.
        if (activity != null) {
            NetXutils.instance().post(HttpUrl.CODE_VERSION, RequestParamsFactory.getVersion(), this);
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        if (result.requestCode == HttpUrl.CODE_VERSION) {
            JsonBaseBean bean = GsonUtils.gson().fromJson(result.resultString, JsonBaseBean.class);
            // Status 1 is taken to mean an update is available, and the server's message becomes
            // the dialog text.
            if (bean.status == 1) {
                showVersionDialog(bean.message);
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
    }

    //更新提示，已有一个在显示或页面正在关闭时不弹
    private void showVersionDialog(String message) {
        // The final copy lets the button listener still start the download page after the activity
        // field has been set to null.
        final Activity act = activity;
        // The static check keeps a second dialog from opening while one is showing, even when the
        // request comes from another page.
        if (act == null || act.isFinishing() || versionDialog != null) {
            return;
        }
        versionDialog = new CustomDialog.Builder(act)
                .setTitle("版本更新")
                .setMessage(message)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens HttpUrl.URL_APK in whatever app handles ACTION_VIEW for it.
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HttpUrl.URL_APK)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Back and outside taps do nothing; only the two buttons close the dialog, and both call
        // dismiss.
        versionDialog.setCancelable(false);
        versionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismissal of an older dialog from clearing the
                // state of a newer one.
                if (versionDialog == dialog) {
                    versionDialog = null;
                    dialogActivity = null;
                }
            }
        });
        // Recorded before show so that recycler can match the owner.
        dialogActivity = act;
        versionDialog.show();
    }

    //页面销毁：丢掉页面，之后的返回不再处理；页面关闭时关掉它的更新框
    public void recycler() {
        // Example: page A shows the dialog, then page B is destroyed. dialogActivity is A, not B,
        // so the dialog stays. If A itself is finishing, the dialog is dismissed and the listener
        // clears both statics.
        if (versionDialog != null && activity != null && dialogActivity == activity && activity.isFinishing()) {
            versionDialog.dismiss();
        }
        // From here on, requestVersion sends nothing and a late reply shows no dialog.
        activity = null;
    }
}
