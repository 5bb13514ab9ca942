/*
 * Binds the local-albums fragment layout by collecting its root ConstraintLayout, a RefreshLayout
 * and a RecyclerView into fields, then scheduling one pass. No binding expression reads the view
 * model here. As a result executeBindings only clears the dirty flags, setVm only stores the
 * reference, and the object acts as a typed holder of views.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentLocalAlbumsBindingImpl extends FragmentLocalAlbumsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so album_refresh lands in
     * slot 1 and albums_recycler in slot 2, matching the casts in the second constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.album_refresh, 1);
        sViewsWithIds.put(R.id.albums_recycler, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLocalAlbumsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentLocalAlbumsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 reserves no observable slots, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.dorbebex.videoplayer.widget.RefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, so the view's tag is free again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set and is replaced here by the single bit 0x2, which
        // the next pass clears.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (5 == variableId) {
            setVm((com.dorbebex.videoplayer.viewmodels.LocalAlbumsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.LocalAlbumsViewModel Vm) {
        // Stores the reference only. executeBindings reads nothing, so no flag is set and no
        // rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
