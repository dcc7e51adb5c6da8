/*
 * Connects RecordActivity to its layout. The constructor finds the year tab strip, the record
 * summary view and the recycler view as required views of fixed types, and sends clicks on the
 * back icon to goback. unbind clears those fields and the listener, then lets the base binding
 * clear its own. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * call throws too.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.view.RecordSummaryView;

/**
 * Binds the year tabs, the year's summary, the course list and the back icon.
 */
public class RecordActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private RecordActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View ivLeftView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    // The base binding runs first, before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.tlYear = Utils.findRequiredViewAsType(source, R.id.tl_year, "field 'tlYear'", TabLayout.class);
    target.recordSummary = Utils.findRequiredViewAsType(source, R.id.record_summary, "field 'recordSummary'", RecordSummaryView.class);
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
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at once.
    this.target = null;

    target.tlYear = null;
    target.recordSummary = null;
    target.recyclerView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    // The base binding is cleared last, which mirrors the order used in the constructor.
    super.unbind();
  }
}
