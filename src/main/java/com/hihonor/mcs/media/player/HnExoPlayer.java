/*
 * Implements AVPlayerInterface on top of an ExoPlayer built in the constructor. Calls with an
 * ExoPlayer equivalent are mapped onto it, and the rest either do nothing or return fixed values
 * such as 0, false, null or -1. Only the Uri data source loads media. ExoPlayer events flow
 * through the inner AnalyticsListener, which renumbers playback states and error codes before
 * calling the PlayerListener stored by setListener. Events are delivered only after setListener
 * has attached that analytics listener, so it should run before prepare if early state changes
 * matter.
 */
package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

public class HnExoPlayer implements AVPlayerInterface {
    private static final String TAG = "HnExoPlayer";

    private ExoPlayer mExoPlayer;

    /**
     * Created in the constructor but attached to ExoPlayer only inside setListener.
     */
    private PlayerEventListener mExoAnalyseListener;

    /**
     * onEvents, onRenderedFirstFrame and onVideoSizeChanged test this for null. The volume, state
     * and error callbacks call it directly, so they assume a non-null listener was set.
     */
    private AVPlayerInterface.PlayerListener mListener;

    public HnExoPlayer(Context context) {
        mExoPlayer = new ExoPlayer.Builder(context).build();
        mExoAnalyseListener = new PlayerEventListener();
    }

    @Override
    public void setDataSource(Uri uri, Context context) {
        // The context is unused. setMediaItem replaces the current playlist, and prepare must
        // still be called to start loading.
        MediaItem mediaItem = MediaItem.fromUri(uri);
        mExoPlayer.setMediaItem(mediaItem);
    }

    @Override
    public void setDataSource(int fd, Long offset) {
    }

    @Override
    public void setDataSource(String source) {
    }

    @Override
    public void setDataSourceDynamicPhoto(int fd, Long offset, Long length, String path) {
    }

