/*
 * Adds WebView setup and a URL history to BaseFragment for fragments that supply their WebView
 * through getInitWebView. initWeb turns on JavaScript, DOM storage, wide viewport, zoom without
 * on-screen controls, no caching and file access. It also installs a chrome client that ties page
 * progress to the waiting dialog and shows JavaScript alert and confirm prompts as CustomDialog.
 * Subclasses record pages with addUrlStack. webviewGoBack pops that stack and reloads the previous
 * page, or finishes the activity when there is nowhere to go back to.
 */
package com.learn.sxzjpx.ui.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.view.CustomDialog;
import com.learn.sxzjpx.view.LoadingCustom;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Ordered oldest to newest, and no two entries share host plus path; only addUrlStack and
     * webviewGoBack change it.
     */
    private ArrayList<String> urlStack = new ArrayList<>();

    public void initWeb() {
        final WebView webView = getInitWebView();
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置DOM缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Every load goes to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress that arrives after the fragment left its activity, or after the activity
                // starts finishing, is ignored, so no dialog opens over a closing screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingCustom loadingCustom = getLoadingCustom();
                // At 20 or below the dialog opens once, and any value above 20 closes it. Example:
                // 10, then 15, then 60 opens the dialog at 10, skips at 15 because isShow is true,
                // and closes it at 60.
                if (newProgress <= 20) {
                    if (loadingCustom != null && !loadingCustom.isShow()) {
                        showWaitingDialog();
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 7000);
                    }
                } else {
                    dismWaitingDialog();
                }
            }

            @Override
            public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
                CustomDialog.Builder builder = new CustomDialog.Builder(view.getContext());
                final CustomDialog customDialog = builder.setTitle("提示")
                        .setMessage(message)
                        .setCancelColor(getResources().getColor(R.color.color_tagging))
                        .setConfirmColor(getResources().getColor(R.color.sxzjpx_blue))
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.confirm();
                                    }
                                })
                        .create();
                // Back cannot dismiss the dialog, so the only way out is the button, which always
                // resolves the JsResult.
                customDialog.setCancelable(false);
                if (customDialog != null) {
                    customDialog.show();
                }
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result) {
                CustomDialog.Builder builder = new CustomDialog.Builder(view.getContext());
                final CustomDialog customDialog = builder.setTitle("提示")
                        .setMessage(message)
                        .setCancelColor(getResources().getColor(R.color.color_tagging))
                        .setConfirmColor(getResources().getColor(R.color.sxzjpx_blue))
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        result.cancel();
                                    }
                                })
                        .create();
                // Both buttons resolve the JsResult, so closing is limited to them.
                customDialog.setCancelable(false);
                if (customDialog != null) {
                    customDialog.show();
                }
                return true;
            }
        });

    }

    /**
     * @param url // 添加 去除重复
     */
    protected void addUrlStack(String url) {
        boolean hasSamePath = false;// 是否已有相同路径，有则删除其后的记录
        // Example: stack [h/list, h/detail, h/page] and url h/detail?id=2. The path matches at
        // index 1 and index 2 is dropped, giving [h/list, h/detail], and the stored entry keeps
        // its old query.
        for (int j = 0; j < urlStack.size(); j++) {
            if (hasSamePath) {
                // j-- holds the index in place after removal shifts the later entries left.
                urlStack.remove(j--);
            } else {
                String stackedUrl = urlStack.get(j);
                if (getUrlPath(stackedUrl).equals(getUrlPath(url))) {
                    hasSamePath = true;
                }
            }
        }
        // A URL is appended only when no stored entry had the same path.
        if (!hasSamePath) {
            urlStack.add(url);
        }
    }

    /**
     * 获取URL的non-query部分，即host与path
     * */
    private String getUrlPath(String url) {
        String path = "";
        try {
            URL parsedUrl = new URL(url);
            path = parsedUrl.getAuthority() + parsedUrl.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    protected void webviewGoBack() {
        // The launching intent's isBackFinish extra forces the activity to close instead of
        // stepping back.
        boolean isBackFinish = getActivity().getIntent().getBooleanExtra("isBackFinish", false);
        // With fewer than two entries the current page is the first one, so back closes the
        // activity.
        if (isBackFinish || urlStack.size() < 2) {
            getActivity().finish();
        } else {
            // Example: [A, B, C] becomes [A, B] and B is loaded.
            urlStack.remove(urlStack.size() - 1);//删除最后加的
            String url = urlStack.get(urlStack.size() - 1); // 获取上一个
            WebView webView = getInitWebView();
            webView.loadUrl(url);
        }
    }

    /**
     * Called by initWeb and webviewGoBack, which both expect the page's one WebView.
     */
    public abstract WebView getInitWebView();
}
