/*
 * Exposes the ConstraintLayout held in the public, reassignable rootView field as this binding's
 * root, returning whatever was last assigned.
 */
package com.dorbebex.videoplayer.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPlayListVideoLinerBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
