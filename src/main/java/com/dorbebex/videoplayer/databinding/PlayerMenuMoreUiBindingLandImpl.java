/*
 * Landscape counterpart of the more-menu binding, with the same slot table and view order.
 * Construction maps 14 slots, hands the views to PlayerMenuMoreUiBinding, records the binding on
 * the root and calls invalidateAll. executeBindings binds nothing and just resets the dirty flags,
 * so the view model is stored but never read here.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

public class PlayerMenuMoreUiBindingLandImpl extends PlayerMenuMoreUiBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers begin at 1 because mapBindings reserves slot 0 for the root container. The
    // highest index, 13, is why the constructor asks for 14 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_player_list, 1);
    sViewsWithIds.put(R.id.btn_loop_switch, 2);
    sViewsWithIds.put(R.id.btn_track_switch, 3);
    sViewsWithIds.put(R.id.btn_audio_switch, 4);
    sViewsWithIds.put(R.id.btn_captions, 5);
    sViewsWithIds.put(R.id.btn_projection_screen, 6);
    sViewsWithIds.put(R.id.btn_auto_close, 7);
    sViewsWithIds.put(R.id.sound_minus_image, 8);
    sViewsWithIds.put(R.id.volume_seekbar, 9);
    sViewsWithIds.put(R.id.sound_add_image, 10);
    sViewsWithIds.put(R.id.brightness_minus_image, 11);
    sViewsWithIds.put(R.id.brightness_seekbar, 12);
    sViewsWithIds.put(R.id.brightness_add_image, 13);
  }
  /**
   * Holds pending-rebind bits, where 0x2 is the full-rebind bit set by invalidateAll; the initial
   * -1 is overwritten during construction.
   */
  public long mDirtyFlags = -1L;

  public PlayerMenuMoreUiBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public PlayerMenuMoreUiBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot its id received above. For example, volume_seekbar is slot 9, so
    // bindings[9] becomes volumeSeekbar, and menuLay comes from slot 0, the root.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.SeekBar) bindings[12]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.SeekBar) bindings[9]
      );
    this.menuLay.setTag(null);
    setRootTag(root);
    // Schedules the first rebind; it is harmless here, since executeBindings only clears the
    // flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Writes to the flags happen under the lock so that hasPendingBindings and executeBindings
    // never see a half-updated value.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true only for id 4 and routes it to setViewModel; other ids return false so callers
    // can tell the variable is not used by this layout.
    boolean variableSet = true;
    // 4: viewModel
    if (4 == variableId) {
      setViewModel((com.dorbebex.videoplayer.viewmodels.PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable PlayerViewModel ViewModel) {
    // No dirty bit is set here because nothing in this layout is bound to the model.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
