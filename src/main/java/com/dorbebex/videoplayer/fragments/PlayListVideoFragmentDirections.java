/*
 * Builds the two navigation requests that leave the screen showing a playlist's videos. One
 * request opens the player, with the same keys that PlayerFragmentArgs.fromBundle requires. The
 * other opens the add-video screen with a numeric playlist id and a video Bundle. Each private
 * constructor checks non-null objects and fills a public map. getArguments copies that map into a
 * new Bundle, and getActionId names the navigation action for the library to follow. Getters,
 * equals, hashCode and toString all read back from the same map, so they reflect any later change
 * to it.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class PlayListVideoFragmentDirections {
  /**
   * Same arguments as the history screen's player action, so the player screen parses both through
   * one PlayerFragmentArgs.fromBundle path.
   */
  @NonNull
  public static ActionPlayListVideoFragmentToPlayerFragment actionPlayListVideoFragmentToPlayerFragment(
      @NonNull Bundle toPlayerData, int position, boolean isViewLaunch) {
    return new ActionPlayListVideoFragmentToPlayerFragment(toPlayerData, position, isViewLaunch);
  }

  @NonNull
  public static ActionPlayListVideoFragmentToAddVideoToPlayListFragment actionPlayListVideoFragmentToAddVideoToPlayListFragment(
      int playListId, @NonNull Bundle videoList) {
    return new ActionPlayListVideoFragmentToAddVideoToPlayListFragment(playListId, videoList);
  }

  public static class ActionPlayListVideoFragmentToPlayerFragment implements NavDirections {
    /**
     * Holds "to_player_data", "position" and "isViewLaunch", the three keys the player screen
     * demands; a missing key there causes IllegalArgumentException.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlayListVideoFragmentToPlayerFragment(@NonNull Bundle toPlayerData, int position,
        boolean isViewLaunch) {
      // A null data Bundle stops construction here; position and isViewLaunch are primitives, so
      // they always have a value.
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
      // A fresh output Bundle per call keeps the stored arguments apart from whatever the
      // navigation library does with the result.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("to_player_data")) {
        Bundle toPlayerData = (Bundle) arguments.get("to_player_data");
        // Bundle is Parcelable, so the data goes in through putParcelable; PlayerFragmentArgs
        // later pulls it out by the same key.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || toPlayerData == null) {
          __outBundle.putParcelable("to_player_data", (Parcelable) Parcelable.class.cast(toPlayerData));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __outBundle.putSerializable("to_player_data", (Serializable) Serializable.class.cast(toPlayerData));
        } else {
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // Read as an Integer from the map and written with putInt, which
        // PlayerFragmentArgs.fromBundle reads back with getInt.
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
      // Differs from the history screen's action id, so equal argument values from the two screens
      // still give different hashCode inputs.
      return R.id.action_playListVideoFragment_to_playerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getToPlayerData() {
      return (Bundle) arguments.get("to_player_data");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      // Throws NullPointerException on unboxing if "position" has been removed from the map.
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
      ActionPlayListVideoFragmentToPlayerFragment that = (ActionPlayListVideoFragmentToPlayerFragment) object;
      if (arguments.containsKey("to_player_data") != that.arguments.containsKey("to_player_data")) {
        return false;
      }
      // Uses Object.equals from Bundle, so two actions match here only if they share one data
      // Bundle instance.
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
      // With data hash h, position 0 and isViewLaunch false, the value runs 31+h, 961+31h,
      // 29791+961h, then times 31 plus the action id.
      result = 31 * result + (getToPlayerData() != null ? getToPlayerData().hashCode() : 0);
      result = 31 * result + getPosition();
      result = 31 * result + (getIsViewLaunch() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayListVideoFragmentToPlayerFragment(actionId=" + getActionId() + "){"
          + "toPlayerData=" + getToPlayerData()
          + ", position=" + getPosition()
          + ", isViewLaunch=" + getIsViewLaunch()
          + "}";
    }
  }

  public static class ActionPlayListVideoFragmentToAddVideoToPlayListFragment implements NavDirections {
    /**
     * Keyed by "playListId" and "videoList", matching the add-video action from the playlist
     * screen, so the add-video screen receives one shape from both sources.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlayListVideoFragmentToAddVideoToPlayListFragment(int playListId,
        @NonNull Bundle videoList) {
      // The id is stored first; if videoList is null the constructor throws, so the object is
      // never handed out.
      this.arguments.put("playListId", playListId);
      if (videoList == null) {
        throw new IllegalArgumentException("Argument \"videoList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoList", videoList);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("playListId")) {
        int playListId = (int) arguments.get("playListId");
        // Stored as an int; a caller that removed this key from the map would get a Bundle without
        // it.
        __outBundle.putInt("playListId", playListId);
      }
      if (arguments.containsKey("videoList")) {
        Bundle videoList = (Bundle) arguments.get("videoList");
        // Bundle implements Parcelable, so the video list is stored with putParcelable.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || videoList == null) {
          __outBundle.putParcelable("videoList", (Parcelable) Parcelable.class.cast(videoList));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __outBundle.putSerializable("videoList", (Serializable) Serializable.class.cast(videoList));
        } else {
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_playListVideoFragment_to_addVideoToPlayListFragment;
    }

    @SuppressWarnings("unchecked")
    public int getPlayListId() {
      // Unboxes the stored Integer; returns the value passed to the factory unless the map was
      // changed.
      return (int) arguments.get("playListId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getVideoList() {
      return (Bundle) arguments.get("videoList");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPlayListVideoFragmentToAddVideoToPlayListFragment that = (ActionPlayListVideoFragmentToAddVideoToPlayListFragment) object;
      if (arguments.containsKey("playListId") != that.arguments.containsKey("playListId")) {
        return false;
      }
      // Primitive ids compare by value, unlike the Bundle below.
      if (getPlayListId() != that.getPlayListId()) {
        return false;
      }
      if (arguments.containsKey("videoList") != that.arguments.containsKey("videoList")) {
        return false;
      }
      // Bundle does not override equals, so only the identical Bundle instance matches.
      if (getVideoList() != null ? !getVideoList().equals(that.getVideoList()) : that.getVideoList() != null) {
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
      // Adds the id directly after multiplying 1 by 31, so the running value is 31+playListId
      // before the list hash is folded in.
      result = 31 * result + getPlayListId();
      result = 31 * result + (getVideoList() != null ? getVideoList().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayListVideoFragmentToAddVideoToPlayListFragment(actionId=" + getActionId() + "){"
          + "playListId=" + getPlayListId()
          + ", videoList=" + getVideoList()
          + "}";
    }
  }
}
