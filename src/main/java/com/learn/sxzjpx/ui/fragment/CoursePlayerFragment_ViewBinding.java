/*
 * Binds the course player fragment's views out of a root view and wires their clicks to the
 * fragment. The constructor looks up each required view by id, casts it where a typed field needs
 * it, and stores it on the fragment. Every clickable view is also kept in a private field here, so
 * unbind can detach its listener later. Clicks go to one of two fragment handlers: quality options
 * go to onLimpidClick and all other controls go to onViewClicked. unbind must run only once after
 * construction: it clears the fragment's fields, removes the listeners and then releases the base
 * bindings.
 */
package com.learn.sxzjpx.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.view.MkPlayerTouch;
import com.learn.sxzjpx.view.MkPlayerView;

public class CoursePlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared, so a second unbind
   * throws.
   */
  private CoursePlayerFragment target;

  /**
   * These View fields exist only so unbind can remove the click listeners; several of them (the
   * gq, lc, back and background-play views) have no matching field on the fragment.
   */
  private View imgFullwindowView;

  private View imgPlayerView;

  private View tvLimpidView;

  private View llLimpidSelectedView;

  private View currentLimpidView;

  private View videoImgMenuView;

  private View tvLimpidGqView;

  private View tvLimpidLcView;

  private View videoBtnBackView;

  private View imgBackgroupPlayView;

  @UiThread
  public CoursePlayerFragment_ViewBinding(final CoursePlayerFragment target, View source) {
    // The base binding runs first, so views declared by the parent fragment are bound before
    // these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text is only the description used in that error.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    View view;
    // The lookup and the cast are split because the same view is needed both as a typed field on
    // the fragment and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    target.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    imgFullwindowView = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks in quick succession;
    // doClick passes the clicked view on, so onViewClicked can tell the controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    // These three are bound as plain View, so no cast is done and any view type is accepted.
    target.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
    view = Utils.findRequiredView(source, R.id.tv_limpid, "field 'tvLimpid' and method 'onViewClicked'");
    target.tvLimpid = Utils.castView(view, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    tvLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quality-selection container routes its clicks to onLimpidClick rather than
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_limpid_selected, "field 'llLimpidSelected' and method 'onLimpidClick'");
    target.llLimpidSelected = Utils.castView(view, R.id.ll_limpid_selected, "field 'llLimpidSelected'", ViewGroup.class);
    llLimpidSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // The id tv_limpid_bq is stored in the field currentLimpid, so the field name and the layout
    // id differ.
    view = Utils.findRequiredView(source, R.id.tv_limpid_bq, "field 'currentLimpid' and method 'onLimpidClick'");
    target.currentLimpid = Utils.castView(view, R.id.tv_limpid_bq, "field 'currentLimpid'", TextView.class);
    currentLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    target.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    videoImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // The gq and lc options are bound only for their click handler; the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_limpid_gq, "method 'onLimpidClick'");
    tvLimpidGqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limpid_lc, "method 'onLimpidClick'");
    tvLimpidLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // The back button and the background-play view follow the same pattern: listener only, no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.video_btn_back, "method 'onViewClicked'");
    videoBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "method 'onViewClicked'");
    imgBackgroupPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePlayerFragment target = this.target;
    // This guard makes a repeated unbind fail loudly instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so any later call sees it as already unbound.
    this.target = null;

    // Nulling these fields stops the fragment from keeping its views alive after its view
    // hierarchy is gone.
    target.player = null;
    target.touchView = null;
    target.imgFullwindow = null;
    target.imgPlayer = null;
    target.seek = null;
    target.tvProTimer = null;
    target.tvProTimer2 = null;
    target.tv_video_title = null;
    target.ll_progress = null;
    target.videoBottomLayout = null;
    target.videoTopLayout = null;
    target.tvLimpid = null;
    target.llLimpidSelected = null;
    target.currentLimpid = null;
    target.videoImgMenu = null;
    target.rlPlay = null;

    // Each listener closes over target, so it is removed before the reference is dropped;
    // otherwise the views would keep the fragment reachable.
    imgFullwindowView.setOnClickListener(null);
    imgFullwindowView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    tvLimpidView.setOnClickListener(null);
    tvLimpidView = null;
    llLimpidSelectedView.setOnClickListener(null);
    llLimpidSelectedView = null;
    currentLimpidView.setOnClickListener(null);
    currentLimpidView = null;
    videoImgMenuView.setOnClickListener(null);
    videoImgMenuView = null;
    tvLimpidGqView.setOnClickListener(null);
    tvLimpidGqView = null;
    tvLimpidLcView.setOnClickListener(null);
    tvLimpidLcView = null;
    videoBtnBackView.setOnClickListener(null);
    videoBtnBackView = null;
    imgBackgroupPlayView.setOnClickListener(null);
    imgBackgroupPlayView = null;

    // The base class releases its own bindings last, mirroring the order used in the constructor.
    super.unbind();
  }
}
