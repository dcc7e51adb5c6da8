/*
 * Binds the row views of CourseDirectoryAdapterHolder by id; ButterKnife.bind(this, mView) in the
 * holder's constructor resolves to this class by its name. The constructor looks up each id in the
 * inflated row and assigns the view to the holder's package-private field, and unbind releases
 * those fields again. It must stay in step with the holder's @BindView fields, since each id has
 * to exist in the layout with the stated type.
 */
package com.learn.sxzjpx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.view.RoundProgressBar;

public class CourseDirectoryAdapterHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so that a second call can be detected.
   */
  private CourseDirectoryAdapterHolder target;

  @UiThread
  public CourseDirectoryAdapterHolder_ViewBinding(CourseDirectoryAdapterHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has a different type, so a layout mismatch shows up at bind time.
    target.rl_left_split = Utils.findRequiredViewAsType(source, R.id.rl_left_split, "field 'rl_left_split'", RelativeLayout.class);
    target.rl_download_status = Utils.findRequiredViewAsType(source, R.id.rl_download_status, "field 'rl_download_status'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_directory_number = Utils.findRequiredViewAsType(source, R.id.tv_directory_number, "field 'tv_directory_number'", TextView.class);
    target.tv_directory_name = Utils.findRequiredViewAsType(source, R.id.tv_directory_name, "field 'tv_directory_name'", TextView.class);
    target.tv_download_size = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'tv_download_size'", TextView.class);
    target.tv_download_status = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tv_download_status'", TextView.class);
    target.img_download_status = Utils.findRequiredViewAsType(source, R.id.img_download_status, "field 'img_download_status'", ImageView.class);
    target.img_download_backgroup = Utils.findRequiredViewAsType(source, R.id.img_download_backgroup, "field 'img_download_backgroup'", ImageView.class);
    target.download_progress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'download_progress'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDirectoryAdapterHolder target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer refers to any of the row views.
    target.rl_left_split = null;
    target.rl_download_status = null;
    target.tv_num = null;
    target.tv_directory_number = null;
    target.tv_directory_name = null;
    target.tv_download_size = null;
    target.tv_download_status = null;
    target.img_download_status = null;
    target.img_download_backgroup = null;
    target.download_progress = null;
  }
}
