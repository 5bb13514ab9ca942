/*
 * Builds the navigation request that moves from the play history screen to the player screen. The
 * static factory wraps the caller's data Bundle, list position and launch flag in an action
 * object. The navigation library reads getActionId for the destination and getArguments for a
 * fresh Bundle whose keys "to_player_data", "position" and "isViewLaunch" are the same ones
 * PlayerFragmentArgs.fromBundle requires on the receiving side. The values sit in the public
 * arguments map from construction on, and every getter, equals, hashCode and toString reads that
 * map.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class PlayHistoryFragmentDirections {
  /**
   * The constructor is private, so this is the only way to get the action; a null toPlayerData is
   * rejected there with IllegalArgumentException.
   */
  @NonNull
  public static ActionPlayHistoryFragmentToPlayerFragment actionPlayHistoryFragmentToPlayerFragment(
      @NonNull Bundle toPlayerData, int position, boolean isViewLaunch) {
    return new ActionPlayHistoryFragmentToPlayerFragment(toPlayerData, position, isViewLaunch);
  }

  public static class ActionPlayHistoryFragmentToPlayerFragment implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names. It is public and mutable, so entries changed here
     * after construction are what getArguments and the getters see.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlayHistoryFragmentToPlayerFragment(@NonNull Bundle toPlayerData, int position,
        boolean isViewLaunch) {
      // Rejects null at the call site, so a missing data Bundle is reported when navigation is
      // requested rather than when the player screen parses its arguments.
      if (toPlayerData == null) {
        throw new IllegalArgumentException("Argument \"to_player_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("to_player_data", toPlayerData);
      this.arguments.put("position", position);
      this.arguments.put("isViewLaunch", isViewLaunch);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so callers may change the result without touching the
      // stored values.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("to_player_data")) {
        Bundle toPlayerData = (Bundle) arguments.get("to_player_data");
        // Bundle implements Parcelable, so this first branch stores the nested Bundle with
        // putParcelable under the key the player screen reads back.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || toPlayerData == null) {
          __outBundle.putParcelable("to_player_data", (Parcelable) Parcelable.class.cast(toPlayerData));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __outBundle.putSerializable("to_player_data", (Serializable) Serializable.class.cast(toPlayerData));
        } else {
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // Unboxes the Integer stored by the constructor; the containsKey guard above skips the key
        // if it has been removed from the map.
        int position = (int) arguments.get("position");
        __outBundle.putInt("position", position);
      }
      if (arguments.containsKey("isViewLaunch")) {
        boolean isViewLaunch = (boolean) arguments.get("isViewLaunch");
        __outBundle.putBoolean("isViewLaunch", isViewLaunch);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_playHistoryFragment_to_playerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getToPlayerData() {
      return (Bundle) arguments.get("to_player_data");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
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
      ActionPlayHistoryFragmentToPlayerFragment that = (ActionPlayHistoryFragmentToPlayerFragment) object;
      if (arguments.containsKey("to_player_data") != that.arguments.containsKey("to_player_data")) {
        return false;
      }
      // Bundle inherits Object.equals, so this check passes only when both actions hold the very
      // same Bundle instance, not merely Bundles with equal contents.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the fields in order with factor 31. For example, with data hash h, position 2 and
      // isViewLaunch true, the running value goes 31+h, then 963+31h, then 29854+961h before the
      // action id is added. int overflow wraps silently.
      result = 31 * result + (getToPlayerData() != null ? getToPlayerData().hashCode() : 0);
      result = 31 * result + getPosition();
      result = 31 * result + (getIsViewLaunch() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayHistoryFragmentToPlayerFragment(actionId=" + getActionId() + "){"
          + "toPlayerData=" + getToPlayerData()
          + ", position=" + getPosition()
          + ", isViewLaunch=" + getIsViewLaunch()
          + "}";
    }
  }
}
