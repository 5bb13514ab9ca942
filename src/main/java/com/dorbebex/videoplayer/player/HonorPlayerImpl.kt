/*
 * Wraps one AVPlayer as a process-wide playback engine that owns a playlist, the current index and
 * a PlaybackState that it pushes to listeners keyed by class name. createPlayer must run first;
 * the order is then setDisplay, prepare and play. release ends the cycle. Player callbacks turn
 * state codes into PlaybackState changes. play starts a coroutine that sends the position to the
 * progress listeners every 200 ms until playback stops. nextVideoPlay picks the next index by loop
 * mode and tells listeners to re-init or finish. stop reports the accumulated play time for the
 * current path.
 */
package com.dorbebex.videoplayer.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import android.view.SurfaceHolder

import androidx.collection.ArrayMap

import com.hihonor.mcs.media.common.AVExceptionCode
import com.hihonor.mcs.media.common.AVTrackInfo
import com.hihonor.mcs.media.datasource.AVLocalSource
import com.hihonor.mcs.media.extractor.AVExtractor
import com.hihonor.mcs.media.player.AVPlayer
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.player.PlayerEngine.OnInfoListener
import com.dorbebex.videoplayer.player.PlayerEngine.OnVideoSizeChangedListener
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackErrorListener
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackState
import com.dorbebex.videoplayer.player.PlayerEngine.PlaybackStateChangeListener
import com.dorbebex.videoplayer.player.PlayerEngine.ProgressListener
import com.dorbebex.videoplayer.player.PlayerEngine.TimedTextListener
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.UriUtil

import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * As an object, every field is shared: a later createPlayer replaces the player, playlist and
 * context, while the listener maps, loop mode and played list carry over unchanged.
 */
object HonorPlayerImpl : PlayerEngine {
    /**
     * variate for player
     */
    private var player: AVPlayer? = null
    private var video: VideoEntity? = null
    /**
     * Index into playlistData of the current entry; nextVideoPlay and randomVideo move it, and
     * changeDataSource loads whatever entry it points at.
     */
    private var position = 0

    // 0: list loop, 1: single loop, 2: random, 3: sequential (stops at the end)
    private var currentPlayMode: Int = 3
    private var playlistData: MutableList<VideoEntity> = ArrayList()
    /**
     * Indices already chosen by randomVideo; random mode finishes once its size reaches the
     * playlist size, and only clearPlayedList empties it.
     */
    private var playedList: ArrayList<Int> = ArrayList()

    /**
     * isPlaying and the guards in play and pause read this field instead of asking the player.
     */
    private var playbackState = PlaybackState.IDLE

    /**
     * At most one poller is kept here: play cancels the previous job before launching, and pause
     * and release cancel it.
     */
    private var progressJob: Job? = null
    private var playerSizePair: Pair<AVPlayer, Size>? = null
    private var playStateChangeListener: ArrayMap<String, PlaybackStateChangeListener> = ArrayMap()
    private var progressListeners: ArrayMap<String, ProgressListener?> = ArrayMap()
    private var context: WeakReference<Context?> = WeakReference(null)
    /**
     * Captured from the player by seekTo and seekKeyFrame; isPlaying returns it while the state is
     * SEEKING or SEEK_COMPLETED.
     */
    private var isPlayingBeforeSeek = false
    /**
     * Last value sent to the player by disableVideo, so repeated calls with the same value skip
     * the player.
     */
    private var isVideoDisabled = false
    private var isOnlyAudio = false

    /**
     * Set by play and reset by pause, which adds the elapsed time to mPlayTime: play at 10_000 ms
     * and pause at 25_000 ms adds 15_000.
     */
    private var mStartTime = 0L
    private var mPlayTime = 0L
    /**
     * A non-empty value makes stop report once and then clear it; a second stop with no new source
     * reports nothing, and "UNKNOWN" stands in when the uri gave no path.
     */
    private var mPath: String = ""

    /**
     * listeners
     */
    private var playbackErrorListener: PlaybackErrorListener? = null
    private var onInfoListener: OnInfoListener? = null
    private var onSizeChangeListener: OnVideoSizeChangedListener? = null
    private var timedTextListener: TimedTextListener? = null

