/*
 * Binds the empty-state layout: a ConstraintLayout root holding an inner ConstraintLayout, two
 * LinearLayouts, three TextViews and an ImageView. inflate builds the tree and hands it to bind,
 * which resolves the seven children by id in a fixed order. bind either returns a binding with all
 * of them or throws, naming the first one absent. Callers then work through the final fields
 * rather than looking views up again.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Unlike itemPlaylist in the playlist bindings, this inner layout is a separate child found by
     * id, not the root, so it can be the missing view.
     */
    @NonNull
    public final ConstraintLayout emptyConstrainLayout;

    @NonNull
    public final LinearLayout emptyNoPermission;

    @NonNull
    public final TextView emptyNoPermissionTextClick;

    @NonNull
    public final LinearLayout emptyNoVideos;

    @NonNull
    public final TextView emptyNoVideosClick;

    @NonNull
    public final TextView emptyTextDescribe;

    @NonNull
    public final ImageView imgEmpty;

    /**
     * Stores the views as given without checking them; bind performs the existence checks before
     * calling this.
     */
    public LayoutEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout emptyConstrainLayout, @NonNull LinearLayout emptyNoPermission,
            @NonNull TextView emptyNoPermissionTextClick, @NonNull LinearLayout emptyNoVideos,
            @NonNull TextView emptyNoVideosClick, @NonNull TextView emptyTextDescribe,
            @NonNull ImageView imgEmpty) {
        this.rootView = rootView;
        this.emptyConstrainLayout = emptyConstrainLayout;
        this.emptyNoPermission = emptyNoPermission;
        this.emptyNoPermissionTextClick = emptyNoPermissionTextClick;
        this.emptyNoVideos = emptyNoVideos;
        this.emptyNoVideosClick = emptyNoVideosClick;
        this.emptyTextDescribe = emptyTextDescribe;
        this.imgEmpty = imgEmpty;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so that parent only provides layout params. The
        // next lines add the root to parent when requested, which then needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.empty_constrain_layout;
            // findChildViewById searches below the root. Assigning its result to ConstraintLayout
            // throws ClassCastException if the view with this id is another type.
            ConstraintLayout emptyConstrainLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyConstrainLayout == null) {
                break missingId;
            }

            id = R.id.empty_no_permission;
            LinearLayout emptyNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoPermission == null) {
                break missingId;
            }

            id = R.id.empty_no_permission_text_click;
            TextView emptyNoPermissionTextClick = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoPermissionTextClick == null) {
                break missingId;
            }

            id = R.id.empty_no_videos;
            LinearLayout emptyNoVideos = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoVideos == null) {
                break missingId;
            }

            id = R.id.empty_no_videos_click;
            TextView emptyNoVideosClick = ViewBindings.findChildViewById(rootView, id);
            if (emptyNoVideosClick == null) {
                break missingId;
            }

            id = R.id.empty_text_describe;
            TextView emptyTextDescribe = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextDescribe == null) {
                break missingId;
            }

            id = R.id.img_empty;
            ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgEmpty == null) {
                break missingId;
            }

            // Casting the root assumes the layout file's top element is a ConstraintLayout.
            return new LayoutEmptyBinding((ConstraintLayout) rootView, emptyConstrainLayout,
                    emptyNoPermission, emptyNoPermissionTextClick, emptyNoVideos, emptyNoVideosClick,
                    emptyTextDescribe, imgEmpty);
        }
        // If the first four views exist but empty_no_videos_click does not, the break leaves id at
        // that resource. The exception text then names it, and the last two lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
