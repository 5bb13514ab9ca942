/*
 * Holds a RelativeLayout root in a public field and returns it from getRoot as a ViewBinding.
 */
package com.dorbebex.videoplayer.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The type Pop title bar binding.
 */
public final class PopTitleBarBinding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
