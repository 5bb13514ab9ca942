/*
 * Ties the album-detail layout to a LocalAlbumsDetailViewModel, whose bottomSpace ObservableInt
 * sets the bottom margin of the detail RecyclerView. setVm and changes to bottomSpace OR bits into
 * mDirtyFlags and lead to a rebind. executeBindings takes and clears those bits under the lock,
 * re-registers the listener on the current bottomSpace and applies its value through
 * CustomBind.setCustomMarginBottom.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentLocalAlbumsDetailBindingImpl extends FragmentLocalAlbumsDetailBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is not listed because mapBindings fills it from the RecyclerView's binding tag, which
     * the constructor clears afterwards.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.album_tool_view, 2);
        sViewsWithIds.put(R.id.album_back, 3);
        sViewsWithIds.put(R.id.album_name, 4);
        sViewsWithIds.put(R.id.function_fragment, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLocalAlbumsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the tagged RecyclerView in slot 1, and the four id-mapped views in
        // slots 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentLocalAlbumsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, slot 0, for the bottomSpace observable registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            );
        this.albumsDetailRecycler.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any other pending bit, but the 0x7 mask in executeBindings
                // treats all three bits alike, so the pass still recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has run and zeroed the flags.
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
            setVm((com.dorbebex.videoplayer.viewmodels.LocalAlbumsDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.LocalAlbumsDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets the vm bit. If the constructor's 0x4 is still pending, the flags become 0x6 and
            // one pass handles both.
            mDirtyFlags |= 0x2L;
        }
        // 5 is the same id setVariable accepts, so observers of this binding learn that vm
        // changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one given to bottomSpace by updateRegistration(0, ...); no other slot
        // exists.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBottomSpace((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmBottomSpace(androidx.databinding.ObservableInt VmBottomSpace, int fieldId) {
        // fieldId 0 is the all-properties id that ObservableInt.set sends. Returning true lets the
        // base class schedule a rebind.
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
            // Copying and zeroing under the lock means a change arriving during the pass sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt vmBottomSpace = null;
        com.dorbebex.videoplayer.viewmodels.LocalAlbumsDetailViewModel vm = mVm;
        // Defaults to 0, so a null vm or a null bottomSpace yields a zero bottom margin.
        int vmBottomSpaceGet = 0;

        // Any of the three bits leads to a reread. For example, flags 0x1 from a bottomSpace
        // change give 0x1 & 0x7 = 1, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.bottomSpace
                    vmBottomSpace = vm.getBottomSpace();
                }
                // Re-registering on each pass moves the listener to the current vm's observable,
                // or drops it when vmBottomSpace is null.
                updateRegistration(0, vmBottomSpace);


                if (vmBottomSpace != null) {
                    // read vm.bottomSpace.get()
                    vmBottomSpaceGet = vmBottomSpace.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same condition as the read above, so the margin is applied exactly when its
            // value was recomputed.
            com.dorbebex.videoplayer.bind.CustomBind.setCustomMarginBottom(this.albumsDetailRecycler, vmBottomSpaceGet);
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
