/*
 * Binds the item_local_album_holder layout: a count text, an image inside a CardView, and a name
 * text. inflate creates the layout and passes it to bind, which checks each required child by id
 * before constructing the binding, and throws a NullPointerException naming the first one missing.
 * The root doubles as albumItemView, so rootView and albumItemView hold the same object.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class ItemLocalAlbumHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView albumCount;

    @NonNull
    public final ImageView albumImg;

    @NonNull
    public final CardView albumImgParentView;

    /**
     * Same object as rootView; bind takes it from the root instead of a child lookup.
     */
    @NonNull
    public final ConstraintLayout albumItemView;

    @NonNull
    public final TextView albumName;

    public ItemLocalAlbumHolderBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView albumCount, @NonNull ImageView albumImg,
        @NonNull CardView albumImgParentView, @NonNull ConstraintLayout albumItemView,
        @NonNull TextView albumName) {
        this.rootView = rootView;
        this.albumCount = albumCount;
        this.albumImg = albumImg;
        this.albumImgParentView = albumImgParentView;
        this.albumItemView = albumItemView;
        this.albumName = albumName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLocalAlbumHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemLocalAlbumHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and the attach is done by hand below;
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_local_album_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalAlbumHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break reports the first missing view in the order
        // album_count, album_img, album_img_parent_view, album_name.
        missingId: {
            id = R.id.album_count;
            TextView albumCount = ViewBindings.findChildViewById(rootView, id);
            if (albumCount == null) {
                break missingId;
            }

            id = R.id.album_img;
            ImageView albumImg = ViewBindings.findChildViewById(rootView, id);
            if (albumImg == null) {
                break missingId;
            }

            id = R.id.album_img_parent_view;
            CardView albumImgParentView = ViewBindings.findChildViewById(rootView, id);
            if (albumImgParentView == null) {
                break missingId;
            }

            // findChildViewById never matches the root itself, so the root is cast directly. No
            // null check is needed, but a root that is not a ConstraintLayout throws
            // ClassCastException.
            ConstraintLayout albumItemView = (ConstraintLayout) rootView;

            id = R.id.album_name;
            TextView albumName = ViewBindings.findChildViewById(rootView, id);
            if (albumName == null) {
                break missingId;
            }

            return new ItemLocalAlbumHolderBinding((ConstraintLayout) rootView, albumCount, albumImg, albumImgParentView, albumItemView, albumName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name, e.g.
        // "com.dorbebex.videoplayer:id/album_name".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
