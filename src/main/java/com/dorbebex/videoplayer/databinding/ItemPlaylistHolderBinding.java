/*
 * Binds the playlist row layout: the ConstraintLayout root doubles as itemPlaylist, and four
 * children (count, date, image, name) are found by id. inflate builds the tree and passes it to
 * bind, which checks the children in that order. bind throws, naming the first absent child, so
 * any binding it returns has every field set.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class ItemPlaylistHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemPlaylist;

    @NonNull
    public final TextView playlistCount;

    @NonNull
    public final TextView playlistDate;

    @NonNull
    public final ImageView playlistImg;

    @NonNull
    public final TextView playlistName;

    /**
     * Only stores the given views; bind calls this after every lookup has succeeded.
     */
    public ItemPlaylistHolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemPlaylist, @NonNull TextView playlistCount,
            @NonNull TextView playlistDate, @NonNull ImageView playlistImg,
            @NonNull TextView playlistName) {
        this.rootView = rootView;
        this.itemPlaylist = itemPlaylist;
        this.playlistCount = playlistCount;
        this.playlistDate = playlistDate;
        this.playlistImg = playlistImg;
        this.playlistName = playlistName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaylistHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params from its layout attributes, while
        // attaching is left to the check below. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_playlist_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaylistHolderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The root itself is itemPlaylist, so no lookup can fail for it. This cast, like the
            // one in the return, throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout itemPlaylist = (ConstraintLayout) rootView;

            id = R.id.playlist_count;
            TextView playlistCount = ViewBindings.findChildViewById(rootView, id);
            if (playlistCount == null) {
                break missingId;
            }

            id = R.id.playlist_date;
            TextView playlistDate = ViewBindings.findChildViewById(rootView, id);
            if (playlistDate == null) {
                break missingId;
            }

            id = R.id.playlist_img;
            // Each lookup result is assigned to its declared type, so a view with this id but of
            // another class throws ClassCastException instead of reaching the null check.
            ImageView playlistImg = ViewBindings.findChildViewById(rootView, id);
            if (playlistImg == null) {
                break missingId;
            }

            id = R.id.playlist_name;
            TextView playlistName = ViewBindings.findChildViewById(rootView, id);
            if (playlistName == null) {
                break missingId;
            }

            return new ItemPlaylistHolderBinding((ConstraintLayout) rootView, itemPlaylist,
                    playlistCount, playlistDate, playlistImg, playlistName);
        }
        // Reached only by a break. With count and date found but no image, id holds
        // R.id.playlist_img, and playlist_name is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
