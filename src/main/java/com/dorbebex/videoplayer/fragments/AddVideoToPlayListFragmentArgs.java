/*
 * Reads two required navigation arguments, an int playlist id and a Bundle of videos, from an
 * incoming Bundle into a map, then serves them through typed getters and value-style equals,
 * hashCode and toString. The constructor is private, so fromBundle is the only way to build one,
 * and both keys are always present afterwards.
 */
package com.dorbebex.videoplayer.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AddVideoToPlayListFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private AddVideoToPlayListFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static AddVideoToPlayListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Each required key is checked in turn; a missing playListId throws before videoList is
        // examined.
        AddVideoToPlayListFragmentArgs __result = new AddVideoToPlayListFragmentArgs();
        bundle.setClassLoader(AddVideoToPlayListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("playListId")) {
            int playListId = bundle.getInt("playListId");
            __result.arguments.put("playListId", playListId);
        } else {
            throw new IllegalArgumentException("Required argument \"playListId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("videoList")) {
            // Bundle implements Parcelable, so this check passes and the nested Bundle is stored
            // as long as it is not null.
            if (Parcelable.class.isAssignableFrom(Bundle.class) || Serializable.class.isAssignableFrom(Bundle.class)) {
                Bundle videoList = (Bundle) bundle.get("videoList");
                if (videoList == null) {
                    throw new IllegalArgumentException("Argument \"videoList\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("videoList", videoList);
            } else {
                throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"videoList\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getPlayListId() {
        // Unboxes the stored Integer; fromBundle guarantees that the key exists, so this does not
        // see null.
        return (int) arguments.get("playListId");
    }

    @SuppressWarnings("unchecked")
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
        AddVideoToPlayListFragmentArgs that = (AddVideoToPlayListFragmentArgs) object;
        // For objects built by fromBundle these presence tests always agree, because it stores
        // both keys or throws.
        if (arguments.containsKey("playListId") != that.arguments.containsKey("playListId")) {
            return false;
        }
        if (getPlayListId() != that.getPlayListId()) {
            return false;
        }
        if (arguments.containsKey("videoList") != that.arguments.containsKey("videoList")) {
            return false;
        }
        // videoList is compared with Bundle.equals, which Bundle inherits from Object, so equality
        // needs the very same Bundle instance.
        if (getVideoList() != null ? !getVideoList().equals(that.getVideoList()) : that.getVideoList() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: playListId 3 and a null videoList give 31*(31*1+3)+0 = 31*34 = 1054.
        result = 31 * result + getPlayListId();
        result = 31 * result + (getVideoList() != null ? getVideoList().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddVideoToPlayListFragmentArgs{"
                + "playListId=" + getPlayListId()
                + ", videoList=" + getVideoList()
                + "}";
    }
}
