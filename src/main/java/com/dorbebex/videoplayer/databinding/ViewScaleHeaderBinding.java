/*
 * Binds the pull-to-refresh header's image and text views by finding them under a root view, and
 * fails fast when either one is absent.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

/**
 * 自定义下拉刷新头布局
 *
 */
public final class ViewScaleHeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView refreshAnim;

    @NonNull
    public final TextView updateTextView;

    public ViewScaleHeaderBinding(@NonNull View rootView, @NonNull ImageView refreshAnim,
            @NonNull TextView updateTextView) {
        this.rootView = rootView;
        this.refreshAnim = refreshAnim;
        this.updateTextView = updateTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewScaleHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached straight into parent, so parent itself, not the inflated child,
        // becomes the binding's root.
        inflater.inflate(R.layout.view_scale_header, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewScaleHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so breaking out of the labeled block leaves id
        // naming the first view that was not found; refresh_anim is checked before
        // update_text_view.
        missingId: {
            id = R.id.refresh_anim;
            ImageView refreshAnim = ViewBindings.findChildViewById(rootView, id);
            if (refreshAnim == null) {
                break missingId;
            }

            id = R.id.update_text_view;
            TextView updateTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateTextView == null) {
                break missingId;
            }

            return new ViewScaleHeaderBinding(rootView, refreshAnim, updateTextView);
        }
        // getResourceName turns the failing id into its resource name for the message; for
        // example, a header without update_text_view reports that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
