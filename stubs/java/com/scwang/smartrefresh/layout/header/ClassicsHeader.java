/*
 * Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout library,
 * not served by the Maven registry). Only what MyApplication calls.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典下拉头：显示上次更新时间
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    // 上次更新时间的格式（SimpleDateFormat）
    public static String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView lastTime = new TextView(context);
        lastTime.setText(new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault()).format(new Date()));
        addView(lastTime);
    }

    /**
     * The style is ignored here, unlike the library's ClassicsHeader, which keeps it as the
     * header's spinner style.
     */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
