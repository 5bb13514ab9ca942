/*
 * Abstract base for the more-menu panel's bindings. It keeps final references to the panel's text
 * buttons, the volume and brightness seek bars with their minus and plus images, and the menu
 * container. A subclass constructor supplies all of these once the view tree is mapped. mViewModel
 * holds the PlayerViewModel that a subclass stores through its setViewModel.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

/**
 * 更多菜单区域.
 *
 */
public abstract class PlayerMenuMoreUiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brightnessAddImage;

  @NonNull
  public final ImageView brightnessMinusImage;

  @NonNull
  public final SeekBar brightnessSeekbar;

  @NonNull
  public final TextView btnAudioSwitch;

  @NonNull
  public final TextView btnAutoClose;

  @NonNull
  public final TextView btnCaptions;

  @NonNull
  public final TextView btnLoopSwitch;

  @NonNull
  public final TextView btnPlayerList;

  @NonNull
  public final TextView btnProjectionScreen;

  @NonNull
  public final TextView btnTrackSwitch;

  /**
   * The container view. PlayerMenuMoreUiBindingImpl and PlayerMenuMoreUiBindingLandImpl take it
   * from slot 0 of the mapped bindings, which holds the root of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout menuLay;

  @NonNull
  public final ImageView soundAddImage;

  @NonNull
  public final ImageView soundMinusImage;

  @NonNull
  public final SeekBar volumeSeekbar;

  /**
   * Written by the subclasses' setViewModel. It is public and non-final, so any holder of the
   * binding can also read or replace it directly.
   */
  public PlayerViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields;
   * PlayerMenuMoreUiBindingImpl and PlayerMenuMoreUiBindingLandImpl both pass 0, so nothing is
   * observed. The views arrive in this fixed order and are stored unchanged, so a subclass must
   * pass them in exactly this order.
   */
  public PlayerMenuMoreUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brightnessAddImage, ImageView brightnessMinusImage, SeekBar brightnessSeekbar,
      TextView btnAudioSwitch, TextView btnAutoClose, TextView btnCaptions, TextView btnLoopSwitch,
      TextView btnPlayerList, TextView btnProjectionScreen, TextView btnTrackSwitch,
      ConstraintLayout menuLay, ImageView soundAddImage, ImageView soundMinusImage,
      SeekBar volumeSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessAddImage = brightnessAddImage;
    this.brightnessMinusImage = brightnessMinusImage;
    this.brightnessSeekbar = brightnessSeekbar;
    this.btnAudioSwitch = btnAudioSwitch;
    this.btnAutoClose = btnAutoClose;
    this.btnCaptions = btnCaptions;
    this.btnLoopSwitch = btnLoopSwitch;
    this.btnPlayerList = btnPlayerList;
    this.btnProjectionScreen = btnProjectionScreen;
    this.btnTrackSwitch = btnTrackSwitch;
    this.menuLay = menuLay;
    this.soundAddImage = soundAddImage;
    this.soundMinusImage = soundMinusImage;
    this.volumeSeekbar = volumeSeekbar;
  }
}
