/*
 * Connects ActivationPaymentFragment to its inflated view. The constructor finds the required web
 * view and forwards back-icon clicks to goBack. unbind releases the web view field and the
 * listener before the base fragment binding clears its own part. Unlike the activity bindings,
 * this class has only the two-argument constructor, because the fragment supplies its root view.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the web view and the back icon, which steps back through the visited pages.
 */
public class ActivationPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ActivationPaymentFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View ivLeftView;

  @UiThread
  public ActivationPaymentFragment_ViewBinding(final ActivationPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'goBack'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind call throw.
    this.target = null;

    target.webView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    super.unbind();
  }
}
