/*
 * Fills course list rows from CourseBean items using BaseQuickAdapter, always inflating the same
 * row layout and revealing one of its sections per style. convert sets the name, year, type label
 * and a Glide cover image. It then passes the period and learning time as strings to
 * showCenterLayout or showHomeLayout, which color those numbers inside formatted resource strings.
 * The center and learn styles take elective state from the database record for the course number,
 * not from the list item.
 */
package com.learn.sxzjpx.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.learn.sxzjpx.CourseStyleType;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.db.DatabaseManage;

import java.util.ArrayList;
import java.util.List;

/**
 * explain：首页课程Adapteer
 */

public class HomeAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    /**
     * Home course list. courseStyle picks the row layout: centerCourseList shows the center layout,
     * learnCourseList shows it with a progress bar, and anything else shows the home layout.
     */
    private Context ctx;
    /**
     * Refers to the same list passed to the base adapter.
     */
    private List<CourseBean> list = new ArrayList<>();
    private int courseStyle = 0;    //课程展示风格

    public HomeAdapter(Context ctx, List<CourseBean> list, int type) {
        super(R.layout.item_sxzjpx_center_course, list);
        this.ctx = ctx;
        this.list = list;
        this.courseStyle = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // course_type 0 shows the public demand label; any other value shows the professional
        // label.
        helper.setText(R.id.tv_CourseName, item.course_name)
                .setText(R.id.tv_year, item.create_time)
                .setText(R.id.tv_course_type, item.course_type == 0 ? ctx.getResources().getString(R.string.tv_public_demand_course) : ctx.getResources().getString(R.string.tv_professional_course));
        ImageView iv_course_img = helper.getView(R.id.iv_course_img);
        // The banner is shown both while loading and when the load fails.
        Glide.with(ctx).load(item.logo).placeholder(R.mipmap.micro_course_banner).error(R.mipmap.micro_course_banner).into(iv_course_img);
        String period = String.valueOf(item.period);
        String learnTime = String.valueOf(item.learning_time);
        //展示中间布局的Item项 如课程中心/专题课程
        if (courseStyle == CourseStyleType.centerCourseList) {
            // Elective state comes from the stored copy found by course_no, not from the item.
            CourseBean bean = DatabaseManage.getInstance().getCourseByNo(item.course_no);
            showCenterLayout(helper, bean, period, learnTime);
        } else if (courseStyle == CourseStyleType.learnCourseList) {
            helper.setVisible(R.id.ll_type, true);
            CourseBean bean = DatabaseManage.getInstance().getCourseByNo(item.course_no);
            showCenterLayout(helper, bean, period, learnTime);
            helper.getView(R.id.iv_select_course).setVisibility(View.GONE);
            helper.setVisible(R.id.rl_progress, true);
            // status 1 shows a full bar. Otherwise the stored progress is used, truncated for the
            // bar but printed as is, so 42.5 gives a bar at 42 and the text "42.5%".
            if (item.status == 1) {
                helper.setProgress(R.id.progressBar, 100, 100);
                helper.setText(R.id.tv_progress1, "100%");
            } else {
                double progress = DatabaseManage.getInstance().getCourseProgress(item.course_id);
                helper.setProgress(R.id.progressBar, (int) progress, 100);
                helper.setText(R.id.tv_progress1, progress + "%");
            }
        } else {
            helper.setVisible(R.id.ll_type, true);
            showHomeLayout(helper, item, period, learnTime);
        }
    }

    /**
     * 课程中心 设置Item项选课布局及样式
     */
    void showCenterLayout(BaseViewHolder helper, CourseBean item, String period, String learnTime) {
        helper.setVisible(R.id.ll_course_list, true);
        helper.setVisible(R.id.iv_select_course, true);
        // is_elective 0 shows the non-elective icon; any other value shows the elective one.
        helper.setImageResource(R.id.iv_select_course, item.is_elective == 0 ? R.mipmap.course_non_elective : R.mipmap.course_elective);

        //学时
        TextView tvPeriod = helper.getView(R.id.tv_period);
        String coursePeriod = String.format(ctx.getResources().getString(R.string.tv_course_center_period), period);
        // The highlight covers the first occurrence of period in the formatted text, so "2.5"
        // found at index 3 spans 3 to 6. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's
        // end take the same color.
        int startPeriod = coursePeriod.indexOf(period);
        int endPeriod = startPeriod + period.length();
        SpannableStringBuilder builderPeriod = new SpannableStringBuilder(coursePeriod);
        ForegroundColorSpan fcsPeriod1 = new ForegroundColorSpan(ctx.getResources().getColor(R.color.yellow));
        builderPeriod.setSpan(fcsPeriod1, startPeriod, endPeriod, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPeriod.setText(builderPeriod);

        //学习时长
        TextView tvHours = helper.getView(R.id.tv_hours);
        String courseHours = String.format(ctx.getResources().getString(R.string.tv_course_center_hours), learnTime);
        int startHours = courseHours.indexOf(learnTime);
        int endHours = startHours + learnTime.length();
        SpannableStringBuilder builderHours = new SpannableStringBuilder(courseHours);
        ForegroundColorSpan fcsHours1 = new ForegroundColorSpan(ctx.getResources().getColor(R.color.yellow));
        builderHours.setSpan(fcsHours1, startHours, endHours, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvHours.setText(builderHours);
        // Registers the icon with BaseQuickAdapter's child click handling, so taps reach the
        // host's item child click listener.
        helper.addOnClickListener(R.id.iv_select_course);
    }

    /**
     * 首页布局及样式
     */
    void showHomeLayout(BaseViewHolder helper, CourseBean item, String period, String learnTime) {
        helper.setVisible(R.id.ll_home_course_list, true);
        // Only the row at adapter position 1 hides its divider.
        if (helper.getAdapterPosition() != 1) {
            helper.setVisible(R.id.divider, true);
        } else {
            helper.getView(R.id.divider).setVisibility(View.GONE);
        }
        //课程完成情况
        helper.setText(R.id.tv_learning_state, item.status == 0 ? ctx.getResources().getString(R.string.tv_study) : ctx.getResources().getString(R.string.tv_completed))
                .setTextColor(R.id.tv_learning_state, item.status == 0 ? ctx.getResources().getColor(R.color.yellow) : ctx.getResources().getColor(R.color.green));
        //学时，学习时长
        TextView tv = helper.getView(R.id.tv_period_hours);
        String str = String.format(ctx.getResources().getString(R.string.tv_period_hours), period, learnTime);
        // The period highlight starts at 0, so the template must begin with the period value. The
        // learning-time highlight starts two characters past the first "间": with "间" at index 8,
        // it runs from 10 for learnTime's length.
        int start_period = 0;
        int end_period = start_period + period.length();
        int start_learntime = str.indexOf("间") + 2;
        int end_learntime = start_learntime + learnTime.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        //ForegroundColorSpan声明特定文字段的前景色
        ForegroundColorSpan fcs = new ForegroundColorSpan(ctx.getResources().getColor(R.color.yellow));
        builder.setSpan(fcs, start_period, end_period, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ctx.getResources().getColor(R.color.yellow));
        builder.setSpan(fcs1, start_learntime, end_learntime, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }
}
