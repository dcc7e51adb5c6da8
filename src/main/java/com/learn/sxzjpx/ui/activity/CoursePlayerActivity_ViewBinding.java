/*
 * Binds CoursePlayerActivity's fragment container after the base class has bound its own views;
 * unbind clears it again.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Butter Knife binding that fills rlFragment, the container of the player fragment.
 */
public class CoursePlayerActivity_ViewBinding extends BaseRootActivity_ViewBinding {
  private CoursePlayerActivity target;

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required, so a layout without rl_fragment fails here rather than later.
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoursePlayerActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFragment = null;

    super.unbind();
  }
}
