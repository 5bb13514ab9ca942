/*
 * Holds typed references to the cover area's root ConstraintLayout and its thumbnail ImageView.
 * bind looks the thumbnail up under a given root view and wraps both, failing at once when the
 * view is absent.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

/**
 * 封面区域.
 *
 */
public final class PlayerCoverFrameBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
     * type throws ClassCastException there.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 封面缩略图.
     */
    @NonNull
    public final ImageView thumbnailImage;

    public PlayerCoverFrameBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView thumbnailImage) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerCoverFrameBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break out with the missing id recorded, so the
        // error path is written once, after the block.
        missingId:
        {
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, R.id.thumbnail_image);
            if (thumbnailImage == null) {
                id = R.id.thumbnail_image;
                break missingId;
            }

            return new PlayerCoverFrameBinding((ConstraintLayout) rootView, thumbnailImage);
        }
        // Converting the id to its resource name makes the NullPointerException message name the
        // absent view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
