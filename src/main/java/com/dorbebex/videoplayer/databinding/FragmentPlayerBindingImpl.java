/*
 * Connects the player fragment's layout to a PlayerViewModel and keeps it up to date through a bit
 * mask of stale values, mDirtyFlags. Setting the view model, or a change in its observed captions
 * text or lock flag, sets a bit and requests a rebind. executeBindings later takes and clears the
 * mask, reads only the values whose bits are set, and updates the subtitle text, the lock-button
 * visibility and the click listeners. It then runs the included title-bar and menu bindings.
 * Clicks on the lock and screenshot buttons go through _internalCallbackOnClick to whichever view
 * model is current at click time.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) holds two included layouts, whose bindings go into slots 6 and 7 of
        // the 21-slot array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"player_title_bar_ui", "player_menu_ui"},
            new int[] {6, 7},
            new int[] {R.layout.player_title_bar_ui, R.layout.player_menu_ui});
        // These views are found by id rather than by tag, each mapped to its slot (5 and 8 to 20).
        // Slot 5 is later wrapped as its own nested binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_cover_frame, 5);
        sViewsWithIds.put(R.id.surface_container, 8);
        sViewsWithIds.put(R.id.auto_close_timed_layout, 9);
        sViewsWithIds.put(R.id.auto_close_timed, 10);
        sViewsWithIds.put(R.id.auto_close_cancel, 11);
        sViewsWithIds.put(R.id.custom_progress_layout, 12);
        sViewsWithIds.put(R.id.custom_progress_view, 13);
        sViewsWithIds.put(R.id.custom_progress_title, 14);
        sViewsWithIds.put(R.id.long_speed_layout, 15);
        sViewsWithIds.put(R.id.long_speed_text, 16);
        sViewsWithIds.put(R.id.touch_horizontal_layout, 17);
        sViewsWithIds.put(R.id.touch_horizontal_text, 18);
        sViewsWithIds.put(R.id.player_screenshot, 19);
        sViewsWithIds.put(R.id.player_screenshot_image, 20);
    }
    // listeners
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners are built once in the constructor. They are attached only in the
     * full-invalidation pass of executeBindings.
     */
    public final android.view.View.OnClickListener mCallback3;

    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 21 slots using view tags plus
        // sViewsWithIds. The second constructor takes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 is the number of observable slots this binding tracks: captions, lock
        // flag, title bar and menu, as in onFieldChange. If the cover-frame view was not found,
        // null is passed instead of a nested binding.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.dorbebex.videoplayer.view.CustomProgressView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[5] != null) ? com.dorbebex.videoplayer.databinding.PlayerCoverFrameBinding.bind((android.view.View) bindings[5]) : null
            , (com.dorbebex.videoplayer.databinding.PlayerMenuUiBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBinding) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // The tags used to locate these views while mapping are cleared so they are not left on
        // the views.
        this.btnLockUiSwitch.setTag(null);
        this.btnScreenshotPlayer.setTag(null);
        this.coverFrame.setTag(null);
        this.parentRootPlayer.setTag(null);
        // Makes this binding the container of the two included bindings.
        setContainedBinding(this.playerExtControl);
        setContainedBinding(this.playerTitleBar);
        this.subtitleTextPlayer.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the first executeBindings attaches them under
        // the 0x20 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any other pending bits are dropped. The 0x20 bit
                // alone passes every mask checked in executeBindings (0x33, 0x31, 0x32 all contain
                // 0x20), so every value is read again.
                mDirtyFlags = 0x20L;
        }
        // Invalidation is passed on to the included bindings too, so they also rebind fully.
        playerTitleBar.invalidateAll();
        playerExtControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either included binding has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerTitleBar.hasPendingBindings()) {
            return true;
        }
        if (playerExtControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 belongs to this layout. Any other id returns false and leaves the
        // binding unchanged. A value of the wrong type fails the cast.
        if (3 == variableId) {
            setMViewModel((com.dorbebex.videoplayer.viewmodels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.PlayerViewModel MViewModel) {
        // The field is stored before the bit is set, so the rebind reads the new model. Bit 0x10
        // lies in both 0x31 and 0x32, so both captions and the lock flag are read again.
        this.mMViewModel = MViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playerTitleBar.setLifecycleOwner(lifecycleOwner);
        playerExtControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for captions and 1 for the lock
        // flag. A true result marks this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeMViewModelCaptionsDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMViewModelIsLockShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePlayerTitleBar((com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBinding) object, fieldId);
            case 3 :
                return onChangePlayerExtControl((com.dorbebex.videoplayer.databinding.PlayerMenuUiBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMViewModelCaptionsDisplay(androidx.databinding.ObservableField<java.lang.String> MViewModelCaptionsDisplay, int fieldId) {
        // Only fieldId 0, the whole-value change notice, sets the captions bit. Other ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMViewModelIsLockShow(androidx.databinding.ObservableBoolean MViewModelIsLockShow, int fieldId) {
        // Same rule as for captions, setting the lock bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePlayerTitleBar(com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBinding PlayerTitleBar, int fieldId) {
        // A change notice from the included title bar sets bit 0x4. No mask in executeBindings
        // tests that bit, and the included binding runs at its end anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePlayerExtControl(com.dorbebex.videoplayer.databinding.PlayerMenuUiBinding PlayerExtControl, int fieldId) {
        // Same as the title bar, using bit 0x8 for the included menu.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change arriving during binding then
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mViewModelLockShowBtnVisibility = 0;
        java.lang.String mViewModelCaptionsDisplayGet = null;
        androidx.databinding.ObservableField<java.lang.String> mViewModelCaptionsDisplay = null;
        androidx.databinding.ObservableBoolean mViewModelIsLockShow = null;
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel mViewModel = mMViewModel;
        boolean mViewModelIsLockShowGet = false;

        // 0x33 combines captions (0x1), lock flag (0x2), view model (0x10) and invalidate-all
        // (0x20).
        if ((dirtyFlags & 0x33L) != 0) {


            // 0x31 covers captions, view model or invalidate-all.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.captionsDisplay
                        mViewModelCaptionsDisplay = mViewModel.getCaptionsDisplay();
                    }
                    // Points slot 0 at the current observable, or clears it when null. A replaced
                    // view model's captions field then no longer marks this binding dirty.
                    updateRegistration(0, mViewModelCaptionsDisplay);


                    // With no view model or no field, the text stays null.
                    if (mViewModelCaptionsDisplay != null) {
                        // read mViewModel.captionsDisplay.get()
                        mViewModelCaptionsDisplayGet = mViewModelCaptionsDisplay.get();
                    }
            }
            // 0x32 covers lock flag, view model or invalidate-all.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (mViewModel != null) {
                        // read mViewModel.isLockShow
                        mViewModelIsLockShow = mViewModel.isLockShow();
                    }
                    // Re-registers slot 1 in the same way, so only the current model's lock flag
                    // is observed.
                    updateRegistration(1, mViewModelIsLockShow);


                    if (mViewModelIsLockShow != null) {
                        // read mViewModel.isLockShow.get()
                        mViewModelIsLockShowGet = mViewModelIsLockShow.get();
                    }
                    // Records in the local copy of the mask which branch of the visibility
                    // expression applies, 0x80 for true and 0x40 for false.
                    if((dirtyFlags & 0x32L) != 0) {
                        if(mViewModelIsLockShowGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read mViewModel.isLockShow.get() ? View.VISIBLE : View.GONE
                    mViewModelLockShowBtnVisibility = ((mViewModelIsLockShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on full invalidation, not when the view model changes,
        // because the click handler reads mMViewModel when the click happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnLockUiSwitch.setOnClickListener(mCallback2);
            this.btnScreenshotPlayer.setOnClickListener(mCallback3);
        }
        // Example: isLockShow true gives VISIBLE. False, or a null model (the default false),
        // gives GONE.
        if ((dirtyFlags & 0x32L) != 0) {

            this.btnLockUiSwitch.setVisibility(mViewModelLockShowBtnVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextPlayer, mViewModelCaptionsDisplayGet);
        }
        // Included bindings run after this layout's own views are updated.
        executeBindingsOn(playerTitleBar);
        executeBindingsOn(playerExtControl);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // locally cached variables
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel mViewModel = mMViewModel;
        // callback arg checks
        boolean mViewModelIsNotNull = mViewModel != null;
        // The model is read at click time, so a later setMViewModel takes effect without attaching
        // new listeners. A null model makes the click do nothing.
        switch(sourceId) {
            case 1: {
                if (mViewModelIsNotNull) {
                    // Source 1 is the lock button.
                    mViewModel.lockUi();
                }
                break;
            }
            case 2: {
                if (mViewModelIsNotNull) {
                    // Source 2 is the screenshot button.
                    mViewModel.screenshot();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mViewModel.captionsDisplay
        flag 1 (0x2L): mViewModel.isLockShow
        flag 2 (0x4L): playerTitleBar
        flag 3 (0x8L): playerExtControl
        flag 4 (0x10L): mViewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): mViewModel.isLockShow.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): mViewModel.isLockShow.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
