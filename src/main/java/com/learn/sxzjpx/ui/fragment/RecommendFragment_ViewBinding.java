package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the summary texts, the recommended list, the course list and the about icon.
 */
public class RecommendFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RecommendFragment target;

  private View ivRightView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRecordYear = Utils.findRequiredViewAsType(source, R.id.tv_record_year, "field 'tvRecordYear'", TextView.class);
    target.tvCommonCourse = Utils.findRequiredViewAsType(source, R.id.tv_common_course, "field 'tvCommonCourse'", TextView.class);
    target.tvProfessionalCourse = Utils.findRequiredViewAsType(source, R.id.tv_professional_course, "field 'tvProfessionalCourse'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'openAbout'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAbout();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordYear = null;
    target.tvCommonCourse = null;
    target.tvProfessionalCourse = null;
    target.llRecommend = null;
    target.recyclerView = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;

    super.unbind();
  }
}
