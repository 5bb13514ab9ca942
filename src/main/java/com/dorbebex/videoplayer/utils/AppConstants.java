/*
 * Holds app-wide constants as public static fields: album folder names, a map keyed by those
 * names, recognised video and subtitle file extensions, and three thumbnail sizes. A single
 * INSTANCE exposes getters for some of them, and the nested Anim class holds three identity
 * tokens.
 */
package com.dorbebex.videoplayer.utils;

import android.util.Size;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * app constants
 */
public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();

    public static final String[] ALBUM_PATH = {"DCIM", "Android"};

    /**
     * Raw HashMap whose keys mirror ALBUM_PATH; it is mutable and shared, so any change is seen by
     * every user.
     */
    public static final HashMap SOFT_DIR_LINK = MapsKt.hashMapOf(new Pair("DCIM", ""), new Pair("Android", ""));

    /**
     * Entries are uppercase with a leading dot, while SUPPORTED_SUBTITLE_EXTENSION is lowercase
     * without one, so matching a file name needs different normalisation for each list.
     */
    public static final String[] VIDEO_TYPE_ARRAY = {".AVI", ".M4V", ".TS", ".MPEG", ".MPG", ".MP4", ".VOB", ".MOV",
        ".WEBM", ".MKV", ".ASF", ".WMV", ".FLV", ".RM", ".RMVB", ".F4V", ".DAT", ".MTS"};

    public static final String[] SUPPORTED_SUBTITLE_EXTENSION = {"srt", "ass"};

    public static final Size THUMBNAIL_SIZE = new Size(200, 200);

    public static final Size THUMBNAIL_NOTIFICATION_SIZE = new Size(240, 240);

    public static final Size THUMBNAIL_AUDIO_SIZE = new Size(500, 500);

    private AppConstants() {
    }

    public final String[] getVIDEO_TYPE_ARRAY() {
        return VIDEO_TYPE_ARRAY;
    }

    public final String[] getSUPPORTED_SUBTITLE_EXTENSION() {
        return SUPPORTED_SUBTITLE_EXTENSION;
    }

    public final Size getTHUMBNAIL_SIZE() {
        return THUMBNAIL_SIZE;
    }

    public final Size getTHUMBNAIL_NOTIFICATION_SIZE() {
        return THUMBNAIL_NOTIFICATION_SIZE;
    }

    public final Size getTHUMBNAIL_AUDIO_SIZE() {
        return THUMBNAIL_AUDIO_SIZE;
    }

    /**
     * anim
     */
    public static final class Anim {
        public static final Anim INSTANCE = new Anim();

        /**
         * Each token is a distinct plain Object, so only reference identity tells them apart;
         * HIDE_CHECKBOX has no getter.
         */
        public static final Object ENTER_ANIM = new Object();

        public static final Object EXIT_ANIM = new Object();

        public static final Object HIDE_CHECKBOX = new Object();

        private Anim() {
        }

        public final Object getENTER_ANIM() {
            return ENTER_ANIM;
        }

        public final Object getEXIT_ANIM() {
            return EXIT_ANIM;
        }

    }
}
