/*
 * Stand-in for com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer, the player of the device
 * maker's media framework (a system package that no registry serves). HnAVPlayer and AVPlayer in the
 * tree wrap it. This version is written from those callers and from what HonorPlayerImpl and the
 * player screen expect of them, and plays with android.media.MediaPlayer:
 * - onEvent(type) reports playback states with AVPlayer's STATE_* numbers: 2 preparing, 3 prepared
 *   (once per prepare()), 4 started, 5 paused, 6 stopped, 7 completed (not while looping), 8 seek
 *   completed (once for every seekTo, also for a seek asked before the player was prepared);
 *   onEvent(20099, 0, 0, text) carries timed text, "" when a cue ends;
 * - onInfo(code, "") uses PlayerInfoCode numbers (3 first video frame, 8/9 buffering start/end ...);
 * - onError(code, "what=..,extra=..") passes MediaPlayer's -1004/-1007/-1010 extras through, maps time
 *   outs to AV_ERROR_TIMEOUT, a dead media server to AV_ERROR_REMOTE_ERROR and anything else to
 *   AV_ERROR_UNSUPPORTED_AV_CODEC; prepare() after an error opens the same source again;
 * - getDuration() is in microseconds, getCurrentPosition() in milliseconds; both may be called from
 *   any thread; seekTo(ms, mode) takes MediaPlayer's SEEK_* modes 0..3 (4, frame play, seeks exact);
 * - track types as in AVTrackInfo (0 video, 1 audio, 3 subtitle, 2 other); an external .srt subtitle is
 *   added as a timed-text track and selected, and left out of the track list, which holds the
 *   file's own tracks; other subtitle formats are reported with info 901;
 * - a speed set while not playing is kept and applied by start() (MediaPlayer would start playing);
 * - rotation, HDR and the current picture come from a MediaMetadataRetriever on the same source.
 * Template sources, stream caching, frame play, dumps and thumbnail retrieval are not supported:
 * they do nothing or return -1, 0, false or null. The capability fields that AVPlayer probes by
 * reflection are left out on purpose, so it reports those features as absent.
 */
