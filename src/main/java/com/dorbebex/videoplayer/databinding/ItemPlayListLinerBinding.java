/*
 * Binds the play-list row layout. inflate builds the view tree and passes it to bind, which looks
 * up the checkbox, the image and three text views by id in a fixed order. bind stores them with
 * the ConstraintLayout root in final fields, so callers reach the row's views through those fields
 * instead of repeated id lookups. bind fails fast with the first absent id rather than returning a
 * partial binding.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class ItemPlayListLinerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox itemPlayListChoose;

    @NonNull
    public final ImageView itemPlayListImg;

    @NonNull
    public final TextView itemPlayListNumber;

    @NonNull
    public final TextView itemPlayListTime;

    @NonNull
    public final TextView itemPlayListTitle;

    /**
     * Only stores the views it is given; bind is the path that checks that each one exists before
     * calling this.
     */
    public ItemPlayListLinerBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox itemPlayListChoose,
            @NonNull ImageView itemPlayListImg, @NonNull TextView itemPlayListNumber,
            @NonNull TextView itemPlayListTime, @NonNull TextView itemPlayListTitle) {
        this.rootView = rootView;
        this.itemPlayListChoose = itemPlayListChoose;
        this.itemPlayListImg = itemPlayListImg;
        this.itemPlayListNumber = itemPlayListNumber;
        this.itemPlayListTime = itemPlayListTime;
        this.itemPlayListTitle = itemPlayListTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayListLinerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not turned into layout
        // params and the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayListLinerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attach to false lets parent build the root's layout params.
        // Attaching, when asked for, is done by the next lines, and attachToParent true then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_play_list_liner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlayListLinerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.item_play_list_choose;
            CheckBox itemPlayListChoose = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayListChoose == null) {
                break missingId;
            }

            id = R.id.item_play_list_img;
            ImageView itemPlayListImg = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayListImg == null) {
                break missingId;
            }

            id = R.id.item_play_list_number;
            TextView itemPlayListNumber = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayListNumber == null) {
                break missingId;
            }

            id = R.id.item_play_list_time;
            TextView itemPlayListTime = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayListTime == null) {
                break missingId;
            }

            id = R.id.item_play_list_title;
            TextView itemPlayListTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayListTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ItemPlayListLinerBinding((ConstraintLayout) rootView, itemPlayListChoose, itemPlayListImg,
                    itemPlayListNumber, itemPlayListTime, itemPlayListTitle);
        }
        // Reached only through a break. If the checkbox is found but the image is not, id still
        // holds R.id.item_play_list_img, so the message names that resource and the later lookups
        // never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
