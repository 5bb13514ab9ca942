/*
 * Abstract base for the playback control bar's binding. It stores final references to the
 * btnPlayMain, btnPlayOrPause, next, open-menu, rotation and speed controls, the popVideoSeekbar
 * and the videoRealTime and videoMaxTime labels. It declares setViewModel for a subclass to
 * supply, and getViewModel returns whatever was last stored in mViewModel, or null before then.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

/**
 * 视频控制区域.
 *
 */
public abstract class PlayerMenuUiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnNextVideo;

  @NonNull
  public final ImageView btnOpenMenu;

  @NonNull
  public final LinearLayout btnPlayMain;

  @NonNull
  public final ImageView btnPlayOrPause;

  @NonNull
  public final ImageView btnRotationSwitch;

  @NonNull
  public final TextView btnSpeedSwitch;

  @NonNull
  public final SeekBar popVideoSeekbar;

  @NonNull
  public final TextView videoMaxTime;

  @NonNull
  public final TextView videoRealTime;

  /**
   * PlayerMenuUiBindingImpl writes this in setViewModel, which also marks bindings dirty;
   * assigning the public field directly skips that rebind.
   */
  public PlayerViewModel mViewModel;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields. PlayerMenuUiBindingImpl
   * passes 2, for the progress and duration display fields.
   */
  public PlayerMenuUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnNextVideo, ImageView btnOpenMenu, LinearLayout btnPlayMain,
      ImageView btnPlayOrPause, ImageView btnRotationSwitch, TextView btnSpeedSwitch,
      SeekBar popVideoSeekbar, TextView videoMaxTime, TextView videoRealTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextVideo = btnNextVideo;
    this.btnOpenMenu = btnOpenMenu;
    this.btnPlayMain = btnPlayMain;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnRotationSwitch = btnRotationSwitch;
    this.btnSpeedSwitch = btnSpeedSwitch;
    this.popVideoSeekbar = popVideoSeekbar;
    this.videoMaxTime = videoMaxTime;
    this.videoRealTime = videoRealTime;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
