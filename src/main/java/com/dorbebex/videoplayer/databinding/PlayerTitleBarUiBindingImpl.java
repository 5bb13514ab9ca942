/*
 * Binds a title bar layout to a PlayerViewModel. It shows the model's title in videoPlayerName and
 * shows or hides editPlayerButton from the model's showSmallWindowBtn observable. Clicks on three
 * buttons go to the model's smallWindow, settings and share methods. Setters and the observable's
 * change callback only set bits in mDirtyFlags and request a rebind; executeBindings later takes
 * and clears those bits under the lock and updates only the views whose bits are set. Clicks pass
 * through generated OnClickListener objects that call _internalCallbackOnClick with a source id,
 * so the model is read at click time, not when the listener is made.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.generated.callback.OnClickListener;

public class PlayerTitleBarUiBindingImpl extends PlayerTitleBarUiBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // back_video_page has an id but no binding expression, so mapBindings puts it in slot 5 of
        // the bindings array and it reaches the base class as its first view.
        sViewsWithIds.put(R.id.back_video_page, 5);
    }

    // 0x1: showSmallWindowBtn changed, 0x2: viewModel changed, 0x4: full rebind
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback4;

    public PlayerTitleBarUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: slot 0 for the root ConstraintLayout, slots 1 to 4 for the
        // bound views and slot 5 for back_video_page.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PlayerTitleBarUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which matches the single field id 0 used
        // for showSmallWindowBtn in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Each bound view's tag is cleared after mapping, so the tags used to find the views do
        // not stay on them.
        this.editPlayerButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingVideoButton.setTag(null);
        this.shareVideoButton.setTag(null);
        this.videoPlayerName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets the listeners, the visibility
        // and the title even if no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet it passes both the 0x7 and 0x6 tests in executeBindings, so
                // a full rebind reruns every step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays pending while any dirty bit remains, from invalidateAll or a setter until
            // executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the same id that setViewModel passes to notifyPropertyChanged; any other id is
        // ignored and reported as not set.
        if (4 == variableId) {
            setViewModel((com.dorbebex.videoplayer.viewmodels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns the title and visibility steps but not the listener step. Only 0x4
            // triggers that step, because the listeners read mViewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the showSmallWindowBtn observable registered in
                // executeBindings. No other field is observed, so every other id returns false.
                return onChangeViewModelShowSmallWindowBtn((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelShowSmallWindowBtn(ObservableBoolean ViewModelShowSmallWindowBtn, int fieldId) {
        // Only field id 0 marks the observable dirty; returning true tells the base class that a
        // rebind is needed.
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
            // The flags are copied and zeroed under the lock, so a change flagged while the views
            // update sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        ObservableBoolean viewModelShowSmallWindowBtn = null;
        int viewModelShowSmallWindowBtnViewVISIBLEViewGONE = 0;
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;
        boolean viewModelShowSmallWindowBtnGet = false;

        // Example: after setViewModel alone the flags are 0x2. Then 0x2 & 0x7 and 0x2 & 0x6 are
        // nonzero, so title and visibility update, while 0x2 & 0x4 is zero and the listeners are
        // left as they are.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }

                // The observable is read whenever any of the three bits is set, so an 0x1 change
                // from the observable alone rereads it; a null model leaves it null.
                if (viewModel != null) {
                    // read viewModel.showSmallWindowBtn
                    viewModelShowSmallWindowBtn = viewModel.getShowSmallWindowBtn();
                }
            // Re-registers local field 0 on the current observable, so a new model's observable is
            // watched and a null one drops the watch.
            updateRegistration(0, viewModelShowSmallWindowBtn);

            // With no model or no observable the value stays false, which makes editPlayerButton
            // GONE.
            if (viewModelShowSmallWindowBtn != null) {
                // read viewModel.showSmallWindowBtn.get()
                viewModelShowSmallWindowBtnGet = viewModelShowSmallWindowBtn.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowSmallWindowBtnGet) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
                    // read ViewModel.showSmallWindowBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowSmallWindowBtnViewVISIBLEViewGONE = ((viewModelShowSmallWindowBtnGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are set only on a full rebind, which the constructor triggers once.
        if ((dirtyFlags & 0x4L) != 0) {

            this.editPlayerButton.setOnClickListener(mCallback5);
            this.settingVideoButton.setOnClickListener(mCallback6);
            this.shareVideoButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.editPlayerButton.setVisibility(viewModelShowSmallWindowBtnViewVISIBLEViewGONE);
        }
        // A null model sets the title text to null.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.videoPlayerName, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel viewModel = mViewModel;

        // Each case uses the model captured above and does nothing while no model is bound.
        switch(sourceId) {
            case 2: {
                // viewModel.smallWindow()
                if(viewModel != null) {
                         viewModel.smallWindow();
                }



                break;
            }
            case 3: {
                // viewModel.settings()
                if(viewModel != null) {
                         viewModel.settings();
                }



                break;
            }
            case 1: {
                // viewModel.share()
                if(viewModel != null) {
                         viewModel.share();
                }



                break;
            }
        }
    }

}
