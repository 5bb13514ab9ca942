/*
 * Holds final, non-null references to the play-history screen's views: the function fragment
 * container, back button, RecyclerView, title text and top bar. The constructor sets each one once
 * from its arguments. Unlike the other bindings shown, it declares no bindable view model and no
 * setter, so the layout has no variable to bind.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPlayHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView functionFragment;

  @NonNull
  public final ImageView playHistoryBackButton;

  @NonNull
  public final RecyclerView playHistoryRecycler;

  @NonNull
  public final TextView playHistoryText;

  @NonNull
  public final ConstraintLayout playHistoryTopBar;

  public FragmentPlayHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView functionFragment, ImageView playHistoryBackButton,
      RecyclerView playHistoryRecycler, TextView playHistoryText,
      ConstraintLayout playHistoryTopBar) {
    // _localFieldCount goes straight to ViewDataBinding, which reserves that many observable
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.functionFragment = functionFragment;
    this.playHistoryBackButton = playHistoryBackButton;
    this.playHistoryRecycler = playHistoryRecycler;
    this.playHistoryText = playHistoryText;
    this.playHistoryTopBar = playHistoryTopBar;
  }
}
