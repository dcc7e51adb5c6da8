/*
 * Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout library,
 * not served by the Maven registry). Only what MyApplication calls.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 经典上拉加载尾部
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("上拉加载更多");
        addView(text);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
