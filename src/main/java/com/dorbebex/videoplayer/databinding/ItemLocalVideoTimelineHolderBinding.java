/*
 * Binds the item_local_video_timeline_holder layout, which needs only a checkbox and a date text
 * under a ConstraintLayout root. inflate creates the layout and passes it to bind, which looks up
 * both children by id and throws a NullPointerException naming the first one missing.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class ItemLocalVideoTimelineHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox itemCheckbox;

    @NonNull
    public final TextView timelineDate;

    public ItemLocalVideoTimelineHolderBinding(@NonNull ConstraintLayout rootView,
        @NonNull CheckBox itemCheckbox, @NonNull TextView timelineDate) {
        this.rootView = rootView;
        this.itemCheckbox = itemCheckbox;
        this.timelineDate = timelineDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLocalVideoTimelineHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays unattached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemLocalVideoTimelineHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params and the attach is done by hand below; attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_local_video_timeline_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocalVideoTimelineHolderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so if both views are absent item_checkbox is reported,
        // because it is checked first.
        missingId: {
            id = R.id.item_checkbox;
            CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (itemCheckbox == null) {
                break missingId;
            }

            id = R.id.timeline_date;
            TextView timelineDate = ViewBindings.findChildViewById(rootView, id);
            if (timelineDate == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded. The root cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new ItemLocalVideoTimelineHolderBinding((ConstraintLayout) rootView, itemCheckbox, timelineDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message appends the resource name, e.g. "com.dorbebex.videoplayer:id/timeline_date".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