    /**
     * Loss pauses with invokeByAudioFocus true, so pause does not release focus; gain calls play,
     * which returns at once when already playing.
     */
    private val audioFocusChangedListener = object : VolumeManager.AudioFocusChangedListener {
        override fun onAudioFocusLoss() {
            LogUtil.info("[ VP_PLAYER ]", "onAudioFocusLoss")
            if (null != player) {
                pause(true)
            }
        }

        override fun onAudioFocusGain() {
            LogUtil.debug("[ VP_PLAYER ]", "onAudioFocusGain")
            if (null != player) {
                play()
            }
        }
    }

    /**
     * position must be a valid index into playlist, or the list lookup throws; a null playlist
     * counts as empty. The list is kept by reference, so later edits by the caller are seen here.
     * Most other methods assume this has run, because they dereference player with !!.
     */
    override fun createPlayer(context: Context, position: Int, playlist: ArrayList<VideoEntity>?): PlayerEngine {
        this.playlistData = playlist ?: ArrayList()
        this.position = position
        this.context = WeakReference(context)
        this.video = this.playlistData[position]
        LogUtil.info("HonorPlayerImpl", "create AVPlayer")
        // The player must exist before setDataSourceUri, which dereferences it with !!.
        player = AVPlayer(context)
        LogUtil.info("HonorPlayerImpl", "setDataSourceUri")
        this.setDataSourceUri(context, Uri.parse(video!!.uri))
        VolumeManager.setAudioFocusChangedListener(audioFocusChangedListener)
        // The lambda reads onInfoListener when it fires, so setOnInfoListener may be called after
        // createPlayer.
        player!!.setOnInfoListener { what, extra -> onInfoListener?.onInfo(what, extra) }
        player!!.setOnPlaybackStateChangedListener { what ->
            when (what) {
                // Only codes 3, 7 and 8 are mapped; any other code leaves playbackState unchanged
                // and notifies no one.
                3 -> {
                    // 准备好的时候刷新
                    playbackState = PlaybackState.PREPARED
                    updatePlaybackState(playbackState)
                }
                7 -> {
                    LogUtil.info("HonorPlayerImpl", "OnCompletionListener invoked")
                    playbackState = PlaybackState.PLAYBACK_COMPLETED
                    updatePlaybackState(playbackState)
                }
                8 -> {
                    LogUtil.info("HonorPlayerImpl", "OnSeekCompleteListener invoked")
                    playbackState = PlaybackState.SEEK_COMPLETED
                    updatePlaybackState(playbackState)

                    // After SEEK_COMPLETED the state follows the player's own isPlaying, so
                    // isPlaying stops returning the pre-seek value.
                    playbackState = if (player!!.isPlaying) {
                        PlaybackState.PLAYING
                    } else {
                        PlaybackState.PAUSE
                    }
                    updatePlaybackState(playbackState)
                }
            }
        }
        // The size is stored with the player that reported it, so videoCurrentSize ignores
        // sizes from another instance.
        player!!.setOnVideoSizeChanged { width, height ->
            val videoSize = Size(width, height)
            playerSizePair = Pair(player!!, videoSize)
            onSizeChangeListener?.onVideoSizeChanged(width, height)
        }

        return this
    }

    fun setDataSourceUri(context: Context, uri: Uri) {
        // Cleared so videoCurrentSize returns null until the new source reports its size.
        this.playerSizePair = null
        LogUtil.debug("HonorPlayerImpl", "setDataSourceUri: $uri")
        val dataSourcePath = UriUtil.getPath(context, uri)
        mPath = dataSourcePath ?: "UNKNOWN"
        LogUtil.info("HonorPlayerImpl", "convert uri to path")

        // Rebound on every source change; it passes the current player to the error listener.
        player!!.setOnErrorListener { what, extra ->
            playbackErrorListener?.onError(player!!, what, extra)
        }

        // fall back to the uri when the path cannot be opened directly
        if (!TextUtils.isEmpty(dataSourcePath)) {
            // The stream is opened and closed only to test that the path can be read; any failure
            // sends loading down the uri-based route.
            val catching = runCatching {
                val inputStream = FileInputStream(File(dataSourcePath!!))
                inputStream.close()
            }
            if (catching.isSuccess) {
                val avLocalSource = AVLocalSource(dataSourcePath!!)
                player!!.setDataSource(avLocalSource, context)
            } else {
                setDataSourceUriFd(context, uri)
            }
        } else {
            setDataSourceUriFd(context, uri)
        }
    }

