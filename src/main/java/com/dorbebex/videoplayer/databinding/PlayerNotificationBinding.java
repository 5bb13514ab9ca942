/*
 * getRoot returns the LinearLayout last assigned to the public rootView field; nothing in this
 * class sets it.
 */
package com.dorbebex.videoplayer.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 通知布局.
 *
 */
public final class PlayerNotificationBinding implements ViewBinding {
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
