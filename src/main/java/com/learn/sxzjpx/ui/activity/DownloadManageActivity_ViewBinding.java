/*
 * Binds DownloadManageActivity's screen: two radio tabs in a group, content and progress layouts,
 * an expandable list, a button row, a progress text and a storage bar. It also wires four click
 * views that all go to onViewClicked. BaseRootActivity_ViewBinding binds first through super.
 * unbind clears this class's fields and listeners and then calls the base unbind. Every lookup is
 * required, so the layout must contain each id or construction fails.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the download manager's tabs, list, buttons and storage bar. tv_a, tv_b and the nav bar's
 * iv_left and tv_right go to onViewClicked.
 */
public class DownloadManageActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private DownloadManageActivity target;

  /**
   * Each click view is kept separately so unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View tvAView;

  private View tvBView;

  private View ivLeftView;

  private View tvRightView;

  @UiThread
  public DownloadManageActivity_ViewBinding(DownloadManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManageActivity_ViewBinding(final DownloadManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup also checks the view's type against the field it fills.
    target.radioDownloading = Utils.findRequiredViewAsType(source, R.id.radio_downloading, "field 'radioDownloading'", RadioButton.class);
    target.radioDownloadfinish = Utils.findRequiredViewAsType(source, R.id.radio_downloadfinish, "field 'radioDownloadfinish'", RadioButton.class);
    target.radioGroupTab = Utils.findRequiredViewAsType(source, R.id.radioGroup_tab, "field 'radioGroupTab'", RadioGroup.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expandList, "field 'expandList'", ExpandableListView.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
    // tv_a is both a field and a click target, so it is found once, cast for tvA and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_a, "field 'tvA' and method 'onViewClicked'");
    target.tvA = Utils.castView(view, R.id.tv_a, "field 'tvA'", TextView.class);
    tvAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass on the clicked view, and onViewClicked picks the action by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // tv_b follows the same find, cast and listen order as tv_a.
    view = Utils.findRequiredView(source, R.id.tv_b, "field 'tvB' and method 'onViewClicked'");
    target.tvB = Utils.castView(view, R.id.tv_b, "field 'tvB'", TextView.class);
    tvBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.pbSize = Utils.findRequiredViewAsType(source, R.id.pb_size, "field 'pbSize'", ProgressBar.class);
    // The nav-bar back icon and right text are bound here for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.radioDownloading = null;
    target.radioDownloadfinish = null;
    target.radioGroupTab = null;
    target.layoutContent = null;
    target.layoutProgress = null;
    target.expandList = null;
    target.layoutBtn = null;
    target.tvA = null;
    target.tvB = null;
    target.tvProgress = null;
    target.pbSize = null;

    // The listeners are removed so the views stop holding the activity through the anonymous
    // listeners.
    tvAView.setOnClickListener(null);
    tvAView = null;
    tvBView.setOnClickListener(null);
    tvBView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // The base unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}
