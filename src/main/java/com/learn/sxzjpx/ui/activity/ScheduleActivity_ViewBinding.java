/*
 * Connects ScheduleActivity to its layout. The constructor finds the required recycler view and
 * forwards back-icon clicks to goback. unbind releases both and then calls the base unbind. A
 * missing view throws during construction, and unbind throws if the bindings were already cleared.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the course list and the back icon.
 */
public class ScheduleActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private ScheduleActivity target;

  private View ivLeftView;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'goback'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind call fail at once.
    this.target = null;

    target.recyclerView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    super.unbind();
  }
}
