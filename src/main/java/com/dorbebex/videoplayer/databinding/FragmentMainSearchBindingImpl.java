/*
 * Ties the search layout to a MainSearchViewModel, whose bottomSpace ObservableInt sets the bottom
 * margin of the search results RecyclerView. setVm and bottomSpace changes record bits in
 * mDirtyFlags, while executeBindings swaps the flags for zero under the lock. It then re-registers
 * the observable in slot 0 and pushes bottomSpace's value, or 0 when absent, into
 * CustomBind.setCustomMarginBottom.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentMainSearchBindingImpl extends FragmentMainSearchBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The results RecyclerView takes slot 1 through its binding tag, so only the other six views
     * need ids here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_back, 2);
        sViewsWithIds.put(R.id.edit_search_img, 3);
        sViewsWithIds.put(R.id.search_hint, 4);
        sViewsWithIds.put(R.id.search_edit, 5);
        sViewsWithIds.put(R.id.search_result, 6);
        sViewsWithIds.put(R.id.function_fragment, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMainSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the tagged RecyclerView and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentMainSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the one updateRegistration slot used below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the binding tag that let mapBindings find the RecyclerView for slot 1.
        this.searchRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4, which alone is enough for the 0x7 test to
                // recompute the margin.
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
        // Only id 5 maps to vm; other ids return false and leave the binding unchanged.
        if (5 == variableId) {
            setVm((com.dorbebex.videoplayer.viewmodels.MainSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.MainSearchViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Adds the vm bit so the next pass reads bottomSpace from the new view model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding with id 5, the vm variable's id, before scheduling
        // the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every id other than 0 falls through to false, since bottomSpace is the only field
        // registered.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBottomSpace((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBottomSpace(androidx.databinding.ObservableInt VmBottomSpace, int fieldId) {
        // Only fieldId 0, sent when ObservableInt.set changes the value, marks bit 0x1; any other
        // id is ignored.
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
        // The snapshot and reset share one lock, so flags set by another thread go either into
        // this pass or into the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt vmBottomSpace = null;
        com.dorbebex.videoplayer.viewmodels.MainSearchViewModel vm = mVm;
        // Stays 0 when vm or its bottomSpace is missing, giving a zero bottom margin.
        int vmBottomSpaceGet = 0;

        // For example, setVm alone leaves flags at 0x2, and 0x2 & 0x7 = 2, so bottomSpace is read
        // from the new vm.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.bottomSpace
                    vmBottomSpace = vm.getBottomSpace();
                }
                // Keeps the listener on whichever bottomSpace the current vm holds; a null value
                // only unregisters.
                updateRegistration(0, vmBottomSpace);


                if (vmBottomSpace != null) {
                    // read vm.bottomSpace.get()
                    vmBottomSpaceGet = vmBottomSpace.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The margin is applied to searchRecycler, the view in slot 1.
            com.dorbebex.videoplayer.bind.CustomBind.setCustomMarginBottom(this.searchRecycler, vmBottomSpaceGet);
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
