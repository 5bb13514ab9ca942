/*
 * Abstract base of the album-detail layout binding, holding final references to the back button,
 * album title, tool bar, detail RecyclerView and a FragmentContainerView, each filled once by the
 * constructor. It also carries the bindable mVm field. The Impl subclass writes mVm in setVm and
 * reads it on each binding pass, while getVm returns whatever was last set, or null before any
 * call.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.viewmodels.LocalAlbumsDetailViewModel;

public abstract class FragmentLocalAlbumsDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ConstraintLayout albumToolView;

  @NonNull
  public final RecyclerView albumsDetailRecycler;

  @NonNull
  public final FragmentContainerView functionFragment;

  /**
   * Written by the subclass's setVm and read by its executeBindings.
   */
  @Bindable
  public LocalAlbumsDetailViewModel mVm;

  public FragmentLocalAlbumsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView albumBack, TextView albumName, ConstraintLayout albumToolView,
      RecyclerView albumsDetailRecycler, FragmentContainerView functionFragment) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve; the Impl passes
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumBack = albumBack;
    this.albumName = albumName;
    this.albumToolView = albumToolView;
    this.albumsDetailRecycler = albumsDetailRecycler;
    this.functionFragment = functionFragment;
  }

  public abstract void setVm(@Nullable LocalAlbumsDetailViewModel vm);

  @Nullable
  public LocalAlbumsDetailViewModel getVm() {
    return mVm;
  }
}
