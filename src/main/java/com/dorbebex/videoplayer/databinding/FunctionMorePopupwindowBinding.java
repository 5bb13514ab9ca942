/*
 * Holds typed references to the children of the function_more_popupwindow layout. inflate builds
 * the layout and passes its root to bind, which looks up seven required children by id in a fixed
 * order and constructs the binding only when every one exists. The first absent id ends the
 * lookups and is reported by its resource name in a NullPointerException, so a layout edit that
 * drops or renames one of these ids fails as soon as bind runs instead of later at first use.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class FunctionMorePopupwindowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView addPlayList;

    @NonNull
    public final TextView hideVideo;

    /**
     * hideView, playlistView and renameView are typed as plain View, so bind only requires that
     * they exist, whatever their widget class.
     */
    @NonNull
    public final View hideView;

    @NonNull
    public final View playlistView;

    @NonNull
    public final TextView renameVideo;

    @NonNull
    public final View renameView;

    @NonNull
    public final TextView videoDetail;

    public FunctionMorePopupwindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addPlayList,
        @NonNull TextView hideVideo, @NonNull View hideView, @NonNull View playlistView,
        @NonNull TextView renameVideo, @NonNull View renameView, @NonNull TextView videoDetail) {
        this.rootView = rootView;
        this.addPlayList = addPlayList;
        this.hideVideo = hideVideo;
        this.hideView = hideView;
        this.playlistView = playlistView;
        this.renameVideo = renameVideo;
        this.renameView = renameView;
        this.videoDetail = videoDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FunctionMorePopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so no parent layout params are applied to the
        // root.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FunctionMorePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while the attach itself is done just below. A true attachToParent therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.function_more_popupwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionMorePopupwindowBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break leaves it naming the first missing view in
        // check order; if both hide_video and video_detail are absent, hide_video is the one
        // reported.
        missingId: {
            id = R.id.add_play_list;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            TextView addPlayList = ViewBindings.findChildViewById(rootView, id);
            if (addPlayList == null) {
                break missingId;
            }

            id = R.id.hide_video;
            TextView hideVideo = ViewBindings.findChildViewById(rootView, id);
            if (hideVideo == null) {
                break missingId;
            }

            id = R.id.hide_view;
            View hideView = ViewBindings.findChildViewById(rootView, id);
            if (hideView == null) {
                break missingId;
            }

            id = R.id.playlist_view;
            View playlistView = ViewBindings.findChildViewById(rootView, id);
            if (playlistView == null) {
                break missingId;
            }

            id = R.id.rename_video;
            TextView renameVideo = ViewBindings.findChildViewById(rootView, id);
            if (renameVideo == null) {
                break missingId;
            }

            id = R.id.rename_view;
            View renameView = ViewBindings.findChildViewById(rootView, id);
            if (renameView == null) {
                break missingId;
            }

            id = R.id.video_detail;
            TextView videoDetail = ViewBindings.findChildViewById(rootView, id);
            if (videoDetail == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The root cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new FunctionMorePopupwindowBinding((ConstraintLayout) rootView, addPlayList,
                hideVideo, hideView, playlistView, renameVideo, renameView, videoDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name, e.g. "com.dorbebex.videoplayer:id/hide_video",
        // appended after the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
