/*
 * Year summary of study hours, showing the year and, for common and professional courses, the
 * selected and completed figures, formatted through string resources. The child views come from
 * the layout and are looked up on every setRecord call.
 */
package com.learn.sxzjpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.Recommend;

/**
 * 年度学时汇总（首页与学习记录共用，布局 layout_record_summary）
 */
public class RecordSummaryView extends LinearLayout {

    public RecordSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The record and both of its course objects must be non-null, and this view's layout must
     * contain the three TextViews, since each is looked up by id on every call.
     */
    public void setRecord(Recommend.UserRecordBean record) {
        ((TextView) findViewById(R.id.tv_record_year)).setText(record.year);
        ((TextView) findViewById(R.id.tv_common_course)).setText(getResources().getString(R.string.record_common_course,
                record.common_course.select_period, record.common_course.completed));
        ((TextView) findViewById(R.id.tv_professional_course)).setText(getResources().getString(R.string.record_professional_course,
                record.professional_course.select_period, record.professional_course.completed));
    }
}
