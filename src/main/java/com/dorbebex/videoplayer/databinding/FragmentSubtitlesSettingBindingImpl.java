/*
 * Binds the subtitle settings screen's views to typed fields. A static table gives eleven view ids
 * the slots 1 to 11 of a 12-slot array, the constructor fills that array once from the root view,
 * and it hands each slot, cast to its widget type, to the superclass, keeping slot 0 as the root
 * layout. A view model reaches the binding through setVariable or setViewModel. Dirty flags
 * guarded by synchronized(this) record whether a bind is pending: invalidateAll raises them and
 * requestRebind schedules executeBindings, which clears them.
 */
package com.dorbebex.videoplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;

public class FragmentSubtitlesSettingBindingImpl extends FragmentSubtitlesSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Slot 0 is left out because it is the root, which is read separately into mboundView0.
        // The numbers here must stay in step with the bindings[n] casts in the second constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_subtitles_fragment, 1);
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.subtitle_case_background, 3);
        sViewsWithIds.put(R.id.subtitle_case_text, 4);
        sViewsWithIds.put(R.id.text_001, 5);
        sViewsWithIds.put(R.id.view_parent_subtitles, 6);
        sViewsWithIds.put(R.id.subtitle_switch_setting, 7);
        sViewsWithIds.put(R.id.language_subtitles_switch, 8);
        sViewsWithIds.put(R.id.size_subtitles_switch, 9);
        sViewsWithIds.put(R.id.color_subtitles_switch, 10);
        sViewsWithIds.put(R.id.bold_switch_setting, 11);
    }

    public FragmentSubtitlesSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, the root plus the eleven ids in sViewsWithIds, so adding a
        // mapped view means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentSubtitlesSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which fits onFieldChange always returning
        // false. Arguments follow the superclass parameter order, so the indices appear out of
        // sequence; for example, bindings[11] (bold_switch_setting) is the second argument.
        super(bindingComponent, root, 0
            ,(android.widget.ImageView) bindings[1]
            ,(androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            ,(com.dorbebex.videoplayer.view.SubtitleOptionsView) bindings[10]
            ,(com.dorbebex.videoplayer.view.SubtitleOptionsView) bindings[8]
            ,(androidx.core.widget.NestedScrollView) bindings[2]
            ,(com.dorbebex.videoplayer.view.SubtitleOptionsView) bindings[9]
            ,(android.widget.ImageView) bindings[3]
            ,(android.widget.TextView) bindings[4]
            ,(androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            ,(android.widget.TextView) bindings[5]
            ,(android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root gets its tag here, after mboundView0's tag has been cleared.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any bits set before are dropped.
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released, so scheduling does not happen while this binding's
        // monitor is held.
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
        // Only variable id 4 is taken; any other id returns false, which tells the caller the
        // value was not consumed.
        if (4 == variableId) {
            setViewModel((com.dorbebex.videoplayer.viewmodels.SubtitlesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.SubtitlesViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole bind pass, so hasPendingBindings reports false after
            // each run until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
