/*
 * Wires the add-videos-to-playlist screen's back and add views to an optional view model through
 * click callbacks. Construction maps the inflated layout into fields, clears the views' lookup
 * tags, creates one callback per clickable view and schedules a full rebind. executeBindings
 * attaches those callbacks only on a full rebind. Each click then goes through
 * _internalCallbackOnClick, which reads the current view model at click time, so replacing the
 * view model needs no listener change. mDirtyFlags records what must be rebound and is read and
 * written only while synchronized on this binding.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentAddVideoToPlaylistBindingImpl extends FragmentAddVideoToPlaylistBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots in the bindings array. Slots 3 to 6 come from this table, while
        // slots 0 to 2 hold the root and the two click-bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addVideoTopBarLay, 3);
        sViewsWithIds.put(R.id.select, 4);
        sViewsWithIds.put(R.id.addVideoToPlayListRecycler, 5);
        sViewsWithIds.put(R.id.toolPopup, 6);
    }

    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback9;

    public FragmentAddVideoToPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the two click-bound views and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentAddVideoToPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Clears the tags the lookup relied on, so these views carry no binding tag once their
        // slots are filled.
        this.addVideoBackButton.setTag(null);
        this.addVideos.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // In executeBindings, mCallback10 goes to addVideos and mCallback9 goes to
        // addVideoBackButton.
        mCallback10 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit remains. executeBindings
                // reads no other bit, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any dirty bit is set, including a bare view model change that the
            // next pass clears without touching a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the same id that setViewModel reports through notifyPropertyChanged. Any other
        // id returns false, so the caller knows this layout has no such variable.
        if (4 == variableId) {
            setViewModel((com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0 and requests a rebind, but executeBindings acts only on bit 1, so that
            // pass just clears the flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given a local field count of 0, so no observable is registered and
        // there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when the full-rebind bit is set. For example, flags 0x3
        // (construction plus setViewModel) match here, while 0x1 alone does not.
        if ((dirtyFlags & 0x2L) != 0) {
            this.addVideoBackButton.setOnClickListener(mCallback9);
            this.addVideos.setOnClickListener(mCallback10);
        }
    }

    // sourceId 1: back button, 2: add button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read once per click, and a null view model makes either case do nothing.
        com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel viewModel = mViewModel;
        com.dorbebex.videoplayer.viewmodels.AddVideoToPlayListViewModel viewModel1 = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAddClick();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel1.backToPopFragment();
                }
                break;
            }
        }
    }

    // bit 0: viewModel, bit 1: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
