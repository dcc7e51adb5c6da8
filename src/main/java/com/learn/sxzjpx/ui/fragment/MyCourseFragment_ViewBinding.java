/*
 * Butter Knife view binding for MyCourseFragment. The constructor lets the base binding bind its
 * views first, then looks up each required view and keeps a reference to it. The references let
 * unbind remove every listener later. unbind clears the target first, so a second call throws, and
 * it releases the base bindings last, in the reverse of the order they were bound.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Routes the four entries of the page to OnClick, which tells them apart by the view's id.
 */
public class MyCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind relies on this to detect
   * a second call.
   */
  private MyCourseFragment target;

  private View rlUnfinishView;

  private View tvStudyRecordView;

  private View tvStudyFinishView;

  private View tvStudyDownlaodView;

  @UiThread
  public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.rl_unfinish, "method 'OnClick'");
    rlUnfinishView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a fast double tap triggers OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_record, "method 'OnClick'");
    tvStudyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_finish, "method 'OnClick'");
    tvStudyFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_downlaod, "method 'OnClick'");
    tvStudyDownlaodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // Calling unbind twice throws rather than failing silently on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views, which can outlive the fragment, from holding the
    // fragment through the anonymous listeners.
    rlUnfinishView.setOnClickListener(null);
    rlUnfinishView = null;
    tvStudyRecordView.setOnClickListener(null);
    tvStudyRecordView = null;
    tvStudyFinishView.setOnClickListener(null);
    tvStudyFinishView = null;
    tvStudyDownlaodView.setOnClickListener(null);
    tvStudyDownlaodView = null;

    // The base bindings are released only after this class's own.
    super.unbind();
  }
}
