/*
 * Binds the dialog_fragment_add_playlist layout to typed fields: a title TextView, a cancel
 * TextView and a RecyclerView under a ConstraintLayout root. inflate creates the view unattached,
 * adds it to the parent only on request, and calls bind. bind finds the three children by id in
 * order and throws NullPointerException naming the first one that is missing.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class DialogFragmentAddPlaylistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addPlayListTitle;

  @NonNull
  public final TextView playListCancel;

  @NonNull
  public final RecyclerView playListRecycler;

  public DialogFragmentAddPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPlayListTitle, @NonNull TextView playListCancel,
      @NonNull RecyclerView playListRecycler) {
    this.rootView = rootView;
    this.addPlayListTitle = addPlayListTitle;
    this.playListCancel = playListCancel;
    this.playListRecycler = playListRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; any attaching is done by addView, so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_add_playlist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.add_play_list_title;
      TextView addPlayListTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPlayListTitle == null) {
        break missingId;
      }

      id = R.id.play_list_cancel;
      TextView playListCancel = ViewBindings.findChildViewById(rootView, id);
      if (playListCancel == null) {
        break missingId;
      }

      id = R.id.play_list_recycler;
      RecyclerView playListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playListRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout, and all three children
      // were found by this point.
      return new DialogFragmentAddPlaylistBinding((ConstraintLayout) rootView, addPlayListTitle,
          playListCancel, playListRecycler);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
