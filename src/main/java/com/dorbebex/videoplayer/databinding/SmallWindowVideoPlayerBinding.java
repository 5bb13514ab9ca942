/*
 * Exposes a ConstraintLayout kept in a public, reassignable field as the binding root; getRoot
 * returns whatever was last stored.
 */
package com.dorbebex.videoplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SmallWindowVideoPlayerBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
