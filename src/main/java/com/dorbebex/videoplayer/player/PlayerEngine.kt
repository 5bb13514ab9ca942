/*
 * Declares what a video playback backend must provide: building a player for a position in an
 * optional list of VideoEntity items, attaching a SurfaceHolder, and driving prepare, play, pause,
 * seek, stop and release. It also covers switching sources, subtitles and tracks, loop mode, speed
 * and audio-only playback. Callers observe the engine through the nested listener interfaces for
 * info, size changes, state, progress, timed text and errors. State and progress listeners are
 * registered under a caller class name. PlaybackState lists the phases passed to state listeners,
 * and PlaySpeedState names the selectable speed steps.
 */
package com.dorbebex.videoplayer.player

import android.content.Context
import android.util.Size
import android.view.SurfaceHolder
import com.hihonor.mcs.media.common.AVTrackInfo
import com.hihonor.mcs.media.player.AVPlayer
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import java.util.ArrayList

interface PlayerEngine {
    /**
     * Returns a PlayerEngine so creation can be chained. playlist may be null.
     */
    fun createPlayer(context: Context, position: Int, playlist: ArrayList<VideoEntity>?): PlayerEngine
    fun getPlayListData(): MutableList<VideoEntity>
    fun setDisplay(holder: SurfaceHolder)
    fun prepare()
    fun play()
    /**
     * invokeByAudioFocus is true only when the pause comes from an audio-focus loss.
     */
    fun pause(invokeByAudioFocus: Boolean = false)
    fun stop()
    /**
     * Seeks take milliseconds as a Long, while currentPlaybackPosition reports an Int.
     */
    fun seekTo(msec: Long)
    fun release()
    fun changeDataSource(context: Context)
    fun clearSurface()
    val currentPlaybackPosition: Int
    fun getPosition(): Int
    fun setPosition(value: Int)
    fun isPlayerReady(): Boolean

    fun selectExtSubtitleTrack(extSubPath: String)
    fun nextVideoPlay(loopMode: Int)
    fun getCurrentVideoEntity(): VideoEntity?
    fun setOnInfoListener(infoListener: OnInfoListener?)
    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?)
    fun getPlaybackState(): PlaybackState?
    /**
     * Listeners are kept per className; a null listener removes the one under that name.
     */
    fun setPlaybackStateChangeListener(listener: PlaybackStateChangeListener?, className: String)
    fun setPlaybackProgressListener(listener: ProgressListener?, className: String)
    fun disableVideo(disableVideo: Boolean)
    fun switchPlayMode()
    fun setScreenOn(screenOn: Boolean)
    val videoDuration: Long
    fun isHdrVideo(): Boolean
    fun setPlaybackErrorListener(listener: PlaybackErrorListener?)
    fun setOnTimedTextListener(onTimedTextListener: TimedTextListener?)
    fun initLoopModel()
    fun getPlayedList(): MutableList<Int>

    fun clearPlayedList()

    val videoName: String?
    fun seekKeyFrame(startPosition: Long)
    val videoOrientation: Int
    fun startSpeed(speedTime: Float)
    fun isPlaying(): Boolean
    /**
     * This is a second duration value, separate from videoDuration; both are Long, unlike the Int
     * playback position.
     */
    val videoDurationFromEngine: Long
    fun clearExternalSource()
    fun setOnlyAudio(onlyAudio: Boolean)
    fun isOnlyAudio(): Boolean
    /**
     * The array is nullable, so callers must handle a null result before indexing into it.
     */
    fun getTrackInfo(): Array<AVTrackInfo>?
    fun selectTrackInfo(index: Int)
    fun getLoopMode(): Int
    val videoRotation: Int
    fun getVideoResolution(context: Context): Size
    /**
     * The size last reported for the current source, or null before the first report.
     */
    val videoCurrentSize: Size?
    fun isVideoDisabled(): Boolean

    /**
     * Kotlin lets the nested listener types be used from outside as PlayerEngine.OnInfoListener
     * and similar.
     */
    interface OnInfoListener{
        fun onInfo(extra: Int, msg: String)
    }

    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    interface PlaybackStateChangeListener {
        fun onPlaybackStateChanged(playbackState: PlaybackState)
        /**
         * These two callbacks have empty default bodies, so an implementer only has to write
         * onPlaybackStateChanged.
         */
        fun onInitPlayer() {}
        fun onFinish() {}
    }

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    interface TimedTextListener {
        fun onTimedText(text: String)
    }

    interface PlaybackErrorListener {
        /**
         * The handler gets the AVPlayer instance together with the error code and a text extra,
         * and returns a Boolean to the engine.
         */
        fun onError(player: AVPlayer, what: Int, extra: String): Boolean
    }

    enum class PlaybackState {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSE,
        SEEKING,
        SEEK_COMPLETED,
        PLAYBACK_COMPLETED,
    }

    enum class PlaySpeedState {
        SLOW,
        ONE,
        ONE_HALF,
        TWO,
        FOUR;
    }
}
