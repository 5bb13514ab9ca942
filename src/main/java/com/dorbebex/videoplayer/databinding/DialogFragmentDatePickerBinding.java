/*
 * Binds the dialog_fragment_date_picker layout: a LinearLayout button row, cancel and confirm
 * Buttons, a DatePicker and a plain View, all under a ConstraintLayout root. inflate and bind
 * always run in the same order. The layout is inflated without attaching, added to the parent only
 * on request, then bind resolves each of the five children by id. It returns the binding when all
 * of them exist and otherwise throws NullPointerException with the missing view's resource name.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class DialogFragmentDatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button datePickerCancel;

  @NonNull
  public final DatePicker datePickerPopupwindow;

  /**
   * Typed as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View datePickerPopupwindowView;

  @NonNull
  public final Button datePickerSure;

  public DialogFragmentDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull Button datePickerCancel,
      @NonNull DatePicker datePickerPopupwindow, @NonNull View datePickerPopupwindowView,
      @NonNull Button datePickerSure) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.datePickerCancel = datePickerCancel;
    this.datePickerPopupwindow = datePickerPopupwindow;
    this.datePickerPopupwindowView = datePickerPopupwindowView;
    this.datePickerSure = datePickerSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and the returned view
    // is the layout root itself.
    View root = inflater.inflate(R.layout.dialog_fragment_date_picker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; when several views are missing, only the first one is
    // reported.
    missingId: {
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.date_picker_cancel;
      Button datePickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCancel == null) {
        break missingId;
      }

      id = R.id.date_picker_popupwindow;
      DatePicker datePickerPopupwindow = ViewBindings.findChildViewById(rootView, id);
      if (datePickerPopupwindow == null) {
        break missingId;
      }

      id = R.id.date_picker_popupwindow_view;
      // Looked up as a generic View, so any view type with this id satisfies the check.
      View datePickerPopupwindowView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerPopupwindowView == null) {
        break missingId;
      }

      id = R.id.date_picker_sure;
      Button datePickerSure = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSure == null) {
        break missingId;
      }

      // Built only after all five children were found, so no field is null; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new DialogFragmentDatePickerBinding((ConstraintLayout) rootView, btnLayout,
          datePickerCancel, datePickerPopupwindow, datePickerPopupwindowView, datePickerSure);
    }
    // Uses the id left by the failed lookup to produce a name such as package:id/entry for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
