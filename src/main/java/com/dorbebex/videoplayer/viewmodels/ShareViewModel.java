/*
 * ViewModel holding state that several screens share: edit mode, layout mode, sort order,
 * selection count and exit-edit requests as SingleLiveEvent instances, scan mode and filter as
 * MutableLiveData, player visibility as an ObservableField, and system bar and cutout heights as
 * plain ints. Screens obtaining the same instance communicate by posting to and observing these
 * holders.
 */
package com.dorbebex.videoplayer.viewmodels;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorbebex.videoplayer.utils.SingleLiveEvent;

/**
 * ShareViewModel
 */

@StabilityInferred(parameters = 0)
public final class ShareViewModel extends ViewModel {

    public final SingleLiveEvent<Boolean> editMode = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> changeLayoutMode = new SingleLiveEvent<>();

    /**
     * Starts at false, whereas filter starts with no value, so observers of filter receive nothing
     * until one is set.
     */
    public MutableLiveData simpleScan = new MutableLiveData<Boolean>(false);

    public MutableLiveData filter = new MutableLiveData();

    public SingleLiveEvent changeOrder = new SingleLiveEvent();

    public SingleLiveEvent selectedCount = new SingleLiveEvent();

    public final SingleLiveEvent<Boolean> exitEditMode = new SingleLiveEvent<>();

    /**
     * Created without an initial value, so get() returns null until set.
     */
    public ObservableField<Boolean> isPlayerShow = new ObservableField<>();

    /**
     * The three heights are plain ints, not observable, default to 0 until their setters run, and
     * changes notify no one; readers must fetch them after they are set.
     */
    public int statusBarHeight;

    public int navigationBarHeight;

    public int displayCutoutHeight;

    public final SingleLiveEvent<Boolean> getEditMode() {
        return editMode;
    }

    public final SingleLiveEvent<Integer> getChangeLayoutMode() {
        return changeLayoutMode;
    }

    public final MutableLiveData getSimpleScan() {
        return simpleScan;
    }

    public final MutableLiveData getFilter() {
        return filter;
    }

    public final SingleLiveEvent getChangeOrder() {
        return changeOrder;
    }

    public final SingleLiveEvent getSelectedCount() {
        return selectedCount;
    }

    public final SingleLiveEvent<Boolean> getExitEditMode() {
        return exitEditMode;
    }

    public final ObservableField<Boolean> isPlayerShow() {
        return isPlayerShow;
    }

    public final int getStatusBarHeight() {
        return statusBarHeight;
    }

    public final void setStatusBarHeight(int height) {
        statusBarHeight = height;
    }

    public final int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public final void setNavigationBarHeight(int navigationHeight) {
        navigationBarHeight = navigationHeight;
    }

    public final int getDisplayCutoutHeight() {
        return displayCutoutHeight;
    }

    public final void setDisplayCutoutHeight(int displayHeight) {
        displayCutoutHeight = displayHeight;
    }
}
