/*
 * Runs after the base class bindings, then sets the tab and pager fields. The back and right click
 * views are kept in fields of their own so unbind can remove their listeners.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the tabs and pager of the detail screen and routes the nav bar's back and right text to
 * onViewClicked.
 */
public class DetailActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private DetailActivity target;

  private View ivLeftView;

  private View tvRightView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Both listeners pass on the clicked view, so onViewClicked tells them apart by id.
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
    DetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // The listeners are removed so the views no longer reference the activity through the
    // anonymous classes.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
