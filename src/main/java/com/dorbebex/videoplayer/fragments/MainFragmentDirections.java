/*
 * Collects the navigation requests that leave the main screen. Six destinations take no arguments
 * and get a plain ActionOnlyNavDirections that holds just the action id. Opening the player needs
 * a Bundle, a position and a launch flag, and opening an album detail needs a path and a name, so
 * those two use nested classes that validate their arguments and keep them in a map. At navigation
 * time, getActionId chooses the graph action and getArguments turns the map into the Bundle the
 * destination receives, using the keys the constructors stored.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class MainFragmentDirections {
    /**
     * Actions without arguments share ActionOnlyNavDirections; its arguments Bundle is empty, and
     * its equality rests on the action id alone.
     */
    @NonNull
    public static NavDirections actionMainFragmentToScanFilesFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_scanFilesFragment);
    }

    @NonNull
    public static NavDirections actionMainFragmentToPlayHistoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_playHistoryFragment);
    }

    @NonNull
    public static NavDirections actionMainFragmentToPlayListFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_playListFragment);
    }

    @NonNull
    public static NavDirections actionMainFragmentToSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment);
    }

    @NonNull
    public static NavDirections actionMainFragmentToHelpsFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_helpsFragment);
    }

    /**
     * Player navigation from the main screen; the Bundle must be non-null, or the constructor
     * throws IllegalArgumentException.
     */
    @NonNull
    public static ActionMainFragmentToPlayerFragment actionMainFragmentToPlayerFragment(@NonNull Bundle toPlayerData,
                                                                                        int position, boolean isViewLaunch) {
        return new ActionMainFragmentToPlayerFragment(toPlayerData, position, isViewLaunch);
    }

    /**
     * Both strings are required, and a null path is reported before the name is looked at.
     */
    @NonNull
    public static ActionMainFragmentToLocalAlbumsDetailFragment actionMainFragmentToLocalAlbumsDetailFragment(@NonNull String albumPath, @NonNull String albumName) {
        return new ActionMainFragmentToLocalAlbumsDetailFragment(albumPath, albumName);
    }

    /**
     * Leads to the mainSearchFragment2 destination, whose own directions class
     * (MainSearchFragmentDirections) goes on from there to the player.
     */
    @NonNull
    public static NavDirections actionMainFragmentToMainSearchFragment2() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_mainSearchFragment2);
    }

    @SuppressWarnings("unchecked")
    public static class ActionMainFragmentToPlayerFragment implements NavDirections {
        /**
         * The constructor, the getters and getArguments all share these string keys, so renaming a
         * key in only one place makes the getter get null and its unboxing throw.
         */
        public final HashMap arguments = new HashMap();

        private ActionMainFragmentToPlayerFragment(@NonNull Bundle toPlayerData, int position,
                                                   boolean isViewLaunch) {
            // Rejecting null here lets getToPlayerData keep its @NonNull annotation.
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
            // Writes each stored argument into a new Bundle; all three are present after
            // construction, so every containsKey test passes.
            Bundle __result = new Bundle();
            if (arguments.containsKey("to_player_data")) {
                Bundle toPlayerData = (Bundle) arguments.get("to_player_data");
                // Bundle is itself Parcelable, so the nested Bundle is stored with putParcelable.
                if (Parcelable.class.isAssignableFrom(Bundle.class) || toPlayerData == null) {
                    __result.putParcelable("to_player_data", (Parcelable) Parcelable.class.cast(toPlayerData));
                } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
                    __result.putSerializable("to_player_data", (Serializable) Serializable.class.cast(toPlayerData));
                } else {
                    throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("position")) {
                int position = (int) arguments.get("position");
                __result.putInt("position", position);
            }
            if (arguments.containsKey("isViewLaunch")) {
                boolean isViewLaunch = (boolean) arguments.get("isViewLaunch");
                __result.putBoolean("isViewLaunch", isViewLaunch);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Uses the action from mainFragment to PlayerFragment; the album detail and search
            // screens reach the same player through their own action ids.
            return R.id.action_mainFragment_to_PlayerFragment;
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
            // Unboxes the Boolean that the constructor always supplies.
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
            ActionMainFragmentToPlayerFragment that = (ActionMainFragmentToPlayerFragment) object;
            if (arguments.containsKey("to_player_data") != that.arguments.containsKey("to_player_data")) {
                return false;
            }
            // Nested Bundles match only when equals holds, and Bundle keeps Object's identity
            // equals, so two separately built Bundles with the same contents still differ.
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
            // Example: position 0 and isViewLaunch false add nothing beyond the multiplications,
            // so a Bundle hash h and action id a give 31*31*31*(31+h)+a.
            result = 31 * result + (getToPlayerData() != null ? getToPlayerData().hashCode() : 0);
            result = 31 * result + getPosition();
            result = 31 * result + (getIsViewLaunch() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToPlayerFragment(actionId=" + getActionId() + "){"
                    + "toPlayerData=" + getToPlayerData()
                    + ", position=" + getPosition()
                    + ", isViewLaunch=" + getIsViewLaunch()
                    + "}";
        }
    }

    public static class ActionMainFragmentToLocalAlbumsDetailFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        /**
         * The path is checked and stored before the name is checked, so a null name throws after
         * the path is already in the map, though the object is never returned.
         */
        private ActionMainFragmentToLocalAlbumsDetailFragment(@NonNull String albumPath,
                                                              @NonNull String albumName) {
            if (albumPath == null) {
                throw new IllegalArgumentException("Argument \"album_path\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("album_path", albumPath);
            if (albumName == null) {
                throw new IllegalArgumentException("Argument \"album_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("album_name", albumName);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("album_path")) {
                String albumPath = (String) arguments.get("album_path");
                // Strings are written with putString under album_path and album_name, the same
                // keys the getters read.
                __result.putString("album_path", albumPath);
            }
            if (arguments.containsKey("album_name")) {
                String albumName = (String) arguments.get("album_name");
                __result.putString("album_name", albumName);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Opens the album detail screen, whose own directions class leads from there to the
            // player.
            return R.id.action_mainFragment_to_localAlbumsDetailFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAlbumPath() {
            // Cast back to String; the constructor guarantees a non-null value under album_path.
            return (String) arguments.get("album_path");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAlbumName() {
            return (String) arguments.get("album_name");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToLocalAlbumsDetailFragment that = (ActionMainFragmentToLocalAlbumsDetailFragment) object;
            if (arguments.containsKey("album_path") != that.arguments.containsKey("album_path")) {
                return false;
            }
            // Path and name compare by String value, unlike the player action's Bundle, so two
            // requests for the same album are equal.
            if (getAlbumPath() != null ? !getAlbumPath().equals(that.getAlbumPath()) : that.getAlbumPath() != null) {
                return false;
            }
            if (arguments.containsKey("album_name") != that.arguments.containsKey("album_name")) {
                return false;
            }
            if (getAlbumName() != null ? !getAlbumName().equals(that.getAlbumName()) : that.getAlbumName() != null) {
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
            // Example: path hash p, name hash n and action id a give (31*(31+p)+n)*31+a.
            result = 31 * result + (getAlbumPath() != null ? getAlbumPath().hashCode() : 0);
            result = 31 * result + (getAlbumName() != null ? getAlbumName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the action id, then the path, then the name.
            return "ActionMainFragmentToLocalAlbumsDetailFragment(actionId=" + getActionId() + "){"
                    + "albumPath=" + getAlbumPath()
                    + ", albumName=" + getAlbumName()
                    + "}";
        }
    }
}
