/*
 * Binds the intro fragment's text view by id into tvIntro after the base bindings and nulls it on
 * unbind. The binding can only be released once; a second unbind throws.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

public class IntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;

    super.unbind();
  }
}
