/*
 * Abstract base of the local-videos layout binding, holding final references to a
 * FragmentContainerView, the RecyclerView and the RefreshLayout, plus the bindable mVm field. It
 * offers no getter; the subclass's setVm writes mVm and its executeBindings reads it.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel;

public abstract class FragmentLocalVideosBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView functionFragment;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final com.dorbebex.videoplayer.widget.RefreshLayout videoRefresh;

  @Bindable
  public LocalVideosViewModel mVm;

  public FragmentLocalVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView functionFragment, RecyclerView recycler,
      com.dorbebex.videoplayer.widget.RefreshLayout videoRefresh) {
    // The subclass passes 1 here, reserving one observable slot for bottomSpace.
    super(_bindingComponent, _root, _localFieldCount);
    this.functionFragment = functionFragment;
    this.recycler = recycler;
    this.videoRefresh = videoRefresh;
  }

  public abstract void setVm(@Nullable LocalVideosViewModel vm);
}
