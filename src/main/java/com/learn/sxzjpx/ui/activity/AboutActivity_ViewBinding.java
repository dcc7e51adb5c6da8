/*
 * Connects AboutActivity's four text views and its back icon to the views of its layout, on top of
 * the views bound by BaseRootActivity_ViewBinding. unbind reverses this: it clears the fields and
 * the click listener before the base class clears its own.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the about texts and the back icon. The back icon is required here, so the layout needs the
 * nav bar.
 */
public class AboutActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private AboutActivity target;

  /**
   * Kept so unbind can detach its listener after the target has been released.
   */
  private View ivLeftView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks views up from the window's decor view, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_system_name = Utils.findRequiredViewAsType(source, R.id.tv_system_name, "field 'tv_system_name'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'goback'");
    ivLeftView = view;
    // The debouncing listener filters out rapid repeated clicks before goback runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_system_name = null;
    target.tv_qq = null;
    target.tv_tel = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    super.unbind();
  }
}
