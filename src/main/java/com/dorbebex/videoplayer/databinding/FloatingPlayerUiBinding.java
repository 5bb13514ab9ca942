/*
 * Binds the floating player layout: a surface container plus a nested binding for its controls.
 * Both inflate overloads lead into bind. bind first finds R.id.control_ui and builds a
 * FloatingPlayerControlUiBinding from it, then finds R.id.surface_container. A missing id at
 * either level ends in a NullPointerException naming that id.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class FloatingPlayerUiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View; its views are reached as controlUi.btnPlay and the like,
   * and its root through controlUi.getRoot().
   */
  @NonNull
  public final FloatingPlayerControlUiBinding controlUi;

  @NonNull
  public final FrameLayout surfaceContainer;

  public FloatingPlayerUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingPlayerControlUiBinding controlUi,
      @NonNull FrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.controlUi = controlUi;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingPlayerUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params from a parent
    // when inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingPlayerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_player_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingPlayerUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.control_ui;
      View controlUi = ViewBindings.findChildViewById(rootView, id);
      if (controlUi == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing control id, so that
      // failure escapes before surface_container is checked.
      FloatingPlayerControlUiBinding binding_controlUi = FloatingPlayerControlUiBinding.bind(controlUi);

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      return new FloatingPlayerUiBinding((ConstraintLayout) rootView, binding_controlUi,
          surfaceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
