/*
 * Shows a server-hosted payment page in a WebView. initViewData sets the bar title from getTitleId
 * and prepares the web view through the base class's initWeb. It then records each page start in
 * the base class's URL stack and loads getPageUrl, with the encrypted common request data as the
 * param query value. The back icon calls the base class's webviewGoBack. getTitleId and getPageUrl
 * are package-private and can be overridden, so a subclass in this package can reuse the page with
 * another title and address.
 */
package com.learn.sxzjpx.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;

import java.net.URLEncoder;

/**
 * 课程支付（服务器网页）
 */
public class ActivationPaymentFragment extends BaseWebFragment {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sxzjpx_web;
    }

    @Override
    public void initViewData() {
        tv_navigation.setText(getResources().getString(getTitleId()));
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        initWeb();
        // 每个打开的页面都记入返回栈
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                addUrlStack(url);
            }
        });
        // The encrypted string is URL-encoded because it goes into a query string. The
        // one-argument URLEncoder.encode uses the platform's default charset.
        webView.loadUrl(getPageUrl() + "?param="
                + URLEncoder.encode(RequestParamsFactory.EncryptJsonStr(RequestParamsFactory.getCommonData())));
    }

    int getTitleId() {
        return R.string.tab_payment;
    }

    String getPageUrl() {
        return HttpUrl.URL_COURSE_PAYMENT;
    }

    @Override
    public WebView getInitWebView() {
        return webView;
    }

    @OnClick(R.id.iv_left)
    public void goBack() {
        webviewGoBack();
    }
}
