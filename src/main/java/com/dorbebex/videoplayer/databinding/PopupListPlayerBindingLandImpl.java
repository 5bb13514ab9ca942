/*
 * Gives the landscape playlist popup layout the same binding as the portrait one, extending the
 * same superclass. mapBindings fills three slots from the root: slot 0 the ConstraintLayout, slot
 * 1 the title TextView and slot 2 the RecyclerView, by the ids in sViewsWithIds. The ids and slot
 * numbers match the portrait class, so either binding hands the superclass the same two views, the
 * list first and the title second. invalidateAll marks the binding dirty and requests a rebind;
 * executeBindings only clears that mark.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

/**
 * Binding for the player playlist popup (layout-land/). It has no variables; its views are looked up by id.
 */
public class PopupListPlayerBindingLandImpl extends PopupListPlayerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_popup_playlist, 1);
        // play_liat_pop_item maps to slot 2, as in the portrait binding, so the shared superclass
        // gets the same list view from either layout.
        sViewsWithIds.put(R.id.play_liat_pop_item, 2);
    }
    /**
     * All bits set until invalidateAll in the constructor sets it to 1.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupListPlayerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PopupListPlayerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // List first, then title, matching the superclass constructor's order rather than the slot
        // order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared and setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the binding's lock, like every read and write of mDirtyFlags here.
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Returns true for any variable id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The layout has no expressions; the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
