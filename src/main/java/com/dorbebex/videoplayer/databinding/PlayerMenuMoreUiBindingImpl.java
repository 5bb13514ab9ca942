/*
 * Binds the more-menu panel's views for one layout. The constructor maps the view tree into a
 * 14-slot array, passes the views to the base class, tags the root and schedules a first rebind.
 * No data expressions are bound, so executeBindings only clears the dirty flags and setViewModel
 * only stores the model.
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

public class PlayerMenuMoreUiBindingImpl extends PlayerMenuMoreUiBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the ids take indexes 1 to 13 and the constructor requests 14 slots.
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
   * Bit 0x2 means everything needs rebinding. The field starts at -1 until invalidateAll sets it,
   * and after that it changes only under this object's lock.
   */
  public long mDirtyFlags = -1L;

  public PlayerMenuMoreUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public PlayerMenuMoreUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indexes must agree with sViewsWithIds. For example, btn_audio_switch was registered as
    // 4, so bindings[4] is cast to TextView and passed as btnAudioSwitch; a mismatch would throw
    // ClassCastException or bind the wrong view.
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
    // The container's layout tag is not needed after mapping, so it is cleared before setRootTag
    // records this binding on the root view.
    this.menuLay.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // Only variable id 4 is accepted. Any other id returns false, telling the caller the variable
    // does not belong to this layout; a non-PlayerViewModel object with id 4 throws
    // ClassCastException at the cast.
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
    // Only stores the reference. No dirty bit is set and no rebind is requested, since no view in
    // this layout reads the view model.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no field is registered for observation here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
