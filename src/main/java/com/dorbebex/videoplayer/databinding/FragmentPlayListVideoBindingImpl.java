/*
 * Keeps the play-list video screen in step with a PlayListVideoViewModel through androidx data
 * binding. Setting the model or a change in its bottomSpace or backToPre observables sets bits in
 * mDirtyFlags and requests a rebind. executeBindings recomputes the recycler's bottom margin and
 * the add button's visibility from a snapshot of those bits. Clicks on the back and add buttons
 * return through _internalCallbackOnClick to the model. Changes to mDirtyFlags are made under the
 * object's lock.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayListVideoBindingImpl extends FragmentPlayListVideoBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Unbound views take slots 4 and 5. Slots 0 to 3 hold the top bar root and the three bound
        // views. The size 6 given to mapBindings covers slot 5.
        sViewsWithIds.put(R.id.playListSelectNumber, 4);
        sViewsWithIds.put(R.id.function_fragment, 5);
    }
    /**
     * mCallback12 has source id 1 and goes on the back button. mCallback13 has id 2 and goes on
     * the add button.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback12;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;

    public FragmentPlayListVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentPlayListVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are bottomSpace (slot 0) and backToPre (slot 1), matching
        // onFieldChange. Slot 0 of the array is the root, passed in as the top bar layout.
        super(bindingComponent, root, 2
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tags were used by mapBindings to locate these views. They are cleared afterwards.
        this.playListVideoAddButton.setTag(null);
        this.playListVideoBackButton.setTag(null);
        this.playListVideoRecycler.setTag(null);
        this.playListVideoTopBarLay.setTag(null);
        setRootTag(root);
        mCallback12 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in the masks 0xd, 0xe and 0xf, so a full invalidate re-reads both
                // observables and also attaches the click listeners.
                mDirtyFlags = 0x8L;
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
        // Only id 4, the viewModel variable, is accepted. Any other id returns false.
        if (4 == variableId) {
            setViewModel((com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 falls in both 0xd and 0xe, so a new model refreshes the margin and the
            // visibility, and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBottomSpace((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelBackToPre((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBottomSpace(androidx.databinding.ObservableInt ViewModelBottomSpace, int fieldId) {
        // fieldId 0 signals a whole-value change. Flag 0x1 re-runs only the margin path (0xd).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackToPre(androidx.databinding.ObservableBoolean ViewModelBackToPre, int fieldId) {
        // Flag 0x2 re-runs only the visibility path (0xe).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Defaults of 0 and false mean a missing model gives a zero margin and a visible add
        // button.
        long dirtyFlags = 0;
        int viewModelBottomSpaceGet = 0;
        boolean viewModelBackToPreGet = false;
        int viewModelBackToPreViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelBackToPre = null;
        androidx.databinding.ObservableInt viewModelBottomSpace = null;

        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive during this
            // pass schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.bottomSpace
                        viewModelBottomSpace = viewModel.getBottomSpace();
                    }
                // Registering the current observable in slot 0 drops any listener on one from an
                // earlier model. A null value empties the slot.
                updateRegistration(0, viewModelBottomSpace);


                if (viewModelBottomSpace != null) {
                    // read ViewModel.bottomSpace.get()
                    viewModelBottomSpaceGet = viewModelBottomSpace.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.backToPre
                        viewModelBackToPre = viewModel.getBackToPre();
                    }
                // Slot 1 follows backToPre in the same way.
                updateRegistration(1, viewModelBackToPre);


                if (viewModelBackToPre != null) {
                    // read ViewModel.backToPre.get()
                    viewModelBackToPreGet = viewModelBackToPre.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelBackToPreGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read ViewModel.backToPre.get() ? View.GONE : View.VISIBLE
                viewModelBackToPreViewGONEViewVISIBLE = ((viewModelBackToPreGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Only invalidateAll sets 0x8, so listeners are attached once per full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.playListVideoAddButton.setOnClickListener(mCallback13);
            this.playListVideoBackButton.setOnClickListener(mCallback12);
        }
        // The add button is hidden when backToPre is true. For example, true gives GONE and false
        // gives VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {
            this.playListVideoAddButton.setVisibility(viewModelBackToPreViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Applies the bottomSpace value, or 0 when it is missing, as the recycler's bottom
            // margin.
            com.dorbebex.videoplayer.bind.CustomBind.setCustomMarginBottom(this.playListVideoRecycler, viewModelBottomSpaceGet);
        }
    }
    /**
     * sourceId 1 calls onBackBtnPressed and 2 calls onAddBtnPressed. The model is copied to a
     * local before the null check, and the click is ignored if none is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel viewModel = mViewModel;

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
                com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAddBtnPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bottomSpace
        flag 1 (0x2L): viewModel.backToPre
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.backToPre ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.backToPre ? View.GONE : View.VISIBLE
    flag mapping end*/
}
