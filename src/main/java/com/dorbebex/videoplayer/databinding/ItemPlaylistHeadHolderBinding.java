/*
 * Binds the playlist header layout, whose ConstraintLayout root also serves as itemPlaylist, plus
 * an image and a text view found by id. inflate builds the tree and passes it to bind, which
 * throws on the first missing child instead of returning a partial binding.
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

public final class ItemPlaylistHeadHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemPlaylist;

    @NonNull
    public final ImageView playlistImg;

    @NonNull
    public final TextView playlistNew;

    public ItemPlaylistHeadHolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemPlaylist, @NonNull ImageView playlistImg,
            @NonNull TextView playlistNew) {
        this.rootView = rootView;
        this.itemPlaylist = itemPlaylist;
        this.playlistImg = playlistImg;
        this.playlistNew = playlistNew;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaylistHeadHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the root's layout params, but the inflater never attaches the root.
        // Attaching happens below only when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_playlist_head_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaylistHeadHolderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // itemPlaylist is the root itself, so it needs no id lookup and can never be the
            // missing view. The cast still requires the root to be a ConstraintLayout.
            ConstraintLayout itemPlaylist = (ConstraintLayout) rootView;

            id = R.id.playlist_img;
            ImageView playlistImg = ViewBindings.findChildViewById(rootView, id);
            if (playlistImg == null) {
                break missingId;
            }

            id = R.id.playlist_new;
            TextView playlistNew = ViewBindings.findChildViewById(rootView, id);
            if (playlistNew == null) {
                break missingId;
            }

            return new ItemPlaylistHeadHolderBinding((ConstraintLayout) rootView, itemPlaylist,
                    playlistImg, playlistNew);
        }
        // If playlistImg is present but playlistNew is absent, id was last set to
        // R.id.playlist_new, so that resource's name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
