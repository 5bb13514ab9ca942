/*
 * Abstract base for the title bar's binding. It stores final references to the back, edit, setting
 * and share image buttons and the videoPlayerName text view, along with the PlayerViewModel field.
 * A subclass's setViewModel fills that field and getViewModel reads it back.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

/**
 * 标题栏区域.
 *
 */
public abstract class PlayerTitleBarUiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backVideoPage;

  @NonNull
  public final ImageView editPlayerButton;

  @NonNull
  public final ImageView settingVideoButton;

  @NonNull
  public final ImageView shareVideoButton;

  @NonNull
  public final AppCompatTextView videoPlayerName;

  /**
   * Null until a subclass's setViewModel runs, so getViewModel can return null.
   */
  public PlayerViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its table of observed fields; the five
   * views are stored exactly as passed, in this order.
   */
  public PlayerTitleBarUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backVideoPage, ImageView editPlayerButton, ImageView settingVideoButton,
      ImageView shareVideoButton, AppCompatTextView videoPlayerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backVideoPage = backVideoPage;
    this.editPlayerButton = editPlayerButton;
    this.settingVideoButton = settingVideoButton;
    this.shareVideoButton = shareVideoButton;
    this.videoPlayerName = videoPlayerName;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
