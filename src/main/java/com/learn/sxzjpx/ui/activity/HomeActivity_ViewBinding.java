/*
 * Adds the bottom tab bar binding for HomeActivity on top of HomepageActivity_ViewBinding.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.hjm.bottomtabbar.BottomTabBar;
import com.learn.sxzjpx.R;

/**
 * Binds the bottom tab bar; the tab host inside it is bound by HomepageActivity_ViewBinding.
 */
public class HomeActivity_ViewBinding extends HomepageActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // super binds the parent's views first, and unbind calls the parent last, in reverse order.
    super(target, source);

    this.target = target;

    // Required, so the home layout must contain bottom_tab_bar.
    target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'bottomTabBar'", BottomTabBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabBar = null;

    super.unbind();
  }
}
