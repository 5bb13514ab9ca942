/*
 * Implements the advanced-scan binding by mapping seventeen layout slots to views and keeping two
 * text views' visibility in step with two observable booleans. Each setter stores its observable,
 * registers a listener on it in its own local slot, marks a dirty bit and requests a rebind. When
 * a registered observable later changes, onFieldChange marks the same bit. executeBindings then
 * snapshots and clears the bits under the lock, and recomputes only the visibility whose bit or
 * the full-rebind bit is set.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;
import com.dorbebex.videoplayer.R;

public class FragmentAdvanceScanBindingImpl extends FragmentAdvanceScanBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 16 come from this id table. Slot 0 is the root, and slots 1 and 2 are the two
        // text views whose visibility is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.advance_scan_title, 3);
        sViewsWithIds.put(R.id.advance_scan_back_image, 4);
        sViewsWithIds.put(R.id.advance_scan_title_text, 5);
        sViewsWithIds.put(R.id.scan_files_param, 6);
        sViewsWithIds.put(R.id.scan_video_duration, 7);
        sViewsWithIds.put(R.id.scan_video_duration_range_slider, 8);
        sViewsWithIds.put(R.id.scan_video_size, 9);
        sViewsWithIds.put(R.id.scan_video_size_range_slider, 10);
        sViewsWithIds.put(R.id.choose_folders_layout, 11);
        sViewsWithIds.put(R.id.select_folder_btn, 12);
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.scan_button, 14);
        sViewsWithIds.put(R.id.not_support, 15);
        sViewsWithIds.put(R.id.scan_ignore_image_button, 16);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public FragmentAdvanceScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover the root, the two bound text views and the fourteen id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentAdvanceScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves listener slots 0 and 1, which are the ids used by
        // updateRegistration in the two setters.
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[15]
            , (AppCompatButton) bindings[14]
            , (LinearLayout) bindings[6]
            , (ImageButton) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (RangeSlider) bindings[8]
            , (TextView) bindings[9]
            , (RangeSlider) bindings[10]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tags on the two bound text views, as was done for the root just above.
        this.scanPleaseSelectFolders.setTag(null);
        this.scanSelectFoldersText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-rebind bit. The masks 0x5 and 0x6 in executeBindings both
                // include it, so the first pass sets both visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 match the ids the setters report through notifyPropertyChanged. Any other id
        // returns false.
        if (1 == variableId) {
            setIsDisplayPleaseSelect((ObservableBoolean) variable);
        }
        else if (2 == variableId) {
            setIsDisplaySelectNum((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDisplayPleaseSelect(@Nullable ObservableBoolean IsDisplayPleaseSelect) {
        // Moves the slot 0 listener from the previous observable to this one, so set() on an old
        // instance no longer marks this binding dirty. Passing null only drops the listener.
        updateRegistration(0, IsDisplayPleaseSelect);
        this.mIsDisplayPleaseSelect = IsDisplayPleaseSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsDisplaySelectNum(@Nullable ObservableBoolean IsDisplaySelectNum) {
        updateRegistration(1, IsDisplaySelectNum);
        this.mIsDisplaySelectNum = IsDisplaySelectNum;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the please-select flag and 1
        // for the select-count flag. Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIsDisplayPleaseSelect((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsDisplaySelectNum((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIsDisplayPleaseSelect(ObservableBoolean IsDisplayPleaseSelect, int fieldId) {
        // ObservableBoolean reports a value change with field id 0. Returning true tells the base
        // class to request a rebind, and bit 0 makes that pass recompute this flag's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIsDisplaySelectNum(ObservableBoolean IsDisplaySelectNum, int fieldId) {
        // Mirrors the slot 0 handler, but sets bit 1 so only scanSelectFoldersText is recomputed.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot. If a setter runs during the pass, it sets its
        // bit again, so the next pass picks up the new observable.
        androidx.databinding.ObservableBoolean isDisplayPleaseSelect = mIsDisplayPleaseSelect;
        int isDisplayPleaseSelectShowIsDisplayPleaseSelectViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean isDisplaySelectNum = mIsDisplaySelectNum;
        int isDisplaySelectNumShowIsDisplaySelectNumViewVISIBLEViewGONE = 0;
        boolean isDisplaySelectNumGet = false;
        boolean isDisplayPleaseSelectGet = false;

        // Mask 0x5 matches bit 0 or the full-rebind bit. For example, flags 0x4 with the flag
        // holding true give get() true and VISIBLE, while a null observable leaves the value false
        // and the text becomes GONE.
        if ((dirtyFlags & 0x5L) != 0) {
                if (isDisplayPleaseSelect != null) {
                    // read isDisplayPleaseSelect.get()
                    isDisplayPleaseSelectGet = isDisplayPleaseSelect.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(isDisplayPleaseSelectGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read isDisplayPleaseSelect.get() ? View.VISIBLE : View.GONE
                isDisplayPleaseSelectShowIsDisplayPleaseSelectViewVISIBLEViewGONE = ((isDisplayPleaseSelectGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 matches bit 1 or the full-rebind bit. A change only to the please-select flag
        // (flags 0x1) skips this block and leaves scanSelectFoldersText untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                if (isDisplaySelectNum != null) {
                    // read isDisplaySelectNum.get()
                    isDisplaySelectNumGet = isDisplaySelectNum.get();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(isDisplaySelectNumGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read isDisplaySelectNum.get() ? View.VISIBLE : View.GONE
                isDisplaySelectNumShowIsDisplaySelectNumViewVISIBLEViewGONE = ((isDisplaySelectNumGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is applied only under the same mask that computed it. The local's default of
        // 0, which equals View.VISIBLE, is therefore never written when its block was skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.scanPleaseSelectFolders.setVisibility(isDisplayPleaseSelectShowIsDisplayPleaseSelectViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.scanSelectFoldersText.setVisibility(isDisplaySelectNumShowIsDisplaySelectNumViewVISIBLEViewGONE);
        }
    }

    // bit 0: isDisplayPleaseSelect, bit 1: isDisplaySelectNum, bit 2: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
