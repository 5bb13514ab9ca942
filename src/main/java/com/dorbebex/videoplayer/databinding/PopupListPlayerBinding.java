/*
 * Abstract data binding holder for a layout with a RecyclerView and a title TextView; a subclass
 * passes the views to the constructor.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public abstract class PopupListPlayerBinding extends ViewDataBinding {

    public final RecyclerView playLiatPopItem;

    public final TextView titlePopupPlaylist;

    public PopupListPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RecyclerView playLiatPopItem, TextView titlePopupPlaylist) {
        // The base class receives the component, the root and the count of observed fields before
        // the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.playLiatPopItem = playLiatPopItem;
        this.titlePopupPlaylist = titlePopupPlaylist;
    }

}
