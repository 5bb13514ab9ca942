/*
 * Binds the item_local_video_grid_holder layout: a thumbnail inside a card, a duration text, a
 * checkbox, a hide overlay with its image, and name, date and size texts. inflate creates the
 * layout and passes it to bind, which looks up nine children by id in a fixed order and constructs
 * the binding only if all exist. The first missing id stops the lookups and is reported by
 * resource name in a NullPointerException. The root serves as both rootView and itemLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.widget.EmphasisTextView;

public final class ItemLocalVideoGridHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final CheckBox itemCheckbox;

    /**
     * Typed as plain View, so any widget class at item_hide satisfies bind.
     */
    @NonNull
    public final View itemHide;

    @NonNull
    public final ImageView itemHideImg;

    /**
     * Same object as rootView, taken from the root instead of found by id.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView itemVideoDate;

    /**
     * Assigning the generic lookup result to this type inserts a cast, so the layout must declare
     * an EmphasisTextView at item_video_name or bind throws ClassCastException.
     */
    @NonNull
    public final EmphasisTextView itemVideoName;

    @NonNull
    public final TextView itemVideoSize;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final CardView thumbnailView;

    public ItemLocalVideoGridHolderBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView duration, @NonNull CheckBox itemCheckbox, @NonNull View itemHide,
        @NonNull ImageView itemHideImg, @NonNull ConstraintLayout itemLayout,
        @NonNull TextView itemVideoDate, @NonNull EmphasisTextView itemVideoName,
        @NonNull TextView itemVideoSize, @NonNull ImageView thumbnail,
        @NonNull CardView thumbnailView) {
        this.rootView = rootView;
        this.duration = duration;
        this.itemCheckbox = itemCheckbox;
        this.itemHide = itemHide;
        this.itemHideImg = itemHideImg;
        this.itemLayout = itemLayout;
        this.itemVideoDate = itemVideoDate;
        this.itemVideoName = itemVideoName;
        this.itemVideoSize = itemVideoSize;
        this.thumbnail = thumbnail;
        this.thumbnailView = thumbnailView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLocalVideoGridHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemLocalVideoGridHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, and the attach is done by hand below; attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_local_video_grid_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalVideoGridHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the first absent view; if
        // both duration and thumbnail are missing, duration is reported because it is checked
        // first.
        missingId: {
            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.item_checkbox;
            CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (itemCheckbox == null) {
                break missingId;
            }

            id = R.id.item_hide;
            View itemHide = ViewBindings.findChildViewById(rootView, id);
            if (itemHide == null) {
                break missingId;
            }

            id = R.id.item_hide_img;
            ImageView itemHideImg = ViewBindings.findChildViewById(rootView, id);
            if (itemHideImg == null) {
                break missingId;
            }

            // findChildViewById only searches descendants, so the root is cast directly and needs
            // no null check; a non-ConstraintLayout root throws ClassCastException.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.item_video_date;
            TextView itemVideoDate = ViewBindings.findChildViewById(rootView, id);
            if (itemVideoDate == null) {
                break missingId;
            }

            id = R.id.item_video_name;
            EmphasisTextView itemVideoName = ViewBindings.findChildViewById(rootView, id);
            if (itemVideoName == null) {
                break missingId;
            }

            id = R.id.item_video_size;
            TextView itemVideoSize = ViewBindings.findChildViewById(rootView, id);
            if (itemVideoSize == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_view;
            CardView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded, and itemLayout is the same object as
            // the rootView argument.
            return new ItemLocalVideoGridHolderBinding((ConstraintLayout) rootView, duration, itemCheckbox, itemHide, itemHideImg, itemLayout, itemVideoDate, itemVideoName, itemVideoSize, thumbnail, thumbnailView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, an absent thumbnail yields "Missing required view with ID:
        // com.dorbebex.videoplayer:id/thumbnail".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
