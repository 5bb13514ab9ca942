/*
 * Stand-in for com.hihonor.mcs.media.avfoundation.extractor.AVFoundationExtractor, the extractor of the
 * device maker's media framework (a system package that no registry serves). AVExtractor in the tree
 * wraps it. This version is written from AVExtractor's calls and its callers (DataManager scans,
 * PlayerFragment.convertUriToEntity, HonorPlayerImpl.getVideoResolution) and does the work with
 * android.media.MediaExtractor and MediaMetadataRetriever:
 * - duration in microseconds, rotation in degrees, per-track width, height, mime and language;
 * - track types as in AVTrackInfo: video/ 0, audio/ 1, subtitles 3, anything else 2;
 * - an extractor can be given one source after another; each setDataSource drops the previous one;
 * - a null, empty or unopenable source throws IllegalArgumentException (the scans catch it);
 * - getters before a source is set, or for a track index out of range, return 0 or "".
 * The frame-rate time base, intra-coded frame and dictionary-metadata calls are not supported; they
 * live in the superclass so that AVExtractor's getDeclaredMethod probes report them as absent.
 */
package com.hihonor.mcs.media.avfoundation.extractor;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class AVFoundationExtractor extends UnsupportedExtractorFeatures {
    private static final String TAG = "AVFoundationExtractor";

    private static final int TRACK_TYPE_VIDEO = 0;
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_DATA = 2;
    private static final int TRACK_TYPE_SUBTITLE = 3;

    /** Length meaning "to the end of the file", as MediaMetadataRetriever uses it. */
    private static final long UNTIL_END = 0x7ffffffffffffffL;

    private MediaExtractor mExtractor;
    private MediaMetadataRetriever mRetriever;
    private ParcelFileDescriptor mFdCopy;

    public AVFoundationExtractor() {
    }

    public void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("empty path");
        }
        releaseSource();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            extractor.release();
            throw new IllegalArgumentException("cannot open source", e);
        }
        mExtractor = extractor;
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            Log.w(TAG, "no metadata for source: " + e);
            closeRetriever();
        }
    }

    /**
     * The descriptor stays the caller's: the file behind it is opened again through /proc/self/fd,
     * and that copy is read and closed with this source.
     */
    public void setDataSource(int fd, long offset) {
        if (fd < 0) {
            throw new IllegalArgumentException("invalid fd " + fd);
        }
        releaseSource();
        try {
            mFdCopy = ParcelFileDescriptor.open(new File("/proc/self/fd/" + fd), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot duplicate fd " + fd, e);
        }
        FileDescriptor fileDescriptor = mFdCopy.getFileDescriptor();
        long size = mFdCopy.getStatSize();
        long length = size > offset ? size - offset : UNTIL_END;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(fileDescriptor, offset, length);
        } catch (IOException e) {
            extractor.release();
            releaseSource();
            throw new IllegalArgumentException("cannot open fd " + fd, e);
        }
        mExtractor = extractor;
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(fileDescriptor, offset, length);
        } catch (RuntimeException e) {
            Log.w(TAG, "no metadata for fd source: " + e);
            closeRetriever();
        }
    }

    /**
     * @return the longest of the container and track durations, in microseconds; 0 if unknown
     */
    public long getDuration() {
        long durationUs = 0;
        String value = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (value != null) {
            durationUs = parseLong(value) * 1000L;
        }
        for (int i = 0; i < getTrackCount(); i++) {
            MediaFormat format = getFormat(i);
            if (format != null && format.containsKey(MediaFormat.KEY_DURATION)) {
                durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
            }
        }
        return durationUs;
    }

    public int getWidth(int index) {
        return getVideoDimension(index, MediaFormat.KEY_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getHeight(int index) {
        return getVideoDimension(index, MediaFormat.KEY_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /**
     * @return the clockwise rotation of the video in degrees (0, 90, 180 or 270)
     */
    public float getRotation() {
        String value = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (value != null) {
            return parseLong(value);
        }
        for (int i = 0; i < getTrackCount(); i++) {
            MediaFormat format = getFormat(i);
            if (getTrackType(i) == TRACK_TYPE_VIDEO && format != null
                    && format.containsKey(MediaFormat.KEY_ROTATION)) {
                return format.getInteger(MediaFormat.KEY_ROTATION);
            }
        }
        return 0f;
    }

    public int getTrackCount() {
        return mExtractor == null ? 0 : mExtractor.getTrackCount();
    }

    public int getTrackType(int index) {
        String mime = getTrackMime(index);
        if (mime.startsWith("video/")) {
            return TRACK_TYPE_VIDEO;
        } else if (mime.startsWith("audio/")) {
            return TRACK_TYPE_AUDIO;
        } else if (mime.startsWith("text/") || mime.equals(MediaFormat.MIMETYPE_TEXT_SUBRIP)
                || mime.equals("application/x-ssa") || mime.equals("application/ttml+xml")) {
            return TRACK_TYPE_SUBTITLE;
        }
        return TRACK_TYPE_DATA;
    }

    public String getTrackMime(int index) {
        return getString(index, MediaFormat.KEY_MIME);
    }

    public String getLanguage(int index) {
        return getString(index, MediaFormat.KEY_LANGUAGE);
    }

    /**
     * @return a frame near the start scaled to fit width x height, or null if none can be decoded
     */
    public Bitmap getThumbnail(int width, int height) {
        if (mRetriever == null) {
            return null;
        }
        try {
            if (width > 0 && height > 0) {
                return mRetriever.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                        width, height);
            }
            return mRetriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.w(TAG, "getThumbnail failed: " + e);
            return null;
        }
    }

    public void release() {
        releaseSource();
    }

    private int getVideoDimension(int index, String formatKey, int metadataKey) {
        MediaFormat format = getFormat(index);
        if (format == null) {
            return 0;
        }
        if (format.containsKey(formatKey)) {
            return format.getInteger(formatKey);
        }
        if (getTrackType(index) == TRACK_TYPE_VIDEO) {
            String value = extractMetadata(metadataKey);
            return value == null ? 0 : (int) parseLong(value);
        }
        return 0;
    }

    private String getString(int index, String key) {
        MediaFormat format = getFormat(index);
        if (format == null || !format.containsKey(key)) {
            return "";
        }
        String value = format.getString(key);
        return value == null ? "" : value;
    }

    private MediaFormat getFormat(int index) {
        if (index < 0 || index >= getTrackCount()) {
            return null;
        }
        return mExtractor.getTrackFormat(index);
    }

    private String extractMetadata(int key) {
        if (mRetriever == null) {
            return null;
        }
        try {
            return mRetriever.extractMetadata(key);
        } catch (RuntimeException e) {
            Log.w(TAG, "extractMetadata " + key + " failed: " + e);
            return null;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void releaseSource() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        closeRetriever();
        if (mFdCopy != null) {
            try {
                mFdCopy.close();
            } catch (IOException e) {
                Log.w(TAG, "closing fd copy failed: " + e);
            }
            mFdCopy = null;
        }
    }

    private void closeRetriever() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "retriever release failed: " + e);
            }
            mRetriever = null;
        }
    }
}
