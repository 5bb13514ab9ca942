/*
 * Binds the item_local_video_time_holder layout: a thumbnail, a duration text, a checkbox, and a
 * hide overlay with its image. inflate creates the layout and passes it to bind, which looks up
 * five children by id in a fixed order and constructs the binding only if all exist, and throws a
 * NullPointerException naming the first id it cannot find. The root is used both as rootView and
 * as itemLayout.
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

public final class ItemLocalVideoTimeHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final CheckBox itemCheckbox;

    /**
     * Typed as plain View, so bind only checks that item_hide exists.
     */
    @NonNull
    public final View itemHide;

    @NonNull
    public final ImageView itemHideImg;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageView thumbnail;

    public ItemLocalVideoTimeHolderBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView duration, @NonNull CheckBox itemCheckbox, @NonNull View itemHide,
        @NonNull ImageView itemHideImg, @NonNull ConstraintLayout itemLayout,
        @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.duration = duration;
        this.itemCheckbox = itemCheckbox;
        this.itemHide = itemHide;
        this.itemHideImg = itemHideImg;
        this.itemLayout = itemLayout;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLocalVideoTimeHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemLocalVideoTimeHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params and the attach is done by hand below; attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_local_video_time_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalVideoTimeHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the first missing view in
        // the order duration, item_checkbox, item_hide, item_hide_img, thumbnail.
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

            // findChildViewById only searches descendants, so the root is cast directly; a root
            // that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded, with itemLayout and rootView being the
            // same view.
            return new ItemLocalVideoTimeHolderBinding((ConstraintLayout) rootView, duration, itemCheckbox, itemHide, itemHideImg, itemLayout, thumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // e.g. "Missing required view with ID: com.dorbebex.videoplayer:id/duration" when that view
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
