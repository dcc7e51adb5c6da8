/*
 * Binds the directory fragment's expandable list by id into exList after the base bindings, and
 * clears it again on unbind. A second unbind throws because the target is already gone.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

public class DirectoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DirectoryFragment target;

  @UiThread
  public DirectoryFragment_ViewBinding(DirectoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.exList = Utils.findRequiredViewAsType(source, R.id.ex_list, "field 'exList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    DirectoryFragment target = this.target;
    // The null target signals that unbind already ran, so repeating it throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exList = null;

    super.unbind();
  }
}
