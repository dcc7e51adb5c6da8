/*
 * Binds BaseFragment's header, tab and hint fields to the views with matching ids in a root view,
 * and clears them again on unbind. Each field is looked up with findOptionalViewAsType and checked
 * against its class, and a missing id leaves the field null. unbind nulls the same ten fields and
 * can run only once.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.iv_left = Utils.findOptionalViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_right = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_navigation = Utils.findOptionalViewAsType(source, R.id.tv_navigation, "field 'tv_navigation'", TextView.class);
    target.radioGroup = Utils.findOptionalViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The ids rb_01 and rb_02 map to fields with different names. The quoted text names the field
    // for error messages.
    target.rb_public_course = Utils.findOptionalViewAsType(source, R.id.rb_01, "field 'rb_public_course'", RadioButton.class);
    target.rb_professional_course = Utils.findOptionalViewAsType(source, R.id.rb_02, "field 'rb_professional_course'", RadioButton.class);
    target.ivHint = Utils.findOptionalViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlHintView = Utils.findOptionalViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, so teardown must not unbind the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    target.iv_left = null;
    target.iv_right = null;
    target.tv_right = null;
    target.tv_navigation = null;
    target.radioGroup = null;
    target.rb_public_course = null;
    target.rb_professional_course = null;
    target.ivHint = null;
    target.tvHint = null;
    target.rlHintView = null;
  }
}
