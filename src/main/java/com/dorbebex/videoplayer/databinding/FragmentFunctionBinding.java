/*
 * Binds the fragment_function layout: a LinearLayout holding six action entries (clip, delete,
 * more, rename, select, share), each a ConstraintLayout with an image and a label. inflate always
 * inflates detached, then adds the root to the parent itself if asked, before handing it to bind.
 * bind looks up all eighteen child views by id in a fixed order and returns a binding only if
 * every one is found. Otherwise it throws, naming the first absent id.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

/**
 * A plain view binding with no observable state and no rebind cycle. It holds direct references
 * that stay fixed for the lifetime of the inflated views.
 */
public final class FragmentFunctionBinding implements ViewBinding {
    /**
     * The layout's root. bind casts the given view to LinearLayout, so a root of any other type
     * fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each action contributes three fields: the container, its image and its text, such as
     * clipBtn, clipImg and clipText.
     */
    @NonNull
    public final ConstraintLayout clipBtn;

    @NonNull
    public final AppCompatImageView clipImg;

    @NonNull
    public final TextView clipText;

    @NonNull
    public final ConstraintLayout deleteBtn;

    @NonNull
    public final AppCompatImageView deleteImg;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final ConstraintLayout moreBtn;

    @NonNull
    public final AppCompatImageView moreImg;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final ConstraintLayout renameBtn;

    @NonNull
    public final AppCompatImageView renameImg;

    @NonNull
    public final TextView renameText;

    @NonNull
    public final ConstraintLayout selectBtn;

    @NonNull
    public final AppCompatImageView selectImg;

    @NonNull
    public final TextView selectText;

    @NonNull
    public final ConstraintLayout shareBtn;

    @NonNull
    public final AppCompatImageView shareImg;

    @NonNull
    public final TextView shareText;

    /**
     * Stores views that are already resolved. Going through bind guarantees that none of the
     * arguments is null.
     */
    public FragmentFunctionBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clipBtn,
        @NonNull AppCompatImageView clipImg, @NonNull TextView clipText, @NonNull ConstraintLayout deleteBtn,
        @NonNull AppCompatImageView deleteImg, @NonNull TextView deleteText, @NonNull ConstraintLayout moreBtn,
        @NonNull AppCompatImageView moreImg, @NonNull TextView moreText, @NonNull ConstraintLayout renameBtn,
        @NonNull AppCompatImageView renameImg, @NonNull TextView renameText, @NonNull ConstraintLayout selectBtn,
        @NonNull AppCompatImageView selectImg, @NonNull TextView selectText, @NonNull ConstraintLayout shareBtn,
        @NonNull AppCompatImageView shareImg, @NonNull TextView shareText) {
        this.rootView = rootView;
        this.clipBtn = clipBtn;
        this.clipImg = clipImg;
        this.clipText = clipText;
        this.deleteBtn = deleteBtn;
        this.deleteImg = deleteImg;
        this.deleteText = deleteText;
        this.moreBtn = moreBtn;
        this.moreImg = moreImg;
        this.moreText = moreText;
        this.renameBtn = renameBtn;
        this.renameImg = renameImg;
        this.renameText = renameText;
        this.selectBtn = selectBtn;
        this.selectImg = selectImg;
        this.selectText = selectText;
        this.shareBtn = shareBtn;
        this.shareImg = shareImg;
        this.shareText = shareText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passes the parent so the root's layout parameters can be generated, but false for
        // attaching, then adds the view explicitly. The parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFunctionBinding bind(@NonNull View rootView) {
        // Holds the id being searched for. It is set before each lookup, so after a failed lookup
        // it still names the missing view.
        int id;
        // A labelled block lets any failed lookup jump straight to the error path with a single
        // break, skipping the remaining lookups and the constructor.
        missingId: {
            id = R.id.clip_btn;
            // findChildViewById looks the id up among the root's children and their descendants. A
            // null result sends control to the error path.
            ConstraintLayout clipBtn = ViewBindings.findChildViewById(rootView, id);
            if (clipBtn == null) {
                break missingId;
            }

            id = R.id.clip_img;
            AppCompatImageView clipImg = ViewBindings.findChildViewById(rootView, id);
            if (clipImg == null) {
                break missingId;
            }

            id = R.id.clip_text;
            TextView clipText = ViewBindings.findChildViewById(rootView, id);
            if (clipText == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            ConstraintLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.delete_img;
            AppCompatImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
            if (deleteImg == null) {
                break missingId;
            }

            id = R.id.delete_text;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.more_btn;
            ConstraintLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) {
                break missingId;
            }

            id = R.id.more_img;
            AppCompatImageView moreImg = ViewBindings.findChildViewById(rootView, id);
            if (moreImg == null) {
                break missingId;
            }

            id = R.id.more_text;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.rename_btn;
            ConstraintLayout renameBtn = ViewBindings.findChildViewById(rootView, id);
            if (renameBtn == null) {
                break missingId;
            }

            id = R.id.rename_img;
            AppCompatImageView renameImg = ViewBindings.findChildViewById(rootView, id);
            if (renameImg == null) {
                break missingId;
            }

            id = R.id.rename_text;
            TextView renameText = ViewBindings.findChildViewById(rootView, id);
            if (renameText == null) {
                break missingId;
            }

            id = R.id.select_btn;
            ConstraintLayout selectBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectBtn == null) {
                break missingId;
            }

            id = R.id.select_img;
            AppCompatImageView selectImg = ViewBindings.findChildViewById(rootView, id);
            if (selectImg == null) {
                break missingId;
            }

            id = R.id.select_text;
            TextView selectText = ViewBindings.findChildViewById(rootView, id);
            if (selectText == null) {
                break missingId;
            }

            id = R.id.share_btn;
            ConstraintLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.share_img;
            AppCompatImageView shareImg = ViewBindings.findChildViewById(rootView, id);
            if (shareImg == null) {
                break missingId;
            }

            id = R.id.share_text;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded, so every constructor argument is
            // non-null.
            return new FragmentFunctionBinding((LinearLayout) rootView, clipBtn, clipImg, clipText, deleteBtn,
                    deleteImg, deleteText, moreBtn, moreImg, moreText, renameBtn, renameImg, renameText, selectBtn,
                    selectImg, selectText, shareBtn, shareImg, shareText);
        }
        // id still holds the first lookup that returned null. For example, if delete_img is
        // absent, the message names that resource even though clip_btn through delete_btn were
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view surfaces as a NullPointerException whose message carries the resource
        // name resolved above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
