/*
 * Binds the sort layout: a LinearLayout root with four RadioButtons (duration, modified time,
 * name, size) and three plain View children. inflate builds the tree and passes it to bind, which
 * resolves all seven children by id in the order the fields are declared. bind either returns a
 * complete binding or throws, naming the first absent view.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class LayoutSortBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton moreOrderByDuration;

    @NonNull
    public final RadioButton moreOrderByModifiedTime;

    @NonNull
    public final RadioButton moreOrderByName;

    @NonNull
    public final RadioButton moreOrderBySize;

    /**
     * Typed as plain View, so any widget class with this id satisfies bind's lookup without a
     * ClassCastException.
     */
    @NonNull
    public final View orderByDurationDivider;

    @NonNull
    public final View orderByModifiedTimeDivider;

    @NonNull
    public final View orderBySizeDivider;

    /**
     * Only assigns fields; bind is the caller that guarantees each argument was found.
     */
    public LayoutSortBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton moreOrderByDuration,
            @NonNull RadioButton moreOrderByModifiedTime, @NonNull RadioButton moreOrderByName,
            @NonNull RadioButton moreOrderBySize, @NonNull View orderByDurationDivider,
            @NonNull View orderByModifiedTimeDivider, @NonNull View orderBySizeDivider) {
        this.rootView = rootView;
        this.moreOrderByDuration = moreOrderByDuration;
        this.moreOrderByModifiedTime = moreOrderByModifiedTime;
        this.moreOrderByName = moreOrderByName;
        this.moreOrderBySize = moreOrderBySize;
        this.orderByDurationDivider = orderByDurationDivider;
        this.orderByModifiedTimeDivider = orderByModifiedTimeDivider;
        this.orderBySizeDivider = orderBySizeDivider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done below on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSortBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are absent. If both the
            // duration button and the size divider are missing, only more_order_by_duration is
            // named, because the first break ends the block.
            id = R.id.more_order_by_duration;
            RadioButton moreOrderByDuration = ViewBindings.findChildViewById(rootView, id);
            if (moreOrderByDuration == null) {
                break missingId;
            }

            id = R.id.more_order_by_modifiedTime;
            RadioButton moreOrderByModifiedTime = ViewBindings.findChildViewById(rootView, id);
            if (moreOrderByModifiedTime == null) {
                break missingId;
            }

            id = R.id.more_order_by_name;
            RadioButton moreOrderByName = ViewBindings.findChildViewById(rootView, id);
            if (moreOrderByName == null) {
                break missingId;
            }

            id = R.id.more_order_by_size;
            RadioButton moreOrderBySize = ViewBindings.findChildViewById(rootView, id);
            if (moreOrderBySize == null) {
                break missingId;
            }

            id = R.id.order_by_duration_divider;
            View orderByDurationDivider = ViewBindings.findChildViewById(rootView, id);
            if (orderByDurationDivider == null) {
                break missingId;
            }

            id = R.id.order_by_modifiedTime_divider;
            View orderByModifiedTimeDivider = ViewBindings.findChildViewById(rootView, id);
            if (orderByModifiedTimeDivider == null) {
                break missingId;
            }

            id = R.id.order_by_size_divider;
            View orderBySizeDivider = ViewBindings.findChildViewById(rootView, id);
            if (orderBySizeDivider == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the layout; a different root
            // type throws ClassCastException even after all lookups succeed.
            return new LayoutSortBinding((LinearLayout) rootView, moreOrderByDuration,
                    moreOrderByModifiedTime, moreOrderByName, moreOrderBySize,
                    orderByDurationDivider, orderByModifiedTimeDivider, orderBySizeDivider);
        }
        // getResourceName turns the numeric id into its full resource name, so the
        // NullPointerException message shows the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
