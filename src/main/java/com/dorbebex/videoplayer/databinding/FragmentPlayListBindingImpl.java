/*
 * Keeps the play-list screen in step with a PlayListViewModel through androidx data binding.
 * Setting the model or a change in one of its three observables (bottomSpace, isPlayListEmpty,
 * backToPre) sets bits in mDirtyFlags and requests a rebind. executeBindings then takes a snapshot
 * of the bits and recomputes only the affected outputs: the recycler's bottom margin and the add
 * area's visibility. Clicks on the back button and the add area come back through
 * _internalCallbackOnClick, which forwards them to the model. All writes to mDirtyFlags happen
 * under the object's lock.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayListBindingImpl extends FragmentPlayListBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with no expressions get slots 4 to 8. Slots 1 to 3 (back button, add area,
        // recycler) and the root at 0 are the views with bindings. The size 9 passed to
        // mapBindings covers slot 8.
        sViewsWithIds.put(R.id.top_bar_lay, 4);
        sViewsWithIds.put(R.id.play_list_text, 5);
        sViewsWithIds.put(R.id.play_list_add_button, 6);
        sViewsWithIds.put(R.id.playListAddText, 7);
        sViewsWithIds.put(R.id.function_fragment, 8);
    }
    /**
     * The root RelativeLayout from slot 0. It is also the view passed to setRootTag.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    /**
     * mCallback7 carries source id 1 (back button) and mCallback8 carries source id 2 (add area).
     * Both are created once in the constructor and attached in executeBindings.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;

    public FragmentPlayListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are the observables registered under ids 0, 1 and 2 in
        // executeBindings. These ids must match the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // mapBindings finds the bound views by their tags. The tags are cleared once the views
        // have been collected.
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playListAdd.setTag(null);
        this.playListRecycler.setTag(null);
        setRootTag(root);
        mCallback7 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 2);
        // Called last, so the first rebind runs only after both callbacks and every view field are
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside all three masks in executeBindings (0x19, 0x1e and 0x1f), so a
                // full invalidate re-reads every input. It is also the only bit that attaches the
                // click listeners.
                mDirtyFlags = 0x10L;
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
        // 4 is the id of the viewModel variable. Any other id returns false and leaves the binding
        // unchanged.
        if (4 == variableId) {
            setViewModel((com.dorbebex.videoplayer.viewmodels.PlayListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.PlayListViewModel ViewModel) {
        // Flag 0x8 falls in both the 0x19 and 0x1e masks, so a new model refreshes the margin and
        // the visibility, and re-registers the model's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The return value reports whether
        // the change marked anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBottomSpace((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlayListEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelBackToPre((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelBottomSpace(androidx.databinding.ObservableInt ViewModelBottomSpace, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Flag 0x1 triggers only the
        // bottom-margin path (mask 0x19).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsPlayListEmpty(androidx.databinding.ObservableBoolean ViewModelIsPlayListEmpty, int fieldId) {
        // Flag 0x2 triggers only the visibility path (mask 0x1e).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackToPre(androidx.databinding.ObservableBoolean ViewModelBackToPre, int fieldId) {
        // Flag 0x4 also falls in mask 0x1e, because the add area's visibility depends on backToPre
        // when the list is not empty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Locals default to 0, false and null, so a missing model or observable yields a zero
        // margin and a visible add area.
        long dirtyFlags = 0;
        int viewModelBottomSpaceGet = 0;
        boolean viewModelIsPlayListEmptyGet = false;
        androidx.databinding.ObservableBoolean viewModelIsPlayListEmpty = null;
        boolean viewModelBackToPreGet = false;
        androidx.databinding.ObservableBoolean viewModelBackToPre = null;
        int viewModelBackToPreViewGONEViewVISIBLE = 0;
        int viewModelIsPlayListEmptyViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableInt viewModelBottomSpace = null;

        synchronized(this) {
            // Copying and clearing the flags under the lock means any change that arrives during
            // this pass sets new bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorbebex.videoplayer.viewmodels.PlayListViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.bottomSpace
                        viewModelBottomSpace = viewModel.getBottomSpace();
                    }
                // Re-registering slot 0 with the current observable stops the binding listening to
                // one from an earlier model. A null value just clears the slot.
                updateRegistration(0, viewModelBottomSpace);


                if (viewModelBottomSpace != null) {
                    // read ViewModel.bottomSpace.get()
                    viewModelBottomSpaceGet = viewModelBottomSpace.get();
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.isPlayListEmpty
                        viewModelIsPlayListEmpty = viewModel.isPlayListEmpty();
                    }
                updateRegistration(1, viewModelIsPlayListEmpty);


                if (viewModelIsPlayListEmpty != null) {
                    // read ViewModel.isPlayListEmpty.get()
                    viewModelIsPlayListEmptyGet = viewModelIsPlayListEmpty.get();
                }
                // Picks the branch of the conditional expression. Only the false branch (0x80)
                // needs backToPre, so 0x80 decides whether backToPre is read below.
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (viewModelIsPlayListEmptyGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        // Skipped when the list is empty, so backToPre is neither read nor re-registered in that
        // pass.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.backToPre
                    viewModelBackToPre = viewModel.getBackToPre();
                }
            updateRegistration(2, viewModelBackToPre);


            if (viewModelBackToPre != null) {
                // read ViewModel.backToPre.get()
                viewModelBackToPreGet = viewModelBackToPre.get();
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (viewModelBackToPreGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // read ViewModel.backToPre.get() ? View.GONE : View.VISIBLE
            viewModelBackToPreViewGONEViewVISIBLE = ((viewModelBackToPreGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // read ViewModel.isPlayListEmpty.get() ? View.GONE : (ViewModel.backToPre.get() ? View.GONE : View.VISIBLE)
            viewModelIsPlayListEmptyViewGONEViewVISIBLE = ((viewModelIsPlayListEmptyGet) ? (android.view.View.GONE) : (viewModelBackToPreViewGONEViewVISIBLE));
        }
        // Listeners are attached only on a full invalidate, since nothing else sets 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback7);
            this.playListAdd.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.playListAdd.setVisibility(viewModelIsPlayListEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The bottomSpace value, or 0 when it is unavailable, is applied as the recycler's
            // bottom margin by CustomBind.setCustomMarginBottom.
            com.dorbebex.videoplayer.bind.CustomBind.setCustomMarginBottom(this.playListRecycler, viewModelBottomSpaceGet);
        }
    }
    /**
     * sourceId 1 calls onBackBtnPressed and 2 calls createNewPlayList. The model is read into a
     * local once, and a click with no model set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dorbebex.videoplayer.viewmodels.PlayListViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackBtnPressed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dorbebex.videoplayer.viewmodels.PlayListViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.createNewPlayList();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bottomSpace
        flag 1 (0x2L): viewModel.isPlayListEmpty
        flag 2 (0x4L): viewModel.backToPre
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.backToPre ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.backToPre ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.isPlayListEmpty ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.isPlayListEmpty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
