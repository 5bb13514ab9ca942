/*
 * Abstract base of the search-screen layout binding, holding final references to the search icon,
 * function fragment container, back button, search EditText, hint and result TextViews, and the
 * result RecyclerView. The constructor sets each reference once. The bindable mVm field is written
 * by the subclass's setVm and read on each binding pass. getVm returns the last view model set, or
 * null before setVm has run.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.viewmodels.MainSearchViewModel;

public abstract class FragmentMainSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView editSearchImg;

  @NonNull
  public final FragmentContainerView functionFragment;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TextView searchResult;

  /**
   * Null until setVm is called. The subclass treats null as a zero bottom margin.
   */
  @Bindable
  public MainSearchViewModel mVm;

  public FragmentMainSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView editSearchImg, FragmentContainerView functionFragment, ImageView searchBack,
      EditText searchEdit, TextView searchHint, RecyclerView searchRecycler,
      TextView searchResult) {
    // The Impl passes 1, the single observable slot it uses for bottomSpace.
    super(_bindingComponent, _root, _localFieldCount);
    this.editSearchImg = editSearchImg;
    this.functionFragment = functionFragment;
    this.searchBack = searchBack;
    this.searchEdit = searchEdit;
    this.searchHint = searchHint;
    this.searchRecycler = searchRecycler;
    this.searchResult = searchResult;
  }

  public abstract void setVm(@Nullable MainSearchViewModel vm);

  @Nullable
  public MainSearchViewModel getVm() {
    return mVm;
  }
}
