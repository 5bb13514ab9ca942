/*
 * Binds the play-history fragment layout's views to typed fields using androidx data binding, with
 * no bound variables or observed fields. The view-tree constructor collects the views into a
 * five-slot array and passes it to the array constructor, which hands the typed views to the
 * parent and then calls invalidateAll. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock. A rebind pass changes no view; it only clears the flag.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayHistoryBindingImpl extends FragmentPlayHistoryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a layout id to its slot in the bindings array. Slot 0 is the root, so
        // these start at 1, and the size 5 given to mapBindings must exceed the highest slot, 4.
        sViewsWithIds.put(R.id.play_history_back_button, 1);
        sViewsWithIds.put(R.id.play_history_text, 2);
        sViewsWithIds.put(R.id.play_history_recycler, 3);
        sViewsWithIds.put(R.id.function_fragment, 4);
    }

    public FragmentPlayHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentPlayHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Slot 0, the root ConstraintLayout, is
        // passed to the parent as the top bar.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.playHistoryTopBar.setTag(null);
        setRootTag(root);
        // Sets the single flag 0x1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    /**
     * Stores nothing and returns true for every variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
