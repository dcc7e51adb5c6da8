/*
 * Butter Knife binding for RecommendFragment. The constructor assigns the three view fields
 * straight into the fragment and wires the iv_right click to openAbout through a debouncing
 * listener. unbind nulls those fields and removes the listener, then defers to the base binding.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.view.RecordSummaryView;

/**
 * Binds the year's summary, the recommended list, the course list and the about icon.
 */
public class RecommendFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Becomes null on unbind; a second unbind detects this and throws.
   */
  private RecommendFragment target;

  private View ivRightView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.recordSummary = Utils.findRequiredViewAsType(source, R.id.record_summary, "field 'recordSummary'", RecordSummaryView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only the click is bound here; the field for this view is not assigned by this class.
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
    // A repeated unbind is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment without references to views from a destroyed layout.
    target.recordSummary = null;
    target.llRecommend = null;
    target.recyclerView = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
