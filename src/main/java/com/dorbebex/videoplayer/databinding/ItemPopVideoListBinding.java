/*
 * Exposes the RelativeLayout held in the public, reassignable rootView field as this binding's
 * root, returning whatever was last assigned.
 */
package com.dorbebex.videoplayer.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPopVideoListBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
