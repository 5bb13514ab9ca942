/*
 * Binds the audio-only layout variant whose tree has no guideline or description text, so those
 * two views are passed as null. The only behaviour is the play button: its listener is attached on
 * full invalidation, and a click calls resumePlayVideo on the model current at click time.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.videoplayer.R;

public class FragmentPlayerOnlyAudioBindingImpl extends FragmentPlayerOnlyAudioBinding implements com.dorbebex.videoplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Slots 2 to 5 are found by id. Slots 0 and 1, the root and the play button, are found by
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blur_bg, 2);
        sViewsWithIds.put(R.id.player_audio_ui_layout, 3);
        sViewsWithIds.put(R.id.img_audio_cover, 4);
        sViewsWithIds.put(R.id.img_video_cover_audio, 5);
    }
    // listeners
    public final android.view.View.OnClickListener mCallback11;

    public FragmentPlayerOnlyAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the button and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentPlayerOnlyAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange always returns false. guideline2 and
        // textDescribeAudio are null in this variant, so code using the base class must check them
        // before use.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) null
            );
        // The tags that located these views while mapping are cleared.
        this.btnPlayVideoAudio.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.dorbebex.videoplayer.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only one executeBindings tests, and it attaches the listener.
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
        // Only variable id 5 is accepted. Any other id returns false.
        if (5 == variableId) {
            setVm((com.dorbebex.videoplayer.viewmodels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorbebex.videoplayer.viewmodels.PlayerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is set, but executeBindings acts only on 0x2, so changing vm touches no
            // views. The handler picks up the new model at click time.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared under the lock so bits set meanwhile start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.btnPlayVideoAudio.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.dorbebex.videoplayer.viewmodels.PlayerViewModel vm = mVm;



        // With no model set, the click is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.resumePlayVideo();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
