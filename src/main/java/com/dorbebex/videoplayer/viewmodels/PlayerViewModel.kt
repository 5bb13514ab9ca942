/*
 * Holds the player screen's state and turns control taps into calls on a PlayerEngine and on a
 * ClickCallback that the hosting screen implements. initViewModel must run after player is set. It
 * loads the current VideoEntity, formats progress and duration, and creates the main-looper
 * Handler that the delayed hide, lock and 30-second update messages need. Subtitles flow in three
 * steps: getPlayerSubTitles gathers embedded and sibling-file tracks off the main thread,
 * initSubtitleData fills PlayerFragment's static option lists, and setSubtitlesState applies the
 * saved SettingsManager choices to the caption TextView. resetData tears all of this down,
 * including static state held by the popup classes.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.SubtitleFontColor
import com.dorbebex.videoplayer.data.SubtitleFontSize
import com.dorbebex.videoplayer.data.SubtitleItem
import com.dorbebex.videoplayer.data.SubtitleLanguage
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.fragments.PlayerFragment
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.view.PopupAudioTrack
import com.dorbebex.videoplayer.view.PopupMenu
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.view.PopupTimedShutdown
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Because coroutine work here runs in viewModelScope, the subtitle scan and video deletion are
 * cancelled when this ViewModel is cleared.
 */
class PlayerViewModel : ViewModel() {

    /**
     * These are the what-codes carried by the Handler built in initViewModel; handleMessage maps
     * each code to exactly one ClickCallback method.
     */
    companion object {
        private const val MSG_HIDE_CONTROLS = 100
        private const val MSG_HIDE_LOCK_BTN = 101
        private const val MSG_UPDATE_DATE = 102
    }

    /**
     * This is observable for data binding; within this class it is only reset to false, in
     * resetData.
     */
    var isLockShow = ObservableBoolean(false)
        private set
    /**
     * initViewModel and setPlayStatus assign this from the engine's current entity. edit reads
     * dataPath from it, so calling edit before initViewModel has succeeded throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoEntity: VideoEntity

    /**
     * This receives every UI action this class cannot perform itself. resetData sets it to null,
     * and after that every forwarding call becomes a no-op.
     */
    var clickCallback: ClickCallback? = null
    /**
     * This is created once in initViewModel and set back to null in resetData. Every use goes
     * through a safe call, so resetHandler, autoDismissLock and updateDate silently do nothing
     * while it is null.
     */
    private var handler: Handler? = null
    var isPlayBack: Boolean = false
    var isSaveOrientationState: Boolean = false // 保存横竖屏状态
    var title: String = ""
        private set
    /**
     * Holds the duration in milliseconds, taken from the entity in initViewModel. releasePlayer
     * and release set it back to 0. setProgressText compares it with longTimeSize to choose the
     * text format.
     */
    var duration: Int = 0
        private set
    /**
     * Holds the last known position in milliseconds. seekTo updates it, track changes and
     * resetData set it to 0, and initViewModel seeds it from lastPlaybackPosition on first open.
     */
    var progress: Int = 0
    private val playerState = SingleLiveEvent<Boolean>()// 播放状态
    private var titleDisplay = ObservableField<String>()
    var durationDisplay = ObservableField<String>()
        private set
    var progressDisplay = ObservableField<String>()
        private set
    var captionsDisplay = ObservableField<String>()
        private set
    // -1:默认 0:用户暂停 1:用户播放
    var isPauseFromUser = -1
    var player: PlayerEngine? = null
    /**
     * resetData restores this to no_open_radioButton.
     */
    var autoCheckId = R.id.no_open_radioButton
    /**
     * Only one subtitle scan may run at a time: getPlayerSubTitles cancels the job held here
     * before launching a new one.
     */
    private var trackerJob: Job? = null
    private var keepBlurBitmap: Bitmap? = null
    var isHdrVideo = ObservableField<Any>()
        private set
    /**
     * updateMargins writes this from DevicesUtil. When island is true, the values 1 and 2 select
     * their own side-margin sets, and any other value zeroes those margins.
     */
    var screenOrientationState: Int = 0 // 屏幕方向状态
        private set
    var showSmallWindowBtn = ObservableBoolean(true) // 是否显示小窗播放按钮
        private set
    /**
     * This equals 3,600,000 ms. A duration above it makes setProgressText use
     * convertMsToShotDurationTime.
     */
    private var longTimeSize = 60 * 60 * 1000//1小时的毫秒数
    /**
     * getPlayerSubTitles fills this list on the main thread. initSubtitleData then reads it to
     * build PlayerFragment.listLanguage in the same order, so a settings language index refers to
     * this order.
     */
    private val subtitleTracks = mutableListOf<SubtitleItem>()// 字幕列表
    private var isViewShow = true // 播放页面是否显示
    /**
     * Because this is a constant true, updateMargins always sets btnNextVideo to GONE.
     */
    private val isChineseVariant = true

    /**
     * A single timer guards every action routed through checkCanClick, so a tap on one such button
     * also gates taps on the others.
     */
    private val clickTimer = ClickTimer(500L)// 防连点
    /**
     * The subtitle scan sets this when at least one internal or external track exists, and
     * nextVideoPlay resets it to false. While it is false, setSubtitlesState hides the caption
     * view.
     */
    var isSupportSubtitles = false

