package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationFramePlayer;
import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;
import com.hihonor.mcs.media.datasource.AVLocalSource;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * interface AVFramePlayer设置配置
 */
public class AVFramePlayer {
    private static final String TAG = "AVFramePlayer";
    /**
     * A thin wrapper: every method forwards to this player without a null check. release does not
     * clear it, so later calls still reach the released player.
     */
    private AVFoundationFramePlayer mAVFoundationFramePlayer;
    /**
     * getVersion returns this constant regardless of the underlying player.
     */
    private static final int API_VERSION = 1;
    /**
     * PlayMode (播放模式)
     */
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface PlayMode {
    }
    /**
     * Play mode: Decode video to memory directly.
     */
    public static final int MODE_DECODE = 0;
    /**
     * Play mode: Decode cached video.
     */
    public static final int MODE_CACHE = 1;

    /**
     * Constructor of AVFramePlayer
     *
     * @param context Current context.
     * @param mode    Play mode.
     */
    public AVFramePlayer(Context context, @PlayMode int mode) {
        // The mode is passed on unchecked. PlayMode has source retention only, so it does not
        // restrict the value at runtime; the defined values are MODE_DECODE and MODE_CACHE.
        mAVFoundationFramePlayer = new AVFoundationFramePlayer(context, mode);
        // The player's callbacks reach whichever listeners the app has set by then.
        mAVFoundationFramePlayer.setListener(new AVFoundationPlayer.AVFoundationPlayerListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (mErrorListener != null) {
                    mErrorListener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onInfo(int infoCode, String infoMsg) {
                if (mInfoListener != null) {
                    mInfoListener.onInfo(infoCode, infoMsg);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Object obj) {
                // Event types 2 to 9 are the playback states, as HnAVPlayer reads them.
                if (eventType > 1 && eventType <= 9 && mPlaybackStateChangedListener != null) {
                    mPlaybackStateChangedListener.onPlaybackStateChanged(eventType);
                }
            }

            @Override
            public void onVolumeChanged(float volume) {
                if (mVolumeChangedListener != null) {
                    mVolumeChangedListener.onVolumeChanged(volume);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
    }

    /**
     * Set the data source to the FramePlayer
     *
     * @param dataSource local source whose path is used
     */
    public void setDataSource(AVLocalSource dataSource) {
        // Only the path is forwarded; any descriptor, offset, length, URI or stream fields are
        // dropped. A source built from a descriptor or URI therefore passes a null path unless
        // setDataPath was called, and a null dataSource throws here.
        mAVFoundationFramePlayer.setDataSource(dataSource.getPath());
    }

    /**
     * Register a callback to be invoked when an error occurs.
     */
    private OnErrorListener mErrorListener;

    /**
     * Sets the callback to perform when an error occurs
     *
     * @param listener handles the callback while an error occurs
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.mErrorListener = listener;
    }

    /**
     * Register a callback when the MediaPlayer reports some information.
     */
    private OnInfoListener mInfoListener;

    /**
     * Sets the callback to report some information to the app layer
     *
     * @param listener handles the callback while the information event occurs
     */
    public void setOnInfoListener(OnInfoListener listener) {
        this.mInfoListener = listener;
    }

    /**
     * Register a callback to be invoked when playback state is changed.
     */
    private OnPlaybackStateChangedListener mPlaybackStateChangedListener;

    /**
     * Sets the callback to notify the playback state of MediaPlayer
     *
     * @param listener handles the callback while the state changed event occurs
     */
    public void setOnPlaybackStateChangedListener(OnPlaybackStateChangedListener listener) {
        this.mPlaybackStateChangedListener = listener;
    }

    /**
     * get the state of Player
     *
     * @return state
     */
    public int getState() {
        return mAVFoundationFramePlayer.getState();
    }

    /**
     * Register callback to handle volume changes of MediaPlayer.
     */
    private OnVolumeChangedListener mVolumeChangedListener;

    /**
     * Sets the callback to perform when the device's current volume changed
     *
     * @param listener handles the callback while the volume changed event occurs
     */
    public void setOnVolumeChangedListener(OnVolumeChangedListener listener) {
        this.mVolumeChangedListener = listener;
    }

    /**
     * Prepares media source and rendering resources before playback
     */
    public void prepare() {
        mAVFoundationFramePlayer.prepare();
    }

    /**
     * Starts MediaPlayer
     */
    public void start() {
        mAVFoundationFramePlayer.start();
    }

    /**
     * Pauses MediaPlayer
     */
    public void pause() {
        mAVFoundationFramePlayer.pause();
    }

    /**
     * Stops MediaPlayer
     */
    public void stop() {
        mAVFoundationFramePlayer.stop();
    }

    /**
     * Releases resources used by MediaPlayer
     */
    public void release() {
        mAVFoundationFramePlayer.release();
    }

    /**
     * Seek to target millisecond time
     *
     * @param position target time
     */
    public void seekTo(long position) {
        // Position is in milliseconds and is passed on without clamping to the duration.
        mAVFoundationFramePlayer.seekTo(position);
    }

    /**
     * Set the volume for the MediaPlayer.
     *
     * @param level Volume level
     */
    public void setVolume(float level) {
        mAVFoundationFramePlayer.setVolume(level);
    }

    /**
     * Get the volume for the MediaPlayer
     *
     * @return volume
     */
    public float getVolume() {
        return mAVFoundationFramePlayer.getVolume();
    }

    /**
     * Set the Android {@link android.view.Surface} to be used as
     * the sink for the video portion of the media.
     *
     * @param surface The {@code Surface} object to be used for video rendering
     */
    public void setAndroidSurface(Surface surface) {
        mAVFoundationFramePlayer.setAndroidSurface(surface);
    }

    /**
     * Clear the Android surface that was set
     *
     * @param surface surface object
     */
    public void clearAndroidSurface(Surface surface) {
        // The same Surface that was given to setAndroidSurface is passed back to the underlying
        // player.
        mAVFoundationFramePlayer.clearAndroidSurface(surface);
    }

    /**
     * Sets the playback speed of MediaPlayer
     *
     * @param rate playback speed
     */
    public void setPlaybackSpeed(float rate) {
        mAVFoundationFramePlayer.setPlaybackSpeed(rate);
    }

    /**
     * Get the playback speed of MediaPlayer
     *
     * @return playback speed
     */
    public float getPlaybackSpeed() {
        return mAVFoundationFramePlayer.getPlaybackSpeed();
    }

    /**
     * Get current playback position
     *
     * @return current playback position
     */
    public long getCurrentPosition() {
        return mAVFoundationFramePlayer.getCurrentPosition();
    }

    /**
     * Get the media duration
     *
     * @return the media duration
     */
    public long getDuration() {
        return mAVFoundationFramePlayer.getDuration();
    }

    /**
     * Set the looping mode of MediaPlayer.
     *
     * @param isLoop Boolean specifying whether to set the player to looping
     * mode. Setting this parameter to {@code true} will make the player loop,
     * setting it to {@code false} will do the opposite.
     */
    public void setLooping(boolean isLoop) {
        mAVFoundationFramePlayer.setLooping(isLoop);
    }

    /**
     * Whether the MediaPlayer is looping
     *
     * @return Return true if mediaPlayer is in looping mode, otherwise false.
     */
    public boolean isLooping() {
        return mAVFoundationFramePlayer.isLooping();
    }

    /**
     * Gets the current frame of MediaPlayer
     *
     * @return current frame
     */
    public Bitmap getCurrentPicture() {
        return mAVFoundationFramePlayer.getCurrentPicture();
    }

    /**
     * interface AVFramePlayer setOnInfoListener获取播放器在发生异常或信息提示的回调信息
     */
    public interface OnInfoListener {
        /**
         * 当异常或信息提示发生时，通过该回调来获取异常状态或信息，用于外部发送异常或信息消息
         *
         * @param event 信息提示码
         * @param data 附加数据
         */
        void onInfo(int event, String data);
    }

    /**
     * interface AVFramePlayer setOnPlaybackStateChangedListener获取播放器在播放状态变化时的回调信息
     */
    public interface OnPlaybackStateChangedListener {
        /**
         * 当播放状态变化时，外部可通过这个回调来获取播放状态变化
         *
         * @param state 播放状态
         */
        void onPlaybackStateChanged(int state);
    }

    /**
     * interface AVFramePlayer setOnVolumeChangedListener获取播放器在播放音量变化的回调信息
     */
    public interface OnVolumeChangedListener {
        /**
         * 当播放音量改变时，外部可通过这个回调来获取变化后的音量
         *
         * @param state 播放音量
         */
        void onVolumeChanged(float state);
    }

    /**
     * interface AVFramePlayer setOnErrorListener获取播放器在发生异常时的回调信息
     */
    public interface OnErrorListener {
        /**
         * 当发生异常或信息提示时，外部可通过该回调来获取播放器异常状态或信息
         *
         * @param sysCode 设备侧的错误码
         * @param msg 错误信息提示信息
         */
        void onError(int sysCode, String msg);
    }

    /**
     * Returns the version of the API.
     *
     * @return the version of the API.
     */
    public int getVersion() {
        return API_VERSION;
    }
}
