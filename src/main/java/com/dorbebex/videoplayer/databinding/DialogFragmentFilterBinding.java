/*
 * Binds the views of the filter dialog layout to typed final fields. inflate expands
 * R.layout.dialog_fragment_filter and passes its root to bind, which resolves 17 child ids in
 * order and builds the binding from them. Besides TextViews, it exposes two Material RangeSlider
 * fields and three CheckBox fields, so callers read and set slider values and check states through
 * these references. The binding has no listeners or state of its own. If bind cannot find an id,
 * it throws a NullPointerException naming that id.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.dorbebex.videoplayer.R;

public final class DialogFragmentFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  /**
   * fileEndDate and fileStartDate are plain TextViews; the binding adds no behaviour to them, so
   * any date choosing is wired up by the caller.
   */
  @NonNull
  public final TextView fileEndDate;

  @NonNull
  public final TextView fileStartDate;

  @NonNull
  public final TextView filterDatePickerDivider;

  /**
   * A Material RangeSlider, whose getValues returns one value per thumb. The binding exposes the
   * slider but sets no range or values on it.
   */
  @NonNull
  public final RangeSlider filterDurationRangeSlider;

  @NonNull
  public final TextView filterDurationTitle;

  @NonNull
  public final TextView filterFileDateTitle;

  @NonNull
  public final TextView filterLocalVideosTitle;

  @NonNull
  public final TextView filterReset;

  @NonNull
  public final TextView filterResolution;

  /**
   * The three resolution CheckBox fields are independent views, and nothing in this binding makes
   * them exclusive, so more than one can be checked at once.
   */
  @NonNull
  public final CheckBox filterResolution1080;

  @NonNull
  public final CheckBox filterResolution720;

  @NonNull
  public final CheckBox filterResolutionHigh;

  /**
   * bind looks ids up in this field order, which does not depend on where each view sits in the
   * tree.
   */
  @NonNull
  public final HorizontalScrollView filterResolutionView;

  @NonNull
  public final RangeSlider filterSizeRangeSlider;

  @NonNull
  public final TextView filterSizeTitle;

  @NonNull
  public final TextView filterSure;

  /**
   * Assigns each argument to its field without checks; bind is the path that ensures none of them
   * is null.
   */
  public DialogFragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull TextView fileEndDate,
      @NonNull TextView fileStartDate, @NonNull TextView filterDatePickerDivider,
      @NonNull RangeSlider filterDurationRangeSlider, @NonNull TextView filterDurationTitle,
      @NonNull TextView filterFileDateTitle, @NonNull TextView filterLocalVideosTitle,
      @NonNull TextView filterReset, @NonNull TextView filterResolution,
      @NonNull CheckBox filterResolution1080, @NonNull CheckBox filterResolution720,
      @NonNull CheckBox filterResolutionHigh, @NonNull HorizontalScrollView filterResolutionView,
      @NonNull RangeSlider filterSizeRangeSlider, @NonNull TextView filterSizeTitle,
      @NonNull TextView filterSure) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.fileEndDate = fileEndDate;
    this.fileStartDate = fileStartDate;
    this.filterDatePickerDivider = filterDatePickerDivider;
    this.filterDurationRangeSlider = filterDurationRangeSlider;
    this.filterDurationTitle = filterDurationTitle;
    this.filterFileDateTitle = filterFileDateTitle;
    this.filterLocalVideosTitle = filterLocalVideosTitle;
    this.filterReset = filterReset;
    this.filterResolution = filterResolution;
    this.filterResolution1080 = filterResolution1080;
    this.filterResolution720 = filterResolution720;
    this.filterResolutionHigh = filterResolutionHigh;
    this.filterResolutionView = filterResolutionView;
    this.filterSizeRangeSlider = filterSizeRangeSlider;
    this.filterSizeTitle = filterSizeTitle;
    this.filterSure = filterSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root itself, then adds it
   * to parent only when asked. In that case parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFilterBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the code after the labeled block knows which lookup failed.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first absent id. For example, if both
      // R.id.filter_reset and R.id.filter_sure are missing, the message names filter_reset because
      // it is checked first.
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.file_end_date;
      TextView fileEndDate = ViewBindings.findChildViewById(rootView, id);
      if (fileEndDate == null) {
        break missingId;
      }

      id = R.id.file_start_date;
      TextView fileStartDate = ViewBindings.findChildViewById(rootView, id);
      if (fileStartDate == null) {
        break missingId;
      }

      id = R.id.filter_date_picker_divider;
      TextView filterDatePickerDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDatePickerDivider == null) {
        break missingId;
      }

      id = R.id.filter_duration_range_slider;
      // The generic lookup casts the result to RangeSlider, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      RangeSlider filterDurationRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (filterDurationRangeSlider == null) {
        break missingId;
      }

      id = R.id.filter_duration_title;
      TextView filterDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDurationTitle == null) {
        break missingId;
      }

      id = R.id.filter_file_date_title;
      TextView filterFileDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterFileDateTitle == null) {
        break missingId;
      }

      id = R.id.filter_local_videos_title;
      TextView filterLocalVideosTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterLocalVideosTitle == null) {
        break missingId;
      }

      id = R.id.filter_reset;
      TextView filterReset = ViewBindings.findChildViewById(rootView, id);
      if (filterReset == null) {
        break missingId;
      }

      id = R.id.filter_resolution;
      TextView filterResolution = ViewBindings.findChildViewById(rootView, id);
      if (filterResolution == null) {
        break missingId;
      }

      id = R.id.filter_resolution_1080;
      CheckBox filterResolution1080 = ViewBindings.findChildViewById(rootView, id);
      if (filterResolution1080 == null) {
        break missingId;
      }

      id = R.id.filter_resolution_720;
      CheckBox filterResolution720 = ViewBindings.findChildViewById(rootView, id);
      if (filterResolution720 == null) {
        break missingId;
      }

      id = R.id.filter_resolution_high;
      CheckBox filterResolutionHigh = ViewBindings.findChildViewById(rootView, id);
      if (filterResolutionHigh == null) {
        break missingId;
      }

      id = R.id.filter_resolution_view;
      HorizontalScrollView filterResolutionView = ViewBindings.findChildViewById(rootView, id);
      if (filterResolutionView == null) {
        break missingId;
      }

      id = R.id.filter_size_range_slider;
      RangeSlider filterSizeRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (filterSizeRangeSlider == null) {
        break missingId;
      }

      id = R.id.filter_size_title;
      TextView filterSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterSizeTitle == null) {
        break missingId;
      }

      id = R.id.filter_sure;
      TextView filterSure = ViewBindings.findChildViewById(rootView, id);
      if (filterSure == null) {
        break missingId;
      }

      // Reached only after all 17 views are found; a root that is not a ConstraintLayout fails at
      // this cast.
      return new DialogFragmentFilterBinding((ConstraintLayout) rootView, btnLayout, fileEndDate,
          fileStartDate, filterDatePickerDivider, filterDurationRangeSlider, filterDurationTitle,
          filterFileDateTitle, filterLocalVideosTitle, filterReset, filterResolution,
          filterResolution1080, filterResolution720, filterResolutionHigh, filterResolutionView,
          filterSizeRangeSlider, filterSizeTitle, filterSure);
    }
    // Converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