    /**
     * Cancels any pending auto-hide of the controls. When isSetDelay is true, it schedules a new
     * one 5000 ms later, so each interaction restarts the countdown. When the message fires,
     * handleMessage calls hideDownView(true).
     */
    fun resetHandler(isSetDelay: Boolean) {
        handler?.removeMessages(MSG_HIDE_CONTROLS)
        if (isSetDelay) {
            handler?.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000)
        }
    }

    /**
     * Works like resetHandler, but for the lock button: any pending MSG_HIDE_LOCK_BTN is dropped,
     * and when isSetDelay is true a new one is scheduled 5000 ms later, which leads to
     * hideLockBtn.
     */
    fun autoDismissLock(isSetDelay: Boolean) {
        handler?.removeMessages(MSG_HIDE_LOCK_BTN)
        if (isSetDelay) {
            handler?.sendEmptyMessageDelayed(MSG_HIDE_LOCK_BTN, 5000)
        }
    }

    /**
     * 每隔30秒发送一次数据更新消息
     */
    fun updateDate() {
        // Each run sends MSG_UPDATE_DATE and reposts itself 30,000 ms later, so the first update
        // arrives after 30 s. Once resetData has set handler to null, the next run's safe calls
        // neither send nor repost, which ends the loop. Each call to updateDate starts its own
        // loop.
        handler?.postDelayed(object : Runnable {
            override fun run() {
                handler?.sendEmptyMessage(MSG_UPDATE_DATE)
                handler?.postDelayed(this, 30_000)
            }
        }, 30_000)
    }

    fun togglePlay(isSetDelay: Boolean) {
        LogUtil.debug("[ VP_DEBUG ]", "togglePlay, isPlaying => " + player?.isPlaying())
        resetHandler(isSetDelay)
        // The branch depends on the engine's current isPlaying, and a null player counts as not
        // playing. Pausing records 0. Playing records 1 and then re-applies PopupSpeed.speedState,
        // because the chosen speed is kept in that shared popup state.
        isPauseFromUser = if (player != null && player?.isPlaying() == true) {
            pause()
            0
        } else {
            play()
            player?.startSpeed(PopupSpeed.speedState)
            1
        }
        clickCallback?.onPlayClicked()
    }

    fun play() {
        playerState.setValue(true)
        player?.play()
    }

    /**
     * Forwards the flag to the engine; it defaults to false when omitted. It then publishes false
     * on playerState.
     */
    fun pause(isPauseFromUser: Boolean = false) {
        player?.pause(isPauseFromUser)
        playerState.setValue(false)
    }

    fun back() {
        LogUtil.debug("[ VP_DEBUG ]", "back clicked")
        finish()
    }

    /**
     * The seek happens only in PLAYING, PAUSE, SEEK_COMPLETED or PREPARED. In any other state,
     * including SEEKING, or when player is null, the call is dropped and progress keeps its old
     * value. The position is narrowed with toInt when stored.
     */
    fun seekTo(time: Long) {
        when (player?.getPlaybackState()) {
            PlayerEngine.PlaybackState.PLAYING,
            PlayerEngine.PlaybackState.PAUSE,
            PlayerEngine.PlaybackState.SEEK_COMPLETED,
            PlayerEngine.PlaybackState.PREPARED
            -> {
                player?.seekTo(time)
                progress = time.toInt()
            }

            else -> {

            }
        }
    }

    /**
     * Stops the engine without releasing it and zeroes duration. resetData calls player.release()
     * separately after this.
     */
    fun releasePlayer() {
        duration = 0
        player?.stop()
    }

    /**
     * Only zeroes duration; the engine is not touched.
     */
    fun release() {
        duration = 0
    }

    fun smallWindow() {
        // 上报小窗点击
        BigDataReporter.report(990992002)
        LogUtil.debug("[ VP_DEBUG ]", "small window clicked")
        clickCallback?.onSwitchToSmallWindow()
    }

    fun switchOrientation() {
        LogUtil.debug("[ VP_DEBUG ]", "switch orientation clicked")
        resetHandler(true)
        clickCallback?.onOrientationSwitched()
    }

    /**
     * Clears the caption text and detaches the timed-text listener before the host switches to
     * audio only, so no further caption updates reach captionsDisplay.
     */
    fun onlyAudio() {
        LogUtil.debug("[ VP_DEBUG ]", "only audio clicked")
        captionsDisplay.set("")
        player?.setOnTimedTextListener(null)
        clickCallback?.onOnlyAudioClicked()
    }

    /**
     * This is debounced through checkCanClick, like share, settings, lockUi, showPlaylist,
     * selectAutoClosedModes, moreMenuShow and nextVideo.
     */
    fun resumePlayVideo() {
        LogUtil.debug("[ VP_DEBUG ]", "resume play video clicked")
        if (checkCanClick()) {
            clickCallback?.onResumePlayVideo()
        }
    }

    fun share() {
        // 上报分享点击
        BigDataReporter.report(990992011)
        LogUtil.debug("[ VP_DEBUG ]", "share button clicked")
        if (checkCanClick()) {
            clickCallback?.onShareVideo()
        }
    }

    fun settings() {
        LogUtil.debug("[ VP_DEBUG ]", "settings button clicked")
        if (checkCanClick()) {
            resetHandler(true)
            clickCallback?.onToSettingPage()
        }
    }

    /**
     * Needs videoEntity to be initialised; it passes the file path, not the URI, to the system
     * clip function.
     */
    fun edit(context: Context) {
        // 上报剪辑点击
        BigDataReporter.report(990992003)
        CallingSystemFunctions().clipVideos(context, videoEntity.dataPath)
    }

    fun lockUi() {
        LogUtil.debug("[ VP_DEBUG ]", "lock UI button clicked")
        if (checkCanClick()) {
            clickCallback?.onLockUi()
        }
    }

    /**
     * Unlike share or settings, this is not debounced. It forwards the request and then restarts
     * the controls' hide countdown.
     */
    fun screenshot() {
        // 上报截屏点击
        BigDataReporter.report(990992004)
        LogUtil.debug("[ VP_DEBUG ]", "screenshot button clicked")
        clickCallback?.onScreenShot()
        resetHandler(true)
    }

    fun showPlaylist() {
        LogUtil.debug("[ VP_DEBUG ]", "show playlist button clicked")
        if (checkCanClick()) {
            clickCallback?.onPlayListShow()
        }
    }

    /**
     * Cycles the engine's play mode directly through switchPlayMode, without going through
     * clickCallback.
     */
    fun showLoopModes() {
        LogUtil.debug("[ VP_DEBUG ]", "show loop modes button clicked")
        player?.switchPlayMode()
    }

    fun showSpeedModes() {
        LogUtil.debug("[ VP_DEBUG ]", "show speed modes button clicked")
        clickCallback?.onSpeedModesShow()
    }

    fun selectAutoClosedModes() {
        LogUtil.debug("[ VP_DEBUG ]", "select auto closed modes button clicked")
        if (checkCanClick()) {
            clickCallback?.onAutoClosedShow()
        }
    }

    fun moreMenuShow() {
        LogUtil.debug("[ VP_DEBUG ]", "moreMenuShow button clicked")
        if (checkCanClick()) {
            clickCallback?.onMenuMoreShow()
        }
    }

    /**
     * Uses play mode 2. In nextVideoPlay, only mode 3 skips rescheduling the hide, so this path
     * restarts the countdown.
     */
    fun nextVideo() {
        LogUtil.debug("[ VP_DEBUG ]", "nextVideo button clicked")
        if (checkCanClick()) {
            nextVideoPlay(2)
        }
    }

    /**
     * Cancels the controls' auto-hide without rescheduling it, then asks the host to show the
     * audio track list.
     */
    fun track() {
        LogUtil.debug("[ VP_DEBUG ]", "track button clicked")
        resetHandler(false)
        clickCallback?.onShowAudioTrack()
    }

    fun initPlayer() {
        LogUtil.debug("[ VP_DEBUG ]", "player init")
        clickCallback?.onInitPlayer()
    }

    /**
     * Removes the current item from the engine's playlist and moves on to a neighbour, or closes
     * the player when nothing else is left. A null engine or a null playlist makes this a no-op.
     */
    fun deleteVideo() {
        val engine = player
        if (engine == null) {
            return
        }

        val playList = engine.getPlayListData() ?: return
        val size = playList.size
        LogUtil.info("PlayerViewModel", "deleteVideo size:$size")
        // With a single item, deleting it would leave nothing to play, so the screen is closed
        // instead.
        if (size == 1) {
            finish()
            return
        }

        // size was read before removeAt, so size - 1 is the old last index. Example with the
        // position still at the removed index: 3 items at position 2 gives position 1, the new
        // last item. 3 items at position 0 keeps 0, which now points at the item that followed.
        // Both paths sync the playlist popup selection and restart with mode 1.
        playList.removeAt(engine.getPosition())
        if (engine.getPosition() == size - 1) {
            engine.setPosition(engine.getPosition() - 1)
            PopupPlayList.adapter?.setSelectIndex(engine.getPosition())
            nextVideoPlay(1)
        } else {
            engine.setPosition(engine.getPosition())
            PopupPlayList.adapter?.setSelectIndex(engine.getPosition())
            nextVideoPlay(1)
        }
    }

    fun finish() {
        clickCallback?.onFinish()
    }

    /**
     * Returns false only when the configuration reports portrait. Landscape, an undefined
     * orientation, or an exception while reading the configuration all yield true.
     */
    fun island(context: Context): Boolean {
        try {
            val configuration = context.resources.configuration

            if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
                return false
            }
        } catch (e: Exception) {
            LogUtil.error("[ VP_ERROR ]", "", e)
        }
        return true
    }

    /**
     * Both guards return before handler is created. In that case the delayed hide, lock and update
     * messages stay inert until a later call succeeds.
     */
    fun initViewModel(isFirstOpen: Boolean) {
        if (player == null) {
            LogUtil.debug("[ VP_DEBUG ]", "player is null")
            return
        }

        if (player?.getCurrentVideoEntity() == null) {
            LogUtil.debug("[ VP_DEBUG ]", "fail to getCurrentVideoEntity")
            return
        }

        videoEntity = player?.getCurrentVideoEntity()!!
        title = videoEntity.name.toString()
        titleDisplay.set(title)

        // The saved position is restored only on first open and only while progress is still 0. A
        // position reached by an earlier seek is kept.
        if (progress == 0 && isFirstOpen) {
            progress = videoEntity.lastPlaybackPosition.toInt()
        }
        duration = videoEntity.duration.toInt()
        progressDisplay.set(TimeUtil.convertMsToHumanDurationTime(progress.toLong()))
        durationDisplay.set(TimeUtil.convertMsToHumanDurationTime(duration.toLong()))
        if (handler == null) {
            // Bound to the main looper, so callbacks run on the UI thread. The null check keeps
            // one handler per lifetime and preserves messages already queued on it.
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == MSG_HIDE_CONTROLS) {
                        clickCallback?.hideDownView(true)
                    }
                    if (msg.what == MSG_HIDE_LOCK_BTN) {
                        clickCallback?.hideLockBtn()
                    }
                    if (msg.what == MSG_UPDATE_DATE) {
                        clickCallback?.updateData()
                    }
                }
            }
        }
    }

    /**
     * Example: with duration at 5,400,000 ms, which is above 3,600,000, the progress is formatted
     * by convertMsToShotDurationTime. With 1,800,000 ms, it uses convertMsToHumanDurationTime.
     */
    fun setProgressText(progress: Long) {
        if (duration > longTimeSize) {
            progressDisplay.set(TimeUtil.convertMsToShotDurationTime(progress))
        } else {
            progressDisplay.set(TimeUtil.convertMsToHumanDurationTime(progress))
        }
    }

    /**
     * The order matters: the engine is stopped and released before player is cleared.
     * resetHandler(false) runs before handler is set to null, so a pending MSG_HIDE_CONTROLS is
     * removed instead of firing later.
     */
    fun resetData() {
        player?.clearPlayedList()
        player?.initLoopModel()
        releasePlayer()
        player?.release()
        player?.setOnlyAudio(false)
        showSmallWindowBtn.set(true)
        player = null
        progress = 0
        isPlayBack = false
        captionsDisplay.set("")
        autoCheckId = R.id.no_open_radioButton
        isPauseFromUser = -1
        isLockShow.set(false)
        resetHandler(false)
        clickCallback = null
        handler = null
        PopupSpeed.checkId = R.id.one_speed_radioButton
        PopupSpeed.speedState = 1.0f

        // The popups keep static state that outlives this ViewModel. The shutdown timers are
        // cancelled before their references are dropped, so they do not keep firing after reset.
        PopupTimedShutdown.timed?.cancelTimerTask()
        PopupTimedShutdown.countDownTimer?.cancel()
        PopupPlayList.adapter?.dismiss()
        PopupTimedShutdown.timed = null
        PopupTimedShutdown.countDownTimer = null
        PopupAudioTrack.setSelectIndex(0)
        PopupPlayList.adapter = null
        PopupMenu.setDrawable(null)
        PopupMenu.setLoopModeText(null)
        keepBlurBitmap = null
    }

    /**
     * Does nothing unless canChangePlayStatus allows it. It resumes unless the user last paused
     * (0), refreshing the entity and the duration text first, and then seeks in both cases.
     */
    fun setPlayStatus(time: Long) {
        if (!canChangePlayStatus()) return
        if (isPauseFromUser == -1 ||
            isPauseFromUser == 1
        ) {
            videoEntity = player?.getCurrentVideoEntity()!!
            // The engine's duration is formatted with convertUsToHumanDurationTime rather than the
            // Ms variants used elsewhere. The !! here throws if the engine has no current entity
            // or duration.
            val videoDuration = player?.videoDurationFromEngine!!
            durationDisplay.set(TimeUtil.convertUsToHumanDurationTime(videoDuration))
            play()
        } else {
            pause()
        }
        seekTo(time)
    }

    /**
     * This accepts a wider set of states than seekTo: SEEKING and PLAYBACK_COMPLETED are allowed
     * here, even though seekTo ignores them.
     */
    fun canChangePlayStatus(): Boolean {
        return when (player?.getPlaybackState()) {
            PlayerEngine.PlaybackState.PREPARED,
            PlayerEngine.PlaybackState.PLAYING,
            PlayerEngine.PlaybackState.PAUSE,
            PlayerEngine.PlaybackState.SEEKING,
            PlayerEngine.PlaybackState.SEEK_COMPLETED,
            PlayerEngine.PlaybackState.PLAYBACK_COMPLETED
            -> true

            else -> false
        }
    }

    /**
     * 设置音视频播放倍速
     */
    fun setLongSpeed(speed: Float) {
        // Applies the speed only while the engine is playing, and only for exactly 1.5f, 2.0f or
        // 3.0f. Any other value, or a paused engine, leaves the speed unchanged.
        player?.let {
            if (it.isPlaying()) {
                when (speed) {
                    1.5f -> it.startSpeed(1.5f)
                    2.0f -> it.startSpeed(2.0f)
                    3.0f -> it.startSpeed(3.0f)
                }
            }
        }
    }

    /**
     * Resets per-video state before the engine switches: captions cleared, progress 0, audio track
     * index 0, and isPauseFromUser back to -1. Only mode 3 leaves the controls' hide countdown
     * untouched.
     */
    fun nextVideoPlay(playMode: Int) {
        playerState.setValue(true)
        captionsDisplay.set("")
        if (playMode != 3) {
            resetHandler(true)
        }
        releasePlayer()
        isPauseFromUser = -1
        PopupAudioTrack.setSelectIndex(0)
        progress = 0
        player?.nextVideoPlay(playMode)
        // isSupportSubtitles stays false until getPlayerSubTitles runs again for the new video.
        isSupportSubtitles = false
    }

    /**
     * Applies a 400 by 400 blur with mirrored edges to the given view. RenderEffect and
     * setRenderEffect need Android 12 (API 31) or newer.
     */
    fun setAudioBackground(context: Context, bitmap: Bitmap, view: View) {
        val blurEffect = RenderEffect.createBlurEffect(
            400f,
            400f,
            Shader.TileMode.MIRROR
        )
        view.setRenderEffect(blurEffect)
    }

    /**
     * PlayerEngine获取的字幕回调
     */
    fun setPlayerCaptions() {
        // Any existing listener is detached first. A new one is then installed that writes each
        // caption into captionsDisplay, so repeated calls leave exactly one active listener.
        var timedTextListener: PlayerEngine.TimedTextListener? = null
        player?.setOnTimedTextListener(timedTextListener)

        timedTextListener = object : PlayerEngine.TimedTextListener {
            override fun onTimedText(text: String) {
                captionsDisplay.set(text)
            }
        }
        player?.setOnTimedTextListener(timedTextListener)
    }

    /**
     * 获取当前播放视频下的字幕信息
     */
    fun getPlayerSubTitles(callBack: () -> Unit) {
        // Cancelling first means a rapid second call drops the earlier scan, and only the latest
        // one delivers its callback.
        trackerJob?.cancel()
        trackerJob = viewModelScope.launch {
            // This runs on the main dispatcher of viewModelScope, so the shared list is only ever
            // mutated on the UI thread.
            subtitleTracks.clear()
            withContext(Dispatchers.Default) {
                val tracks = mutableListOf<SubtitleItem>()

                // With no engine, the scan returns early: callBack is never invoked and
                // isSupportSubtitles keeps its previous value.
                val engine = player ?: return@withContext

                val tracksInfo = engine.getTrackInfo()
                var hasInternalSubtitles = false
                var hasExternalSubtitles = false

                // In audio-only mode nothing is scanned and callBack is not called, so later setup
                // waits for the next scan.
                if (!engine.isOnlyAudio()) {
                    // internal subtitle，轨道类型3为字幕轨
                    if (tracksInfo != null) {
                        // Engine tracks whose type is 3 become internal subtitle items, each
                        // carrying its track info and its trimmed language.
                        tracksInfo.filter { it.getTrackType() == 3 }
                            .map {
                                SubtitleItem(SubtitleItem.Type.INTERNAL).apply {
                                    trackInfo = it
                                    language = it.getLanguage().trim()
                                }
                            }.also { tracks.addAll(it) }

                        hasInternalSubtitles =
                            tracksInfo.filter { it.getTrackType() == 3 }
                                .isNotEmpty()
                    }

                    val srcPath = engine.getCurrentVideoEntity()?.dataPath
                    // Only the last extension is stripped. For example, "movie.mp4" becomes
                    // "movie", which is the prefix that subtitle file names must start with.
                    val videoName = engine.videoName?.substringBeforeLast(".")

                    // external subtitle
                    if (!srcPath.isNullOrBlank() && !videoName.isNullOrBlank()) {
                        val parentFolder = File(srcPath).parentFile
                        if (parentFolder != null && parentFolder.isDirectory) {
                            // Accepts files in the video's folder whose names start with the video
                            // name and whose last extension, lowercased, is in
                            // SUPPORTED_SUBTITLE_EXTENSION. For example, "movie.en.srt" matches
                            // because "srt" is compared in lower case.
                            val subtitleSources = parentFolder.listFiles { file, name ->
                                if (name.startsWith(videoName) &&
                                    AppConstants.SUPPORTED_SUBTITLE_EXTENSION.contains(
                                        name.substringAfterLast(".").toLowerCase(Locale.current)
                                    )
                                ) {
                                    return@listFiles true
                                }
                                false
                            }

                            subtitleSources?.map {
                                SubtitleItem(SubtitleItem.Type.EXTERNAL).apply {
                                    trackSourcePath = it.path
                                    // Example with videoName "movie": "movie.en.srt" has
                                    // nameWithoutExtension "movie.en", which gives ".en" and then
                                    // "en". For "movie.srt" the remainder is "", and with no dot
                                    // substringAfter returns "" as well, so the language is empty
                                    // and gets a numbered label later.
                                    language = it.nameWithoutExtension.substringAfter(videoName).substringAfter(".")
                                }
                            }?.toMutableList()
                                ?.also { tracks.addAll(it) }

                            hasExternalSubtitles = subtitleSources?.isNotEmpty() == true
                        }
                    }

                    isSupportSubtitles = hasInternalSubtitles || hasExternalSubtitles
                    LogUtil.debug(
                        "[ VP_DEBUG ]", "tracker: isSupportSubtitles is $isSupportSubtitles"
                    )

                    // The results are handed back on the main thread, so subtitleTracks and the
                    // callback's UI work never run on the Default dispatcher.
                    withContext(Dispatchers.Main) {
                        subtitleTracks.addAll(tracks)
                        callBack()
                    }
                }
            }
        }
    }


    /**
     * Runs inside the scan's callback, so nothing below happens until the scan finishes. In
     * audio-only mode, or with a null player, it never runs.
     */
    fun initSubtitleData(context: Context, settingsManager: SettingsManager?, view: TextView?) {
        getPlayerSubTitles {
            if (isSupportSubtitles) {
                // font size
                val resources = context.resources
                // The five sizes are added in a fixed order: small, normal, big, oversize, max.
                // The subtitlesSize setting is used as an index into this list in
                // setSubtitlesState.
                PlayerFragment.listSize.clear()
                PlayerFragment.listSize.add(
                    SubtitleFontSize(
                        context.getString(R.string.fragment_player_subtitles_style_size_small),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_size_small),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_height_size_small)
                    )
                )
                PlayerFragment.listSize.add(
                    SubtitleFontSize(
                        context.getString(R.string.fragment_player_subtitles_style_size_norm),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_size_norm),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_height_size_norm)
                    )
                )
                PlayerFragment.listSize.add(
                    SubtitleFontSize(
                        context.getString(R.string.fragment_player_subtitles_style_size_big),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_size_big),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_height_size_big)
                    )
                )
                PlayerFragment.listSize.add(
                    SubtitleFontSize(
                        context.getString(R.string.fragment_player_subtitles_style_size_oversize),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_size_oversize),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_height_size_oversize)
                    )
                )
                PlayerFragment.listSize.add(
                    SubtitleFontSize(
                        context.getString(R.string.fragment_player_subtitles_style_size_max),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_size_max),
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_height_size_max)
                    )
                )

                // font color
                PlayerFragment.listColor.clear()
                // The five colours are added in a fixed order: white, black, red, green, yellow.
                // The subtitlesColor setting is an index into this list.
                PlayerFragment.listColor.add(
                    SubtitleFontColor(
                        context.getString(R.string.fragment_player_subtitles_style_color_white),
                        ContextCompat.getColor(context, R.color.white)
                    )
                )
                PlayerFragment.listColor.add(
                    SubtitleFontColor(
                        context.getString(R.string.fragment_player_subtitles_style_color_black),
                        ContextCompat.getColor(context, R.color.black)
                    )
                )
                PlayerFragment.listColor.add(
                    SubtitleFontColor(
                        context.getString(R.string.fragment_player_subtitles_style_color_red),
                        ContextCompat.getColor(context, R.color.video_player_subtitles_style_red)
                    )
                )
                PlayerFragment.listColor.add(
                    SubtitleFontColor(
                        context.getString(R.string.fragment_player_subtitles_style_color_green),
                        ContextCompat.getColor(context, R.color.video_player_subtitles_style_green)
                    )
                )
                PlayerFragment.listColor.add(
                    SubtitleFontColor(
                        context.getString(R.string.fragment_player_subtitles_style_color_yellow),
                        ContextCompat.getColor(context, R.color.video_player_subtitles_style_yellow)
                    )
                )

                // language
                PlayerFragment.listLanguage.clear()
                // Each track becomes one language entry at the same index. An empty language gets
                // a numbered label, where index 0 shows as "1".
                for ((index, item) in subtitleTracks.withIndex()) {
                    // 设置语言名称
                    val language =
                        if (TextUtils.isEmpty(subtitleTracks[index].language)) {
                            context.getString(
                                com.dorbebex.videoplayer.R.string.fragment_player_subtitle_value,
                                (index + 1).toString()
                            )
                        } else {
                            // The language code is used as a string resource name. getIdentifier
                            // returns 0 when there is no match, and getString(0) then throws
                            // NotFoundException, so the raw code is shown instead.
                            val resId = context.resources.getIdentifier(
                                subtitleTracks[index].language, "string",
                                context.packageName
                            )

                            try {
                                context.resources.getString(resId)
                            } catch (_: Resources.NotFoundException) {
                                item.language
                            }
                        }

                    // External entries keep the file path and internal entries keep the engine
                    // track info; setSubtitlesState later picks the track by this type.
                    val subtitleInfo = SubtitleLanguage(language!!, item.type)
                    when (item.type) {
                        SubtitleItem.Type.EXTERNAL ->
                            subtitleInfo.trackSourcePath = item.trackSourcePath

                        SubtitleItem.Type.INTERNAL ->
                            subtitleInfo.trackInfo = item.trackInfo
                    }
                    PlayerFragment.listLanguage.add(subtitleInfo)
                }

                // Both branches end the same way. Without subtitles the lists are left as they
                // were, and setSubtitlesState hides the view because isSupportSubtitles is false.
                if (view != null) {
                    setSubtitlesState(settingsManager, view, context)
                }
            } else {
                if (view != null) {
                    setSubtitlesState(settingsManager, view, context)
                }
            }
        }
    }

    /**
     * Applies the saved subtitle settings to the caption view. Captions are cleared first, so
     * switching state never leaves the old text on screen.
     */
    fun setSubtitlesState(
        settingsManager: SettingsManager?, view: TextView, context: Context
    ) {
        // 清空字幕TextView的text
        captionsDisplay.set("")

        // With no player, audio-only mode, no settings or no subtitles, the listener is removed
        // and the view is hidden. The settings are not read at all in that case.
        if (player == null ||
            player!!.isOnlyAudio() ||
            settingsManager == null ||
            !isSupportSubtitles
        ) {
            player?.setOnTimedTextListener(null)
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            }
            return
        }

        val switchHas = settingsManager.subtitlesSwitch
        val boldHas = settingsManager.subtitlesBold
        val colorState = settingsManager.subtitlesColor
        val sizeState = settingsManager.subtitlesSize
        val languageState = settingsManager.subtitlesLanguage

        // With the switch off, the listener is removed so captionsDisplay stops updating, and the
        // view is hidden.
        if (!switchHas) {
            player?.setOnTimedTextListener(null)
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            }
        } else {
            // 设置开关
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
            // 加载字幕数据
            if (PlayerFragment.listColor.size == 0 ||
                PlayerFragment.listSize.size == 0 ||
                PlayerFragment.listLanguage.size == 0
            ) {
                // The refill runs asynchronously and passes a null view, so it will not call back
                // into this method. The style checks below skip any list that is still empty at
                // this point.
                LogUtil.debug("[ VP_DEBUG ]", "tracker：repeat initSubtitleData")
                initSubtitleData(context, null, null)
            }

            // 设置监听
            setPlayerCaptions()

            // 字幕样式：颜色
            if (PlayerFragment.listColor.size > 0 &&
                colorState >= 0 &&
                colorState < PlayerFragment.listColor.size
            ) {
                // The colour is applied only when the stored index falls inside listColor.
                // Otherwise the view keeps its current colour.
                view.setTextColor(PlayerFragment.listColor[colorState].color)
            }

            // 字幕样式：大小
            if (PlayerFragment.listSize.size > 0 &&
                sizeState >= 0 &&
                sizeState < PlayerFragment.listSize.size
            ) {
                // The size value is a pixel dimension, so the pixel unit is used. The line height
                // from the same entry keeps the spacing matched to that size.
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, PlayerFragment.listSize[sizeState].fontSize.toFloat()
                )
                view.setLineHeight(PlayerFragment.listSize[sizeState].lineHeight)
            }

            // 字幕样式：加粗
            if (boldHas) {
                // Passing null keeps the view's current font family and changes only the style.
                view.setTypeface(null, Typeface.BOLD)
            } else {
                view.setTypeface(null, Typeface.NORMAL)
            }

            // 字幕样式：语言
            Handler(Looper.getMainLooper()).postDelayed({
                // This runs 200 ms after the styling on a new main-looper Handler, using the
                // languageState captured above. The track is selected only if that index is inside
                // listLanguage at that moment.
                if (PlayerFragment.listLanguage.size > 0 &&
                    languageState >= 0 &&
                    languageState < PlayerFragment.listLanguage.size
                ) {
                    val subtitleInfo = PlayerFragment.listLanguage[languageState]
                    when (subtitleInfo.type) {
                        SubtitleItem.Type.EXTERNAL ->
                            if (!TextUtils.isEmpty(subtitleInfo.trackSourcePath)) {
                                // External tracks are loaded by file path, and only when a path
                                // was recorded.
                                player?.selectExtSubtitleTrack(subtitleInfo.trackSourcePath!!)
                            }

                        SubtitleItem.Type.INTERNAL ->
                            subtitleInfo.trackInfo?.let { trackInfo ->
                                player?.clearExternalSource()
                                // Any external source is cleared before an embedded track is
                                // selected by its id.
                                player?.selectTrackInfo(trackInfo.getTrackId())
                            }
                    }
                }
            }, 200)
        }
    }

    /**
     * Recomputes every control margin from island and the orientation state, then applies them.
     * Because of the cast below, context must be a MainActivity whenever island is true.
     */
    fun updateMargins(binding: FragmentPlayerBinding, context: Context) {
        screenOrientationState = DevicesUtil.getCurrentScreenOrientationState(context)
        LogUtil.debug("[ VP_DEBUG ]", "screenOrientationState is $screenOrientationState")
        var menuMarginBottom: Int
        var lockUiMarginLeft: Int
        var screenshotMarginRight: Int
        var titleMarginLeft: Int
        var titleMarginRight: Int
        var openMenuMarginRight: Int
        var playMainMarginLeft: Int
        var videoRealTimeMarginLeft: Int
        var videoMaxTimeMarginRight: Int
        var playMainMarginTop: Int
        var titleMarginDown: Int
        var titleRootHeight: Int
        var autoCloseTimedLeft: Int
        var autoCloseTimedRight: Int

        val island = island(context)

        val resources = context.resources

        if (island) {
            menuMarginBottom =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            // Takes the system navigation bar height and adds 40 px. For example, a 126 px bar
            // gives 166.
            val navigationBarHeight = resources.getDimensionPixelSize(
                resources.getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )
            ) + 40
            // Only state 2 uses totalHeight on the right side. Example: a 166 px
            // navigationBarHeight plus an 80 px cutout gives 246.
            val displayCutoutHeight =
                (context as MainActivity).shareModels.getDisplayCutoutHeight()
            val totalHeight = navigationBarHeight + displayCutoutHeight
            LogUtil.debug(
                "[ VP_DEBUG ]",
                "updateMargin navigationBarHeight：$navigationBarHeight; displayCutoutHeight：$displayCutoutHeight;\ntotalHeight：$totalHeight"
            )
            // States 1 and 2 differ in left inset (dp_48 against dp_24) and right inset
            // (navigationBarHeight against totalHeight). Any other state zeroes the side margins
            // and keeps the top and title values.
            when (screenOrientationState) {
                1 -> {
                    lockUiMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_48)
                    screenshotMarginRight = navigationBarHeight
                    titleMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_48)
                    titleMarginRight = navigationBarHeight
                    openMenuMarginRight = navigationBarHeight
                    autoCloseTimedLeft = resources.getDimensionPixelSize(R.dimen.dp_48)
                    autoCloseTimedRight = navigationBarHeight
                    playMainMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_40)
                    videoRealTimeMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_48)
                    videoMaxTimeMarginRight = navigationBarHeight
                    playMainMarginTop =
                        resources.getDimensionPixelSize(R.dimen.dp_8)
                    titleMarginDown =
                        resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12)
                    titleRootHeight =
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_style_view_height)
                }
                2 -> {
                    lockUiMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_24)
                    screenshotMarginRight = totalHeight
                    titleMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_24)
                    titleMarginRight = totalHeight
                    openMenuMarginRight = totalHeight
                    autoCloseTimedLeft = resources.getDimensionPixelSize(R.dimen.dp_24)
                    autoCloseTimedRight = totalHeight
                    playMainMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_16)
                    videoRealTimeMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_24)
                    videoMaxTimeMarginRight = totalHeight
                    playMainMarginTop =
                        resources.getDimensionPixelSize(R.dimen.dp_8)
                    titleMarginDown =
                        resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12)
                    titleRootHeight =
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_style_view_height)
                }
                else -> {
                    lockUiMarginLeft = 0
                    screenshotMarginRight = 0
                    titleMarginLeft = 0
                    titleMarginRight = 0
                    openMenuMarginRight = 0
                    autoCloseTimedLeft = 0
                    autoCloseTimedRight = 0
                    playMainMarginLeft = 0
                    videoRealTimeMarginLeft = 0
                    videoMaxTimeMarginRight = 0
                    playMainMarginTop =
                        resources.getDimensionPixelSize(R.dimen.dp_8)
                    titleMarginDown =
                        resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12)
                    titleRootHeight =
                        resources.getDimensionPixelSize(R.dimen.video_player_subtitle_style_view_height)
                }
            }
        } else {
            // The portrait layout uses fixed dimension resources and ignores
            // screenOrientationState.
            menuMarginBottom =
                resources.getDimensionPixelSize(R.dimen.video_player_menu_margin_32)
            lockUiMarginLeft =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            screenshotMarginRight =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            titleMarginLeft = resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            titleMarginRight =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            openMenuMarginRight =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            playMainMarginLeft = resources.getDimensionPixelSize(R.dimen.menu_padding_size)
            videoRealTimeMarginLeft = resources.getDimensionPixelSize(R.dimen.dp_12)
            videoMaxTimeMarginRight = resources.getDimensionPixelSize(R.dimen.dp_12)
            playMainMarginTop =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_12)
            titleMarginDown =
                resources.getDimensionPixelSize(R.dimen.video_player_view_margin_16)
            titleRootHeight =
                resources.getDimensionPixelSize(R.dimen.video_player_title_bar_height_80)
            autoCloseTimedLeft = resources.getDimensionPixelSize(R.dimen.dp_24)
            autoCloseTimedRight = resources.getDimensionPixelSize(R.dimen.dp_24)
        }

        // 锁定按钮
        setMargins(binding.btnLockUiSwitch, lockUiMarginLeft, 0, 0, 0)

        setMargins(
            binding.playerExtControl.btnPlayMain,
            playMainMarginLeft,
            playMainMarginTop,
            0,
            menuMarginBottom
        )
        binding.playerExtControl.btnNextVideo?.visibility = if (isChineseVariant) {
            View.GONE
        } else {
            View.VISIBLE
        }
        setMargins(binding.playerExtControl.videoRealTime, videoRealTimeMarginLeft, 0, 0, 0)
        setMargins(binding.playerExtControl.videoMaxTime, 0, 0, videoMaxTimeMarginRight, 0)

        setMargins(binding.btnScreenshotPlayer, 0, 0, screenshotMarginRight, 0)
        // Relative padding is used, so the left and right values follow the layout direction, like
        // the start and end margins set by setMargins.
        binding.playerTitleBar.root.setPaddingRelative(
            titleMarginLeft,
            0,
            titleMarginRight,
            titleMarginDown
        )
        binding.playerTitleBar.root.layoutParams.height = titleRootHeight
        setMargins(binding.playerExtControl.btnOpenMenu, 0, 0, openMenuMarginRight, 0)
        setMargins(binding.autoCloseTimedLayout, autoCloseTimedLeft, 0, autoCloseTimedRight, 0)
        // This forces the binding to rebind on its next pass, after all layout params have been
        // changed.
        binding.invalidateAll()
    }

    /**
     * left and right are written as marginStart and marginEnd, so they swap sides in right-to-left
     * layouts. Margins are set only when the view's params are MarginLayoutParams.
     */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = view.layoutParams
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.marginStart = left
        marginLayoutParams?.marginEnd = right
        marginLayoutParams?.topMargin = top
        marginLayoutParams?.bottomMargin = bottom
        view.layoutParams = marginLayoutParams
        view.requestLayout()
    }

    /**
     * Rebuilds the caption view's constraints: they are cleared first, so no earlier anchor
     * survives. The view is then centred horizontally with 100 px side margins and anchored to the
     * parent's bottom.
     */
    fun updateSubtitlePosition(
        binding: FragmentPlayerBinding,
        menuHeight: Int,
        resources: Resources,
    ) {
        val parentRootPlayer = binding.parentRootPlayer
        val constraintSet = ConstraintSet().apply {
            clone(parentRootPlayer)
            clear(R.id.subtitle_text_player)
            constrainHeight(R.id.subtitle_text_player, ConstraintSet.WRAP_CONTENT)
            setMargin(R.id.subtitle_text_player, ConstraintSet.START, 100)
            setMargin(R.id.subtitle_text_player, ConstraintSet.END, 100)

            val screenHeight = resources.displayMetrics.heightPixels
            val screenHeightWithMenu = screenHeight - menuHeight
            // Example: a 2400 px screen with a 400 px menu gives 2000 / 2 = 1000. Adding a 24 px
            // dimension gives 1024. Integer division happens before the float is added, and toInt
            // truncates the sum.
            val bottom = screenHeightWithMenu / 2 + resources.getDimension(R.dimen.video_player_subtitle_margin_button)
            LogUtil.debug("[ VP_DEBUG ]", "SubtitlePosition-> total$screenHeight")
            LogUtil.debug("[ VP_DEBUG ]", "SubtitlePosition-> bottom$bottom")

            connect(
                R.id.subtitle_text_player,
                ConstraintSet.START,
                R.id.parent_root_player,
                ConstraintSet.START
            )
            connect(
                R.id.subtitle_text_player,
                ConstraintSet.END,
                R.id.parent_root_player,
                ConstraintSet.END
            )
            connect(
                R.id.subtitle_text_player,
                ConstraintSet.BOTTOM,
                R.id.parent_root_player,
                ConstraintSet.BOTTOM,
                bottom.toInt()
            )
        }
        // Nothing changes on screen until this copies the edited constraints back onto the parent
        // layout.
        constraintSet.applyTo(parentRootPlayer)
    }

    /**
     * The click is recorded only when it is allowed. A rejected tap therefore does not extend the
     * blocked period.
     */
    fun checkCanClick(): Boolean {
        val canClick = clickTimer.canClick()
        LogUtil.debug("[ VP_PLAYER ]", "checkCanClick canDo:$canClick")
        if (!canClick) {
            return false
        }
        clickTimer.onClick()
        return true
    }

    /**
     * Runs on the IO dispatcher. Deletion goes by database id when one exists. Otherwise it
     * happens only when isDeleteFile is true, trying the media id and then the URI. Playlist
     * changes are posted back to the main thread.
     */
    fun deleteVideos(context: Context, isDeleteFile: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var deleteCount = 0
                val currentVideoEntity = player?.getCurrentVideoEntity()
                val id = currentVideoEntity?.id
                // An id of null or -1 means the video has no database row, so the fallback path is
                // taken.
                if (id != null && id != -1L) {
                    LogUtil.info("PlayerViewModel", "deleteVideos id = $id ,isDeleteFile = $isDeleteFile")
                    val idList = CopyOnWriteArrayList<Long>().apply { add(id) }
                    // A null result from DataManager counts as 0, so it triggers no playlist
                    // change.
                    deleteCount = DataManager.deleteVideos(context, idList, isDeleteFile) ?: 0
                } else {
                    if (isDeleteFile) {
                        val mediaId = currentVideoEntity?.mediaId
                        LogUtil.info("PlayerViewModel", "deleteVideos mediaId = $mediaId")
                        if (mediaId != null && mediaId != -1L) {
                            deleteCount = DataManager.deleteVideoByMediaId(context, mediaId)
                        }
                        // The URI is tried only if the media-id attempt was skipped or deleted
                        // nothing.
                        if (deleteCount == 0) {
                            val uri = currentVideoEntity?.uri
                            if (!TextUtils.isEmpty(uri)) {
                                deleteCount = DataManager.deleteVideoByUri(context, uri!!)
                            }
                        }
                    }
                    // On this path finish() is called whether or not anything was deleted. When
                    // the count is positive, deleteVideo still runs afterwards.
                    withContext(Dispatchers.Main) {
                        finish()
                    }
                }
                LogUtil.info("PlayerViewModel", "deleteVideos = $deleteCount")
                // deleteVideo touches the engine and the popup adapter, so it is called on the
                // main thread and only after at least one record was removed.
                if (deleteCount > 0) {
                    withContext(Dispatchers.Main) {
                        deleteVideo()
                    }
                }
            }
        }
    }

    /**
     * The host screen implements this. The members with empty default bodies are optional, and
     * hideDownView, hideLockBtn and updateData are also reached from the Handler built in
     * initViewModel.
     */
    interface ClickCallback {
        fun onPlayClicked()
        fun onSwitchToSmallWindow()
        fun onOrientationSwitched()
        fun onOnlyAudioClicked()
        fun onResumePlayVideo()
        fun onShareVideo() {}
        fun onToSettingPage()
        fun onLockUi() {}
        fun onPlayListShow()
        fun onScreenShot() {}
        fun onSpeedModesShow()
        fun onAutoClosedShow()
        fun onMenuMoreShow()
        fun hideDownView(hide: Boolean)
        fun hideLockBtn()
        fun onInitPlayer() {}
        fun onFinish() {}
        fun onShowAudioTrack() {}
        fun updateData() {}
    }
}
