/*
 * Binds the item_local_video_linear_holder layout: a thumbnail inside a card, a checkbox, a hide
 * overlay with its image, a nested info ConstraintLayout, and name, date, size and space texts.
 * inflate creates the layout and passes it to bind, which looks up ten children by id in a fixed
 * order and constructs the binding only when every one exists. The first missing id stops the
 * lookups and is reported by resource name in a NullPointerException. The root also fills
 * itemLayout, while itemInfoView is a separate child found by id.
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

public final class ItemLocalVideoLinearHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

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
     * A nested layout found by id, distinct from itemLayout, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout itemInfoView;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView itemVideoDate;

    /**
     * The lookup result is cast to EmphasisTextView on assignment, so another class at
     * item_video_name makes bind throw ClassCastException.
     */
    @NonNull
    public final EmphasisTextView itemVideoName;

    @NonNull
    public final TextView itemVideoSize;

    @NonNull
    public final TextView itemVideoSpace;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final CardView thumbnailView;

    public ItemLocalVideoLinearHolderBinding(@NonNull ConstraintLayout rootView,
        @NonNull CheckBox itemCheckbox, @NonNull View itemHide, @NonNull ImageView itemHideImg,
        @NonNull ConstraintLayout itemInfoView, @NonNull ConstraintLayout itemLayout,
        @NonNull TextView itemVideoDate, @NonNull EmphasisTextView itemVideoName,
        @NonNull TextView itemVideoSize, @NonNull TextView itemVideoSpace,
        @NonNull ImageView thumbnail, @NonNull CardView thumbnailView) {
        this.rootView = rootView;
        this.itemCheckbox = itemCheckbox;
        this.itemHide = itemHide;
        this.itemHideImg = itemHideImg;
        this.itemInfoView = itemInfoView;
        this.itemLayout = itemLayout;
        this.itemVideoDate = itemVideoDate;
        this.itemVideoName = itemVideoName;
        this.itemVideoSize = itemVideoSize;
        this.itemVideoSpace = itemVideoSpace;
        this.thumbnail = thumbnail;
        this.thumbnailView = thumbnailView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLocalVideoLinearHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Callers supply parent and attachToParent explicitly; null with false gives an unattached
        // root with no parent layout params, and true needs a non-null parent because the attach
        // is done by hand below.
        View root = inflater.inflate(R.layout.item_local_video_linear_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalVideoLinearHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the ten lookups, so a break reports the first missing view;
        // with both item_checkbox and thumbnail absent, item_checkbox is named.
        missingId: {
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

            id = R.id.item_info_view;
            // Must be a ConstraintLayout, since the generic result is cast on assignment.
            ConstraintLayout itemInfoView = ViewBindings.findChildViewById(rootView, id);
            if (itemInfoView == null) {
                break missingId;
            }

            // The root cannot be found by findChildViewById, which searches only descendants, so
            // it is cast directly with no null check.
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

            id = R.id.item_video_space;
            TextView itemVideoSpace = ViewBindings.findChildViewById(rootView, id);
            if (itemVideoSpace == null) {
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

            // Reached only when all ten lookups succeeded.
            return new ItemLocalVideoLinearHolderBinding((ConstraintLayout) rootView, itemCheckbox, itemHide, itemHideImg, itemInfoView, itemLayout, itemVideoDate, itemVideoName, itemVideoSize, itemVideoSpace, thumbnail, thumbnailView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, e.g.
        // "com.dorbebex.videoplayer:id/item_video_space".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