    /**
     * A SecurityException is logged and swallowed, which leaves the player with no new source;
     * other exceptions from setDataSource reach the caller.
     */
    fun setDataSourceUriFd(context: Context, uri: Uri) {
        val avLocalSource = AVLocalSource(context, uri)
        try {
            player!!.setDataSource(avLocalSource, context)
        } catch (e: SecurityException) {
            LogUtil.error("[ VP_ERROR ]", "SecurityException:$e")
        }
    }

    override fun setOnlyAudio(isOnlyAudio: Boolean) {
        this.isOnlyAudio = isOnlyAudio
    }

    override fun isOnlyAudio(): Boolean {
        return isOnlyAudio
    }

    override fun getPlayListData(): MutableList<VideoEntity> {
        return playlistData
    }

    override fun changeDataSource(context: Context) {
        // Reloads only when the entity at position differs from the current one. stop runs first,
        // so the old path's play time is reported before mPath is replaced. Preparing is left to
        // the caller.
        if (video!! != playlistData[position]) {
            video = playlistData[position]
            stop()
            setDataSourceUri(context, Uri.parse(video!!.uri))
        }
    }

    override fun stop() {
        if (!TextUtils.isEmpty(mPath)) {
            // Reports with the state as it was before this call sets IDLE.
            BigDataReporter.reportPlayInfo(player!!, mPlayTime, mStartTime, mPath, playbackState)
            mPath = ""
            mPlayTime = 0L
        }

        LogUtil.info("[ VP_PLAYER ]", "player: STOP")
        player!!.stop()

        playbackState = PlaybackState.IDLE
        updatePlaybackState(playbackState)
    }

    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun getPosition(): Int = position

    override fun getPlayedList(): ArrayList<Int> = playedList

    override fun getCurrentVideoEntity(): VideoEntity {
        return video!!
    }

    override val videoName: String
        get() = video?.let { it.name.toString() } ?: ""

    override fun setDisplay(holder: SurfaceHolder) {
        val ret = player!!.setAndroidSurfaceWithRet(holder)
        LogUtil.info("HonorPlayerImpl", "setDisplay is $ret")
        // When attaching the surface returns RET_EOF, playback rewinds to 0 through seekTo, which
        // also pushes SEEKING.
        if (ret == AVExceptionCode.RET_EOF) {
            seekTo(0L)
        }
    }

    override fun clearSurface() {
        if (player != null) {
            player!!.clearAndroidSurface(null)
        }
    }

    override fun disableVideo(isDisable: Boolean) {
        LogUtil.info("HonorPlayerImpl", "disableVideo is $isDisable, isVideoDisabled is $isVideoDisabled")
        // Guarded on the cached flag, so the player sees only real changes.
        if (isVideoDisabled != isDisable) {
            player!!.disableVideo(isDisable)
            isVideoDisabled = isDisable
        }
    }

    override fun isVideoDisabled(): Boolean {
        return isVideoDisabled
    }

    override fun prepare() {
        // PREPARING goes out before prepare is called; the state callback later turns code 3 into
        // PREPARED.
        playbackState = PlaybackState.PREPARING
        updatePlaybackState(playbackState)
        LogUtil.info("HonorPlayerImpl", "PREPARE async")
        player!!.setDecodeMode(2)
        player!!.prepare()
    }

    override fun setPlaybackErrorListener(playbackErrorListener: PlaybackErrorListener?) {
        this.playbackErrorListener = playbackErrorListener
    }

    override fun setOnInfoListener(onInfoListener: OnInfoListener?) {
        this.onInfoListener = onInfoListener
    }

    override fun setOnVideoSizeChangedListener(onSizeChangeListener: OnVideoSizeChangedListener?) {
        this.onSizeChangeListener = onSizeChangeListener
    }

    override fun release() {
        // Listeners get IDLE first; then focus handling is removed, the player released and
        // polling cancelled.
        playbackState = PlaybackState.IDLE
        updatePlaybackState(playbackState)
        LogUtil.info("HonorPlayerImpl", "player: RELEASE")
        VolumeManager.deleteAudioFocusChangedListener()
        player!!.release()
        LogUtil.debug("HonorPlayerImpl", "player: RELEASE X")
        progressJob?.cancel()
        progressJob = null
        LogUtil.debug("HonorPlayerImpl", "ENGINE release X")
    }

