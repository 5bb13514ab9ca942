/*
 * Looks up and holds the views of the function_popupwindow layout: a LinearLayout root and six
 * actions (clip, delete, more, rename, select, share). Each action is made of a ConstraintLayout
 * container, an AppCompatImageView and a TextView. Both inflate overloads end in bind, which
 * checks every required child before building the object, so an instance exists only when all
 * eighteen views were found. The class keeps no state besides these final references, and getRoot
 * returns the root the binding was built from.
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

public final class FunctionPopupwindowBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private FunctionPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clipBtn, @NonNull AppCompatImageView clipImg,
      @NonNull TextView clipText, @NonNull ConstraintLayout deleteBtn,
      @NonNull AppCompatImageView deleteImg, @NonNull TextView deleteText,
      @NonNull ConstraintLayout moreBtn, @NonNull AppCompatImageView moreImg,
      @NonNull TextView moreText, @NonNull ConstraintLayout renameBtn,
      @NonNull AppCompatImageView renameImg, @NonNull TextView renameText,
      @NonNull ConstraintLayout selectBtn, @NonNull AppCompatImageView selectImg,
      @NonNull TextView selectText, @NonNull ConstraintLayout shareBtn,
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
  public static FunctionPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and the
    // caller must add getRoot() to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. So parent
    // must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.function_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionPopupwindowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so if the block is left early it still names the view that was
    // not found.
    int id;
    // The labeled block serves as a single failure exit: any null lookup breaks out to the code
    // after it, and only a complete set reaches the return inside.
    missingId: {
      id = R.id.clip_btn;
      // findChildViewById searches below rootView for the id. The checks run in the order the
      // fields are declared and stop at the first view that is missing.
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
      // Example: if rename_img is absent, id holds R.id.rename_img at the break, and the checks
      // for rename_text through share_text never run.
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

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // even when all children exist.
      return new FunctionPopupwindowBinding((LinearLayout) rootView, clipBtn, clipImg, clipText,
          deleteBtn, deleteImg, deleteText, moreBtn, moreImg, moreText, renameBtn, renameImg,
          renameText, selectBtn, selectImg, selectText, shareBtn, shareImg, shareText);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name, in the form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
