/*
 * Applies the ShareViewModel to the activity's root layout. While the player is hidden, the root
 * gets padding equal to the model's status bar and navigation bar heights, and while it is shown
 * both paddings are 0. A new vm or a change to its isPlayerShow observable sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock, re-registers the observable, reads only the heights it needs and calls
 * CustomBind.setPadding.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.bind.CustomBind;
import com.dorbebex.videoplayer.viewmodels.ShareViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * The layout includes no other layouts, so there is nothing to map here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // nav_fragment goes to bindings slot 1, and slot 0 holds the root, which is why the
        // constructor casts bindings[0] and bindings[1] the way it does.
        sViewsWithIds.put(R.id.nav_fragment, 1);
    }

    // Dirty Flag
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 views, indexed by the numbers given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 is vm.isPlayerShow, used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 1
                , (FragmentContainerView) bindings[1]
                , (ConstraintLayout) bindings[0]
                );
        // Clears the tag left on the root view from the layout; setRootTag then ties the root to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit and lies inside the 0x7 mask, so the next pass
            // recomputes the padding even when there is no vm.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }


        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the vm variable and matches notifyPropertyChanged(5) in setVm; any other
        // id returns false.
        if (5 == variableId) {
            setVm((ShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable ShareViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Marks the vm as changed without comparing it to the old one, so setting the same
            // model again still causes a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, vm.isPlayerShow, is observed; changes to any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsPlayerShow((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmIsPlayerShow(ObservableField<Boolean> VmIsPlayerShow, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; other ids leave the flags alone and return
        // false.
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
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // binding sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.statusBarHeight
        int vmStatusBarHeight = 0;
        // vm.navigationBarHeight
        int vmNavigationBarHeight = 0;
        // vm.isPlayerShow
        ObservableField<Boolean> vmIsPlayerShow = null;
        // navigationBarPadding
        int navigationBarPadding = 0;
        // statusBarPadding
        int statusBarPadding = 0;
        // isPlayerShow
        boolean vmIsPlayerShowBooleanBoxUnbox = false;
        // vm
        ShareViewModel vm = mVm;
        // vm.isPlayerShow.get()
        java.lang.Boolean vmIsPlayerShowBooleanBox = null;

        // 0x7 covers the observable, vm and invalidate bits, so any of them causes isPlayerShow to
        // be read again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                // read vm.isPlayerShow
                vmIsPlayerShow = vm.isPlayerShow();
            }


            // Registers the current observable in slot 0, or null when there is no vm, so later
            // set() calls reach onChangeVmIsPlayerShow.
            updateRegistration(0, vmIsPlayerShow);


            if (vmIsPlayerShow != null) {
                // read vm.isPlayerShow.get()
                vmIsPlayerShowBooleanBox = vmIsPlayerShow.get();
            }


            // safeUnbox turns a null Boolean into false, so a missing vm or an empty field is
            // treated as the player being hidden.
            vmIsPlayerShowBooleanBoxUnbox = ViewDataBinding.safeUnbox(vmIsPlayerShowBooleanBox);
            if ((dirtyFlags & 0x7L) != 0) {
                if (vmIsPlayerShowBooleanBoxUnbox) {
                        // Player shown: sets 0x10 and 0x40, and neither is tested below, so the
                        // bar heights are not read.
                        dirtyFlags |= 0x50L;
                }
                else {
                        // Player hidden: sets 0x8 and 0x20 so both bar heights are read below.
                        dirtyFlags |= 0x28L;
                }
            }

        }

        // The status bar height is read only while the player is hidden; otherwise it stays 0.
        if ((dirtyFlags & 0x20L) != 0) {

                if (vm != null) {
                    // read vm.statusBarHeight
                    vmStatusBarHeight = vm.getStatusBarHeight();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (vm != null) {
                    // read vm.navigationBarHeight
                    vmNavigationBarHeight = vm.getNavigationBarHeight();
                }
        }

        // For example, hidden with status height 24 and navigation height 48 gives paddings 24 and
        // 48, while shown gives 0 and 0.
        if ((dirtyFlags & 0x7L) != 0) {

                // read (isPlayerShow) ? (0) : (vm.getStatusBarHeight())
                statusBarPadding = ((vmIsPlayerShowBooleanBoxUnbox) ? (0) : (vmStatusBarHeight));
                // read (isPlayerShow) ? (0) : (vm.getNavigationBarHeight())
                navigationBarPadding = ((vmIsPlayerShowBooleanBoxUnbox) ? (0) : (vmNavigationBarHeight));
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Called on every pass that touches the 0x7 bits, even when the padding values
                // have not changed.
                CustomBind.setPadding(this.rootLayout, statusBarPadding, navigationBarPadding);
        }
    }
    // flag mapping
        // flag 0 (0x1L): vm.isPlayerShow
        // flag 1 (0x2L): vm
        // flag 2 (0x4L): null
        // flag 3 (0x8L): !isPlayerShow
        // flag 4 (0x10L): isPlayerShow
        // flag 5 (0x20L): !isPlayerShow
        // flag 6 (0x40L): isPlayerShow
}
