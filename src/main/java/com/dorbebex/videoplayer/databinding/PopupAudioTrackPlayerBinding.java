/*
 * Holds a ConstraintLayout root in a public field and returns it from getRoot as a ViewBinding; it
 * is null until assigned.
 */
package com.dorbebex.videoplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The type Popup Audio Track Player binding.
 */
public final class PopupAudioTrackPlayerBinding implements ViewBinding {

    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
