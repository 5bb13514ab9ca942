/*
 * Exposes the RelativeLayout held in the mutable rootView field as a view binding's root,
 * returning it unchanged from getRoot.
 */
package com.dorbebex.videoplayer.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAudioTrackPlayerBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
