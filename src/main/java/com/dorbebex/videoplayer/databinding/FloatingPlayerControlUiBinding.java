/*
 * Binds the seven control views of the floating player to typed fields by reading them from an
 * already inflated ConstraintLayout. No inflate method is offered, so in this code it is reached
 * through FloatingPlayerUiBinding.bind, which passes in the view found under R.id.control_ui.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;

public final class FloatingPlayerControlUiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final ImageView btnPlay;

  /**
   * A SeekBar whose max and progress the binding leaves to the caller; it sets neither.
   */
  @NonNull
  public final SeekBar playProgress;

  @NonNull
  public final ImageView smallWindowBack;

  @NonNull
  public final TextView smallWindowMaxTime;

  @NonNull
  public final TextView smallWindowPlayingTime;

  @NonNull
  public final TextView smallWindowVideoName;

  /**
   * Stores the references unchecked; bind only calls it after every lookup has found a view.
   */
  public FloatingPlayerControlUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFullscreen, @NonNull ImageView btnPlay, @NonNull SeekBar playProgress,
      @NonNull ImageView smallWindowBack, @NonNull TextView smallWindowMaxTime,
      @NonNull TextView smallWindowPlayingTime, @NonNull TextView smallWindowVideoName) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnPlay = btnPlay;
    this.playProgress = playProgress;
    this.smallWindowBack = smallWindowBack;
    this.smallWindowMaxTime = smallWindowMaxTime;
    this.smallWindowPlayingTime = smallWindowPlayingTime;
    this.smallWindowVideoName = smallWindowVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks ids in field order, from btn_fullscreen to small_window_video_name. The first absent id
   * is named in the exception, and the given view must be a ConstraintLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static FloatingPlayerControlUiBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so a break leaves the failing id here for the error message.
    int id;
    missingId: {
      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.play_progress;
      SeekBar playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.small_window_back;
      ImageView smallWindowBack = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowBack == null) {
        break missingId;
      }

      id = R.id.small_window_max_time;
      TextView smallWindowMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowMaxTime == null) {
        break missingId;
      }

      id = R.id.small_window_playing_time;
      TextView smallWindowPlayingTime = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowPlayingTime == null) {
        break missingId;
      }

      id = R.id.small_window_video_name;
      TextView smallWindowVideoName = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowVideoName == null) {
        break missingId;
      }

      return new FloatingPlayerControlUiBinding((ConstraintLayout) rootView, btnFullscreen, btnPlay,
          playProgress, smallWindowBack, smallWindowMaxTime, smallWindowPlayingTime,
          smallWindowVideoName);
    }
    // Turns the failing id into its resource name using the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
