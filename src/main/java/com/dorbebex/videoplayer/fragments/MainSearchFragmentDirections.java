/*
 * Builds the one navigation request that leaves the search screen, which opens the player with a
 * Bundle of player data, a position and a launch flag. The factory validates these values and
 * stores them in a map. When navigating, getActionId names the graph action and getArguments
 * rebuilds the values into a new Bundle under the same keys. Equality, hashing and printing cover
 * the three arguments and the action id.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class MainSearchFragmentDirections {
    @NonNull
    public static ActionMainSearchFragment2ToPlayerFragment actionMainSearchFragment2ToPlayerFragment(@NonNull Bundle toPlayerData,
                                                                                                      int position, boolean isViewLaunch) {
        return new ActionMainSearchFragment2ToPlayerFragment(toPlayerData, position, isViewLaunch);
    }

    @SuppressWarnings("unchecked")
    public static class ActionMainSearchFragment2ToPlayerFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        private ActionMainSearchFragment2ToPlayerFragment(@NonNull Bundle toPlayerData, int position,
                                                          boolean isViewLaunch) {
            // The Bundle is checked before any put, so a null argument throws
            // IllegalArgumentException and no half-filled object is returned.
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
            Bundle __result = new Bundle();
            if (arguments.containsKey("to_player_data")) {
                Bundle toPlayerData = (Bundle) arguments.get("to_player_data");
                // Bundle implements Parcelable, so this first branch is taken and the nested
                // Bundle is stored under to_player_data with putParcelable.
                if (Parcelable.class.isAssignableFrom(Bundle.class) || toPlayerData == null) {
                    __result.putParcelable("to_player_data", (Parcelable) Parcelable.class.cast(toPlayerData));
                } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
                    __result.putSerializable("to_player_data", (Serializable) Serializable.class.cast(toPlayerData));
                } else {
                    throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("position")) {
                // The cast unboxes the Integer put by the constructor; a key renamed on only one
                // side would give null and a NullPointerException here.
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
            // This action id differs from the player actions of the main and album screens, so the
            // same arguments sent from here still go through this action.
            return R.id.action_mainSearchFragment2_to_playerFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getToPlayerData() {
            return (Bundle) arguments.get("to_player_data");
        }

        @SuppressWarnings("unchecked")
        public int getPosition() {
            // Always present after construction, so unboxing does not see null.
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
            ActionMainSearchFragment2ToPlayerFragment that = (ActionMainSearchFragment2ToPlayerFragment) object;
            // When both objects come from the constructor all three keys are present, so these
            // presence tests only matter if the public map is edited directly.
            if (arguments.containsKey("to_player_data") != that.arguments.containsKey("to_player_data")) {
                return false;
            }
            // Bundle keeps Object's equals, so two requests match only when they share the same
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
            // Example: a Bundle hash h, position 5, isViewLaunch true and action id a give
            // ((31*(31+h)+5)*31+1)*31+a.
            result = 31 * result + (getToPlayerData() != null ? getToPlayerData().hashCode() : 0);
            result = 31 * result + getPosition();
            result = 31 * result + (getIsViewLaunch() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Output starts with the action id, then lists the three arguments in constructor
            // order.
            return "ActionMainSearchFragment2ToPlayerFragment(actionId=" + getActionId() + "){"
                    + "toPlayerData=" + getToPlayerData()
                    + ", position=" + getPosition()
                    + ", isViewLaunch=" + getIsViewLaunch()
                    + "}";
        }
    }
}
