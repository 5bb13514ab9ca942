/*
 * Binds the views of the detail dialog layout to typed final fields, so callers reach each view
 * directly instead of searching the tree again. inflate builds the tree from
 * R.layout.dialog_fragment_detail and hands its root to bind. bind looks up the 24 child ids in a
 * fixed order and passes them, with the root, into the constructor. The binding only keeps
 * references and fills in no text, so a caller sets the value TextViews after bind returns. If any
 * id is not found, bind throws a NullPointerException naming that id, so it never returns a
 * binding with a null field.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

/**
 * Meets the ViewBinding contract by returning, from getRoot, the root that bind cast to
 * ConstraintLayout.
 */
public final class DialogFragmentDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed view to ConstraintLayout only after every
   * child lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so if R.id.content is absent the exception names it even when later
   * ids are missing too.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView detailDialogTitle;

  /**
   * Declared as a TextView, so the view with this id must be a TextView or a subclass of it, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView videoDetailClose;

  @NonNull
  public final TextView videoDuration;

  /**
   * Kept apart from videoDuration and videoDurationTitle. Changing this container's visibility
   * also hides whatever views it contains.
   */
  @NonNull
  public final LinearLayout videoDurationLayout;

  @NonNull
  public final TextView videoDurationTitle;

  @NonNull
  public final TextView videoEncodeFormat;

  @NonNull
  public final LinearLayout videoEncodeFormatLayout;

  @NonNull
  public final TextView videoEncodeFormatTitle;

  /**
   * Unlike the other title fields, it has no matching value TextView or layout field; only the
   * title view is exposed.
   */
  @NonNull
  public final TextView videoFpsTitle;

  @NonNull
  public final TextView videoModifiedTime;

  @NonNull
  public final LinearLayout videoModifiedTimeLayout;

  @NonNull
  public final TextView videoModifiedTimeTitle;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final LinearLayout videoNameLayout;

  @NonNull
  public final TextView videoNameTitle;

  @NonNull
  public final TextView videoPath;

  @NonNull
  public final LinearLayout videoPathLayout;

  @NonNull
  public final TextView videoPathTitle;

  /**
   * This value has no title field; only this TextView and videoResolutionLayout are bound.
   */
  @NonNull
  public final TextView videoResolution;

  @NonNull
  public final LinearLayout videoResolutionLayout;

  @NonNull
  public final TextView videoSize;

  @NonNull
  public final LinearLayout videoSizeLayout;

  @NonNull
  public final TextView videoSizeTitle;

  public DialogFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull TextView detailDialogTitle,
      @NonNull TextView videoDetailClose, @NonNull TextView videoDuration,
      @NonNull LinearLayout videoDurationLayout, @NonNull TextView videoDurationTitle,
      @NonNull TextView videoEncodeFormat, @NonNull LinearLayout videoEncodeFormatLayout,
      @NonNull TextView videoEncodeFormatTitle, @NonNull TextView videoFpsTitle,
      @NonNull TextView videoModifiedTime, @NonNull LinearLayout videoModifiedTimeLayout,
      @NonNull TextView videoModifiedTimeTitle, @NonNull TextView videoName,
      @NonNull LinearLayout videoNameLayout, @NonNull TextView videoNameTitle,
      @NonNull TextView videoPath, @NonNull LinearLayout videoPathLayout,
      @NonNull TextView videoPathTitle, @NonNull TextView videoResolution,
      @NonNull LinearLayout videoResolutionLayout, @NonNull TextView videoSize,
      @NonNull LinearLayout videoSizeLayout, @NonNull TextView videoSizeTitle) {
    this.rootView = rootView;
    this.content = content;
    this.detailDialogTitle = detailDialogTitle;
    this.videoDetailClose = videoDetailClose;
    this.videoDuration = videoDuration;
    this.videoDurationLayout = videoDurationLayout;
    this.videoDurationTitle = videoDurationTitle;
    this.videoEncodeFormat = videoEncodeFormat;
    this.videoEncodeFormatLayout = videoEncodeFormatLayout;
    this.videoEncodeFormatTitle = videoEncodeFormatTitle;
    this.videoFpsTitle = videoFpsTitle;
    this.videoModifiedTime = videoModifiedTime;
    this.videoModifiedTimeLayout = videoModifiedTimeLayout;
    this.videoModifiedTimeTitle = videoModifiedTimeTitle;
    this.videoName = videoName;
    this.videoNameLayout = videoNameLayout;
    this.videoNameTitle = videoNameTitle;
    this.videoPath = videoPath;
    this.videoPathLayout = videoPathLayout;
    this.videoPathTitle = videoPathTitle;
    this.videoResolution = videoResolution;
    this.videoResolutionLayout = videoResolutionLayout;
    this.videoSize = videoSize;
    this.videoSizeLayout = videoSizeLayout;
    this.videoSizeTitle = videoSizeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so the returned view is the layout's own root rather
   * than parent, while a non-null parent still supplies layout params for it. When attachToParent
   * is true, the root is then added by hand, which needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws while the inflated view is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Each step stores its id in the shared id variable before searching. When a null check breaks
   * out of the labeled block, id still holds the id that failed. Lookups run in written order and
   * the first missing one is reported; for example, with both R.id.content and R.id.video_size
   * absent, only content appears in the message.
   */
  @NonNull
  public static DialogFragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // with this id but of another class therefore throws ClassCastException here instead of
      // giving null.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail_dialog_title;
      TextView detailDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailDialogTitle == null) {
        break missingId;
      }

      id = R.id.video_detail_close;
      TextView videoDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailClose == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_duration_layout;
      LinearLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationLayout == null) {
        break missingId;
      }

      id = R.id.video_duration_title;
      TextView videoDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTitle == null) {
        break missingId;
      }

      id = R.id.video_encode_format;
      TextView videoEncodeFormat = ViewBindings.findChildViewById(rootView, id);
      if (videoEncodeFormat == null) {
        break missingId;
      }

      id = R.id.video_encode_format_layout;
      LinearLayout videoEncodeFormatLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoEncodeFormatLayout == null) {
        break missingId;
      }

      id = R.id.video_encode_format_title;
      TextView videoEncodeFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoEncodeFormatTitle == null) {
        break missingId;
      }

      id = R.id.video_fps_title;
      TextView videoFpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoFpsTitle == null) {
        break missingId;
      }

      id = R.id.video_modified_time;
      TextView videoModifiedTime = ViewBindings.findChildViewById(rootView, id);
      if (videoModifiedTime == null) {
        break missingId;
      }

      id = R.id.video_modified_time_layout;
      LinearLayout videoModifiedTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoModifiedTimeLayout == null) {
        break missingId;
      }

      id = R.id.video_modified_time_title;
      TextView videoModifiedTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoModifiedTimeTitle == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.video_name_layout;
      LinearLayout videoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoNameLayout == null) {
        break missingId;
      }

      id = R.id.video_name_title;
      TextView videoNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTitle == null) {
        break missingId;
      }

      id = R.id.video_path;
      TextView videoPath = ViewBindings.findChildViewById(rootView, id);
      if (videoPath == null) {
        break missingId;
      }

      id = R.id.video_path_layout;
      LinearLayout videoPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPathLayout == null) {
        break missingId;
      }

      id = R.id.video_path_title;
      TextView videoPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoPathTitle == null) {
        break missingId;
      }

      id = R.id.video_resolution;
      TextView videoResolution = ViewBindings.findChildViewById(rootView, id);
      if (videoResolution == null) {
        break missingId;
      }

      id = R.id.video_resolution_layout;
      LinearLayout videoResolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoResolutionLayout == null) {
        break missingId;
      }

      id = R.id.video_size;
      TextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_size_layout;
      LinearLayout videoSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeLayout == null) {
        break missingId;
      }

      id = R.id.video_size_title;
      TextView videoSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups have found a view; the cast of rootView is the one check
      // outside the null tests.
      return new DialogFragmentDetailBinding((ConstraintLayout) rootView, content,
          detailDialogTitle, videoDetailClose, videoDuration, videoDurationLayout,
          videoDurationTitle, videoEncodeFormat, videoEncodeFormatLayout, videoEncodeFormatTitle,
          videoFpsTitle, videoModifiedTime, videoModifiedTimeLayout, videoModifiedTimeTitle,
          videoName, videoNameLayout, videoNameTitle, videoPath, videoPathLayout, videoPathTitle,
          videoResolution, videoResolutionLayout, videoSize, videoSizeLayout, videoSizeTitle);
    }
    // Turns the numeric ID into its full resource name for the message, in the form
    // package:id/name, e.g. com.dorbebex.videoplayer:id/video_size.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name, so the failing id can be read
    // from getMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
