/*
 * Connects the control bar to a PlayerViewModel in both directions. executeBindings copies the
 * model's progressDisplay and durationDisplay strings into videoRealTime and videoMaxTime; on a
 * full rebind it also wires five click listeners and two text watchers, and the watchers write
 * label edits back into the same ObservableFields. Changes to those fields reach onFieldChange,
 * which sets dirty bits that choose what the next executeBindings refreshes. Clicks go through
 * _internalCallbackOnClick, which picks a view-model action by source id.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.generated.callback.OnClickListener;
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel;

public class PlayerMenuUiBindingImpl extends PlayerMenuUiBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only two ids are listed here. The constructor also reads slots 0 to 7, which mapBindings
    // fills without entries in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pop_video_seekbar, 8);
    sViewsWithIds.put(R.id.btn_play_or_pause, 9);
  }
  /**
   * Dirty bits: 0x1 means progressDisplay changed, 0x2 durationDisplay changed, 0x4 view model
   * replaced and 0x8 full rebind. The value is -1 until the constructor's invalidateAll sets 0x8.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Each callback wraps this binding with the source id that _internalCallbackOnClick switches on:
   * mCallback14 carries 1 (togglePlay), 15 carries 2 (nextVideo), 16 carries 3 (moreMenuShow), 17
   * carries 4 (switchOrientation) and 18 carries 5 (showSpeedModes).
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback16;
  @Nullable
  public final android.view.View.OnClickListener mCallback17;
  @Nullable
  public final android.view.View.OnClickListener mCallback14;
  @Nullable
  public final android.view.View.OnClickListener mCallback15;
  @Nullable
  public final android.view.View.OnClickListener mCallback18;
  // Inverse Binding Event Handlers
  public InverseBindingListener videoMaxTimeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Pushes the label's current text back into viewModel.durationDisplay, and drops the edit
        // when there is no model or no field. Setting the field marks 0x2 and rebinds the label;
        // TextViewBindingAdapter.setText skips text equal to what is shown, which keeps the round
        // trip from looping.
        java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(videoMaxTime);
        // ObservableField<String> viewModel.durationDisplay
        androidx.databinding.ObservableField<java.lang.String> viewModelDurationDisplay = null;
        // viewModel
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelDurationDisplay = viewModel.getDurationDisplay();

            if (viewModelDurationDisplay != null) {
                viewModelDurationDisplay.set((java.lang.String) callbackArg_0);
            }
        }
    }
  };
  public InverseBindingListener videoRealTimeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // The same write-back, from videoRealTime into viewModel.progressDisplay, which marks 0x1
        // on change.
        java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(videoRealTime);
        // ObservableField<String> viewModel.progressDisplay
        androidx.databinding.ObservableField<java.lang.String> viewModelProgressDisplay = null;
        // viewModel
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelProgressDisplay = viewModel.getProgressDisplay();

            if (viewModelProgressDisplay != null) {
                viewModelProgressDisplay.set((java.lang.String) callbackArg_0);
            }
        }
    }
  };

  public PlayerMenuUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: slot 0 is the root ConstraintLayout, and the highest, 9, is the play-or-pause
    // button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public PlayerMenuUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 local fields. Id 0 observes progressDisplay and id 1 observes durationDisplay,
    // matching updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.SeekBar) bindings[8]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.btnNextVideo.setTag(null);
    this.btnOpenMenu.setTag(null);
    this.btnPlayMain.setTag(null);
    this.btnRotationSwitch.setTag(null);
    this.btnSpeedSwitch.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.videoMaxTime.setTag(null);
    this.videoRealTime.setTag(null);
    setRootTag(root);
    // listeners
    mCallback16 = new OnClickListener(this, 3);
    mCallback17 = new OnClickListener(this, 4);
    mCallback14 = new OnClickListener(this, 1);
    mCallback15 = new OnClickListener(this, 2);
    mCallback18 = new OnClickListener(this, 5);
    // Sets 0x8, so the first executeBindings attaches listeners and watchers and loads both
    // labels, because 0x8 & 0xd and 0x8 & 0xe are both nonzero.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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

  @Override
  public void setViewModel(@Nullable PlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    // Sets 0x4, which lies inside both 0xd and 0xe, so both labels re-read from the new model. It
    // then notifies observers of property 4 and schedules a rebind; a null model leaves both
    // labels set with null text.
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the updateRegistration index: 0 is progressDisplay and 1 is
    // durationDisplay; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelProgressDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelDurationDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelProgressDisplay(androidx.databinding.ObservableField<java.lang.String> ViewModelProgressDisplay, int fieldId) {
    // Only fieldId 0, the whole-value change an ObservableField reports on set, marks 0x1;
    // returning true tells ViewDataBinding a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelDurationDisplay(androidx.databinding.ObservableField<java.lang.String> ViewModelDurationDisplay, int fieldId) {
    // The same rule for durationDisplay, marking 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a change that arrives during the rest
      // of this method sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // viewModel
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;
        // viewModel.durationDisplay.get()
        java.lang.String viewModelDurationDisplayGet = null;
        // viewModel.progressDisplay.get()
        java.lang.String viewModelProgressDisplayGet = null;
        // ObservableField<String> viewModel.progressDisplay
        androidx.databinding.ObservableField<java.lang.String> viewModelProgressDisplay = null;
        // ObservableField<String> viewModel.durationDisplay
        androidx.databinding.ObservableField<java.lang.String> viewModelDurationDisplay = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1|0x4|0x8, so progressDisplay is re-read when it changed, the model changed
            // or everything is invalid. For example, a durationDisplay change alone (0x2) skips
            // this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelProgressDisplay = viewModel.getProgressDisplay();
                    }
                    // Moves the slot-0 observer to the current field and drops the listener on any
                    // previous one; with a null field it just unregisters.
                    updateRegistration(0, viewModelProgressDisplay);

                    if (viewModelProgressDisplay != null) {
                        viewModelProgressDisplayGet = viewModelProgressDisplay.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the same triggers applied to durationDisplay.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelDurationDisplay = viewModel.getDurationDisplay();
                    }
                    updateRegistration(1, viewModelDurationDisplay);

                    if (viewModelDurationDisplay != null) {
                        viewModelDurationDisplayGet = viewModelDurationDisplay.get();
                    }
            }
        }
        // Listeners and watchers are attached only on a full rebind. They read mViewModel when an
        // event fires, so they need no rewiring when the model changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnNextVideo.setOnClickListener(mCallback15);
            this.btnOpenMenu.setOnClickListener(mCallback16);
            this.btnPlayMain.setOnClickListener(mCallback14);
            this.btnRotationSwitch.setOnClickListener(mCallback17);
            this.btnSpeedSwitch.setOnClickListener(mCallback18);
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.videoMaxTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, videoMaxTimeandroidTextAttrChanged);
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.videoRealTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, videoRealTimeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null string here, from a missing model, a missing field or an unset value, is
            // passed on to the label as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoMaxTime, viewModelDurationDisplayGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoRealTime, viewModelProgressDisplayGet);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;


    // Each case checks the model read at click time, and a click with no model does nothing. For
    // example, btnSpeedSwitch holds mCallback18 with id 5, so it calls showSpeedModes.
    switch(sourceId) {
      case 3: {
        // viewModel.moreMenuShow()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.moreMenuShow();
        }
        break;
      }
      case 4: {
        // viewModel.switchOrientation()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.switchOrientation();
        }
        break;
      }
      case 1: {
        // viewModel.togglePlay(true)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.togglePlay(true);
        }
        break;
      }
      case 2: {
        // viewModel.nextVideo()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.nextVideo();
        }
        break;
      }
      case 5: {
        // viewModel.showSpeedModes()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.showSpeedModes();
        }
        break;
      }
    }
  }
}
