/*
 * Describes the audio-only player layout: it holds typed references to its views and the
 * PlayerViewModel variable, and offers inflate helpers. Concrete subclasses supply setVm and the
 * binding logic for each layout variant.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

public abstract class FragmentPlayerOnlyAudioBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blurBg;

  @NonNull
  public final LinearLayout btnPlayVideoAudio;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final CardView imgAudioCover;

  @NonNull
  public final ImageView imgVideoCoverAudio;

  @NonNull
  public final ConstraintLayout playerAudioUiLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textDescribeAudio;

  /**
   * Written only through the subclasses' setVm. Their click handlers read it.
   */
  public PlayerViewModel mVm;

  public FragmentPlayerOnlyAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurBg, LinearLayout btnPlayVideoAudio, Guideline guideline2, CardView imgAudioCover,
      ImageView imgVideoCoverAudio, ConstraintLayout playerAudioUiLayout,
      ConstraintLayout rootLayout, TextView textDescribeAudio) {
    // _localFieldCount sizes the base class's table of observed objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurBg = blurBg;
    this.btnPlayVideoAudio = btnPlayVideoAudio;
    this.guideline2 = guideline2;
    this.imgAudioCover = imgAudioCover;
    this.imgVideoCoverAudio = imgVideoCoverAudio;
    this.playerAudioUiLayout = playerAudioUiLayout;
    this.rootLayout = rootLayout;
    this.textDescribeAudio = textDescribeAudio;
  }

  /**
   * Each concrete class stores the model and requests a rebind.
   */
  public abstract void setVm(@Nullable PlayerViewModel vm);

  @Nullable
  public PlayerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPlayerOnlyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlayerOnlyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    // The concrete class returned depends on which layout variant was inflated.
    return (FragmentPlayerOnlyAudioBinding)ViewDataBinding.<FragmentPlayerOnlyAudioBinding>inflateInternal(inflater, R.layout.fragment_player_only_audio, null, false, component);
  }
}
