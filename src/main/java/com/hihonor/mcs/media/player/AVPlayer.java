package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.IntDef;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;
import com.hihonor.mcs.media.common.AVTrackInfo;
import com.hihonor.mcs.media.datasource.AVLocalSource;

import java.io.File;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio and video player.
 *
 * <p>Forwards playback control to the AVFoundation player and delivers its callbacks
 * ({@link OnErrorListener}, {@link OnInfoListener}, {@link OnPlaybackStateChangedListener},
 * {@link OnVolumeChangedListener}, {@link OnVideoSizeChangedListener}, {@link OnTimedTextListener})
 * on the main thread.
 *
 * <p>Typical use: create a player, register listeners, call
 * {@link #setDataSource(AVLocalSource, Context)}, {@link #prepare()}, {@link #start()},
 * and finally {@link #release()}.
 */
public class AVPlayer {
    /**
     * Single buffer mode.
     */
    public static final int SINGLE_BUFFER_MODE = 1;

    /**
     * Multi buffer mode.
     */
    public static final int MULTI_BUFFER_MODE = 0;

    /**
     * SDR+ property undefined, as returned by {@link #checkVideoSdrPlus()}.
     */
    public static final int VIDEO_SDR_PLUS_UNDEFINED = 0;

    /**
     * SDR+ property TRUE, as returned by {@link #checkVideoSdrPlus()}.
     */
    public static final int VIDEO_SDR_PLUS_TRUE = 1;

    /**
     * SDR+ property FALSE, as returned by {@link #checkVideoSdrPlus()}.
     */
    public static final int VIDEO_SDR_PLUS_FALSE = 2;

    /**
     * The frame play feature type.
     */
    public static final int FEATURE_TYPE_FRAMEPLAY = 1;

    /**
     * HDR closure mode.
     * @hide
     */
    public static final int HDR_MODE_CLOSED = 0;

    /**
     * HDR enabling mode.
     * @hide
     */
    public static final int HDR_MODE_OPENED = 1;

    /**
     * Retriever expand mode.
     * @hide
     */
    public static final int RETRIEVER_MODE_EXPAND = 0;

    /**
     * Retriever collapse mode.
     * @hide
     */
    public static final int RETRIEVER_MODE_COLLAPSE = 1;

    /**
     * Automatic decode mode.
     *
     * applications can init mode by passing this mode to {@link #setDecodeMode(int)}
     */
    public static final int DECODE_BY_AUTO = 2;

    /**
     * Hardware Decode mode
     *
     * applications can init mode by passing this mode to {@link #setDecodeMode(int)}
     */
    public static final int DECODE_BY_HARDWARE = 0;

    /**
     * Software Decode mode
     *
     * applications can init mode by passing this mode to {@link #setDecodeMode(int)}
     */
    public static final int DECODE_BY_SOFTWARE = 1;

    /**
     * The player is idle.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_IDLE = 1;

    /**
     * The player is being prepared.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_PREPARING = 2;

    /**
     * The player is prepared.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_PREPARED = 3;

    /**
     * Playback is ongoing.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_STARTED = 4;

    /**
     * Playback is paused.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_PAUSED = 5;

    /**
     * Playback is stopped.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_STOPPED = 6;

    /**
     * Playback is completed.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_COMPLETED = 7;

    /**
     * Seek is complete and the frame is rendered.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_SEEK_RENDER_COMPLETED = 9;

    /**
     * Seek is complete.
     * <p>Reported through
     * {@link AVPlayer#setOnPlaybackStateChangedListener(AVPlayer.OnPlaybackStateChangedListener)}.
     */
    public static final int STATE_SEEK_COMPLETED = 8;

    /**
     * The video is decoded by hardware, as returned by {@link #getVideoDecoderType()}.
     */
    public static final int VIDEO_DECODER_HARDWARE = 1;

    /**
     * The video is decoded by software, as returned by {@link #getVideoDecoderType()}.
     */
    public static final int VIDEO_DECODER_SOFTWARE = 2;

    /**
     * The video decoder is undefined, as returned by {@link #getVideoDecoderType()}.
     */
    public static final int VIDEO_DECODER_UNDEFINED = 0;

    /**
     * The version code of the AVPlayer.
     */
    private static final int API_VERSION = 1;

    /**
     * Cache for the frame play capability read from AVFoundationPlayer. -1 means it has not been
     * read yet. A successful read is kept for the life of the process and shared by all instances.
     * A failed read is not cached, so the next call tries the reflection again.
     */
    private static int sFramePlayCapabilityVersion = -1;

    /**
     * Returned by the string getters in place of null when there is no player.
     */
    private static final String EMPTY = "";

    /**
     *  Seek forward to the next synchronization frame.
     *  @hide
     */
    public static final int SEEK_NEXT_SYNC = 1;
    /**
     * Seek to the previous synchronization frame.
     */
    public static final int SEEK_PREVIOUS_SYNC = 0;

    /**
     * Seek to the closest synchronization frame.
     */
    public static final int SEEK_CLOSEST_SYNC = 2;

    /**
     * Seek to the closest frame.
     */
    public static final int SEEK_CLOSEST = 3;

    /**
     * Seek in frame play mode.
     */
    public static final int SEEK_FRAME_PLAY = 4;

    private static final String TAG = "AVPlayer";

    /**
     * Scale mode: cropping.
     * @hide
     */
    public static final int SCALE_MODE_CROPPING = 0;

    /**
     * Scale mode: filling.
     * @hide
     */
    public static final int SCALE_MODE_FILLING = 1;

    /**
     * This is a per-instance log tag. The constructor extends it with the player id so that the
     * logs of several players can be told apart. Static methods use TAG instead.
     */
    private String mTAG = AVPlayer.class.getSimpleName();
    /**
     * Updated only from onInfo code 4.
     */
    private int mVideoDecoderType = VIDEO_DECODER_UNDEFINED;
    /**
     * Updated only from onInfo code 5.
     */
    private int mVideoSdrPlus = VIDEO_SDR_PLUS_UNDEFINED;

    private AVPlayerInterface mPlayer;
    private Context mContext;
    private Handler mHandler;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;
    private AVPlayerListener mPlayerListener;
    private OnPlaybackStateChangedListener mPlaybackStateChangedListener;
    private OnVolumeChangedListener mVolumeChangedListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnTimedTextListener mOnTimedTextListener;
    /**
     * This is set only by setAndroidSurfaceWithRet and is used only to apply keep-screen-on.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * True from start() until pause(), stop(), release() or releaseAsync().
     */
    private boolean mStayAwake;
    private boolean mScreenOnWhilePlaying;

    /**
     * Called when the playback state changes in {@link AVPlayer}.
     */
    public interface OnPlaybackStateChangedListener {
        /**
         * Callback for playback state changed.
         *
         * You can listen for playback status changes by implementing this method.
         *
         * For this method to work, you must register the listener in advance.
         * For details, see
         *  {@link AVPlayer#setOnPlaybackStateChangedListener(OnPlaybackStateChangedListener)}.
         *
         * @param state The current playback state of AVPlayer.
         *
         */
        void onPlaybackStateChanged(int state);
    }

    /**
     * Performs a callback for an AVPlayer error.
     *
     * You can implement the callback for an AVPlayer error.
     *
     * For this method to work, you must register the listener in advance.
     * For details, see {@link AVPlayer#setOnErrorListener(OnErrorListener)}.
     */
    public interface OnErrorListener {
        /**
         * Callback for an AVPlayer error.
         *
         * You can listen for errors by implementing this method.
         *
         * For this method to work, you must register the listener in advance.
         * For details, see {@link AVPlayer#setOnErrorListener(OnErrorListener)}.
         *
         * @param code The code of the error reported by the player.
         * @param extra Additional reason description information.
         *
         */
        void onError(int code, String extra);
    }

    /**
     * Performs a callback for an AVPlayer information event.
     *
     * You can implement the callback for an AVPlayer information event.
     *
     * For this method to work, you must register the listener in advance.
     * For details, see {@link AVPlayer#setOnInfoListener(OnInfoListener)}.
     */
    public interface OnInfoListener {
        /**
         * Event changed callback.
         *
         * You can listen for event changes by implementing this method.
         *
         * For this method to work, you must register the listener in advance.
         * For details, see {@link AVPlayer#setOnInfoListener(OnInfoListener)}.
         *
         * @param code The code of the event reported by the player.
         * @param extra Additional reason description information.
         *
         */
        void onInfo(int code, String extra);
    }

    /**
     * Performs a callback for an AVPlayer volume change.
     *
     * You can implement the callback for an AVPlayer volume change.
     *
     * For this method to work, you must register the listener in advance.
     * For details, see {@link AVPlayer#setOnVolumeChangedListener(OnVolumeChangedListener)}.
     */
    public interface OnVolumeChangedListener {
        /**
         * Volume change callback.
         *
         * You can listen for volume changes by implementing this method.
         *
         * For this method to work, you must register the listener in advance.
         * For details, see {@link AVPlayer#setOnVolumeChangedListener(OnVolumeChangedListener)}.
         *
         * @param volume The current volume.
         *
         */
        void onVolumeChanged(float volume);
    }

    /**
     * Performs a callback for an AVPlayer video size change.
     *
     * You can implement the callback for an AVPlayer video size change.
     *
     * For this method to work, you must register the listener in advance.
     * For details, see {@link AVPlayer#setOnVideoSizeChanged(OnVideoSizeChangedListener)}.
     */
    public interface OnVideoSizeChangedListener {
        /**
         * Video size change callback.
         *
         * You can listen for video size changes by implementing this method.
         *
         * For this method to work, you must register the listener in advance.
         * For details, see {@link AVPlayer#setOnVideoSizeChanged(OnVideoSizeChangedListener)}.
         *
         * @param width The current video width.
         * @param height The current video height.
         *
         */
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * OnTimedTextListener interface for notifying AVPlayer clients of timedText events.
     */
    public interface OnTimedTextListener {
         /**
          * TimedText callback.
          *
          * You can implement the callback for receiving timedText frame data.
          *
          * For this method to work, you must register the listener in advance.
          * For details, see {@link AVPlayer#setOnTimedTextListener(OnTimedTextListener)}.
          *
          * @param player The player that triggers the callback.
          * @param text The current video text.
          *
          */
        void onTimedText(AVPlayer player, String text);
    }

    /**
     * OnThumbnailListener.
     */
    public interface OnThumbnailListener {
        /**
         * receive thumbnail frame data
         *
         * @param turn the turn of thumbnail count
         * @param pts the timestamp of thumbnail frame in ms
         * @param bitmap the thumbnail data
         * @param last the thumbnail is the last or not
         */
        void onThumbnail(int turn, int pts, Bitmap bitmap, boolean last);

        /**
         * OnThumbnailListener error method
         * to receive AVPlayer thumbnail status from AVFoundationPlayer callback.
         * @param errCode the error code
         */
        void onError(int errCode);

    }

    /**
     * AVPlayer Listener class implement {@link AVPlayerInterface.PlayerListener}
     * where you can get player notify info and status.
     *
     */
    public class AVPlayerListener implements AVPlayerInterface.PlayerListener {
        /**
         * Private so that only AVPlayer creates it. It is an inner class so that it can reach the
         * outer listener fields, the handler and the cached values.
         */
        private AVPlayerListener() {
        }

        @Override
        public void onError(int ret, String extra) {
            Log.i(mTAG, "onError: code = " + ret + " extra = " + extra);
            // Delivery is posted to the main looper. The listener field is read when the runnable
            // runs, not when the event arrives, so a listener replaced in between receives the
            // event.
            mHandler.post(() -> {
                if (null != mErrorListener) {
                    mErrorListener.onError(ret, extra);
                } else {
                    Log.e(mTAG, "onError: not setListener");
                }
            });
        }

        @Override
        public void onInfo(int ret, String extra) {
            Log.i(mTAG,"onInfo: code = "+ ret + " extra: " + extra);
            // The decoder type and SDR+ codes are recorded here, on the calling thread, before the
            // listener delivery is posted. As a result, getVideoDecoderType() and checkVideoSdrPlus()
            // already return the new value when the listener runs. Unrecognised extras leave the
            // cached value unchanged.
            switch (ret) {
                case PlayerInfoCode.AV_INFO_VIDEO_DECODER_TYPE:
                    switch (extra) {
                        case "hardware":
                            mVideoDecoderType = VIDEO_DECODER_HARDWARE;
                            break;
                        case "software":
                            mVideoDecoderType = VIDEO_DECODER_SOFTWARE;
                            break;
                        default:
                            Log.w(mTAG, "wrong video decoder type(" + extra + ")");
                            break;
                    }
                    break;
                case PlayerInfoCode.AV_INFO_SDR_PLUS:
                    switch (extra) {
                        case "true":
                            mVideoSdrPlus = VIDEO_SDR_PLUS_TRUE;
                            break;
                        case "false":
                            mVideoSdrPlus = VIDEO_SDR_PLUS_FALSE;
                            break;
                        default:
                            Log.w(mTAG, "wrong SDR+ result(" + extra + ")");
                            break;
                    }
                    break;
                default:
                    // nothing to do for other codes now
                    break;
            }

            mHandler.post(() -> {
                if (null != mInfoListener) {
                    mInfoListener.onInfo(ret, extra);
                } else {
                    Log.e(mTAG, "onInfo: not setListener");
                }
            });
        }

        @Override
        public void onVolumeChanged(float volume) {
            Log.i(mTAG,"onVolumeChanged: volume: " + volume);
            mHandler.post(() -> {
                if (null != mVolumeChangedListener) {
                    mVolumeChangedListener.onVolumeChanged(volume);
                } else {
                    Log.e(mTAG, "onVolumeChanged: not setListener");
                }
            });
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(mTAG,"onVideoSizeChanged: width: " + width + " height: " + height);
            mHandler.post(() -> {
                if (null != mVideoSizeChangedListener) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height);
                } else {
                    Log.e(mTAG, "onVideoSizeChanged: not setListener");
                }
            });
        }

        @Override
        public void onTimedText(String text) {
            mHandler.post(() -> {
                if (null != mOnTimedTextListener) {
                    mOnTimedTextListener.onTimedText(AVPlayer.this, text);
                } else {
                    Log.e(mTAG, "mOnTimedTextListener: not setListener");
                }
            });
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.i(mTAG,"onPlaybackStateChanged: playbackState： " + playbackState);
            mHandler.post(() -> {
                if (null != mPlaybackStateChangedListener) {
                    mPlaybackStateChangedListener.onPlaybackStateChanged(playbackState);
                } else {
                    Log.e(mTAG, "onPlaybackStateChanged: not setListener");
                }
            });
        }

    }

    /**
     * AVPlayer constructor
     *
     * @param context The environment where the AVPlayer is running.
     */
    public AVPlayer(Context context) {
        Log.i(mTAG,"AVPlayer()");
        mContext = context;
        // The listener must exist before the player is created, because it is handed to the player
        // right after. A null player leaves every public method on its no-player fallback.
        mPlayerListener = new AVPlayerListener();
        mPlayer = AVPlayerManager.createPlayer(context);
        if (null != mPlayer) {
            Log.i(mTAG,"createPlayer success");
            mPlayer.setListener(mPlayerListener);
        } else {
            Log.e(mTAG,"createPlayer error");
        }

        // All listener callbacks except thumbnails go through this handler, so they arrive on the
        // main thread whatever thread the player reports from.
        mHandler = new Handler(Looper.getMainLooper());
        // This must run after mPlayer is assigned, because getPlayerId() asks the player for its
        // id. Log lines written earlier in the constructor use the plain class name. Example: a
        // player id of 7 gives the tag "AVPlayer(7)".
        mTAG = mTAG + "(" + getPlayerId() + ")";
    }

    /**
     * Notify AVPlayer SDK version.
     *
     * @return The AVPlayer SDK version.
     *
     */
    public int getVersion() {
        Log.i(mTAG,"getVersion");
        return API_VERSION;
    }

    /**
     * Notify if support render seek complete callback.
     *
     * @param context The environment where the AVPlayer is running.
     *
     * @return render seek complete callback support or not
     */
    public static boolean isSupportRenderSeekComplete(Context context) {
        // The context is only checked for null. A null context reports no support without touching
        // AVFoundationPlayer.
        if (context == null) {
            Log.e(TAG, "isSupportRenderSeekComplete is context");
            return false;
        }

        try {
            // The field is static, so it is read with a null receiver. A missing or inaccessible
            // field is read as no support.
            Field field = AVFoundationPlayer.class.getDeclaredField("SUPPORT_RENDER_SEEK_COMPLETE");
            field.setAccessible(true);
            boolean isSupport = (boolean) field.get(null);
            Log.i(TAG,"isSupportRenderSeekComplete is " + isSupport);
            return isSupport;
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "SUPPORT_RENDER_SEEK_COMPLETE not exist");
            return false;
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SUPPORT_RENDER_SEEK_COMPLETE not exist");
            return false;
        }
    }

    /**
     * This method is used to notify whether AVFoundation supports this capability.
     *
     * @return Returns true if AVFoundation supports this capability.
     * Without AVFoundation support, returns false.
     */
    public static boolean isSupportDynamicPhotoSetUri() {
        try {
            Field field = AVFoundationPlayer.class.getDeclaredField("DYNAMIC_PHOTO_SET_URI_SUPPORTED");
            field.setAccessible(true);
            Object object = field.get(null);
            // A value that is not a Boolean, including null, reads as no support instead of
            // throwing.
            if (object instanceof Boolean) {
                return (boolean) object;
            } else {
                return false;
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "not support dynamic photo set uri");
            return false;
        }catch (IllegalAccessException e) {
            Log.e(TAG, "not support dynamic photo set uri");
            return false;
        }
    }

    /**
     * All frame play, thumbnail and dump methods call this first and treat a result of 0 or less
     * as no capability. Any exception while reading the field, such as a missing field or a value
     * that is not an int, yields -1. If the field itself holds -1, it is read again on every call
     * because that value doubles as the unread marker.
     */
    private static int getFramePlayAvailability() {
        if (sFramePlayCapabilityVersion != -1) {
            return sFramePlayCapabilityVersion;
        }
        try {
            Field field = AVFoundationPlayer.class.getDeclaredField("FRAMEPLAY_CAPABILITY_VERSION");
            field.setAccessible(true);
            int availability =  (int) field.get(null);
            Log.i(TAG,"FRAMEPLAY_CAPABILITY_VERSION is " + availability);
            sFramePlayCapabilityVersion = availability;
            return availability;
        } catch (Exception e) {
            Log.e(TAG, "FRAMEPLAY_CAPABILITY_VERSION not exist");
            return -1;
        }
    }

    /**
     * Set video template source.
     * @param templateSource video template source
     */
    public void setTemplateSource(String templateSource) {
        // The string is masked before the empty check. An empty string therefore logs an error
        // from the masking helper as well as from the check below.
        Log.i(mTAG, "setTemplateSource start, jsonStr = " + jsonStrConverterMasking(templateSource));
        if (TextUtils.isEmpty(templateSource)) {
            Log.e(mTAG, "setTemplateSource failed, jsonStr is empty.");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "setTemplateSource failed, mPlayer is null.");
            return;
        }
        mPlayer.setTemplateSourceFromJson(templateSource, false);
    }

    /**
     * Update video template source.
     * @param templateSource video template source
     */
    public void updateTemplateSource(String templateSource) {
        Log.d(mTAG, "updateTemplateSource start, jsonStr = " + jsonStrConverterMasking(templateSource));
        if (TextUtils.isEmpty(templateSource)) {
            Log.e(mTAG, "updateTemplateSource failed, jsonStr is empty.");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "updateTemplateSource failed, mPlayer is null.");
            return;
        }
        // This is the same call as setTemplateSource, differing only in the flag passed.
        mPlayer.setTemplateSourceFromJson(templateSource, true);
    }

    // Masks the values of "path" and "uri" entries so they do not appear in logs.
    private String jsonStrConverterMasking(String jsonStr) {
        // Group 1 keeps the key and its opening quote, and group 4 keeps the closing quote. The
        // lazy match stops at the next double quote. Example: "path":"/sdcard/a.mp4" becomes
        // "path":"***". Only the compact form with no whitespace around the colon is matched, so
        // "uri": "x" is left as it is.
        String replaceRule = "(\"(path|uri)\":\")(.*?)(\")";
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(mTAG, "setTemplateSource failed, jsonStr is empty.");
            return EMPTY;
        }
        return jsonStr.replaceAll(replaceRule, "$1***$4");
    }

    /**
     * Set the source for playback.
     *
     * The source must be set before calling {@link #prepare()}.
     *
     * @param localSource The playback source, using one of:
     *          url and cache path: network stream cached to a local path
     *          uri or path with offset and length: dynamic photo
     *          fd: read-only file descriptor from which the player reads data
     *          path: media file path
     *          uri: Uri data source to be played by the player
     * @param context The environment where the AVPlayer is running.
     *
     */
    public void setDataSource(AVLocalSource localSource, Context context) {
        Log.i(mTAG, "setDataSource");
        if (null == mPlayer) {
            Log.e(mTAG, "setDataSource: no mPlayer");
            return;
        }

        // check url and cachePath
        if (!TextUtils.isEmpty(localSource.getUrl()) && !TextUtils.isEmpty(localSource.getCachePath())) {
            mPlayer.setDataSourceStream(localSource.getUrl(), localSource.getCachePath(),
                    localSource.getPreCacheSize());
        } else if (null != localSource.getOffset() && localSource.getOffset() != 0 && null != localSource.getLength() && localSource.getLength() != 0 &&
                (null != localSource.getUri() || !TextUtils.isEmpty(localSource.getPath()))) {
            if (null != localSource.getUri()) {
                mPlayer.setDataSourceDynamicPhoto(context, localSource.getUri(), localSource.getOffset(),
                        localSource.getLength());
            } else {
                // The fd is passed as it is, alongside the path, even when it is -1.
                mPlayer.setDataSourceDynamicPhoto(localSource.getFd(), localSource.getOffset(),
                        localSource.getLength(), localSource.getPath());
            }
        }else if (localSource.getFd() != -1) {
            mPlayer.setDataSource(localSource.getFd(), localSource.getOffset());
        } else if (isPathValid(localSource.getPath())) {
            mPlayer.setDataSource(localSource.getPath());
        } else if (null != localSource.getUri() && null != context) {
            mPlayer.setDataSource(localSource.getUri(), context);
        } else {
            Log.e(mTAG, "setDataSource: invalid source!");
        }
    }

    /**
     * This method is used to notify if the network streaming is supported.
     *
     * @param context The environment where the AVPlayer is running.
     *
     * @return 1 if AVFoundation reports network capability version 1, otherwise -1.
     */
    public static int GetNetworkStreamAvailability(Context context) {
        if (null == context) {
            return -1;
        }
        try {
            Field field = AVFoundationPlayer.class.getDeclaredField("NETWORK_CAPABILITY_VERSION");
            field.setAccessible(true);
            int NetworkCapabilityVersion = (int) field.get(null);

            Log.i(TAG, "networkCapabilityVersion is " + NetworkCapabilityVersion);
            // Only a capability version of exactly 1 counts as supported. Any other value, or any
            // exception while reading the field, returns -1.
            if (NetworkCapabilityVersion == 1) {
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            Log.e(TAG, "NETWORK_CAPABILITY_VERSION not exist");
            return -1;
        }
    }

    /**
     * This method is used to check if the local cache exists for a network media resource.
     *
     * @param url The address of the to-be-checked media resource.
     *
     * @param cachePath The cache directory.
     *
     * @return Returns true if the cache exists. Otherwise, returns false.
     */
    public static boolean hasNetworkCache(String url,String cachePath) {
        return AVFoundationPlayer.hasNetworkCache(url, cachePath);
    }

    /**
     * This method is used to check if the network playback data is being buffered.
     *
     * @return Returns true if buffering. Returns false otherwise or if AVFoundation
     * does not support the buffering capability.
     */
    public boolean isBuffering() {
        if (null == mPlayer) {
            Log.e(mTAG, "isBuffering: no mPlayer");
            return false;
        }
        try {
            Field field = AVFoundationPlayer.class.getDeclaredField("NETWORK_BUFFERING_CAPABILITY_VERSION");
            field.setAccessible(true);
            int buffingVersion = (int) field.get(null);

            // Buffering is asked of the player only when the capability version is exactly 1. A
            // missing field falls through to false without logging.
            if (buffingVersion == 1) {
                return mPlayer.isBuffering();
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return false;
    }

    /**
     * This method is used to buffer the data of the media resources on the network to the local site.
     *
     * Before calling the method, call {@link #setDataSource(AVLocalSource, Context)} to set the media resource addresses.
     *
     * @param bufferingWaterLine download buffering line
     *
     * @return The result of the player, or -1 if there is no player.
     */
    public int startDownload(float bufferingWaterLine) {
        Log.i(mTAG, "startDownload");
        if (null == mPlayer) {
            Log.e(mTAG, "startDownload: no mPlayer");
            return -1;
        }

        return mPlayer.startDownload(bufferingWaterLine);
    }

    /**
     * This method is used to suspend the downloading of online media data.
     *
     * @return The result of the player, or -1 if there is no player.
     */
    public int pauseDownload() {
        Log.i(mTAG, "pauseDownload");
        if (null == mPlayer) {
            Log.e(mTAG, "pauseDownload: no mPlayer");
            return -1;
        }

        return mPlayer.pauseDownload();
    }

    /**
     * This method is used to obtain the progress of the download started by {@link #startDownload(float)}.
     *
     * @return Returns the download progress, or -1 if there is no player.
     */
    public float getDownloadProgress() {
        Log.i(mTAG, "getDownloadProgress");
        if (null == mPlayer) {
            Log.e(mTAG, "getDownloadProgress: no mPlayer");
            return -1;
        }

        return mPlayer.getDownloadProgress();
    }

    /**
     * This method is used to set the memory cache capacity for a network video playback.
     *
     * @param preCacheSize Cache capacity
     */
    public void setPreCacheCapacity(float preCacheSize) {
        Log.i(mTAG, "setPreCacheCapacity");
        if (null == mPlayer) {
            Log.e(mTAG, "setPreCacheCapacity: no mPlayer");
            return;
        }
        mPlayer.setPreCacheCapacity(preCacheSize);
    }

    /**
     * This method is used to set the surface to SurfaceView to display an AVPlayer.
     *
     * You must set the <code>surfaceView</code> parameter to
     * {@link android.view.SurfaceView}. If the value is empty, an error is reported.
     *
     * @param surfaceView Object that carries surface.
     *
     * @return The result of the player. Returns -1 if there is no player or surface view.
     */
    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView) {
        Log.i(mTAG, "setAndroidSurfaceViewWithRet");
        if (null == mPlayer) {
            Log.e(mTAG, "setAndroidSurfaceDirect: no mPlayer");
            return -1;
        }
        if (null == surfaceView) {
            Log.e(mTAG, "setAndroidSurfaceViewWithRet: no surfaceView");
            return -1;
        }
        return mPlayer.setAndroidSurfaceViewWithRet(surfaceView);
    }

    /**
     * Check whether the path is valid
     *
     * @param path a path to media file
     *
     * @return true If the path is valid
     */
    private boolean isPathValid(String path) {
        if (null == path || path.isEmpty()) {
            Log.i(mTAG, "setDataSource path is empty");
            return false;
        }
        File file = new File(path);
        if (!file.exists() || !file.canRead()) {
            return false;
        }
        return true;
    }

    /**
     * Register a listener to be raised when an error, exception, or a warning occurs during playback.
     *
     * @param listener Reports error information.
     *
     */
   public void setOnErrorListener(OnErrorListener listener) {
        Log.i(mTAG,"setErrorListener");
        mErrorListener = listener;
    }

    /**
     * Register a listener for raising notification messages during playback.
     *
     * @param listener The listener for notification messages during playback.
     *
     */
   public void setOnInfoListener(OnInfoListener listener) {
        Log.i(mTAG,"setInfoListener");
        mInfoListener = listener;
    }

    /**
     * Register a listener for the playback status of a player.
     *
     * @param listener listener to be set.
     */
    public void setOnPlaybackStateChangedListener(OnPlaybackStateChangedListener listener) {
        Log.i(mTAG,"setOnPlaybackStateChangedListener: ");
        mPlaybackStateChangedListener = listener;
    }

    /**
     * Obtain the current playback status.
     *
     * @return Player status.
     *
     */
    public int getState() {
        // Without a player this reports STATE_IDLE, so an idle result does not prove that a player
        // exists.
        Log.i(mTAG,"getState");
        if (null == mPlayer) {
            Log.e(mTAG, "getState: no mPlayer");
            return STATE_IDLE;
        }
        return mPlayer.getState();
    }

    /**
     * Register a listener for raising messages when the volume of a player changes.
     *
     * @param onVolumeChangedListener The listener for volume change messages.
     *
     */
    public void setOnVolumeChangedListener(OnVolumeChangedListener onVolumeChangedListener) {
        Log.i(mTAG, "setPreparedListener");
        mVolumeChangedListener = onVolumeChangedListener;
    }

    /**
     * Register a listener for raising messages when the video size changes.
     *
     * @param videoSizeChangedListener The listener for the video size
     *
     */
    public void setOnVideoSizeChanged(OnVideoSizeChangedListener videoSizeChangedListener) {
        Log.i(mTAG,"setOnVideoSizeChanged: ");
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    /**
     * Register a listener for raising messages when timed text arrives.
     *
     * @param timedTextListener The listener for timed text
     *
     */
    public void setOnTimedTextListener(OnTimedTextListener timedTextListener) {
        Log.i(mTAG,"setOnTimedTextListener: ");
        mOnTimedTextListener = timedTextListener;
    }

    /**
     * Prepare the player for playback.
     *
     */
    public void prepare() {
        Log.i(mTAG,"prepare");
        if (null == mPlayer) {
            Log.e(mTAG, "prepare: no mPlayer");
            return;
        }

        mPlayer.prepare();
    }

    /**
     * Start playback.
     *
     * Keeps the screen on while playing if {@link #setScreenOnWhilePlaying(boolean)}
     * was enabled and a SurfaceHolder is set.
     */
    public void start() {

        Log.i(mTAG,"start");
        if (null == mPlayer) {
            Log.e(mTAG, "start: no mPlayer");
            return;
        }

        mPlayer.start();
        // The flag is set whatever the outcome of start. The screen then stays on only if
        // setScreenOnWhilePlaying(true) was called and a holder is stored.
        mStayAwake = true;
        updateSurfaceScreenOn();
    }

    /**
     * Pause playback.
     *
     * Playback can be resumed by calling start().
     *
     */
    public void pause() {
        Log.i(mTAG,"pause");
        if (null == mPlayer) {
            Log.e(mTAG, "pause: no mPlayer");
            return;
        }

        mPlayer.pause();
        mStayAwake = false;
        updateSurfaceScreenOn();
    }

    /**
     * Stop playback.
     *
     */
    public void stop() {
        Log.i(mTAG,"stop");
        if (null == mPlayer) {
            Log.e(mTAG, "stop: no mPlayer");
            return;
        }

        mPlayer.stop();
        mStayAwake = false;
        updateSurfaceScreenOn();
    }

    /**
     * Release resources used by the player and drop all registered listeners.
     *
     */
    public void release() {
        Log.i(mTAG,"release");
        // Screen-on is cleared while the holder is still referenced. The holder is dropped a few
        // lines later, and after that nothing could turn keep-screen-on off again.
        mStayAwake = false;
        updateSurfaceScreenOn();
        if (null != mPlayer){
            mPlayer.release();
            mPlayer = null;
        }
        // A null context makes setAndroidSurfaceWithRet return -1 from now on.
        mContext= null;
        if (null != mHandler) {
            // Passing a null token drops every pending listener delivery, so no callback posted
            // before release reaches a listener afterwards.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mSurfaceHolder = null;
        mPlayerListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mPlaybackStateChangedListener = null;
        mVolumeChangedListener = null;
        mVideoSizeChangedListener = null;
        mOnTimedTextListener = null;
    }

    /**
     * Release resources used by the player async.
     *
     * Falls back to {@link #release()} if AVFoundation does not support async release.
     */
    public void releaseAsync() {
        Log.i(mTAG,"releaseAsync");

        try {
            Field field = AVFoundationPlayer.class.getDeclaredField("RELEASE_ASYNC_CAPABILITY_VERSION");
            field.setAccessible(true);
            int releaseAsyncCapbility = (int) field.get(null);
            // Only capability version 1 takes the asynchronous path. Any other value, a missing
            // field or an inaccessible field falls back to release().
            if (releaseAsyncCapbility != 1) {
                release();
                return;
            }
            mStayAwake = false;
            updateSurfaceScreenOn();
            // Unlike release(), this path clears only the player and the screen-on flag. The
            // handler, context, surface holder and listeners stay in place.
            if (null != mPlayer) {
                mPlayer.releaseAsync();
                mPlayer = null;
            }

            return;
        } catch (NoSuchFieldException e) {
            Log.e(mTAG, "releaseAsync method not exist");
        } catch (IllegalAccessException e) {
            Log.e(mTAG, "releaseAsync method not exist");
        }

        release();
    }

    /**
     * Seek to the given position.
     * <p>
     * Positions outside the int range are capped to it.
     *
     * @param msec Position in milliseconds
     * @param mode The seek mode
     */
    public void seekTo(long msec, @SeekMode int mode) {
        Log.i(mTAG,"seekTo: positionMs: " + msec + " seekMode: " + mode);
        if (null == mPlayer) {
            Log.e(mTAG, "seekTo: no mPlayer");
            return;
        }

        // Only values beyond the int range are bounded, and negative positions are passed through.
        // Example: 3_000_000_000 becomes 2147483647. The result is still passed to the player as a
        // long.
        if (msec > Integer.MAX_VALUE) {
            Log.w(mTAG, "seekTo offset " + msec + " is too large, cap to " + Integer.MAX_VALUE);
            msec = Integer.MAX_VALUE;
        } else if (msec < Integer.MIN_VALUE) {
            Log.w(mTAG, "seekTo offset " + msec + " is too small, cap to " + Integer.MIN_VALUE);
            msec = Integer.MIN_VALUE;
        }

        mPlayer.seekTo(msec, mode);
    }

    /**
     * Enable frame mode to improve seek performance
     *
     * @param enabled {@code true} to enable, {@code false} to disable.
     *
     */
    public void enableFrameMode(boolean enabled) {
        // The capability check comes before the player check, so without the capability this
        // returns even when a player exists. Other frame play methods below follow the same order.
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "enableFrameMode: no frame play capability");
            return;
        }
        Log.i(mTAG, "enableFrameMode: " + enabled);
        if (null == mPlayer) {
            Log.e(mTAG, "enableFrameMode: no mPlayer");
            return;
        }

        mPlayer.enableFrameMode(enabled);
    }

    /**
     * Whether the player has the specified feature.
     *
     * @param featureType Feature type.
     *
     * @return The feature is {@code true} or {@code false}.
     */
    public boolean hasFeature(@FeatureType int featureType) {
        // Without frame play capability every feature reports false, whatever featureType is.
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "hasFeature: no frame play capability");
            return false;
        }
        Log.i(mTAG, "feature type: " + featureType);

        if (null == mPlayer) {
            Log.e(mTAG, "hasFeature: no mPlayer");
            return false;
        }

        return mPlayer.hasFeature(featureType);
    }

    /**
     * Set the volume of the player.
     *
     * @param volume Volume value.
     */
    public void setVolume(float volume) {
        Log.i(mTAG,"setVolume: " + volume);
        if (null == mPlayer) {
            Log.e(mTAG, "setVolume: no mPlayer");
            return;
        }
        mPlayer.setVolume(volume);
    }

    /**
     * Get the volume of the player.
     *
     * @return Returns the volume, or 0 if there is no player.
     */
    public float getVolume() {
        Log.i(mTAG,"getVolume");
        if (null == mPlayer) {
            Log.e(mTAG, "getVolume: no mPlayer");
            return 0;
        }
        return mPlayer.getVolume();
    }


    /**
     * Set the screen for displaying a player.
     *
     * @param holder The SurfaceHolder for displaying videos and dynamic photos.
     */
    public void setAndroidSurface(SurfaceHolder holder) {
        int ret = setAndroidSurfaceWithRet(holder);
        Log.d(mTAG, "setAndroidSurface ret is " + ret);
    }

    /**
     * Set the screen for displaying a player.
     *
     * With older AVFoundation versions the surface is set without a result and 0 is returned.
     *
     * @param holder The SurfaceHolder for displaying videos and dynamic photos.
     *
     * @return The result of the player. Returns -1 if there is no player or context.
     */
    public int setAndroidSurfaceWithRet(SurfaceHolder holder) {
        Log.i(mTAG,"setAndroidSurfaceWithRet");
        if ((null == mPlayer) || null == mContext) {
            Log.e(mTAG, "setAndroidSurfaceWithRet: no mPlayer");
            return -1;
        }

        // The holder is stored before the surface is set, so later screen-on updates use it. A
        // null holder passes a null surface to the player. The keep-screen-on flag is not applied
        // here; it takes effect at the next start, pause, stop or setScreenOnWhilePlaying call.
        mSurfaceHolder = holder;
        Surface surface = null;
        if (null != holder)
        {
            surface = holder.getSurface();
        }
        // Installed AVFoundation packages with a version code below this threshold use the call
        // without a result, and 0 is reported to the caller.
        if (AVPlayerManager.getPackageVersionCode(mContext, "com.hihonor.mcs.media.avfoundation") < 900100019) {
            mPlayer.setAndroidSurface(surface);
            return 0;
        }
        return mPlayer.setAndroidSurfaceWithRet(surface);
    }

    /**
     * Set the surface for displaying a player directly.
     *
     * @param surface carrier display window
     */
    public void setAndroidSurfaceDirect(Surface surface) {
        Log.i(mTAG,"setAndroidSurfaceDirect");
        if (null == mPlayer) {
            Log.e(mTAG, "setAndroidSurfaceDirect: no mPlayer");
            return;
        }

        if (null == surface) {
            Log.e(mTAG,"setAndroidSurfaceDirect: no surface");
            return;
        }
        // The surface is not stored as a holder. The screen-on update below therefore affects only
        // a holder stored earlier through setAndroidSurfaceWithRet, if there is one.
        mPlayer.setAndroidSurface(surface);

        updateSurfaceScreenOn();
    }

    /**
     * Add an external source for player.
     *
     * @param extermalSource path to the external source
     */
    public void addExternalSource(String extermalSource) {
        Log.i(mTAG,"addExternalSource");
        if (null == mPlayer) {
            Log.e(mTAG, "addExternalSource: no mPlayer");
            return;
        }
        mPlayer.addExternalSource(extermalSource);
    }

    /**
     * Clear externalSources.
     *
     */
    public void clearExternalSource() {
        Log.i(mTAG,"clearExternalSource");
        if (null == mPlayer) {
            Log.e(mTAG, "clearExternalSource: no mPlayer");
            return;
        }
        mPlayer.clearExternalSource();
    }

    /**
     * Clear the given display surface from the player.
     *
     * @param surface display window
     */
    public void clearAndroidSurface(Surface surface) {
        Log.i(mTAG,"clearAndroidSurface");
        if (null == mPlayer) {
            Log.e(mTAG, "clearAndroidSurface: no mPlayer");
            return;
        }
        mPlayer.clearAndroidSurface(surface);
    }

    /**
     * Set a playback speed.
     *
     * @param speed Playback speed.
     */
    public void setPlaybackSpeed(float speed) {
        Log.i(mTAG,"setPlaybackSpeed: " + speed);
        if (null == mPlayer) {
            Log.e(mTAG, "setPlaybackSpeed: no mPlayer");
            return;
        }
        mPlayer.setPlaybackSpeed(speed);
    }

    /**
     * This method is used to set a preset playback end place.
     *
     * @param endTimestamp End position (ms) of playback
     *
     * @return The result of the player, or false if there is no player or AVFoundation
     * does not support it.
     */
    public boolean setEndTimestamp(long endTimestamp) {
        Log.i(mTAG,"setEndTimestamp: " + endTimestamp);
        if (null == mPlayer) {
            Log.e(mTAG, "setEndTimestamp: no mPlayer");
            return false;
        }

        // The check matches by name only, so any declared overload called setEndTimestamp counts
        // as support.
        Method[] methods = AVFoundationPlayer.class.getDeclaredMethods();
        for(Method method:methods) {
           if ("setEndTimestamp".equals(method.getName())) {
               return mPlayer.setEndTimestamp(endTimestamp);
            }
        }

        Log.e(mTAG, "setEndTimestamp() not exist");
        return false;
    }

    /**
     * Obtain the playback speed.
     *
     * @return Returns the current playback speed, or 0 if there is no player.
     */
    public float getPlaybackSpeed() {
        Log.i(mTAG,"getPlaybackSpeed");
        if (null == mPlayer) {
            Log.e(mTAG, "getPlaybackSpeed: no mPlayer");
            return 0;
        }
        return mPlayer.getPlaybackSpeed();
    }

    /**
     * Obtain the current position.
     *
     * @return Returns the value of the current playback position (in milliseconds),
     * or 0 if there is no player.
     */
    public long getCurrentPosition() {
        if (null == mPlayer) {
            Log.e(mTAG, "getCurrentPosition: no mPlayer");
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    /**
     * Return the duration of the media.
     *
     * @return Length of the media, or 0 if there is no player.
     */
    public long getDuration() {
        Log.i(mTAG,"getDuration");
        if (null == mPlayer) {
            Log.e(mTAG, "getDuration: no mPlayer");
            return 0;
        }
        return mPlayer.getDuration();
    }

    /**
     * Control whether the screen is kept on while playing.
     * <p>
     * This requires a SurfaceHolder set with {@link #setAndroidSurface(SurfaceHolder)};
     * without one, this method does not take effect.
     *
     * @param isKeepOn Whether the screen is kept on while playing.
     */
    public void setScreenOnWhilePlaying(boolean isKeepOn) {
        Log.i(mTAG,"setScreenOnWhilePlaying: " + isKeepOn);
        // Only a change of value is applied. A true value set without a holder is still recorded,
        // and it takes effect once a holder is stored and the state is next updated.
        if (mScreenOnWhilePlaying != isKeepOn) {
            if (isKeepOn && mSurfaceHolder == null) {
                Log.w(mTAG,
                        "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = isKeepOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * You can determine whether to enable the player loop.
     *
     * @param isLooping <code>true</code> for loop mode. <code>false</code> for non-loop mode.
     *
     */
    public void setLooping(boolean isLooping) {
        Log.i(mTAG, "setLooping: " + isLooping);
        if (null == mPlayer) {
            Log.e(mTAG, "setLooping: no mPlayer");
            return;
        }

        mPlayer.setLooping(isLooping);
    }

    /**
     * Return whether the player is in looping mode.
     *
     * @return <code>true</code> for loop mode. <code>false</code> for non-loop mode.
     */
    public boolean isLooping() {
        Log.i(mTAG,"isLooping");
        if (null == mPlayer) {
            Log.e(mTAG, "isLooping: no mPlayer");
            return false;
        }

        return mPlayer.isLooping();
    }

    /**
     * Obtain the picture of the current playback position.
     *
     * @return Video frame image, or null if there is no player.
     */
    public Bitmap getCurrentPicture() {
        Log.i(mTAG, "getCurrentPicture");
        if (null == mPlayer) {
            Log.e(mTAG, "getCurrentPicture: no mPlayer");
            return null;
        }

        return mPlayer.getCurrentPicture();
    }

    /**
     * This method is used to obtain the width of the playback video frame.
     *
     * @return Returns the width of the playback video frame, or 0 if there is no player.
     */
    public int getVideoWidth() {
        Log.i(mTAG,"getVideoWidth");
        if (null == mPlayer) {
            Log.e(mTAG, "getVideoWidth: no mPlayer");
            return 0;
        }

        return mPlayer.getVideoWidth();
    }

    /**
     * This method is used to obtain the height of the playback video frame.
     *
     * @return Returns the height of the playback video frame, or 0 if there is no player.
     */
    public int getVideoHeight() {
        Log.i(mTAG,"getVideoHeight");
        if (null == mPlayer) {
            Log.e(mTAG, "getVideoHeight: no mPlayer");
            return 0;
        }
        return mPlayer.getVideoHeight();
    }

    /**
     * Obtain whether the playback is in progress.
     *
     * @return Returns true if the playback is in progress. false will be return otherwise.
     *
     */
    public boolean isPlaying() {
        Log.i(mTAG,"isPlaying");
        if (null == mPlayer) {
            Log.e(mTAG, "isPlaying: no mPlayer");
            return false;
        }

        return mPlayer.isPlaying();
    }

    /**
     * Obtain the frame rate of the media in the data source.
     *
     * @return The frame rate of the media in the data source, or 0 if there is no player.
     */
    public int getFrameRate() {
        Log.i(mTAG, "getFrameRate");
        if (null == mPlayer) {
            Log.e(mTAG, "getFrameRate: no mPlayer");
            return 0;
        }

        return mPlayer.getFrameRate();
    }

   /**
    * This API is used to obtain the rotation angle of the media in the data source.
    *
    * @return The rotation angle of the media in the data source, or 0 if there is no player.
    *
    */
    public float getRotation() {
        Log.i(mTAG,"getRotation");
        if (null == mPlayer) {
            Log.e(mTAG, "getRotation: no mPlayer");
            return 0;
        }

        return mPlayer.getRotation();
    }

    /**
     * Get audio and video track information.
     *
     * @return Returns an audio and video track array.
     */
    public AVTrackInfo[] getTrackInfo() {
        Log.i(mTAG,"getTrackInfo");
        List<AVTrackInfo> trackInfoList = new ArrayList<AVTrackInfo>();
        // getTrackCount() is called again on every iteration, and each call logs and queries the
        // player. Without a player the count is 0 and an empty array is returned.
        for(int i = 0; i<getTrackCount(); i++) {
            int trackType = getSelectTrackType(i);
            String trackMime = EMPTY;
            // Type 0 is treated as video and type 1 as audio. Any other type gets an empty mime.
            // The loop index is passed to getLanguage as its track id.
            if(trackType == 0) { // video track
                trackMime = getVideoMime(i);
            } else if(trackType == 1) { // audio track
                trackMime = getAudioMime(i);
            }
            String language = getLanguage(i);
            trackInfoList.add(new AVTrackInfo(i, trackType, trackMime, language));
        }
        return trackInfoList.toArray(new AVTrackInfo[0]);
    }

    /**
     * Choose track by index which is from getTrackInfo
     *
     * @param index track index.
     *
     * @return The result of the player, or 0 if there is no player.
     */
    public int selectTrack(int index) {
        Log.i(mTAG, "selectTrack");
        if (null == mPlayer) {
            Log.e(mTAG, "selectTrack: no mPlayer");
            return 0;
        }
        return mPlayer.selectTrack(index);
    }

    /**
     * Get the number of tracks.
     *
     * @return Returns the number of tracks, or 0 if there is no player.
     */
    public int getTrackCount() {
        Log.i(mTAG, "getTrackCount");
        if (null == mPlayer) {
            Log.e(mTAG, "getTrackCount: no mPlayer");
            return 0;
        }

        return mPlayer.getTrackCount();
    }

    /**
     * Get track type by index which is from getTrackInfo.
     *
     * @param index track index.
     *
     * @return track type: 0 for video, 1 for audio.
     */
    public int getSelectTrackType(int index) {
        Log.i(mTAG, "getSelectTrackType");
        if (null == mPlayer) {
            Log.e(mTAG, "getSelectTrackType: no mPlayer");
            return 0;
        }

        return mPlayer.getSelectTrackType(index);
    }

    /**
     * Get track id by index which is from getTrackInfo.
     *
     * @param index track index.
     *
     * @return track id.
     */
    public int getTrackId(int index) {
        Log.i(mTAG, "getTrackId");
        if (null == mPlayer) {
            Log.e(mTAG, "getTrackId: no mPlayer");
            return 0;
        }

        return mPlayer.getTrackId(index);
    }

    /**
     * Get the track state which is set through selectTrack
     *
     * @param index The index in the getTrackInfo array.
     *
     * @return The selection state of the track, or 0 if there is no player.
     */
    public int getSelectTrack(int index) {
        Log.i(mTAG, "getSelectTrack");

        if (null == mPlayer) {
            Log.e(mTAG, "getSelectTrack: no mPlayer");
            return 0;
        }

        return mPlayer.getSelectTrack(index);
    }

    /**
     * Get the type of track's video coding format type.
     *
     * @param index The index in the getTrackInfo array.
     *
     * @return  The video coding format type of track.
     */
    public String getVideoMime(int index) {
        Log.i(mTAG, "getVideoMime");
        if (null == mPlayer) {
            Log.e(mTAG, "getVideoMime: no mPlayer");
            return EMPTY;
        }
        return mPlayer.getVideoMime(index);
    }

    /**
     * Get the type of track's audio coding format type.
     *
     * @param index The index in the getTrackInfo array.
     *
     * @return  The audio coding format type of track.
     */
    public String getAudioMime(int index) {
        Log.i(mTAG, "getAudioMime");
        if (null == mPlayer) {
            Log.e(mTAG, "getAudioMime: no mPlayer");
            return EMPTY;
        }
        return mPlayer.getAudioMime(index);
    }

    /**
     * Get language by trackId.
     *
     * @param trackId The index in the getTrackInfo array.
     *
     * @return  language.
     *
     */
    public String getLanguage(int trackId) {
        Log.i(mTAG, "getLanguage trackId: " + trackId);
        if (null == mPlayer) {
            Log.e(mTAG, "getLanguage: no mPlayer");
            return EMPTY;
        }
        return mPlayer.getLanguage(trackId);
    }

    /**
     * Get the number of audio tracks.
     *
     * @return Returns the number of audio tracks, or 0 if there is no player.
     *
     */
    public int getAudioTrackCount() {
        Log.i(mTAG,"getAudioTrackCount");
        if (null == mPlayer) {
            Log.e(mTAG, "getAudioTrackCount: no mPlayer");
            return 0;
        }

        return mPlayer.getAudioTrackCount();
    }

    /**
     * Obtain the audio session ID of an application.
     *
     * @return Returns the audio session ID of an application for success execution. -1 is returned if
     * there is no player.
     */
    public int getAudioSessionId() {
        Log.i(mTAG,"getAudioSessionId");
        if (null == mPlayer) {
            Log.e(mTAG, "getAudioSessionId: no mPlayer");
            return -1;
        }

        return mPlayer.getAudioSessionId();
    }

    /**
     * Disable or enable the video of the current playback.
     *
     * @param disable whether to disable the video.
     *
     * @return The result of the player, or -1 if there is no player.
     *
     */
    public int disableVideo(boolean disable) {
        Log.i(mTAG,"disableVideo");
        if (null == mPlayer) {
            Log.e(mTAG, "disableVideo: no mPlayer");
            return -1;
        }

        return mPlayer.disableVideo(disable);
    }

    /**
     * Notify if the video is HDR.
     *
     * @return true for HDR video, false otherwise or if there is no player.
     */
    public boolean isHdrVideo() {
        Log.i(mTAG,"disableVideo");
        if (null == mPlayer) {
            Log.e(mTAG, "disableVideo: no mPlayer");
            return false;
        }

        return mPlayer.isHdrVideo();
    }

    /**
     * Set player decode mode.
     *
     * @param decodeMode mode of decode.
     */
    public void setDecodeMode(@DecodeMode int decodeMode) {
        Log.i(mTAG, "setDecodeMode: " + decodeMode);
        if (null == mPlayer) {
            Log.e(mTAG, "setDecodeMode: no mPlayer");
            return;
        }

        mPlayer.setDecodeMode(decodeMode);
    }

    /**
     * Get the player decoder type.
     *
     */
    public int getVideoDecoderType() {
        // This stays VIDEO_DECODER_UNDEFINED until info code 4 arrives with "hardware" or
        // "software". After that it keeps the last value reported.
        return mVideoDecoderType;
    }

    /**
     * Get if supports SDR Plus.
     *
     */
    public int checkVideoSdrPlus() {
        // This stays VIDEO_SDR_PLUS_UNDEFINED until info code 5 arrives with "true" or "false".
        // After that it keeps the last value reported.
        return mVideoSdrPlus;
    }

    /**
     * set dump file descriptor for debug.
     */
    public void setDumpFd(@FrameRenderMode int dumpType, ParcelFileDescriptor parcelFileDescriptor, String dumpFileName) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "setDumpFd: no frame play capability");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "setDumpFd: no mPlayer");
            return;
        }
        // A null descriptor returns without logging.
        if (parcelFileDescriptor == null) {
            return;
        }

        // A null file name is replaced by an empty string before it reaches the player.
        String fileName = dumpFileName == null? EMPTY:dumpFileName;
        // Only the int descriptor is passed, and getFd() does not hand over ownership. The
        // ParcelFileDescriptor stays owned by the caller and has to remain open while it is in
        // use.
        mPlayer.setDumpFd(dumpType, parcelFileDescriptor.getFd(), fileName);
    }

    /**
     * set frame render mode.
     */
    public void setFrameRenderMode(@FrameRenderMode int framePlayType) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "setFrameRenderMode: no frame play capability");
            return;
        }
        if (mPlayer == null) {
            return;
        }
        mPlayer.setFrameRenderMode(framePlayType);
    }

    /**
     * The screen is kept on only while both flags are true. start() sets mStayAwake, and pause(),
     * stop(), release() and releaseAsync() clear it. Without a stored holder this does nothing.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * Set the thumbnail frame parameters.
     *
     * @param width thumbnail frame width
     * @param height thumbnail frame height
     * @param time thumbnail frame interval in ms
     * @param total total thumbnail frame count
     */
    public void setThumbnailParameter(int width, int height, int time,
            int total) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "setThumbnailParameter: no frame play capability");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "setThumbnailParameter: no mPlayer");
            return;
        }

        mPlayer.setThumbnailParameter(width, height, time, total);
    }

    /**
     * Start extracting video thumbnails between a start time and an end time.
     * Thumbnails are delivered through {@link OnThumbnailListener}.
     *
     * @param startSecond start in seconds
     * @param endSecond end in seconds
     * @param retrieveMode retriever mode
     */
    public void startRetrieve(int startSecond, int endSecond,
            @RetriverMode int retrieveMode) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "startRetrieve: no frame play capability");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "startRetrieve: no mPlayer");
            return;
        }

        // The player takes the mode first, then start and end, which is a different order from
        // this method's parameters.
        mPlayer.startRetrieve(retrieveMode, startSecond, endSecond);
    }

    /**
     * Stop extracting video thumbnails; pending thumbnails may not be delivered to
     * {@link OnThumbnailListener#onThumbnail(int, int, Bitmap, boolean)}.
     */
    public void stopRetrieve() {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "stopRetrieve: no frame play capability");
            return;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "stopRetrieve: no mPlayer");
            return;
        }

        mPlayer.stopRetrieve();
    }

    /**
     * Get set thumbnail frame count in the play.
     *
     * @return  the thumbnail number.
     */
    public int getThumbnailCount() {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "getThumbnailCount: no frame play capability");
            return 0;
        }
        if (null == mPlayer) {
            Log.e(mTAG, "getThumbnailCount: no mPlayer");
            return 0;
        }

        return mPlayer.getThumbnailCount();
    }

    /**
     * Get the default thumbnail number.
     * @param context must not be null
     * @param duration video duration in ms
     * @return the default thumbnail count, or -1 on failure
     */
    public static int getDefaultThumbnailCount(Context context, long duration) {
        // The capability check runs before the null check on context.
        if (getFramePlayAvailability() <= 0) {
            Log.e(TAG, "getDefaultThumbnailCount: no frame play capability");
            return -1;
        }
        if (null == context) {
            Log.e(TAG, "getDefaultThumbnailCount invalid parameter");
            return -1;
        }
        // The context is only checked for null and is not passed on.
        return AVFoundationPlayer.getDefaultThumbnailCount(duration);
    }

    /**
     * Set OnThumbnailListener implement functions by user
     *
     * @param listener to handle error/thumbnail callback
     */
    public void setOnThumbnailListener(OnThumbnailListener listener) {
        if (getFramePlayAvailability() <= 0) {
            Log.e(mTAG, "setOnThumbnailListener: no frame play capability");
            return;
        }
        // Thumbnail callbacks are forwarded directly and are not posted to the main handler. They
        // run on whatever thread AVFoundationPlayer calls them from. The wrapper is built before
        // the player check, so a missing player simply discards it.
        AVFoundationPlayer.OnRetrieverThumbnailListener retrieverListener = new AVFoundationPlayer.OnRetrieverThumbnailListener() {
            @Override
            public void onThumbnail(int turn, int pts, Bitmap bitmap, boolean last) {
                listener.onThumbnail(turn, pts, bitmap, last);
            }

            @Override
            public void onError(int errCode) {
                listener.onError(errCode);
            }
        };

        if (null == mPlayer) {
            Log.e(mTAG, "setOnThumbnailListener: no mPlayer");
            return;
        }

        mPlayer.setOnThumbnailListener(retrieverListener);
    }

    /**
     * This method is used to obtain the unique player ID.
     *
     * @return Returns the player ID for success execution. Returns the current instance hash code value
     *                 otherwise.
     */
    private int getPlayerId() {
        // getDeclaredMethod matches only a no-argument method named getPlayerId. When
        // AVFoundationPlayer has no such method, or no player was created, the instance hash code
        // is used as the id instead.
        try {
            AVFoundationPlayer.class.getDeclaredMethod("getPlayerId");
            // The player id is used only when the method exists and a player was created.
            // Otherwise the instance hash code is used.
            return null != mPlayer ? mPlayer.getPlayerId() : hashCode();
        } catch (NoSuchMethodException e) {
        }

        return hashCode();
    }

    /**
     * Seek modes.
     *
     */
    @IntDef({SEEK_PREVIOUS_SYNC, SEEK_NEXT_SYNC, SEEK_CLOSEST_SYNC, SEEK_CLOSEST, SEEK_FRAME_PLAY})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekMode {
    }

    /**
     * Decode modes.
     *
     */
    @IntDef({DECODE_BY_AUTO, DECODE_BY_HARDWARE, DECODE_BY_SOFTWARE})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface DecodeMode {
    }

    /**
     * Scale modes.
     *
     */
    @IntDef({SCALE_MODE_CROPPING, SCALE_MODE_FILLING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleMode {
    }

    /**
     * HDR modes.
     *
     */
    @IntDef({HDR_MODE_CLOSED, HDR_MODE_OPENED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HDRMode {
    }

    /**
     * Retriever modes.
     *
     */
    @IntDef({RETRIEVER_MODE_COLLAPSE, RETRIEVER_MODE_EXPAND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetriverMode {
    }

    /**
     * Annotations for feature type.
     */
    @IntDef({FEATURE_TYPE_FRAMEPLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
    }

    /**
     * Annotations for frame render mode.
     * @see AVFoundationPlayer#RENDER_MODE_FULL
     * @see AVFoundationPlayer#RENDER_MODE_SIMPLE
     */
    @IntDef({AVFoundationPlayer.RENDER_MODE_FULL, AVFoundationPlayer.RENDER_MODE_SIMPLE})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameRenderMode{
    }
}
