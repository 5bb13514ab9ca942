/*
 * getRoot returns whatever ConstraintLayout was last assigned to the public rootView field; this
 * class never assigns it.
 */
package com.dorbebex.videoplayer.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 整个菜单布局.
 *
 */
public final class PlayerMenusBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
