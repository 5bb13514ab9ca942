/*
 * Declares the local-albums screen binding: a refresh layout, an album list, and a bindable view
 * model that a subclass supplies through setVm. The constructor stores the two already-resolved
 * views. getVm returns the last stored view model, which is null before setVm runs.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.viewmodels.LocalAlbumsViewModel;
import com.dorbebex.videoplayer.widget.RefreshLayout;

public abstract class FragmentLocalAlbumsBinding extends ViewDataBinding {
    @NonNull
    public final RefreshLayout albumRefresh;

    @NonNull
    public final RecyclerView albumsRecycler;

    @Bindable
    public LocalAlbumsViewModel mVm;

    public FragmentLocalAlbumsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RefreshLayout albumRefresh, RecyclerView albumsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumRefresh = albumRefresh;
        this.albumsRecycler = albumsRecycler;
    }

    public abstract void setVm(@Nullable LocalAlbumsViewModel vm);

    @Nullable
    public LocalAlbumsViewModel getVm() {
        return mVm;
    }

}