    @Override
    public void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long length) {
    }

    @Override
    public void setDataSourceStream(String url, String paramStr, float bufferingTime) {
    }

    @Override
    public void prepare() {
        mExoPlayer.prepare();
    }

    @Override
    public void start() {
        // Playback begins once ExoPlayer reaches the ready state, so this may be called before
        // preparation finishes.
        mExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mExoPlayer.pause();
    }

    @Override
    public void stop() {
        mExoPlayer.stop();
    }

    @Override
    public void release() {
        mExoPlayer.release();
    }

    @Override
    public void releaseAsync() {
        // Performs the same synchronous release as release.
        mExoPlayer.release();
    }

    @Override
    public boolean isBuffering() {
        // Buffering and download queries return fixed values; this implementation has no separate
        // download path.
        return false;
    }

    @Override
    public int startDownload(float preloadDuration) {
        return 0;
    }

    @Override
    public int pauseDownload() {
        return 0;
    }

    @Override
    public float getDownloadProgress() {
        return 0;
    }

    @Override
    public void setPreCacheCapacity(float preloadDuration) {

    }

    @Override
    public void seekTo(long timeMs, int mode) {
        // The default with zero tolerance on both sides applies to any mode outside 0 to 3. The
        // mapping is 0 previous sync, 1 next sync, 2 closest sync and 3 exact, so mode 7 keeps
        // SeekParameters(0, 0).
        SeekParameters seekParameters = new SeekParameters(0, 0);
        if (2 == mode) {
            seekParameters = SeekParameters.CLOSEST_SYNC;
        } else if (3 == mode) {
            seekParameters = SeekParameters.EXACT;
        } else if (1 == mode) {
            seekParameters = SeekParameters.NEXT_SYNC;
        } else if (0 == mode) {
            seekParameters = SeekParameters.PREVIOUS_SYNC;
        }
        // The parameters are set before seeking so they apply to this seek, and they stay in force
        // for later seeks.
        mExoPlayer.setSeekParameters(seekParameters);
        mExoPlayer.seekTo(timeMs);
    }

    @Override
    public void enableFrameMode(boolean enable) {
        // Only logs; frame mode has no ExoPlayer counterpart here.
        Log.e(TAG, "unsupported calling: enableFrameMode");
    }

    @Override
    public void setVolume(float volume) {
        mExoPlayer.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return mExoPlayer.getVolume();
    }

    @Override
    public void setAndroidSurface(Surface surface) {
        mExoPlayer.setVideoSurface(surface);
    }

    @Override
    public int setAndroidSurfaceWithRet(Surface surface) {
        mExoPlayer.setVideoSurface(surface);
        return 0;
    }

    @Override
    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView) {
        mExoPlayer.setVideoSurfaceView(surfaceView);
        return 0;
    }

    @Override
    public void addExternalSource(String path) {

    }

    @Override
    public void clearExternalSource() {

    }

    @Override
    public void clearAndroidSurface(Surface surface) {
        mExoPlayer.clearVideoSurface(surface);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        mExoPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public boolean setEndTimestamp(long timestamp) {
        return false;
    }

    @Override
    public float getPlaybackSpeed() {
        // Reads the speed from the current playback parameters rather than from a cached value.
        return mExoPlayer.getPlaybackParameters().speed;
    }

    @Override
    public long getCurrentPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = mExoPlayer.getDuration();
        // Before the duration is known, ExoPlayer reports C.TIME_UNSET, which is turned into 0.
        return (duration == C.TIME_UNSET) ? 0 : duration;
    }

    @Override
    public void setLooping(boolean looping) {
        // Looping repeats the current item. isLooping treats every mode other than OFF as looping.
        mExoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    @Override
    public boolean isLooping() {
        int repeatMode = mExoPlayer.getRepeatMode();
        return repeatMode != Player.REPEAT_MODE_OFF;
    }

    @Override
    public Bitmap getCurrentPicture() {
        return null;
    }

    @Override
    public int getState() {
        // A fixed 0 that is not derived from ExoPlayer's playback state; states reach callers only
        // through onPlaybackStateChanged.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return mExoPlayer.getVideoSize().width;
    }

    @Override
    public int getVideoHeight() {
        return mExoPlayer.getVideoSize().height;
    }

    @Override
    public boolean isPlaying() {
        // Always false, whatever ExoPlayer's actual playback status.
        return false;
    }

    @Override
    public boolean hasFeature(int type) {
        Log.e(TAG, "unsupported calling: hasFeature");
        return false;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public int selectTrack(int index) {
        return 0;
    }

    @Override
    public int getTrackCount() {
        return 0;
    }

    @Override
    public int getSelectTrackType(int trackId) {
        return 0;
    }

    @Override
    public int getTrackId(int index) {
        return 0;
    }

    @Override
    public int getSelectTrack(int index) {
        return 0;
    }

    @Override
    public String getVideoMime(int trackId) {
        return null;
    }

    @Override
    public String getAudioMime(int trackId) {
        return null;
    }

    @Override
    public String getLanguage(int trackId) {
        return null;
    }

    @Override
    public int getAudioTrackCount() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int disableVideo(boolean disable) {
        return 0;
    }

    @Override
    public boolean isHdrVideo() {
        return false;
    }

    @Override
    public void setDecodeMode(int mode) {
    }

    @Override
    public void setDumpFd(int dumpType, int fd, String fileName) {
    }

    @Override
    public void setFrameRenderMode(int mode) {
    }

    @Override
    public void setThumbnailParameter(int outputWidth, int outputHeight, int videoWidth, int videoHeight) {
    }

    @Override
    public void startRetrieve(int startPos, int endPos, int count) {
    }

    @Override
    public void stopRetrieve() {
    }

    @Override
    public int getThumbnailCount() {
        return 0;
    }

    @Override
    public void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener listener) {
    }

    @Override
    public void setListener(PlayerListener listener) {
        // Attaches the analytics listener before storing the new listener; the same instance is
        // attached on every call.
        mExoPlayer.addAnalyticsListener(mExoAnalyseListener);
        mListener = listener;
    }

    @Override
    public void setTemplateSourceFromJson(String info, boolean usePts) {
    }

    @Override
    public int getPlayerId() {
        // Fixed -1, since no id is obtained from ExoPlayer.
        return -1;
    }

    public class PlayerEventListener implements AnalyticsListener {
        private PlayerEventListener() {
        }

        @Override
        public void onVolumeChanged(@NonNull EventTime eventTime, float volume) {
            mListener.onVolumeChanged(volume);
        }

        @Override
        public void onPlaybackStateChanged(EventTime eventTime, int state) {
            Log.i(TAG, "onPlaybackStateChanged:");
            // Maps ExoPlayer states to the interface's numbering: IDLE to 1, BUFFERING to 2, READY
            // to 3 and ENDED to 7. For example, READY reports 3; any other value is ignored.
            switch (state) {
                case Player.STATE_IDLE:
                    mListener.onPlaybackStateChanged(1);
                    break;
                case Player.STATE_BUFFERING:
                    mListener.onPlaybackStateChanged(2);
                    break;
                case Player.STATE_READY:
                    mListener.onPlaybackStateChanged(3);
                    break;
                case Player.STATE_ENDED:
                    mListener.onPlaybackStateChanged(7);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
            // The numeric code is renumbered through getExceptionCode, and ExoPlayer's code name
            // serves as the message.
            mListener.onError(getExceptionCode(error.errorCode), error.getErrorCodeName());
        }

        @Override
        public void onEvents(Player player, Events events) {
            // Each event id in the batch goes through getExceptionCode and is sent as info with a
            // null message, in the batch's index order.
            if (mListener != null) {
                for (int i = 0; i < events.size(); i++) {
                    mListener.onInfo(getExceptionCode(events.get(i)), null);
                }
            }
        }

        @Override
        public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output,long renderTimeMs) {
            if (mListener != null) {
                // The first rendered frame is reported as the rendering-start info code with no
                // message.
                mListener.onInfo(PlayerInfoCode.AV_EVENT_VIDEO_RENDERING_START, null);
            }
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
            if (mListener != null) {
                mListener.onVideoSizeChanged(videoSize.width, videoSize.height);
            }
        }
    }

    /**
     * Renumbers ExoPlayer error codes: listed codes map to fixed negative values, 6000 through
     * 6008 pass through unchanged, and anything else yields Integer.MIN_VALUE. For example, 2005
     * returns -2001, 3003 returns -4001 and 6004 returns 6004.
     */
    private int getExceptionCode(int errorCode) {
        switch (errorCode) {
            case 1001:
                return -1001;
            case 1003:
                return -1002;
            case 2005:
                return -2001;
            case 2006:
                return -2002;
            case 2008:
                return -2003;
            case 3001:
                return -3001;
            case 3002:
                return -3002;
            case 3003:
                return -4001;
            case 3004:
                return -4002;
            case 4001:
                return -5002;
            case 4002:
                return -5003;
            case 4003:
                return -5004;
            case 4004:
                return -5001;
            case 4005:
                return -4005;
            case 6000:
            case 6001:
            case 6002:
            case 6003:
            case 6004:
            case 6005:
            case 6006:
            case 6007:
            case 6008:
                return errorCode;
            default:
                return Integer.MIN_VALUE;
        }
    }
}
