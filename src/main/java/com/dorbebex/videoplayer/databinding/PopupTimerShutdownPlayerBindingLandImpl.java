/*
 * Binds the landscape layout of a shutdown-timer popup, which holds a radio group and six radio
 * buttons under a ConstraintLayout root. The static ID table tells mapBindings which slot of an
 * eight-element array receives each view, and the constructor hands those slots to the superclass
 * in its parameter order. A dirty-flag word marks pending work: invalidateAll sets it and requests
 * a rebind, and executeBindings only clears it, since nothing is bound to a variable or
 * expression.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorbebex.videoplayer.R;

public class PopupTimerShutdownPlayerBindingLandImpl extends PopupTimerShutdownPlayerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is kept for the root, so these ids take slots 1 to 7, which is why mapBindings is
        // asked for 8 slots.
        sViewsWithIds.put(R.id.radio_group_auto, 1);
        sViewsWithIds.put(R.id.no_open_radioButton, 2);
        sViewsWithIds.put(R.id.this_ok_radioButton, 3);
        sViewsWithIds.put(R.id.ten_minutes_radiobutton, 4);
        sViewsWithIds.put(R.id.twenty_minutes_radioButton, 5);
        sViewsWithIds.put(R.id.thirty_minutes_radioButton, 6);
        sViewsWithIds.put(R.id.sixty_minutes_radioButton, 7);
    }

    @NonNull
    public final ConstraintLayout mboundView0;

    public PopupTimerShutdownPlayerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public PopupTimerShutdownPlayerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not in slot order; for example, slot
        // 2 (no_open_radioButton) is passed before slot 1 (the radio group).
        super(bindingComponent, root, 0
                , (AppCompatRadioButton) bindings[2]
                , (android.widget.RadioGroup) bindings[1]
                , (AppCompatRadioButton) bindings[7]
                , (AppCompatRadioButton) bindings[4]
                , (AppCompatRadioButton) bindings[6]
                , (AppCompatRadioButton) bindings[3]
                , (AppCompatRadioButton) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set here; any nonzero value makes hasPendingBindings report true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports success without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
