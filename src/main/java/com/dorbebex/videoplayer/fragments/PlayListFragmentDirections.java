/*
 * Builds the two navigation requests that leave the playlist screen: one opens a playlist's videos
 * and one opens the add-video screen for a playlist. Each static factory passes its values to a
 * private constructor, which rejects null objects and stores them in a public map. Keys in that
 * map double as the Bundle keys that getArguments writes. The navigation library pairs that Bundle
 * with the destination given by getActionId. The two actions both use the key "playListId" but
 * store it with different types, so each receiving screen must read it with the matching getter.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class PlayListFragmentDirections {
  /**
   * playListId is a String here, while the add-video action takes it as an int.
   */
  @NonNull
  public static ActionPlayListFragmentToPlayListVideoFragment actionPlayListFragmentToPlayListVideoFragment(
      @NonNull String playListName, @NonNull String playListId) {
    return new ActionPlayListFragmentToPlayListVideoFragment(playListName, playListId);
  }

  /**
   * videoList must be non-null; playListId, being a primitive, is always present.
   */
  @NonNull
  public static ActionPlayListFragmentToAddVideoToPlayListFragment actionPlayListFragmentToAddVideoToPlayListFragment(
      int playListId, @NonNull Bundle videoList) {
    return new ActionPlayListFragmentToAddVideoToPlayListFragment(playListId, videoList);
  }

  public static class ActionPlayListFragmentToPlayListVideoFragment implements NavDirections {
    /**
     * Keyed by the same names written into the output Bundle; public and mutable, so later edits
     * change what navigation sends.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlayListFragmentToPlayListVideoFragment(@NonNull String playListName,
        @NonNull String playListId) {
      // Checks run in parameter order, so when both values are null the error names playListName;
      // no partly built object is returned either way.
      if (playListName == null) {
        throw new IllegalArgumentException("Argument \"playListName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playListName", playListName);
      if (playListId == null) {
        throw new IllegalArgumentException("Argument \"playListId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playListId", playListId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Each key is copied only if present in the map, so a removed entry produces a Bundle
      // without that key rather than a null value.
      if (arguments.containsKey("playListName")) {
        String playListName = (String) arguments.get("playListName");
        // Written with putString, so the receiving side must read it as a String.
        __outBundle.putString("playListName", playListName);
      }
      if (arguments.containsKey("playListId")) {
        String playListId = (String) arguments.get("playListId");
        __outBundle.putString("playListId", playListId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it, so two actions of
      // different kinds never compare equal.
      return R.id.action_playListFragment_to_playListVideoFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPlayListName() {
      return (String) arguments.get("playListName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPlayListId() {
      return (String) arguments.get("playListId");
    }

    @Override
    @SuppressWarnings({"unchecked","EqualsWhichDoesntCheckParameterClass"})
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPlayListFragmentToPlayListVideoFragment that = (ActionPlayListFragmentToPlayListVideoFragment) object;
      if (arguments.containsKey("playListName") != that.arguments.containsKey("playListName")) {
        return false;
      }
      // Strings compare by content, so two actions built from equal name and id text are equal
      // even if they are different String objects.
      if (getPlayListName() != null ? !getPlayListName().equals(that.getPlayListName()) : that.getPlayListName() != null) {
        return false;
      }
      if (arguments.containsKey("playListId") != that.arguments.containsKey("playListId")) {
        return false;
      }
      if (getPlayListId() != null ? !getPlayListId().equals(that.getPlayListId()) : that.getPlayListId() != null) {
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
      // Starts at 1 and multiplies by 31 before each field; a null field adds 0, so the result is
      // 31*(31*(31+nameHash)+idHash)+actionId.
      result = 31 * result + (getPlayListName() != null ? getPlayListName().hashCode() : 0);
      result = 31 * result + (getPlayListId() != null ? getPlayListId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayListFragmentToPlayListVideoFragment(actionId=" + getActionId() + "){"
          + "playListName=" + getPlayListName()
          + ", playListId=" + getPlayListId()
          + "}";
    }
  }

  /**
   * Carries a numeric playlist id and a Bundle listing videos to the add-video screen.
   */
  public static class ActionPlayListFragmentToAddVideoToPlayListFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPlayListFragmentToAddVideoToPlayListFragment(int playListId,
        @NonNull Bundle videoList) {
      // Stored before the null check on videoList, but the exception still discards the object, so
      // callers never see a half-filled action.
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
        // Written as an int, unlike the String id of the other action.
        __outBundle.putInt("playListId", playListId);
      }
      if (arguments.containsKey("videoList")) {
        Bundle videoList = (Bundle) arguments.get("videoList");
        // Bundle implements Parcelable, so the nested video list is stored with putParcelable.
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
      return R.id.action_playListFragment_to_addVideoToPlayListFragment;
    }

    @SuppressWarnings("unchecked")
    public int getPlayListId() {
      // Unboxing: if the "playListId" entry were removed from the public map, this cast would
      // throw NullPointerException.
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
      ActionPlayListFragmentToAddVideoToPlayListFragment that = (ActionPlayListFragmentToAddVideoToPlayListFragment) object;
      if (arguments.containsKey("playListId") != that.arguments.containsKey("playListId")) {
        return false;
      }
      if (getPlayListId() != that.getPlayListId()) {
        return false;
      }
      if (arguments.containsKey("videoList") != that.arguments.containsKey("videoList")) {
        return false;
      }
      // The Bundle comparison uses Object.equals, so it is true only for the same Bundle instance.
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
      // The int id is added as is, so ids 1 and 2 with the same list differ by 31*31=961 before
      // the action id step.
      result = 31 * result + getPlayListId();
      result = 31 * result + (getVideoList() != null ? getVideoList().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayListFragmentToAddVideoToPlayListFragment(actionId=" + getActionId() + "){"
          + "playListId=" + getPlayListId()
          + ", videoList=" + getVideoList()
          + "}";
    }
  }
}
