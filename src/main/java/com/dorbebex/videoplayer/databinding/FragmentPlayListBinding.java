/*
 * Holds the typed view references and the bindable PlayListViewModel for the play-list screen, and
 * leaves binding logic to a subclass such as FragmentPlayListBindingImpl. The subclass casts views
 * out of its binding array and passes them to the constructor, which stores each one in a final
 * field after the base class is set up. The view model can be read through getViewModel. The
 * subclass's setViewModel stores the model and marks the bindings dirty.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.dorbebex.videoplayer.viewmodels.PlayListViewModel;

public abstract class FragmentPlayListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView functionFragment;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playListAdd;
    @NonNull
    public final android.widget.ImageView playListAddButton;
    @NonNull
    public final android.widget.TextView playListAddText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView playListRecycler;
    @NonNull
    public final android.widget.TextView playListText;
    @NonNull
    public final android.widget.RelativeLayout topBarLay;
    /**
     * Stays null until a model is set, and getViewModel returns it unchanged, so callers must
     * handle null.
     */
    @Bindable
    public PlayListViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields it will track.
     * FragmentPlayListBindingImpl passes 3.
     */
    public FragmentPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , androidx.fragment.app.FragmentContainerView functionFragment
        , androidx.constraintlayout.widget.ConstraintLayout playListAdd
        , android.widget.ImageView playListAddButton
        , android.widget.TextView playListAddText
        , androidx.recyclerview.widget.RecyclerView playListRecycler
        , android.widget.TextView playListText
        , android.widget.RelativeLayout topBarLay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.functionFragment = functionFragment;
        this.playListAdd = playListAdd;
        this.playListAddButton = playListAddButton;
        this.playListAddText = playListAddText;
        this.playListRecycler = playListRecycler;
        this.playListText = playListText;
        this.topBarLay = topBarLay;
    }
    /**
     * Implementations store the model, which may be null, and schedule a rebind so the views
     * reflect it.
     */
    public abstract void setViewModel(@Nullable PlayListViewModel viewModel);

    @Nullable
    public PlayListViewModel getViewModel() {
        return mViewModel;
    }
}
