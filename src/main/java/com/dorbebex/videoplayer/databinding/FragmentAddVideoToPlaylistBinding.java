/*
 * Declares the data binding base for the add-to-playlist screen. It holds six view fields and a
 * bindable AddVideoToPlayListViewModel field, and leaves setViewModel abstract for the concrete
 * binding class to supply.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel;

public abstract class FragmentAddVideoToPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addVideoBackButton;

  @NonNull
  public final RecyclerView addVideoToPlayListRecycler;

  @NonNull
  public final RelativeLayout addVideoTopBarLay;

  @NonNull
  public final ImageView addVideos;

  @NonNull
  public final TextView select;

  /**
   * Typed as a plain View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View toolPopup;

  @Bindable
  public AddVideoToPlayListViewModel mViewModel;

  public FragmentAddVideoToPlaylistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addVideoBackButton, RecyclerView addVideoToPlayListRecycler,
      RelativeLayout addVideoTopBarLay, ImageView addVideos, TextView select, View toolPopup) {
    // Passes the binding component, root and local field count straight to ViewDataBinding before
    // storing the view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.addVideoBackButton = addVideoBackButton;
    this.addVideoToPlayListRecycler = addVideoToPlayListRecycler;
    this.addVideoTopBarLay = addVideoTopBarLay;
    this.addVideos = addVideos;
    this.select = select;
    this.toolPopup = toolPopup;
  }

  public abstract void setViewModel(@Nullable AddVideoToPlayListViewModel viewModel);

  @Nullable
  public AddVideoToPlayListViewModel getViewModel() {
    return mViewModel;
  }
}
