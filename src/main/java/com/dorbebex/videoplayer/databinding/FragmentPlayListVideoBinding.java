/*
 * Holds the typed view references and the bindable PlayListVideoViewModel for the play-list video
 * screen, and leaves binding logic to a subclass such as FragmentPlayListVideoBindingImpl. The
 * constructor initialises the base class and then stores each view passed by the subclass in a
 * final field. The model is read through getViewModel. The subclass's setViewModel stores it and
 * marks the bindings dirty.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.dorbebex.videoplayer.viewmodels.PlayListVideoViewModel;

public abstract class FragmentPlayListVideoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.fragment.app.FragmentContainerView functionFragment;
    @NonNull
    public final android.widget.TextView playListSelectNumber;
    @NonNull
    public final android.widget.ImageView playListVideoAddButton;
    @NonNull
    public final android.widget.ImageView playListVideoBackButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView playListVideoRecycler;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playListVideoTopBarLay;
    /**
     * Null until a model is set. getViewModel returns the field unchanged.
     */
    @Bindable
    public PlayListVideoViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks.
     * FragmentPlayListVideoBindingImpl passes 2.
     */
    public FragmentPlayListVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView functionFragment
        , android.widget.TextView playListSelectNumber
        , android.widget.ImageView playListVideoAddButton
        , android.widget.ImageView playListVideoBackButton
        , androidx.recyclerview.widget.RecyclerView playListVideoRecycler
        , androidx.constraintlayout.widget.ConstraintLayout playListVideoTopBarLay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionFragment = functionFragment;
        this.playListSelectNumber = playListSelectNumber;
        this.playListVideoAddButton = playListVideoAddButton;
        this.playListVideoBackButton = playListVideoBackButton;
        this.playListVideoRecycler = playListVideoRecycler;
        this.playListVideoTopBarLay = playListVideoTopBarLay;
    }
    /**
     * Implementations store the model, which may be null, and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable PlayListVideoViewModel viewModel);

    @Nullable
    public PlayListVideoViewModel getViewModel() {
        return mViewModel;
    }
}