    override fun getVideoResolution(context: Context): Size {
        var descriptor: ParcelFileDescriptor? = null
        var avExtractor: AVExtractor? = null
        return try {
            avExtractor = AVExtractor()
            // Reads the stored entity rather than the player, using dataPath when it is set and
            // otherwise a read-only descriptor from the content resolver.
            if (video!!.dataPath != null) {
                avExtractor.setDataSource(video!!.dataPath!!)
            } else {
                val resolver = context.contentResolver
                descriptor = resolver.openFileDescriptor(Uri.parse(video!!.uri), "r")!!
                avExtractor.setDataSource(descriptor.fd, 0L)
            }
            var mediaInfoId = -1
            for (i in 0 until avExtractor.trackCount) {
                val trackInfo = avExtractor.trackInfo[i]
                // The first track whose type is 0 wins; if none matches, -1 is passed to getWidth
                // and getHeight.
                if (trackInfo.trackType == 0) {
                    mediaInfoId = trackInfo.trackId
                    break
                }
            }
            Size(avExtractor.getWidth(mediaInfoId), avExtractor.getHeight(mediaInfoId))
        } catch (e: Exception) {
            Size(-1, -1)
        } finally {
            // Each close runs in its own runCatching, so a failing close neither hides the result
            // nor skips the other.
            runCatching { descriptor?.close() }
            runCatching { avExtractor?.release() }
        }
    }

    override val videoRotation: Int
        get() = if (!isPlayerReady()) {
            0
        } else player!!.rotation.toInt()

    override val videoOrientation: Int
        get() = video?.orientation ?: 0

    override val videoDuration: Long
        get() = video?.duration ?: 0

    override val videoCurrentSize: Size?
        get() {
            var currentVideoSize: Size? = null
            if (this.player != null && this.playerSizePair?.first == this.player) {
                currentVideoSize = this.playerSizePair?.second
            }
            return currentVideoSize
        }

    override val videoDurationFromEngine: Long
        get() = player?.duration ?: 0

    override fun getPlaybackState(): PlaybackState {
        return playbackState
    }

    override val currentPlaybackPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    override fun isPlaying(): Boolean {
        // A seek keeps the answer from before it, so the progress poller and the play and pause
        // guards treat a seek from playback as still playing.
        return when (playbackState) {
            PlaybackState.IDLE -> false
            PlaybackState.PREPARING -> false
            PlaybackState.PREPARED -> false
            PlaybackState.PLAYING -> true
            PlaybackState.PAUSE -> false
            PlaybackState.SEEKING -> {
                isPlayingBeforeSeek
            }
            PlaybackState.SEEK_COMPLETED -> {
                isPlayingBeforeSeek
            }
            PlaybackState.PLAYBACK_COMPLETED -> false
        }
    }

    override fun setScreenOn(screenOn: Boolean) {
        player!!.setScreenOnWhilePlaying(screenOn)
    }

    override fun play() {
        LogUtil.info("HonorPlayerImpl", "player play invoked.")
        // Calling play while already playing changes nothing, so the start time and the poller are
        // not reset.
        if (!isPlaying()) {
            LogUtil.info("HonorPlayerImpl", "PLAYER: START")
            // Set even when player is null, although no playing state is then recorded.
            mStartTime = SystemClock.elapsedRealtime()
            if (player != null) {
                player!!.start()
                // Focus is requested only when not already held.
                if (!VolumeManager.isFocusGain) {
                    context.get()?.let { VolumeManager.requestAudioFocus(it) }
                }
                playbackState = PlaybackState.PLAYING
                updatePlaybackState(playbackState)

                progressJob?.cancel()
                progressJob = null
                // Polling runs on Dispatchers.IO, so listeners are called off the main thread.
                progressJob = CoroutineScope(Dispatchers.IO).launch {
                    if (!isPlaying()) {
                        return@launch
                    }
                    // The first report comes 200 ms after start, then one every 200 ms.
                    delay(200)

                    while (true) {
                        val currentPlayTime = if (playbackState == PlaybackState.PLAYBACK_COMPLETED) {
                            player!!.duration / 1000L
                        } else {
                            player!!.currentPosition
                        }.toInt()
                        // The listeners are copied under the lock, so registering during a loop
                        // cannot disturb it; null values are skipped by ?.
                        val listeners = synchronized(progressListeners) { ArrayList(progressListeners.values) }
                        for (listener in listeners) {
                            listener?.onProgress(currentPlayTime)
                        }

                        // The loop exits once isPlaying turns false, as after completion or stop,
                        // even if the job was not cancelled.
                        if (!isPlaying()) {
                            return@launch
                        }
                        delay(200)
                    }
                }
            }
        }
    }

