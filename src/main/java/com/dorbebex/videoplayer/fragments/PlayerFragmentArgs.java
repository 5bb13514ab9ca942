/*
 * Reads the player screen's incoming Bundle back into typed values. fromBundle is the only way to
 * build an instance: it demands "to_player_data", "position" and "isViewLaunch", the keys both
 * player actions write, and throws IllegalArgumentException naming the first one missing. Read
 * values go into a public map that the getters, equals, hashCode and toString use. Unlike the
 * action classes, no action id takes part in equality or hashing.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PlayerFragmentArgs implements NavArgs {
  /**
   * Filled only by fromBundle; public and mutable, so later edits change what the getters return.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Private so that every instance passes the required-key checks in fromBundle.
   */
  private PlayerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PlayerFragmentArgs __result = new PlayerFragmentArgs();
    // Sets the class loader before any read so nested Parcelable values in the Bundle unmarshal
    // with the app's classes. A null bundle fails here with NullPointerException.
    bundle.setClassLoader(PlayerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("to_player_data")) {
      // Bundle implements Parcelable, so this guard does not throw and reading continues.
      if (!Parcelable.class.isAssignableFrom(Bundle.class) && !Serializable.class.isAssignableFrom(Bundle.class)) {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Bundle toPlayerData;
      // The cast requires the stored value to be a Bundle; another type under this key throws
      // ClassCastException.
      toPlayerData = (Bundle) bundle.get("to_player_data");
      if (toPlayerData == null) {
        throw new IllegalArgumentException("Argument \"to_player_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("to_player_data", toPlayerData);
    } else {
      // Checks run in key order, so if every key is missing the message names "to_player_data".
      throw new IllegalArgumentException("Required argument \"to_player_data\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("position")) {
      int position;
      // The key is known to be present, so getInt returns the stored int rather than its 0
      // default.
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isViewLaunch")) {
      boolean isViewLaunch;
      isViewLaunch = bundle.getBoolean("isViewLaunch");
      __result.arguments.put("isViewLaunch", isViewLaunch);
    } else {
      throw new IllegalArgumentException("Required argument \"isViewLaunch\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getToPlayerData() {
    return (Bundle) arguments.get("to_player_data");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    // Unboxes the stored Integer; a removed "position" entry makes this throw
    // NullPointerException.
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsViewLaunch() {
    return (boolean) arguments.get("isViewLaunch");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlayerFragmentArgs that = (PlayerFragmentArgs) object;
    if (arguments.containsKey("to_player_data") != that.arguments.containsKey("to_player_data")) {
      return false;
    }
    if (getToPlayerData() != null ? !getToPlayerData().equals(that.getToPlayerData()) : that.getToPlayerData() != null) {
      return false;
    }
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    if (arguments.containsKey("isViewLaunch") != that.arguments.containsKey("isViewLaunch")) {
      return false;
    }
    if (getIsViewLaunch() != that.getIsViewLaunch()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Matches equals by leaving out an action id: with data hash h, position 3 and isViewLaunch
    // true the result is 31*(31*(31+h)+3)+1 = 29885+961h.
    result = 31 * result + (getToPlayerData() != null ? getToPlayerData().hashCode() : 0);
    result = 31 * result + getPosition();
    result = 31 * result + (getIsViewLaunch() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayerFragmentArgs{"
        + "toPlayerData=" + getToPlayerData()
        + ", position=" + getPosition()
        + ", isViewLaunch=" + getIsViewLaunch()
        + "}";
  }
}
