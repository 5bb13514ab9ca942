/*
 * Links the local-videos layout to a LocalVideosViewModel, whose bottomSpace ObservableInt sets
 * the bottom margin of the RefreshLayout, not of the RecyclerView inside it. setVm marks bit 0x2,
 * a bottomSpace change marks bit 0x1, and invalidateAll sets 0x4. Each pass snapshots and clears
 * these bits, moves the observable listener to the current bottomSpace, and applies the value
 * through CustomBind.setCustomMarginBottom.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentLocalVideosBindingImpl extends FragmentLocalVideosBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The RefreshLayout is absent from this map. mapBindings places it in slot 1 by its binding
     * tag, leaving slots 2 and 3 for the recycler and the function fragment.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.function_fragment, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentLocalVideosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the tagged RefreshLayout and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentLocalVideosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so slot 3 comes first and slot 1
        // last.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dorbebex.videoplayer.widget.RefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag mapBindings relied on, now that the view is held in a field.
        this.videoRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the invalidateAll bit. The 0x7 check in
                // executeBindings still fires on it.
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
        if (5 == variableId) {
            setVm((com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps a pending bottomSpace or invalidate bit while adding the vm bit; for
            // example 0x1 becomes 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Uses the id that setVariable matches, so property-change listeners on the binding see
        // the new vm.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the vm's bottomSpace.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBottomSpace((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBottomSpace(androidx.databinding.ObservableInt VmBottomSpace, int fieldId) {
        // ObservableInt.set notifies with id 0, so a new bottomSpace value lands here and marks
        // bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and resetting them in one locked step keeps a concurrent setVm from
            // being erased after it is recorded.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt vmBottomSpace = null;
        com.dorbebex.videoplayer.viewmodels.LocalVideosViewModel vm = mVm;
        // Stays 0 when vm or its bottomSpace is null, so the refresh layout then gets a zero
        // bottom margin.
        int vmBottomSpaceGet = 0;

        // With vm set and bottomSpace changed, flags 0x3 & 0x7 = 3, so the value is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.bottomSpace
                    vmBottomSpace = vm.getBottomSpace();
                }
                // Called even when vmBottomSpace is null, so a previous listener is removed when
                // the view model goes away.
                updateRegistration(0, vmBottomSpace);


                if (vmBottomSpace != null) {
                    // read vm.bottomSpace.get()
                    vmBottomSpaceGet = vmBottomSpace.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The margin goes on videoRefresh, the RefreshLayout held in slot 1.
            com.dorbebex.videoplayer.bind.CustomBind.setCustomMarginBottom(this.videoRefresh, vmBottomSpaceGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bottomSpace
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
