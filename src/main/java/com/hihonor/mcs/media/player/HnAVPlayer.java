/*
 * Adapts an AVFoundationPlayer to AVPlayerInterface by forwarding every playback, source,
 * download, track and thumbnail call to the wrapped player unchanged, and by turning the wrapped
 * player's callbacks into PlayerListener calls through the inner adapter. The wrapped player is
 * supplied to the constructor. setListener creates a fresh adapter and registers it on that
 * player. release clears both listener fields before releasing and discarding the wrapped player.
 * The outer class and the adapter share the volatile mPlayerListener, which each callback reads
 * once.
 */
package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

/**
 * HnAVPlayer
 */
public class HnAVPlayer implements AVPlayerInterface {
    private static final String TAG = "HnAVPlayer";

    /**
     * Event type that onEvent only logs; width and height reach the listener through
     * onVideoSizeChanged instead.
     */
    private static final int AV_STATE_SET_VIDEO_SIZE = 10;

    /**
     * Event type whose payload object is converted to a string and delivered to the listener as
     * timed text.
     */
    private static final int AV_TIMED_TEXT = 20099;

    /**
     * Holds the adapter most recently registered on the wrapped player; replaced on every
     * setListener and cleared by release.
     */
    private AVFoundationListener mFoundationListener;

    /**
     * Volatile so that a listener written by setListener or nulled by release is visible to
     * whichever thread delivers the adapter's callbacks.
     */
    private volatile AVPlayerInterface.PlayerListener mPlayerListener;

    /**
     * Assigned by the constructor and set to null only in release; every forwarding method
     * dereferences it without a check.
     */
    private AVFoundationPlayer mAVFoundationPlayer;

    private int mState = 1;

    /**
     * 码流回调
     */
    public class AVFoundationListener implements AVFoundationPlayer.AVFoundationPlayerListener {
        /**
         * This adapter is only created in setListener, right after mPlayerListener is assigned.
         * release() clears mPlayerListener, so callbacks read it once and skip it when null.
         */
        @Override
        public void onError(int errCode, String errMsg) {
            Log.i(TAG, "onError: code: " + errCode + " extra: " + errMsg);
            PlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onError(errCode, errMsg);
            }
        }

        /**
         * Info codes and messages pass through unchanged; no code is filtered or translated here.
         */
        @Override
        public void onInfo(int infoCode, String infoMsg) {
            Log.i(TAG, "onInfo: code: " + infoCode + " extra: " + infoMsg);
            PlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onInfo(infoCode, infoMsg);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Object obj) {
            // Routes by type: 2 through 9 become playback-state changes, 10 is only logged, 20099
            // delivers obj's text, and everything else is logged. For example, type 5 calls
            // onPlaybackStateChanged(5), while type 1 falls to the last branch.
            Log.i(TAG, "onEvent: code" + eventType + " arg1: " + arg1 + " arg2: " + arg2);
            PlayerListener listener = mPlayerListener;
            // The lower bound is exclusive, so type 1 is never reported as a state change.
            if (eventType > 1 && eventType <= 9) {
                if (listener != null) {
                    listener.onPlaybackStateChanged(eventType);
                }
            } else if (eventType == AV_STATE_SET_VIDEO_SIZE) {
                Log.i(TAG, "onEvent AV_STATE_SET_VIDEO_SIZE: code" + eventType + " arg1: " + arg1 + " arg2: " + arg2);
            } else if (eventType == AV_TIMED_TEXT) {
                // Requires a non-null payload for timed-text events, since toString is called on
                // it directly.
                String textResult = obj.toString();
                if (listener != null) {
                    listener.onTimedText(textResult);
                }
            } else {
                Log.i(TAG, "onEvent:" + eventType);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            PlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Forwards the dimensions as received; no rotation or scaling is applied.
            PlayerListener listener = mPlayerListener;
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        }
    }

    /**
     * No listener is attached here, so callbacks reach a PlayerListener only after setListener
     * runs.
     */
    public HnAVPlayer(AVFoundationPlayer avFoundationPlayer) {
        mAVFoundationPlayer = avFoundationPlayer;
    }

    public int getPlayerId() {
        return mAVFoundationPlayer.getPlayerId();
    }

