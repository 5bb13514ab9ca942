/*
 * Declares the view fields and two observable visibility flags for the advanced-scan screen. A
 * concrete subclass fills them and implements the setters. The constructor stores the sixteen
 * already-resolved views unchanged. The getters return whatever the setters last stored, which is
 * null until a setter runs.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;

public abstract class FragmentAdvanceScanBinding extends ViewDataBinding {
    @NonNull
    public final ImageView advanceScanBackImage;

    @NonNull
    public final LinearLayout advanceScanTitle;

    @NonNull
    public final TextView advanceScanTitleText;

    @NonNull
    public final ConstraintLayout chooseFoldersLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout notSupport;

    @NonNull
    public final AppCompatButton scanButton;

    @NonNull
    public final LinearLayout scanFilesParam;

    @NonNull
    public final ImageButton scanIgnoreImageButton;

    @NonNull
    public final TextView scanPleaseSelectFolders;

    @NonNull
    public final TextView scanSelectFoldersText;

    @NonNull
    public final TextView scanVideoDuration;

    @NonNull
    public final RangeSlider scanVideoDurationRangeSlider;

    @NonNull
    public final TextView scanVideoSize;

    @NonNull
    public final RangeSlider scanVideoSizeRangeSlider;

    @NonNull
    public final TextView selectFolderBtn;

    /**
     * When this holds true, FragmentAdvanceScanBindingImpl shows scanPleaseSelectFolders. When it
     * is false or the reference is null, it sets that view to GONE.
     */
    @Bindable
    public ObservableBoolean mIsDisplayPleaseSelect;
    /**
     * Drives scanSelectFoldersText visibility the same way: true shows the view, while false or
     * null sets it to GONE.
     */
    @Bindable
    public ObservableBoolean mIsDisplaySelectNum;

    /**
     * _localFieldCount tells the base class how many observable listener slots to reserve.
     * FragmentAdvanceScanBindingImpl passes 2, one slot per flag.
     */
    public FragmentAdvanceScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView advanceScanBackImage, LinearLayout advanceScanTitle, TextView advanceScanTitleText,
        ConstraintLayout chooseFoldersLayout, ImageView imageView, LinearLayout notSupport,
        AppCompatButton scanButton, LinearLayout scanFilesParam, ImageButton scanIgnoreImageButton,
        TextView scanPleaseSelectFolders, TextView scanSelectFoldersText, TextView scanVideoDuration,
        RangeSlider scanVideoDurationRangeSlider, TextView scanVideoSize, RangeSlider scanVideoSizeRangeSlider,
        TextView selectFolderBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advanceScanBackImage = advanceScanBackImage;
        this.advanceScanTitle = advanceScanTitle;
        this.advanceScanTitleText = advanceScanTitleText;
        this.chooseFoldersLayout = chooseFoldersLayout;
        this.imageView = imageView;
        this.notSupport = notSupport;
        this.scanButton = scanButton;
        this.scanFilesParam = scanFilesParam;
        this.scanIgnoreImageButton = scanIgnoreImageButton;
        this.scanPleaseSelectFolders = scanPleaseSelectFolders;
        this.scanSelectFoldersText = scanSelectFoldersText;
        this.scanVideoDuration = scanVideoDuration;
        this.scanVideoDurationRangeSlider = scanVideoDurationRangeSlider;
        this.scanVideoSize = scanVideoSize;
        this.scanVideoSizeRangeSlider = scanVideoSizeRangeSlider;
        this.selectFolderBtn = selectFolderBtn;
    }

    /**
     * Implementations must register the new observable, so that a later set() on it triggers a
     * rebind instead of only swapping the stored reference.
     */
    public abstract void setIsDisplayPleaseSelect(@Nullable ObservableBoolean isDisplayPleaseSelect);

    @Nullable
    public ObservableBoolean getIsDisplayPleaseSelect() {
        return mIsDisplayPleaseSelect;
    }

    /**
     * Same contract as setIsDisplayPleaseSelect, applied to the select-count text.
     */
    public abstract void setIsDisplaySelectNum(@Nullable ObservableBoolean isDisplaySelectNum);

    @Nullable
    public ObservableBoolean getIsDisplaySelectNum() {
        return mIsDisplaySelectNum;
    }

}
