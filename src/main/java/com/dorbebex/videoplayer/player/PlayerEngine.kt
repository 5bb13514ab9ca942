package com.dorbebex.videoplayer.player

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.SurfaceHolder
import com.hihonor.mcs.media.common.AVTrackInfo
import com.hihonor.mcs.media.player.AVPlayer
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import java.util.ArrayList

interface PlayerEngine {
    /**
     * Returns a PlayerEngine so creation can be chained. videoList may be null.
     */
    fun createPlayer(context: Context, position: Int, videoList: ArrayList<VideoEntity>?): PlayerEngine
    fun setPlayerData(videoList: MutableList<VideoEntity>)
    fun getPlayListData(): MutableList<VideoEntity>
    fun setDisplay(holder: SurfaceHolder)
    fun prepare()
    fun play()
    fun pause()
    fun stop()
    /**
     * Seeks take milliseconds as a Long, while getCurrentPlaybackPosition reports an Int.
     */
    fun seekTo(msec: Long)
    fun takeScreenshot(context: Context): Bitmap
    fun release()
    fun reset()
    fun changeDataSource(context: Context)
    fun clearSurface()
    fun getCurrentPlaybackPosition(): Int
    fun getPosition(): Int
    fun setPosition(value: Int)
    fun isPlayerReady(): Boolean

    fun selectExtSubtitleTrack(extSubPath: String)
    fun nextVideoPlay(loopMode: Int)
    fun getCurrentVideoEntity(): VideoEntity?
    fun setOnInfoListener(infoListener: OnInfoListener?)
    fun getPlaybackState(): PlaybackState?
    fun setPlaybackStateChangeListener(listener: PlaybackStateChangeListener?)
    fun setPlaybackProgressListener(listener: ProgressListener?)
    fun disableVideo(disableVideo: Boolean)
    fun switchPlayMode()
    fun setScreenOn(screenOn: Boolean)
    fun getVideoDuration(): Long
    fun isHdrVideo(): Boolean
    fun setPlaybackErrorListener(listener: PlaybackErrorListener?)
    fun setOnTimedTextListener(onTimedTextListener: TimedTextListener?)
    fun initLoopModel()
    /**
     * Both the list and its elements are nullable.
     */
    fun getPlayedList(): MutableList<Int?>?

    fun clearPlayedList()

    fun getVideoName(): String?
    fun seekKeyFrame(startPosition: Long)
    fun getVideoOrientation(): Int
    fun startSpeed(speedTime: Float)
    fun isPlaying(): Boolean
    fun getVideoDurationFromEngine(): Long
    fun clearExternalSource()
    fun setOnlyAudio(onlyAudio: Boolean)
    fun isOnlyAudio(): Boolean
    /**
     * May return null, so callers check it before indexing.
     */
    fun getTrackInfo(): Array<AVTrackInfo>?
    fun selectTrackInfo(index: Int)
    fun getLoopMode(): Int
    fun getVideoRotation(): Int
    fun getVideoResolution(context: Context): Size
    fun isVideoDisabled(): Boolean

    interface OnInfoListener{
        fun onInfo(extra: Int, msg: String)
    }

    interface PlaybackStateChangeListener {
        fun onPlaybackStateChanged(playbackState: PlaybackState)
        /**
         * onInitPlayer and onFinish have empty defaults, so implementers need only override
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
