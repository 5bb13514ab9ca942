/*
 * Declares the data binding for the activity_main layout, holding its nav fragment container and
 * root ConstraintLayout views and the ShareViewModel variable. setVm is left to a subclass, which
 * stores the model in mVm for getVm to read. Both inflate methods inflate R.layout.activity_main
 * through ViewDataBinding with no parent and without attaching, using the default binding
 * component unless one is passed.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.viewmodels.ShareViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navFragment;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass's setVm and read by getVm; it stays null until a model is set.
   */
  public ShareViewModel mVm;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navFragment, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navFragment = navFragment;
    this.rootLayout = rootLayout;
  }

  public abstract void setVm(@Nullable ShareViewModel vm);

  @Nullable
  public ShareViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
  }
}
