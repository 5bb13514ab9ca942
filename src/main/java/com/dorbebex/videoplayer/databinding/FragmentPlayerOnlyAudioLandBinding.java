/*
 * Holds typed references to the views of the fragment_player_only_audio_land layout and the
 * PlayerViewModel variable bound to it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and bind(view) wraps a view that was already
 * inflated. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on to the ones that take it. A concrete subclass supplies setVm and the binding work, while this
 * class only stores the views handed to its constructor and exposes the variable through getVm.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

public abstract class FragmentPlayerOnlyAudioLandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnPlayVideoAudio;

  @NonNull
  public final ImageView imgAudioDiscId;

  @NonNull
  public final ImageView imgAudioPointerId;

  @NonNull
  public final ImageView imgVideoCoverAudio;

  @NonNull
  public final ConstraintLayout playerAudioUiLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textPlayerAudioId;

  /**
   * Stays null until setVm runs, so getVm callers and click handling must cope with a missing view
   * model.
   */
  @Bindable
  protected PlayerViewModel mVm;

  /**
   * The subclass looks up the views and passes them in; each field is final, so these references
   * never change after construction.
   */
  protected FragmentPlayerOnlyAudioLandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnPlayVideoAudio, ImageView imgAudioDiscId,
      ImageView imgAudioPointerId, ImageView imgVideoCoverAudio,
      ConstraintLayout playerAudioUiLayout, ConstraintLayout root, TextView textPlayerAudioId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayVideoAudio = btnPlayVideoAudio;
    this.imgAudioDiscId = imgAudioDiscId;
    this.imgAudioPointerId = imgAudioPointerId;
    this.imgVideoCoverAudio = imgVideoCoverAudio;
    this.playerAudioUiLayout = playerAudioUiLayout;
    this.root = root;
    this.textPlayerAudioId = textPlayerAudioId;
  }

  public abstract void setVm(@Nullable PlayerViewModel vm);

  @Nullable
  public PlayerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPlayerOnlyAudioLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerOnlyAudioLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerOnlyAudioLandBinding>inflateInternal(inflater, R.layout.fragment_player_only_audio_land, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerOnlyAudioLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerOnlyAudioLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentPlayerOnlyAudioLandBinding>inflateInternal(inflater, R.layout.fragment_player_only_audio_land, null, false, component);
  }

  public static FragmentPlayerOnlyAudioLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerOnlyAudioLandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this class, so the view must come from the
    // fragment_player_only_audio_land layout.
    return (FragmentPlayerOnlyAudioLandBinding)bind(component, view, R.layout.fragment_player_only_audio_land);
  }
}
