/*
 * Builds argument-free navigation directions from the player screen to its subtitle settings or
 * general settings screen, each as one action ID.
 */
package com.dorbebex.videoplayer.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

public class PlayerFragmentDirections {
  private PlayerFragmentDirections() {
  }

  /**
   * The returned directions hold an empty argument bundle, so the destination receives no values.
   */
  @NonNull
  public static NavDirections actionPlayerFragmentToSubtitlesSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_playerFragment_to_subtitlesSettingsFragment);
  }

  @NonNull
  public static NavDirections actionPlayerFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_playerFragment_to_settingsFragment);
  }
}
