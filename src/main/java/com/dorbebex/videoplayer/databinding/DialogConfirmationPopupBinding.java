/*
 * Holds a typed reference to each view of the dialog_confirmation_popup layout, with the root
 * ConstraintLayout returned by getRoot. inflate inflates the layout without attaching it, adds it
 * to the parent itself only when asked, then passes it to bind. bind looks up thirteen required
 * children by id in a fixed order and builds the binding only when all are found. The first
 * missing view stops the search and raises a NullPointerException that names that view's resource.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

/**
 * The type Dialog confirmation popup binding.
 *
 */
public final class DialogConfirmationPopupBinding implements ViewBinding {
   /**
    * The inflated layout's top view; bind casts the view it is given to ConstraintLayout, so a
    * root of another type throws ClassCastException.
    */
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout centerView;

   @NonNull
   public final ConstraintLayout clRoot;

   @NonNull
   public final TextView dialogBtnNegative;

   @NonNull
   public final TextView dialogBtnPositive;

   @NonNull
   public final TextView dialogCenterTitle;

   @NonNull
   public final ImageView dialogCheckBtn;

   @NonNull
   public final ConstraintLayout dialogEtView;

   @NonNull
   public final TextView dialogMessage;

   @NonNull
   public final LinearLayout dialogMessageLayout;

   @NonNull
   public final EditText dialogNameEt;

   @NonNull
   public final TextView dialogNameEtLength;

   @NonNull
   public final TextView dialogTopTitle;

   @NonNull
   public final View segmentationLine;

   /**
    * Stores the views as given without checks; bind is the path that makes sure none of them is
    * null.
    */
   public DialogConfirmationPopupBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout centerView, @NonNull ConstraintLayout clRoot,
       @NonNull TextView dialogBtnNegative, @NonNull TextView dialogBtnPositive,
       @NonNull TextView dialogCenterTitle, @NonNull ImageView dialogCheckBtn,
       @NonNull ConstraintLayout dialogEtView, @NonNull TextView dialogMessage,
       @NonNull LinearLayout dialogMessageLayout, @NonNull EditText dialogNameEt,
       @NonNull TextView dialogNameEtLength, @NonNull TextView dialogTopTitle,
       @NonNull View segmentationLine) {
     this.rootView = rootView;
     this.centerView = centerView;
     this.clRoot = clRoot;
     this.dialogBtnNegative = dialogBtnNegative;
     this.dialogBtnPositive = dialogBtnPositive;
     this.dialogCenterTitle = dialogCenterTitle;
     this.dialogCheckBtn = dialogCheckBtn;
     this.dialogEtView = dialogEtView;
     this.dialogMessage = dialogMessage;
     this.dialogMessageLayout = dialogMessageLayout;
     this.dialogNameEt = dialogNameEt;
     this.dialogNameEtLength = dialogNameEtLength;
     this.dialogTopTitle = dialogTopTitle;
     this.segmentationLine = segmentationLine;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogConfirmationPopupBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToRoot false, so the parent supplies layout params without adding the
     // view, and the result is the layout's own root rather than the parent.
     View root = inflater.inflate(R.layout.dialog_confirmation_popup, parent, false);
     if (attachToParent) {
       // Needs a non-null parent when attachToParent is true, since addView is called on it
       // directly.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogConfirmationPopupBinding bind(@NonNull View rootView) {
     // id always holds the id being searched for, so after a break it names the view that was not
     // found.
     int id;
     // A break jumps past the return to the error path below; the block never falls through,
     // because it ends in a return.
     missingId: {
       id = R.id.center_view;
       // Searches under rootView by id; a null result means the layout does not contain that view.
       ConstraintLayout centerView = ViewBindings.findChildViewById(rootView, id);
       if (centerView == null) {
         break missingId;
       }

       id = R.id.cl_root;
       ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
       if (clRoot == null) {
         break missingId;
       }

       id = R.id.dialog_btn_negative;
       TextView dialogBtnNegative = ViewBindings.findChildViewById(rootView, id);
       if (dialogBtnNegative == null) {
         break missingId;
       }

       id = R.id.dialog_btn_positive;
       TextView dialogBtnPositive = ViewBindings.findChildViewById(rootView, id);
       if (dialogBtnPositive == null) {
         break missingId;
       }

       id = R.id.dialog_center_title;
       TextView dialogCenterTitle = ViewBindings.findChildViewById(rootView, id);
       if (dialogCenterTitle == null) {
         break missingId;
       }

       id = R.id.dialog_check_btn;
       ImageView dialogCheckBtn = ViewBindings.findChildViewById(rootView, id);
       if (dialogCheckBtn == null) {
         break missingId;
       }

       id = R.id.dialog_et_view;
       ConstraintLayout dialogEtView = ViewBindings.findChildViewById(rootView, id);
       if (dialogEtView == null) {
         break missingId;
       }

       id = R.id.dialog_message;
       TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
       if (dialogMessage == null) {
         break missingId;
       }

       id = R.id.dialog_message_layout;
       LinearLayout dialogMessageLayout = ViewBindings.findChildViewById(rootView, id);
       if (dialogMessageLayout == null) {
         break missingId;
       }

       id = R.id.dialog_name_et;
       EditText dialogNameEt = ViewBindings.findChildViewById(rootView, id);
       if (dialogNameEt == null) {
         break missingId;
       }

       id = R.id.dialog_name_et_length;
       TextView dialogNameEtLength = ViewBindings.findChildViewById(rootView, id);
       if (dialogNameEtLength == null) {
         break missingId;
       }

       id = R.id.dialog_top_title;
       TextView dialogTopTitle = ViewBindings.findChildViewById(rootView, id);
       if (dialogTopTitle == null) {
         break missingId;
       }

       id = R.id.segmentation_line;
       View segmentationLine = ViewBindings.findChildViewById(rootView, id);
       if (segmentationLine == null) {
         break missingId;
       }

       // Reached only when all thirteen lookups succeeded, so every field of the new binding is
       // non-null.
       return new DialogConfirmationPopupBinding((ConstraintLayout) rootView, centerView, clRoot,
           dialogBtnNegative, dialogBtnPositive, dialogCenterTitle, dialogCheckBtn, dialogEtView,
           dialogMessage, dialogMessageLayout, dialogNameEt, dialogNameEtLength, dialogTopTitle,
           segmentationLine);
     }
     // getResourceName turns the numeric id into its full resource name for the message, such as
     // com.dorbebex.videoplayer:id/center_view.
     String missingId = rootView.getResources().getResourceName(id);
     // Throws instead of returning null, so callers never get a partly filled binding.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
