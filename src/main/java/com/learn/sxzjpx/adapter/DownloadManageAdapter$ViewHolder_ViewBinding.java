/*
 * Binds the views of one download-manage row holder and clears them again. The constructor looks
 * up each required view under the row's root and assigns it, already cast, to the holder's fields.
 * unbind nulls those same fields. A binding can be unbound only once.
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

public class DownloadManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadManageAdapter.ViewHolder target;

  /**
   * Each lookup fails at bind time if the id is missing under source or the view is not of the
   * requested class. The quoted field name goes into that error message.
   */
  @UiThread
  public DownloadManageAdapter$ViewHolder_ViewBinding(DownloadManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDirectoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_directory_number, "field 'tvDirectoryNumber'", TextView.class);
    target.tvDirectoryName = Utils.findRequiredViewAsType(source, R.id.tv_directory_name, "field 'tvDirectoryName'", TextView.class);
    target.tvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'tvDownloadSize'", TextView.class);
    target.imgDownloadBackgroup = Utils.findRequiredViewAsType(source, R.id.img_download_backgroup, "field 'imgDownloadBackgroup'", ImageView.class);
    target.imgDownloadStatus = Utils.findRequiredViewAsType(source, R.id.img_download_status, "field 'imgDownloadStatus'", ImageView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", RoundProgressBar.class);
    target.tvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.tv_download_status, "field 'tvDownloadStatus'", TextView.class);
    target.rlDownloadStatus = Utils.findRequiredViewAsType(source, R.id.rl_download_status, "field 'rlDownloadStatus'", RelativeLayout.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call sees null and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DownloadManageAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDirectoryNumber = null;
    target.tvDirectoryName = null;
    target.tvDownloadSize = null;
    target.imgDownloadBackgroup = null;
    target.imgDownloadStatus = null;
    target.downloadProgress = null;
    target.tvDownloadStatus = null;
    target.rlDownloadStatus = null;
    target.imgCheck = null;
  }
}