    public void setDataSource(Uri uri, Context context) {
        mAVFoundationPlayer.setDataSource(uri, context);
    }

    /**
     * The boxed offset is passed on as-is; this wrapper does not unbox or check it.
     */
    public void setDataSource(int fd, Long offset) {
        mAVFoundationPlayer.setDataSource(fd, offset);
    }

    public void setDataSource(String url) {
        mAVFoundationPlayer.setDataSource(url);
    }

    public void setDataSourceDynamicPhoto(int fd, Long offset, Long length, String path) {
        mAVFoundationPlayer.setDataSourceDynamicPhoto(fd, offset, length, path);
    }

    /**
     * Unlike setDataSource(Uri, Context), this variant takes the Context first; all four values
     * are forwarded unchanged.
     */
    public void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long length) {
        mAVFoundationPlayer.setDataSourceDynamicPhoto(context, uri, offset, length);
    }

    public void setDataSourceStream(String url, String configuration, float initialBufferCapacity) {
        mAVFoundationPlayer.setDataSourceStream(url, configuration, initialBufferCapacity);
    }

    public void prepare() {
        mAVFoundationPlayer.prepare();
    }

    public void start() {
        mAVFoundationPlayer.start();
    }

    public void pause() {
        mAVFoundationPlayer.pause();
    }

    public void stop() {
        mAVFoundationPlayer.stop();
    }

    /**
     * The listeners are cleared before the native release, so any callback that arrives during or
     * after it finds a null listener and is dropped. The null check on the player lets release be
     * called more than once.
     */
    public void release() {
        mPlayerListener = null;
        mFoundationListener = null;
        if (mAVFoundationPlayer != null) {
            mAVFoundationPlayer.release();
            mAVFoundationPlayer = null;
        }
    }

    public void enableFrameMode(boolean enable) {
        mAVFoundationPlayer.enableFrameMode(enable);
    }

    public boolean hasFeature(int type) {
        return mAVFoundationPlayer.hasFeature(type);
    }

    /**
     * Unlike release, this leaves both listener fields and the wrapped-player field set, so
     * callbacks keep reaching the current listener.
     */
    public void releaseAsync() {
        mAVFoundationPlayer.releaseAsync();
    }

    public boolean isBuffering() {
        return mAVFoundationPlayer.isBuffering();
    }

    public int startDownload(float preloadDuration) {
        return mAVFoundationPlayer.startDownload(preloadDuration);
    }

    public int pauseDownload() {
        return mAVFoundationPlayer.pauseDownload();
    }

    public float getDownloadProgress() {
        return mAVFoundationPlayer.getDownloadProgress();
    }

    public void setPreCacheCapacity(float preloadDuration) {
        mAVFoundationPlayer.setPreCacheCapacity(preloadDuration);
    }

    /**
     * The mode value is passed through untranslated; its meaning is defined by the wrapped player.
     */
    public void seekTo(long timeMs, int mode) {
        mAVFoundationPlayer.seekTo(timeMs, mode);
    }

    public void setVolume(float volume) {
        mAVFoundationPlayer.setVolume(volume);
    }

    public float getVolume() {
        return mAVFoundationPlayer.getVolume();
    }

    public void setAndroidSurface(Surface surface) {
        mAVFoundationPlayer.setAndroidSurface(surface);
    }

    /**
     * Returns the wrapped player's int result, which setAndroidSurface discards.
     */
    public int setAndroidSurfaceWithRet(Surface surface) {
        return mAVFoundationPlayer.setAndroidSurfaceWithRet(surface);
    }

    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView) {
        return mAVFoundationPlayer.setAndroidSurfaceViewWithRet(surfaceView);
    }

    public void addExternalSource(String source) {
        mAVFoundationPlayer.addExternalSource(source);
    }

    public void clearExternalSource() {
        mAVFoundationPlayer.clearExternalSource();
    }

    public void clearAndroidSurface(Surface surface) {
        mAVFoundationPlayer.clearAndroidSurface(surface);
    }

    public void setPlaybackSpeed(float speed) {
        mAVFoundationPlayer.setPlaybackSpeed(speed);
    }

    public boolean setEndTimestamp(long timestamp) {
        return mAVFoundationPlayer.setEndTimestamp(timestamp);
    }

    public float getPlaybackSpeed() {
        return mAVFoundationPlayer.getPlaybackSpeed();
    }

    public long getCurrentPosition() {
        return mAVFoundationPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mAVFoundationPlayer.getDuration();
    }

    public void setLooping(boolean looping) {
        mAVFoundationPlayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mAVFoundationPlayer.isLooping();
    }

    public Bitmap getCurrentPicture() {
        return mAVFoundationPlayer.getCurrentPicture();
    }

    /**
     * Reads the state from the wrapped player; the mState field is not consulted.
     */
    public int getState() {
        return mAVFoundationPlayer.getState();
    }

    public int getVideoWidth() {
        return mAVFoundationPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mAVFoundationPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        return mAVFoundationPlayer.isPlaying();
    }

    public int getFrameRate() {
        return mAVFoundationPlayer.getFrameRate();
    }

    public float getRotation() {
        return mAVFoundationPlayer.getRotation();
    }

    public int selectTrack(int index) {
        return mAVFoundationPlayer.selectTrack(index);
    }

    public int getTrackCount() {
        return mAVFoundationPlayer.getTrackCount();
    }

    public int getSelectTrackType(int trackId) {
        return mAVFoundationPlayer.getSelectTrackType(trackId);
    }

    public int getTrackId(int index) {
        return mAVFoundationPlayer.getTrackId(index);
    }

    public int getSelectTrack(int index) {
        return mAVFoundationPlayer.getSelectTrack(index);
    }

    public String getVideoMime(int trackId) {
        return mAVFoundationPlayer.getVideoMime(trackId);
    }

    public String getAudioMime(int trackId) {
        return mAVFoundationPlayer.getAudioMime(trackId);
    }

    public String getLanguage(int trackId) {
        return mAVFoundationPlayer.getLanguage(trackId);
    }

    public int getAudioTrackCount() {
        return mAVFoundationPlayer.getAudioTrackCount();
    }

    public int getAudioSessionId() {
        return mAVFoundationPlayer.getAudioSessionId();
    }

    public int disableVideo(boolean disable) {
        return mAVFoundationPlayer.disableVideo(disable);
    }

    public boolean isHdrVideo() {
        return mAVFoundationPlayer.isHdrVideo();
    }

    public void setDecodeMode(int mode) {
        mAVFoundationPlayer.setDecodeMode(mode);
    }

    public void setDumpFd(int dumpType, int fd, String fileName) {
        mAVFoundationPlayer.setDumpFd(dumpType, fd, fileName);
    }

    public void setFrameRenderMode(int mode) {
        mAVFoundationPlayer.setFrameRenderMode(mode);
    }

    public void setThumbnailParameter(int outputWidth, int outputHeight, int videoWidth, int videoHeight) {
        mAVFoundationPlayer.setThumbnailParameter(outputWidth, outputHeight, videoWidth, videoHeight);
    }

    public void startRetrieve(int startPos, int endPos, int count) {
        mAVFoundationPlayer.startRetrieve(startPos, endPos, count);
    }

    public void stopRetrieve() {
        mAVFoundationPlayer.stopRetrieve();
    }

    public int getThumbnailCount() {
        return mAVFoundationPlayer.getThumbnailCount();
    }

    /**
     * Registered directly on the wrapped player; this class keeps no reference to the thumbnail
     * listener.
     */
    public void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener listener) {
        mAVFoundationPlayer.setOnThumbnailListener(listener);
    }

    /**
     * The listener is assigned before the adapter is built and registered, so the first callback
     * the adapter can deliver already sees it. Each call registers a new adapter. Passing null
     * leaves the adapter in place, but every callback then drops its event.
     */
    public void setListener(PlayerListener listener) {
        mPlayerListener = listener;
        mFoundationListener = new AVFoundationListener();
        mAVFoundationPlayer.setListener(mFoundationListener);
    }

    public void setTemplateSourceFromJson(String info, boolean usePts) {
        // The log labels the usePts flag as isUpdate; the flag itself is forwarded unchanged.
        Log.d(TAG, "setTemplateSourceFromJson: isUpdate: " + usePts);
        mAVFoundationPlayer.setTemplateSourceFromJson(info, usePts);
    }
}
