/*
 * Declares typed references to the views of the player fragment layout, plus a bindable
 * PlayerViewModel, for a subclass to bind. The subclass passes every view into the constructor,
 * which initialises the base class and then stores each one in a final field. Three of the fields
 * are binding objects for included layouts rather than plain views. The model is read through
 * getMViewModel, and the subclass implementation of setMViewModel writes it.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentPlayerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView autoCloseCancel;
    @NonNull
    public final android.widget.TextView autoCloseTimed;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout autoCloseTimedLayout;
    @NonNull
    public final android.widget.ImageView btnLockUiSwitch;
    @NonNull
    public final android.widget.ImageView btnScreenshotPlayer;
    @NonNull
    public final android.widget.FrameLayout coverFrame;
    @NonNull
    public final android.widget.LinearLayout customProgressLayout;
    @NonNull
    public final android.widget.TextView customProgressTitle;
    /**
     * Typed as the app's own CustomProgressView, so the full API of that class is available
     * without casting.
     */
    @NonNull
    public final com.dorbebex.videoplayer.view.CustomProgressView customProgressView;
    @NonNull
    public final android.widget.LinearLayout longSpeedLayout;
    @NonNull
    public final android.widget.TextView longSpeedText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentRootPlayer;
    /**
     * Included layouts are exposed as their own binding objects. Their inner views are reached
     * through playerCoverFrame, playerExtControl and playerTitleBar rather than through fields
     * here.
     */
    @NonNull
    public final com.dorbebex.videoplayer.databinding.PlayerCoverFrameBinding playerCoverFrame;
    @NonNull
    public final com.dorbebex.videoplayer.databinding.PlayerMenuUiBinding playerExtControl;
    @NonNull
    public final android.widget.LinearLayout playerScreenshot;
    @NonNull
    public final android.widget.ImageView playerScreenshotImage;
    @NonNull
    public final com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBinding playerTitleBar;
    @NonNull
    public final android.widget.TextView subtitleTextPlayer;
    @NonNull
    public final android.widget.FrameLayout surfaceContainer;
    @NonNull
    public final android.widget.LinearLayout touchHorizontalLayout;
    @NonNull
    public final android.widget.TextView touchHorizontalText;
    /**
     * The field keeps the odd prefixed name mMViewModel. It is null until setMViewModel is called,
     * and getMViewModel returns it as is.
     */
    @Bindable
    public com.dorbebex.videoplayer.viewmodels.PlayerViewModel mMViewModel;

    /**
     * Parameters follow the field order. The subclass must pass them in this exact sequence, since
     * several neighbours share a type, such as the TextViews and LinearLayouts, and a swap would
     * still compile.
     */
    public FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView autoCloseCancel
        , android.widget.TextView autoCloseTimed
        , androidx.constraintlayout.widget.ConstraintLayout autoCloseTimedLayout
        , android.widget.ImageView btnLockUiSwitch
        , android.widget.ImageView btnScreenshotPlayer
        , android.widget.FrameLayout coverFrame
        , android.widget.LinearLayout customProgressLayout
        , android.widget.TextView customProgressTitle
        , com.dorbebex.videoplayer.view.CustomProgressView customProgressView
        , android.widget.LinearLayout longSpeedLayout
        , android.widget.TextView longSpeedText
        , androidx.constraintlayout.widget.ConstraintLayout parentRootPlayer
        , com.dorbebex.videoplayer.databinding.PlayerCoverFrameBinding playerCoverFrame
        , com.dorbebex.videoplayer.databinding.PlayerMenuUiBinding playerExtControl
        , android.widget.LinearLayout playerScreenshot
        , android.widget.ImageView playerScreenshotImage
        , com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBinding playerTitleBar
        , android.widget.TextView subtitleTextPlayer
        , android.widget.FrameLayout surfaceContainer
        , android.widget.LinearLayout touchHorizontalLayout
        , android.widget.TextView touchHorizontalText
    ) {
        // The base class is set up before any view field is assigned. _localFieldCount is the
        // number of observables the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoCloseCancel = autoCloseCancel;
        this.autoCloseTimed = autoCloseTimed;
        this.autoCloseTimedLayout = autoCloseTimedLayout;
        this.btnLockUiSwitch = btnLockUiSwitch;
        this.btnScreenshotPlayer = btnScreenshotPlayer;
        this.coverFrame = coverFrame;
        this.customProgressLayout = customProgressLayout;
        this.customProgressTitle = customProgressTitle;
        this.customProgressView = customProgressView;
        this.longSpeedLayout = longSpeedLayout;
        this.longSpeedText = longSpeedText;
        this.parentRootPlayer = parentRootPlayer;
        this.playerCoverFrame = playerCoverFrame;
        this.playerExtControl = playerExtControl;
        this.playerScreenshot = playerScreenshot;
        this.playerScreenshotImage = playerScreenshotImage;
        this.playerTitleBar = playerTitleBar;
        this.subtitleTextPlayer = subtitleTextPlayer;
        this.surfaceContainer = surfaceContainer;
        this.touchHorizontalLayout = touchHorizontalLayout;
        this.touchHorizontalText = touchHorizontalText;
    }
    /**
     * Implementations store the model, which may be null, and schedule a rebind of the views that
     * depend on it.
     */
    public abstract void setMViewModel(@Nullable com.dorbebex.videoplayer.viewmodels.PlayerViewModel mViewModel);

    @Nullable
    public com.dorbebex.videoplayer.viewmodels.PlayerViewModel getMViewModel() {
        return mMViewModel;
    }
}
