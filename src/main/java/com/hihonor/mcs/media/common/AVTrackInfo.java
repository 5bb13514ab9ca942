package com.hihonor.mcs.media.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AVTrackInfo定义了媒体文件对应轨道的类型、id、mime信息。
 *
 */

public class AVTrackInfo {
    /**
     * The video track type is 0.
     */
    public static final int AV_TRACK_TYPE_VIDEO = 0;
    /**
     * The audio track type is 1.
     */
    public static final int AV_TRACK_TYPE_AUDIO = 1;
    /**
     * The data track type is 2.
     */
    public static final int AV_TRACK_TYPE_DATA = 2;
    /**
     * The subtitle track type is 3.
     */
    public static final int AV_TRACK_TYPE_SUBTITLE = 3;
    /**
     * The attachment track type is 4.
     */
    public static final int AV_TRACK_TYPE_ATTACHMENT = 4;
    /**
     * The number of track types is 5.
     */
    public static final int AV_TRACK_TYPE_NB = 5;
    /**
     * The unknown track type is -1.
     */
    public static final int AV_TRACK_TYPE_UNKNOWN = -1;

    /**
     * AV_TRACK_TYPE_NB is a count of types, yet it is listed here, so lint accepts it as a track
     * type. With SOURCE retention the check exists only at compile time.
     */
    @IntDef(value = {AV_TRACK_TYPE_UNKNOWN, AV_TRACK_TYPE_VIDEO, AV_TRACK_TYPE_AUDIO,
            AV_TRACK_TYPE_DATA, AV_TRACK_TYPE_SUBTITLE,
            AV_TRACK_TYPE_ATTACHMENT, AV_TRACK_TYPE_NB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackType {

    }

    private int mTrackType;
    private int mTrackId;
    private String mMime;
    private String mLanguage;

    /**
     * Values are stored as given, with no range check on trackType and no null check on mime or
     * language.
     */
    public AVTrackInfo(int trackId, @TrackType int trackType, String mime, String language) {
        mTrackId = trackId;
        mTrackType = trackType;
        mMime = mime;
        mLanguage = language;
    }

    /**
     * Gets the type of the track defined in {@link AVTrackInfo.TrackType}
     * @return the AVTrackInfo type.
     */
    @TrackType
    public int getTrackType() {
        return mTrackType;
    }

    /**
     * Gets the global id of the track.
     * @return the AVTrackInfo global id.
     */
    public int getTrackId() {
        return mTrackId;
    }

    /**
     * Gets the media format (MIME type) of the track.
     * @return the AVTrackInfo mime.
     */
    public String getMime() {
        return mMime;
    }

    /**
     * Gets the language of the track.
     * @return the AVTrackInfo language.
     */
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public String toString() {
        // Null mime or language values print as "null" through string concatenation.
        return "Track ID=" + mTrackId + ", Type=" + mTrackType + ", Mime=" + mMime
                + ", Language=" + mLanguage;
    }
}
