/*
 * ButterKnife view binding for HomepageActivity: after the base binding runs, it looks up the
 * required FragmentTabHost with id tabhost and assigns it to target.mTabHost. unbind clears that
 * field before the base unbind.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

public class HomepageActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private HomepageActivity target;

  @UiThread
  public HomepageActivity_ViewBinding(HomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomepageActivity_ViewBinding(HomepageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    HomepageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;

    super.unbind();
  }
}
