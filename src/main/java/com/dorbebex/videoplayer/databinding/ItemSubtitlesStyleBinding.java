/*
 * Exposes the LinearLayout held in the public, reassignable rootView field as this binding's root,
 * returning whatever was last assigned.
 */
package com.dorbebex.videoplayer.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSubtitlesStyleBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
