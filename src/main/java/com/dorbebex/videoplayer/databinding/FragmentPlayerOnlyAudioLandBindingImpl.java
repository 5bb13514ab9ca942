/*
 * Fills the parent class's view fields for the audio-only landscape player, attaches one click
 * listener to btnPlayVideoAudio, and sends each click to resumePlayVideo on the current view
 * model. Pending work is kept in mDirtyFlags: bit 0x1 marks a new view model and bit 0x2 marks the
 * listener setup. Setters set bits under the object lock and call requestRebind, and
 * executeBindings later takes and clears them. The view model is read when a click happens, not
 * during binding, so replacing it needs no view update.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayerOnlyAudioLandBindingImpl extends FragmentPlayerOnlyAudioLandBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives positions 2 to 6 in the bindings array to views found by id. Positions 0 (the
        // root) and 1 (the button) are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player_audio_ui_layout, 2);
        sViewsWithIds.put(R.id.img_audio_disc_id, 3);
        sViewsWithIds.put(R.id.img_video_cover_audio, 4);
        sViewsWithIds.put(R.id.img_audio_pointer_id, 5);
        sViewsWithIds.put(R.id.text_player_audio_id, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback12;

    public FragmentPlayerOnlyAudioLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover positions 0 to 6 in the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerOnlyAudioLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the two views that sViewsWithIds does not list.
        this.btnPlayVideoAudio.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings attaches the click listener.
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
        // Id 5 is the vm variable, the same id that setVm passes to notifyPropertyChanged. Any
        // other id is reported as not handled.
        if (5 == variableId) {
            setVm((com.dorbebex.videoplayer.viewmodels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.PlayerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Records a new view model, though executeBindings changes no view for this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a setVm from another thread during
            // this pass sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel vm = mVm;

        if ((dirtyFlags & 0x2L) != 0) {
            this.btnPlayVideoAudio.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // mVm is copied to a local first, so the null test and the call see the same object.
        // sourceId is not checked because this class creates only one callback, with id 1. A click
        // with no view model does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.resumePlayVideo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