    override fun pause(invokeByAudioFocus: Boolean) {
        LogUtil.info("HonorPlayerImpl", "player pause invoked.")
        // Does nothing unless isPlaying is true, so a double pause adds no time twice.
        if (isPlaying()) {
            LogUtil.info("HonorPlayerImpl", "PLAYER: PAUSE")
            player!!.pause()

            // Focus is released only for a user pause; a focus-loss pause keeps the listener state
            // for the gain callback.
            if (VolumeManager.isFocusGain && !invokeByAudioFocus) {
                context.get()?.let { VolumeManager.releaseAudioFocus(it) }
            }

            playbackState = PlaybackState.PAUSE
            updatePlaybackState(playbackState)
            progressJob?.cancel()
            progressJob = null

            mPlayTime += (SystemClock.elapsedRealtime() - mStartTime)
            mStartTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * changeType: 1 init, 2 next, 3 playback completed, 4 previous
     */
    override fun nextVideoPlay(changeType: Int) {
        LogUtil.debug("HonorPlayerImpl", "player nextVideoPlay invoked.")
        // Only types 1 to 4 do anything; an unknown loop mode or type changes nothing and notifies
        // no one.
        when (changeType) {
            1 -> updateOnInit()
            2 -> {
                when (getLoopMode()) {
                    0, 1 -> {
                        // List and single loop both wrap on next: with 5 entries, position 4
                        // becomes 0 and position 2 becomes 3.
                        if (position >= playlistData.size - 1) {
                            position = 0
                        } else {
                            position += 1
                        }
                        updateOnInit()
                    }
                    3 -> {
                        // Sequential mode finishes at the last index instead of wrapping, leaving
                        // position unchanged.
                        if (position >= playlistData.size - 1) {
                            updateOnFinish()
                            return
                        }
                        position += 1
                        updateOnInit()
                    }
                    2 -> {
                        // Random mode finishes once every index has been chosen; otherwise
                        // randomVideo picks an unused index.
                        if (playedList.size >= playlistData.size) {
                            updateOnFinish()
                            return
                        }
                        randomVideo()
                        updateOnInit()
                    }
                }
            }

            3 -> {
                // On completion, re-init is posted to the main looper 200 ms later, while position
                // changes at once.
                when (getLoopMode()) {
                    0 -> {
                        if (position >= playlistData.size - 1) {
                            position = 0
                        } else {
                            position += 1
                        }
                        Handler(Looper.getMainLooper()).postDelayed({ updateOnInit() }, 200)
                    }
                    1 -> {
                        // Single loop keeps the same position, so the same entry is
                        // re-initialised.
                        Handler(Looper.getMainLooper()).postDelayed({ updateOnInit() }, 200)
                    }
                    2 -> {
                        if (playedList.size >= playlistData.size) {
                            updateOnFinish()
                            return
                        }
                        randomVideo()
                        Handler(Looper.getMainLooper()).postDelayed({ updateOnInit() }, 200)
                    }
                    3 -> {
                        if (position >= playlistData.size - 1) {
                            updateOnFinish()
                            return
                        }
                        position += 1
                        Handler(Looper.getMainLooper()).postDelayed({ updateOnInit() }, 200)
                    }
                }
            }
            4 -> {
                // At index 0 previous finishes in every mode, random included, before the random
                // branch is checked.
                if (position <= 0) {
                    updateOnFinish()
                    return
                }
                if (getLoopMode() == 2) {
                    if (playedList.size >= playlistData.size) {
                        updateOnFinish()
                        return
                    }
                    randomVideo()
                } else {
                    --position
                }
                updateOnInit()
            }

        }
    }

    override fun seekTo(mSec: Long) {
        // The previous playing flag is taken before SEEKING goes out, so isPlaying keeps its
        // answer during the seek.
        isPlayingBeforeSeek = this.player!!.isPlaying
        playbackState = PlaybackState.SEEKING
        updatePlaybackState(playbackState)
        LogUtil.info("HonorPlayerImpl", "player: seek to: $mSec")
        // Mode 3 is used only for videos under 60_000 ms with a target past 500 ms: a 45_000 ms
        // video seeking to 10_000 uses 3, to 300 uses 0, and a 120_000 ms video always uses 0.
        if (video!!.duration < 60000L && mSec.toInt() > 500) {
            player!!.seekTo(mSec, 3)
        } else {
            player!!.seekTo(mSec, 0)
        }
    }

    override fun seekKeyFrame(mSec: Long) {
        // Like seekTo but always with mode 0, whatever the duration.
        isPlayingBeforeSeek = this.player!!.isPlaying
        playbackState = PlaybackState.SEEKING
        updatePlaybackState(playbackState)
        LogUtil.info("HonorPlayerImpl", "player: seek to Sync: $mSec")
        player!!.seekTo(mSec, 0)
    }

    override fun setPlaybackProgressListener(listener: ProgressListener?, className: String) {
        LogUtil.debug("HonorPlayerImpl", "className is $className, remove is ${listener == null}")
        synchronized(progressListeners) {
            // A null for a known name removes the entry; a null for an unknown name is stored as a
            // null value, which the poller skips.
            if (listener == null && progressListeners.containsKey(className)) {
                progressListeners.remove(className)
            } else {
                progressListeners[className] = listener
            }
        }
    }

    override fun setPlaybackStateChangeListener(listener: PlaybackStateChangeListener?, className: String) {
        LogUtil.info("HonorPlayerImpl", "className is $className, remove is ${listener == null}")
        // Unlike progress listeners, a null for an unknown name is ignored and nothing is stored.
        if (listener == null && playStateChangeListener.containsKey(className)) {
            playStateChangeListener.remove(className)
        } else if (listener != null) {
            playStateChangeListener[className] = listener
        }
    }

    fun updatePlaybackState(state: PlaybackState) {
        // Listeners run synchronously on the calling thread, which is the player callback thread
        // for codes 3, 7 and 8.
        for (entry in playStateChangeListener.entries) {
            LogUtil.info("HonorPlayerImpl", "updatePlaybackState ${entry.key} state is $state")
            entry.value.onPlaybackStateChanged(state)
        }
    }

    fun updateOnInit() {
        for (entry in playStateChangeListener.entries) {
            LogUtil.info("HonorPlayerImpl", "updateOnInit ${entry.key}")
            entry.value.onInitPlayer()
        }
    }

    fun updateOnFinish() {
        for (entry in playStateChangeListener.entries) {
            LogUtil.info("HonorPlayerImpl", "updateOnFinish ${entry.key}")
            entry.value.onFinish()
        }
    }

    override fun setOnTimedTextListener(listener: TimedTextListener?) {
        timedTextListener = listener
        // The player's callback is replaced each time; it reads timedTextListener when it fires,
        // so passing null silences it.
        player!!.setOnTimedTextListener { _, timedText ->
            LogUtil.info("HonorPlayerImpl", "setOnTimedTextListener $timedText")
            timedTextListener?.onTimedText(timedText)
        }
    }

    override fun switchPlayMode() {
        // Cycles 0, 1, 2, 3 and back to 0; from the default 3 the first switch gives 0.
        currentPlayMode++
        if (currentPlayMode > 3) currentPlayMode = 0
    }

    override fun getLoopMode(): Int = currentPlayMode

    override fun initLoopModel() {
        currentPlayMode = 3
    }

    override fun clearPlayedList() {
        playedList.clear()
    }

    override fun isHdrVideo(): Boolean {
        return player!!.isHdrVideo
    }

    fun randomVideo() {
        var nextPosition: Int
        while (true) {
            // Draws until an index not in playedList comes up, so it ends only while some index
            // below the playlist size is missing there; nextVideoPlay checks the size before
            // calling.
            nextPosition = Random().nextInt(playlistData.size)
            if (!playedList.contains(nextPosition)) {
                break
            }
        }
        position = nextPosition
        playedList.add(nextPosition)
    }

    override fun startSpeed(speed: Float) {
        player!!.setPlaybackSpeed(speed)
    }

    override fun getTrackInfo(): Array<AVTrackInfo> {
        return player!!.trackInfo
    }

    override fun clearExternalSource() {
        player!!.clearExternalSource()
    }

    override fun selectTrackInfo(index: Int) {
        player!!.selectTrack(index)
    }

    override fun selectExtSubtitleTrack(path: String) {
        player!!.addExternalSource(path)
    }

    override fun isPlayerReady(): Boolean {
        return player != null
    }

}
