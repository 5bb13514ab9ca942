/*
 * Binds the speed popup layout. It finds the scroll view, the radio group and eight speed radio
 * buttons by id and hands them to PopupSpeedPlayerBinding, but binds no variables or observables.
 * The dirty-flag methods still follow the data binding cycle: invalidateAll sets one bit and
 * requests a rebind, and executeBindings only clears that bit because no view depends on data.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;

public class PopupSpeedPlayerBindingImpl extends PopupSpeedPlayerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot in the bindings array. Slot 0 is kept for the root
        // ConstraintLayout, so the ten ids fill slots 1 to 10.
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.radio_group_speed, 2);
        sViewsWithIds.put(R.id.zeroTwoFive_speed_radioButton, 3);
        sViewsWithIds.put(R.id.zeroFive_speed_radioButton, 4);
        sViewsWithIds.put(R.id.zeroSevenFive_speed_radioButton, 5);
        sViewsWithIds.put(R.id.one_speed_radioButton, 6);
        sViewsWithIds.put(R.id.oneTwoFive_speed_radioButton, 7);
        sViewsWithIds.put(R.id.oneFive_speed_radioButton, 8);
        sViewsWithIds.put(R.id.two_speed_radioButton, 9);
        sViewsWithIds.put(R.id.three_speed_radioButton, 10);
    }

    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Instantiates a new binding for the given root view.
     */
    public PopupSpeedPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public PopupSpeedPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts follow the base constructor's parameter order, not the
        // slot order; for example, oneFiveSpeedRadioButton is the second argument but comes from
        // slot 8.
        super(bindingComponent, root, 0
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
                , (android.widget.RadioGroup) bindings[2]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * The Invalidate all
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The Has pending bindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only between invalidateAll and the next executeBindings, since nothing else
            // sets a flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Set variable
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever needs a rebind.
        return false;
    }

    /**
     * The Execute bindings
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step; no view is touched.
            mDirtyFlags = 0;
        }
    }

}
