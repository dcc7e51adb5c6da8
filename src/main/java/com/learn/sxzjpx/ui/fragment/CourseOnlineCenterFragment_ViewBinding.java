/*
 * Connects CourseOnlineCenterFragment to its view by finding the required top tab strip and
 * recycler view. There are no click handlers, so unbind only nulls those two fields and the target
 * before the base fragment binding unbinds. A missing view throws in the constructor, and a second
 * unbind call throws.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.learn.sxzjpx.R;

/**
 * Binds the year tabs and the course list of the course center.
 */
public class CourseOnlineCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseOnlineCenterFragment target;

  @UiThread
  public CourseOnlineCenterFragment_ViewBinding(CourseOnlineCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseOnlineCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopIndicator = null;
    target.recyclerView = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
