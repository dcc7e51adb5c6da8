/*
 * Exam tab: a subclass of ActivationPaymentFragment that only overrides the title resource and the
 * page address, supplying the exam tab text and the user exam URL.
 */
package com.learn.sxzjpx.ui.fragment;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;

/**
 * 在线考试（服务器网页），页面与课程支付相同，只是标题和地址不同
 */
public class ExamFragment extends ActivationPaymentFragment {

    @Override
    int getTitleId() {
        return R.string.tab_exam;
    }

    @Override
    String getPageUrl() {
        return HttpUrl.URL_USER_EXAM;
    }
}