package com.hihonor.mcs.media.avfoundation.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.hihonor.mcs.media.common.AVExceptionCode;
import com.hihonor.mcs.media.common.AVTrackInfo;
import com.hihonor.mcs.media.player.AVPlayer;
import com.hihonor.mcs.media.player.PlayerInfoCode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class AVFoundationPlayer {
    /** Frame render mode: the default, rendering into the native window. */
    public static final int RENDER_MODE_FULL = 0;

    /** Frame render mode: rendering through lockCanvas. */
    public static final int RENDER_MODE_SIMPLE = 1;

    private static final String TAG = "AVFoundationPlayer";

    /** onEvent type of a timed-text cue; obj is its text. */
    private static final int EVENT_TIMED_TEXT = 20099;

    /** Length meaning "to the end of the file", as MediaPlayer and MediaMetadataRetriever use it. */
    private static final long UNTIL_END = 0x7ffffffffffffffL;

    private static final AtomicInteger NEXT_PLAYER_ID = new AtomicInteger();

    /**
     * Callbacks of the player. They arrive on the looper of the thread that built the player (the
     * main looper when that thread has none).
     */
    public interface AVFoundationPlayerListener {
        void onError(int errCode, String errMsg);

        void onInfo(int infoCode, String infoMsg);

        void onEvent(int eventType, int arg1, int arg2, Object obj);

        void onVolumeChanged(float volume);

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Thumbnail callbacks. Thumbnail retrieval is not supported here, so they are never called.
     */
    public interface OnRetrieverThumbnailListener {
        void onThumbnail(int turn, int pts, Bitmap bitmap, boolean last);

        void onError(int errCode);
    }

    /** Where the media comes from; it can be opened again after an error or a reset. */
    private static final class Source {
        String path;
        boolean remote;
        Uri uri;
        Context context;
        ParcelFileDescriptor fd;
        long offset;
        long length = UNTIL_END;

        void applyTo(MediaPlayer player) throws IOException {
            if (fd != null) {
                player.setDataSource(fd.getFileDescriptor(), offset, length);
            } else if (uri != null) {
                player.setDataSource(context, uri);
            } else {
                player.setDataSource(path);
            }
        }

        void applyTo(MediaMetadataRetriever retriever) {
            if (fd != null) {
                retriever.setDataSource(fd.getFileDescriptor(), offset, length);
            } else if (uri != null) {
                retriever.setDataSource(context, uri);
            } else if (remote) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
        }

        void close() {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    Log.w(TAG, "closing source fd failed: " + e);
                }
                fd = null;
            }
        }
    }

    private final int mPlayerId = NEXT_PLAYER_ID.incrementAndGet();
    private final Context mContext;
    private final MediaPlayer mPlayer;
    private final List<Integer> mExternalTracks = new ArrayList<>();

    /** How many tracks MediaPlayer holds for added subtitle files; they follow the file's own. */
    private volatile int mAddedTracks;

    private volatile AVFoundationPlayerListener mListener;
    private volatile int mState = AVPlayer.STATE_IDLE;
    private volatile boolean mError;
    private volatile boolean mReleased;
    private volatile long mLastPositionMs;
    private volatile long mDurationUs;

    private volatile Source mSource;
    private Surface mSurface;
    private boolean mVideoDisabled;
    private boolean mLooping;
    private boolean mBuffering;
    private float mVolume = 1f;
    private float mSpeed = 1f;
    private float mAppliedSpeed = 1f;
    private long mPendingSeekMs = -1;
    private int mPendingSeekMode;
    private int mSeeksInFlight;

    private MediaMetadataRetriever mRetriever;
    private Float mRotation;
    private Boolean mHdr;

    public AVFoundationPlayer(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mPlayer.setOnPreparedListener(mp -> onPrepared());
        mPlayer.setOnCompletionListener(mp -> onCompletion());
        mPlayer.setOnSeekCompleteListener(mp -> onSeekComplete());
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSize(width, height));
        mPlayer.setOnInfoListener((mp, what, extra) -> onPlayerInfo(what));
        mPlayer.setOnErrorListener((mp, what, extra) -> onPlayerError(what, extra));
        mPlayer.setOnTimedTextListener((mp, text) ->
                notifyEvent(EVENT_TIMED_TEXT, text == null || text.getText() == null ? "" : text.getText()));
    }

    public static boolean hasNetworkCache(String url, String cachePath) {
        return false;
    }

    public static int getDefaultThumbnailCount(long duration) {
        return 0;
    }

    public void setListener(AVFoundationPlayerListener listener) {
        mListener = listener;
    }

    public int getPlayerId() {
        return mPlayerId;
    }

    // ---- data sources ----

    public void setDataSource(String path) {
        Source source = new Source();
        source.path = path;
        openSource(source, AVExceptionCode.AV_ERROR_IO_BASE);
    }

    public void setDataSource(Uri uri, Context context) {
        Source source = new Source();
        source.uri = uri;
        source.context = context != null ? context : mContext;
        openSource(source, AVExceptionCode.AV_ERROR_IO_URI_TO_FD_ERROR);
    }

    /** The descriptor stays the caller's: the player reads a duplicate. */
    public void setDataSource(int fd, Long offset) {
        setDataSourceDynamicPhoto(fd, offset, null, null);
    }

    /** Plays the given part of the descriptor, or of the file at path when fd is -1. */
    public void setDataSourceDynamicPhoto(int fd, Long offset, Long length, String path) {
        Source source = new Source();
        try {
            source.fd = fd >= 0 ? ParcelFileDescriptor.fromFd(fd)
                    : ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException | RuntimeException e) {
            notifyError(AVExceptionCode.AV_ERROR_IO_BASE, "cannot open data source: " + e.getMessage());
            return;
        }
        setRange(source, offset, length);
        openSource(source, AVExceptionCode.AV_ERROR_IO_BASE);
    }

    /** Plays the given part of the content at uri. */
    public void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long length) {
        Context ctx = context != null ? context : mContext;
        Source source = new Source();
        try {
            source.fd = ctx.getContentResolver().openFileDescriptor(uri, "r");
        } catch (IOException | RuntimeException e) {
            notifyError(AVExceptionCode.AV_ERROR_IO_URI_TO_FD_ERROR, "cannot open uri: " + e.getMessage());
            return;
        }
        if (source.fd == null) {
            notifyError(AVExceptionCode.AV_ERROR_IO_URI_TO_FD_ERROR, "no descriptor for uri");
            return;
        }
        setRange(source, offset, length);
        openSource(source, AVExceptionCode.AV_ERROR_IO_URI_TO_FD_ERROR);
    }

    /** Streams the url directly; there is no download cache here, so the cache settings are unused. */
    public void setDataSourceStream(String url, String cacheConfig, float preCacheSize) {
        Source source = new Source();
        source.path = url;
        source.remote = true;
        openSource(source, AVExceptionCode.AV_ERROR_HTTP_IO_ERROR);
    }

    /** Template (json) sources are not supported. */
    public void setTemplateSourceFromJson(String json, boolean canPreload) {
        notifyError(AVExceptionCode.INVALID_OPERATION, "template sources are not supported");
    }

    // ---- transport ----

    public void prepare() {
        if (!readyToPrepare()) {
            return;
        }
        try {
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            notifyError(AVExceptionCode.INVALID_OPERATION, "prepare failed: " + e.getMessage());
            return;
        }
        mState = AVPlayer.STATE_PREPARING;
        notifyEvent(AVPlayer.STATE_PREPARING, null);
    }

    /** Prepares on the calling thread; for AVFoundationFramePlayer, whose start() follows at once. */
    void prepareSync() {
        if (!readyToPrepare()) {
            return;
        }
        mState = AVPlayer.STATE_PREPARING;
        try {
            mPlayer.prepare();
        } catch (IOException | IllegalStateException e) {
            mState = AVPlayer.STATE_IDLE;
            mError = true;
            notifyError(AVExceptionCode.AV_ERROR_IO_BASE, "prepare failed: " + e.getMessage());
            return;
        }
        onPrepared();
    }

    public void start() {
        if (!isPrepared()) {
            Log.w(TAG, "start ignored in state " + mState);
            return;
        }
        mPlayer.start();
        mState = AVPlayer.STATE_STARTED;
        applySpeed();
        notifyEvent(AVPlayer.STATE_STARTED, null);
    }

    public void pause() {
        if (mError || mState != AVPlayer.STATE_STARTED) {
            return;
        }
        mPlayer.pause();
        mState = AVPlayer.STATE_PAUSED;
        notifyEvent(AVPlayer.STATE_PAUSED, null);
    }

    public void stop() {
        if (mReleased || mError) {
            return;
        }
        if (isPrepared()) {
            mPlayer.stop();
        } else if (mState == AVPlayer.STATE_PREPARING) {
            // MediaPlayer cannot stop while preparing: start over with the same source.
            reopenSource();
        } else {
            return;
        }
        mState = AVPlayer.STATE_STOPPED;
        mPendingSeekMs = -1;
        notifyEvent(AVPlayer.STATE_STOPPED, null);
    }

    public void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        mListener = null;
        mPlayer.release();
        if (mSource != null) {
            mSource.close();
            mSource = null;
        }
        closeRetriever();
    }

    /** There is no asynchronous release here; this releases at once. */
    public void releaseAsync() {
        release();
    }

    public void seekTo(long timeMs, int mode) {
        int seekMode = mode >= MediaPlayer.SEEK_PREVIOUS_SYNC && mode <= MediaPlayer.SEEK_CLOSEST
                ? mode : MediaPlayer.SEEK_CLOSEST;
        long position = Math.max(0L, timeMs);
        if (!isPrepared()) {
            // Done, and reported with event 8, once the player is prepared.
            mPendingSeekMs = position;
            mPendingSeekMode = seekMode;
            return;
        }
        mSeeksInFlight++;
        mPlayer.seekTo(position, seekMode);
    }

    public boolean setEndTimestamp(long timestamp) {
        return false;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (!mReleased && !mError) {
            mPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public boolean isPlaying() {
        if (mReleased || mError) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * @return AVPlayer's STATE_* value; after an error the player is idle until prepared again
     */
    public int getState() {
        return mState;
    }

    /**
     * @return the position in milliseconds
     */
    public long getCurrentPosition() {
        int state = mState;
        if (mReleased || mError || mSource == null || state == AVPlayer.STATE_PREPARING) {
            return mLastPositionMs;
        }
        try {
            mLastPositionMs = mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Log.w(TAG, "getCurrentPosition: " + e);
        }
        return mLastPositionMs;
    }

    /**
     * @return the duration in microseconds, 0 while unknown
     */
    public long getDuration() {
        if (isPrepared()) {
            try {
                int durationMs = mPlayer.getDuration();
                mDurationUs = durationMs > 0 ? durationMs * 1000L : 0;
            } catch (IllegalStateException e) {
                Log.w(TAG, "getDuration: " + e);
            }
        }
        return mDurationUs;
    }

    // ---- volume, speed, surfaces ----

    public void setVolume(float volume) {
        mVolume = volume;
        if (!mReleased && !mError) {
            mPlayer.setVolume(volume, volume);
        }
        AVFoundationPlayerListener listener = mListener;
        if (listener != null) {
            listener.onVolumeChanged(volume);
        }
    }

    public float getVolume() {
        return mVolume;
    }

    public void setPlaybackSpeed(float speed) {
        if (speed <= 0f) {
            Log.w(TAG, "setPlaybackSpeed ignored: " + speed);
            return;
        }
        mSpeed = speed;
        if (mState == AVPlayer.STATE_STARTED) {
            applySpeed();
        }
    }

    public float getPlaybackSpeed() {
        return mSpeed;
    }

    public void setAndroidSurface(Surface surface) {
        setAndroidSurfaceWithRet(surface);
    }

    /**
     * @return 0, or BAD_VALUE for a surface that has been released
     */
    public int setAndroidSurfaceWithRet(Surface surface) {
        if (mReleased) {
            return AVExceptionCode.RET_FAILED;
        }
        mSurface = surface;
        return mVideoDisabled ? AVExceptionCode.RET_OK : attachSurface(surface);
    }

    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return AVExceptionCode.RET_FAILED;
        }
        return setAndroidSurfaceWithRet(surfaceView.getHolder().getSurface());
    }

    /** Detaches the given surface, or whatever surface is attached when surface is null. */
    public void clearAndroidSurface(Surface surface) {
        if (surface != null && surface != mSurface) {
            return;
        }
        mSurface = null;
        if (!mReleased) {
            mPlayer.setSurface(null);
        }
    }

    /** Stops rendering video (the sound goes on) or renders it again on the last surface. */
    public int disableVideo(boolean disable) {
        mVideoDisabled = disable;
        if (mReleased) {
            return AVExceptionCode.RET_FAILED;
        }
        return attachSurface(disable ? null : mSurface);
    }

    public int getVideoWidth() {
        return mReleased || mError ? 0 : mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mReleased || mError ? 0 : mPlayer.getVideoHeight();
    }

    public int getAudioSessionId() {
        return mReleased ? -1 : mPlayer.getAudioSessionId();
    }

    // ---- media information ----

    /**
     * @return the clockwise rotation of the video in degrees
     */
    public float getRotation() {
        synchronized (this) {
            if (mRotation == null) {
                String value = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                mRotation = value == null ? 0f : parseFloat(value);
            }
            return mRotation;
        }
    }

    /**
     * @return true for PQ (ST 2084) or HLG video
     */
    public boolean isHdrVideo() {
        synchronized (this) {
            if (mHdr == null) {
                String value = extractMetadata(MediaMetadataRetriever.METADATA_KEY_COLOR_TRANSFER);
                int transfer = value == null ? 0 : (int) parseFloat(value);
                mHdr = transfer == MediaFormat.COLOR_TRANSFER_ST2084 || transfer == MediaFormat.COLOR_TRANSFER_HLG;
            }
            return mHdr;
        }
    }

    /** Frame rate is not known to MediaPlayer; 0 means unknown. */
    public int getFrameRate() {
        return 0;
    }

    /**
     * @return the frame nearest the current position, or null
     */
    public Bitmap getCurrentPicture() {
        long positionUs = getCurrentPosition() * 1000L;
        synchronized (this) {
            MediaMetadataRetriever retriever = retriever();
            if (retriever == null) {
                return null;
            }
            try {
                return retriever.getFrameAtTime(positionUs, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (RuntimeException e) {
                Log.w(TAG, "getCurrentPicture failed: " + e);
                return null;
            }
        }
    }

    // ---- tracks ----

    public int getTrackCount() {
        return trackInfo().length;
    }

    /**
     * @return the AVTrackInfo type of track index
     */
    public int getSelectTrackType(int index) {
        MediaPlayer.TrackInfo[] tracks = trackInfo();
        if (index < 0 || index >= tracks.length) {
            return AVTrackInfo.AV_TRACK_TYPE_UNKNOWN;
        }
        return toAvTrackType(tracks[index].getTrackType());
    }

    public int getTrackId(int index) {
        return index >= 0 && index < getTrackCount() ? index : -1;
    }

    /**
     * @return the index of the selected track of the given AVTrackInfo type, or -1
     */
    public int getSelectTrack(int trackType) {
        int type;
        switch (trackType) {
            case AVTrackInfo.AV_TRACK_TYPE_VIDEO:
                type = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
                break;
            case AVTrackInfo.AV_TRACK_TYPE_AUDIO:
                type = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
                break;
            case AVTrackInfo.AV_TRACK_TYPE_SUBTITLE:
                type = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;
                break;
            default:
                return -1;
        }
        if (!isPrepared()) {
            return -1;
        }
        try {
            return mPlayer.getSelectedTrack(type);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The mime type of track index, whatever its kind; "" if unknown. */
    public String getVideoMime(int index) {
        return getTrackMime(index);
    }

    /** The mime type of track index, whatever its kind; "" if unknown. */
    public String getAudioMime(int index) {
        return getTrackMime(index);
    }

    public String getLanguage(int index) {
        MediaPlayer.TrackInfo[] tracks = trackInfo();
        if (index < 0 || index >= tracks.length || tracks[index].getLanguage() == null) {
            return "";
        }
        return tracks[index].getLanguage();
    }

    public int getAudioTrackCount() {
        int count = 0;
        for (MediaPlayer.TrackInfo track : trackInfo()) {
            if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return 0 when the track is selected, -1 otherwise
     */
    public int selectTrack(int index) {
        if (!isPrepared()) {
            return AVExceptionCode.RET_FAILED;
        }
        try {
            mPlayer.selectTrack(index);
            return AVExceptionCode.RET_OK;
        } catch (RuntimeException e) {
            Log.w(TAG, "selectTrack " + index + " failed: " + e);
            return AVExceptionCode.RET_FAILED;
        }
    }

    /**
     * Shows the subtitle file at path instead of any earlier external one. Only SubRip (.srt) can be
     * rendered by MediaPlayer; other files are reported with info AV_INFO_SUBTITLE_NOT_RENDERING.
     */
    public void addExternalSource(String path) {
        if (TextUtils.isEmpty(path) || !isPrepared()) {
            return;
        }
        clearExternalSource();
        if (!path.toLowerCase(Locale.ROOT).endsWith(".srt")) {
            Log.w(TAG, "subtitle format not supported: " + path);
            notifyInfo(PlayerInfoCode.AV_INFO_SUBTITLE_NOT_RENDERING);
            return;
        }
        try {
            mPlayer.addTimedTextSource(path, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            mAddedTracks++;
            MediaPlayer.TrackInfo[] tracks = mPlayer.getTrackInfo();
            for (int i = tracks.length - 1; i >= 0; i--) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    mPlayer.selectTrack(i);
                    mExternalTracks.add(i);
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "addExternalSource failed: " + e);
            notifyInfo(PlayerInfoCode.AV_INFO_SUBTITLE_NOT_RENDERING);
        }
    }

    /** Stops showing external subtitles and clears the cue on screen. */
    public void clearExternalSource() {
        if (mExternalTracks.isEmpty()) {
            return;
        }
        for (int index : mExternalTracks) {
            try {
                mPlayer.deselectTrack(index);
            } catch (RuntimeException e) {
                Log.w(TAG, "deselectTrack " + index + " failed: " + e);
            }
        }
        mExternalTracks.clear();
        notifyEvent(EVENT_TIMED_TEXT, "");
    }

    // ---- not supported by MediaPlayer ----

    /** MediaPlayer picks its decoders itself; the mode is only logged. */
    public void setDecodeMode(int mode) {
        Log.i(TAG, "setDecodeMode " + mode + ": decoder chosen by the platform");
    }

    public boolean hasFeature(int type) {
        return false;
    }

    public void enableFrameMode(boolean enable) {
    }

    public void setFrameRenderMode(int mode) {
    }

    public void setDumpFd(int dumpType, int fd, String fileName) {
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    public int startDownload(float preloadDuration) {
        return AVExceptionCode.RET_FAILED;
    }

    public int pauseDownload() {
        return AVExceptionCode.RET_FAILED;
    }

    public float getDownloadProgress() {
        return 0f;
    }

    public void setPreCacheCapacity(float preloadDuration) {
    }

    public void setThumbnailParameter(int outputWidth, int outputHeight, int videoWidth, int videoHeight) {
    }

    public void startRetrieve(int mode, int start, int end) {
    }

    public void stopRetrieve() {
    }

    public int getThumbnailCount() {
        return 0;
    }

    public void setOnThumbnailListener(OnRetrieverThumbnailListener listener) {
    }

    // ---- MediaPlayer callbacks ----

    private void onPrepared() {
        if (mState != AVPlayer.STATE_PREPARING) {
            return;
        }
        mState = AVPlayer.STATE_PREPARED;
        getDuration();
        notifyEvent(AVPlayer.STATE_PREPARED, null);
        if (mPendingSeekMs >= 0) {
            long position = mPendingSeekMs;
            mPendingSeekMs = -1;
            seekTo(position, mPendingSeekMode);
        }
    }

    private void onCompletion() {
        if (mError || mLooping) {
            return;
        }
        mState = AVPlayer.STATE_COMPLETED;
        notifyEvent(AVPlayer.STATE_COMPLETED, null);
    }

    private void onSeekComplete() {
        // Only seeks asked through seekTo are reported.
        if (mSeeksInFlight == 0) {
            return;
        }
        mSeeksInFlight--;
        notifyEvent(AVPlayer.STATE_SEEK_COMPLETED, null);
    }

    private void onVideoSize(int width, int height) {
        AVFoundationPlayerListener listener = mListener;
        if (listener != null && width > 0 && height > 0) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    private boolean onPlayerInfo(int what) {
        int code;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                code = PlayerInfoCode.AV_EVENT_VIDEO_RENDERING_START;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mBuffering = true;
                code = PlayerInfoCode.AV_INFO_VIDEO_BUFFERING;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mBuffering = false;
                code = PlayerInfoCode.AV_INFO_VIDEO_BUFFERING_RECOVER;
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                code = PlayerInfoCode.AV_INFO_VIDEO_TRACK_LAGGING;
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                code = PlayerInfoCode.AV_INFO_NOT_SEEKABLE;
                break;
            case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
                code = PlayerInfoCode.AV_INFO_AUDIO_NOT_PLAYING;
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING:
                code = PlayerInfoCode.AV_INFO_VIDEO_NOT_PLAYING;
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                code = PlayerInfoCode.AV_INFO_SUBTITLE_NOT_RENDERING;
                break;
            default:
                Log.i(TAG, "info " + what + " not forwarded");
                return true;
        }
        notifyInfo(code);
        return true;
    }

    private boolean onPlayerError(int what, int extra) {
        mError = true;
        mBuffering = false;
        mState = AVPlayer.STATE_IDLE;
        mSeeksInFlight = 0;
        notifyError(toErrorCode(what, extra), "what=" + what + ",extra=" + extra);
        // Handled: MediaPlayer must not follow the error with a completion.
        return true;
    }

    private static int toErrorCode(int what, int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return extra;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return AVExceptionCode.AV_ERROR_TIMEOUT;
            default:
                break;
        }
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            return AVExceptionCode.AV_ERROR_REMOTE_ERROR;
        }
        if (what == AVExceptionCode.INVALID_OPERATION) {
            return AVExceptionCode.INVALID_OPERATION;
        }
        return AVExceptionCode.AV_ERROR_UNSUPPORTED_AV_CODEC;
    }

    // ---- helpers ----

    private boolean isPrepared() {
        int state = mState;
        return !mReleased && !mError && (state == AVPlayer.STATE_PREPARED || state == AVPlayer.STATE_STARTED
                || state == AVPlayer.STATE_PAUSED || state == AVPlayer.STATE_COMPLETED);
    }

    private boolean readyToPrepare() {
        if (mReleased) {
            return false;
        }
        if (mSource == null) {
            notifyError(AVExceptionCode.NO_INIT, "prepare without a data source");
            return false;
        }
        if (mError && !reopenSource()) {
            return false;
        }
        if (mState != AVPlayer.STATE_IDLE && mState != AVPlayer.STATE_STOPPED) {
            Log.w(TAG, "prepare ignored in state " + mState);
            return false;
        }
        return true;
    }

    private static void setRange(Source source, Long offset, Long length) {
        source.offset = offset == null ? 0 : offset;
        source.length = length == null || length <= 0 ? UNTIL_END : length;
    }

    /** Replaces the current source; a failure is reported with errorCode and leaves no source. */
    private void openSource(Source source, int errorCode) {
        if (mReleased) {
            source.close();
            return;
        }
        resetPlayer();
        if (mSource != null) {
            mSource.close();
            mSource = null;
        }
        try {
            source.applyTo(mPlayer);
        } catch (SecurityException e) {
            source.close();
            throw e;
        } catch (IOException | RuntimeException e) {
            source.close();
            mPlayer.reset();
            notifyError(errorCode, "cannot open data source: " + e.getMessage());
            return;
        }
        mSource = source;
        restoreSettings();
    }

    /** Resets the player and gives it the current source again, unprepared. */
    private boolean reopenSource() {
        resetPlayer();
        try {
            mSource.applyTo(mPlayer);
        } catch (IOException | RuntimeException e) {
            mSource.close();
            mSource = null;
            mPlayer.reset();
            notifyError(AVExceptionCode.AV_ERROR_IO_BASE, "cannot open data source again: " + e.getMessage());
            return false;
        }
        restoreSettings();
        return true;
    }

    private void resetPlayer() {
        mPlayer.reset();
        mState = AVPlayer.STATE_IDLE;
        mError = false;
        mBuffering = false;
        mPendingSeekMs = -1;
        mSeeksInFlight = 0;
        mAppliedSpeed = 1f;
        mLastPositionMs = 0;
        mDurationUs = 0;
        mExternalTracks.clear();
        mAddedTracks = 0;
        closeRetriever();
    }

    /** MediaPlayer.reset() forgets these; give them back. */
    private void restoreSettings() {
        attachSurface(mVideoDisabled ? null : mSurface);
        mPlayer.setVolume(mVolume, mVolume);
        mPlayer.setLooping(mLooping);
    }

    private int attachSurface(Surface surface) {
        try {
            mPlayer.setSurface(surface);
            return AVExceptionCode.RET_OK;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "surface not attached: " + e);
            return AVExceptionCode.BAD_VALUE;
        }
    }

    private void applySpeed() {
        if (mSpeed == mAppliedSpeed) {
            return;
        }
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            mAppliedSpeed = mSpeed;
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "speed " + mSpeed + " not applied: " + e);
        }
    }

    private MediaPlayer.TrackInfo[] trackInfo() {
        if (!isPrepared()) {
            return new MediaPlayer.TrackInfo[0];
        }
        try {
            MediaPlayer.TrackInfo[] tracks = mPlayer.getTrackInfo();
            return tracks == null ? new MediaPlayer.TrackInfo[0]
                    : Arrays.copyOf(tracks, Math.max(0, tracks.length - mAddedTracks));
        } catch (RuntimeException e) {
            Log.w(TAG, "getTrackInfo failed: " + e);
            return new MediaPlayer.TrackInfo[0];
        }
    }

    private String getTrackMime(int index) {
        MediaPlayer.TrackInfo[] tracks = trackInfo();
        if (index < 0 || index >= tracks.length) {
            return "";
        }
        MediaFormat format = tracks[index].getFormat();
        String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
        return mime == null ? "" : mime;
    }

    private static int toAvTrackType(int mediaPlayerType) {
        switch (mediaPlayerType) {
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                return AVTrackInfo.AV_TRACK_TYPE_VIDEO;
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                return AVTrackInfo.AV_TRACK_TYPE_AUDIO;
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                return AVTrackInfo.AV_TRACK_TYPE_SUBTITLE;
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA:
                return AVTrackInfo.AV_TRACK_TYPE_DATA;
            default:
                return AVTrackInfo.AV_TRACK_TYPE_UNKNOWN;
        }
    }

    /** Must be called holding this object's lock. */
    private MediaMetadataRetriever retriever() {
        Source source = mSource;
        if (mRetriever == null && source != null && !mReleased) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                source.applyTo(retriever);
                mRetriever = retriever;
            } catch (RuntimeException e) {
                Log.w(TAG, "no metadata for source: " + e);
                releaseQuietly(retriever);
            }
        }
        return mRetriever;
    }

    private synchronized String extractMetadata(int key) {
        MediaMetadataRetriever retriever = retriever();
        if (retriever == null) {
            return null;
        }
        try {
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private synchronized void closeRetriever() {
        if (mRetriever != null) {
            releaseQuietly(mRetriever);
            mRetriever = null;
        }
        mRotation = null;
        mHdr = null;
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "retriever release failed: " + e);
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void notifyEvent(int type, Object obj) {
        AVFoundationPlayerListener listener = mListener;
        if (listener != null) {
            listener.onEvent(type, 0, 0, obj);
        }
    }

    private void notifyInfo(int code) {
        AVFoundationPlayerListener listener = mListener;
        if (listener != null) {
            listener.onInfo(code, "");
        }
    }

    private void notifyError(int code, String message) {
        AVFoundationPlayerListener listener = mListener;
        if (listener != null) {
            listener.onError(code, message == null ? "" : message);
        }
    }
}
