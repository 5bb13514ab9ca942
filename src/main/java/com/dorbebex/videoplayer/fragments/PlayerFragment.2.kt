package com.dorbebex.videoplayer.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Size
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.hihonor.mcs.media.player.AVPlayer
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.dialogs.DeleteVideosDialogFragment
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.services.FloatingWindowService
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PlayerAnimationUtils
import com.dorbebex.videoplayer.utils.ScreenShotUtils
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.view.PopupAudioTrack
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import java.io.File
import kotlinx.coroutines.launch

// The members here are the listeners, receivers and click callbacks that
// the fragment builds in its constructor.
// Members used here but declared in other parts:
//   val binding: FragmentPlayerBinding
//   private fun checkCanClick(): Boolean
//   fun updateLastPlaybackPosition(l: Long?)
//   fun initPlayer()
//   fun onExitPlayer(z: Boolean = false)
//   val onlyAudioBinding: FragmentPlayerOnlyAudioBinding
//   fun getPopVideoSeekbarContentDescription(progress: Long, duration: Long, context: Context?): String
//   fun hideDownMenu(z: Boolean = false)
//   fun isAutoRotationEnabled(): Boolean
//   fun sendHandlerHideLoadSrc()
//   fun adjustSurfaceSize(size: Size)
//   fun initAudioAnim()
//   fun initVideoCover()
//   fun navigateToHome()
//   fun setVerticalScreen()
//   fun showAutoClose()
//   fun showDownMenu()
//   fun showMenuMore()
//   fun showPlayList()
//   fun showPopupSwitch()
//   fun showSpeedPopup()
//   inner class SystemBroadcastReceiver
//   inner class NoisyAudioReceiver
//   var isScreenLock: Boolean
//   var isScreenLockState: Boolean
//   var newVolume: Float
//   var listSize: List<*>
//   var listLanguage: List<*>
//   var listColor: List<*>
class PlayerFragment : Fragment() {

    companion object {
        fun getListSize(): List<*>? {
            return listSize
        }

        fun getListColor(): List<*>? {
            return listColor
        }

        fun getListLanguage(): List<*>? {
            return listLanguage
        }

        // 设置新的音量值
        fun setNewVolume(newVolume2: Float) {
            this.newVolume = newVolume2
        }
    }

    interface DeleteListener {
        fun onDelete()
    }

    private var _binding: FragmentPlayerBinding? = null

    private lateinit var mDeleteDialog: DeleteVideosDialogFragment

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    val args by navArgs<PlayerFragmentArgs>()

    lateinit var viewModel: PlayerViewModel

    @JvmField
    var isMenuShowing: Boolean = false

    @JvmField
    var isLocking: Boolean = false

    @JvmField
    var isVideoDisabled: Boolean = false

    private var needResetSeek = false
    private var isFinishing = false
    private var onError = false

    private lateinit var settingsManager: SettingsManager

    // 手机屏幕的初始方向
    private var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    private var surfaceSize = Size(0, 0)

    // 防止重复点击
    val clickTimer: ClickTimer = ClickTimer(500L)

    private val systemReceiver = SystemBroadcastReceiver()

    /**
     * The observer's Handler is bound to Looper.myLooper() when the fragment is constructed, so
     * the fragment must be created on a thread that has a Looper, or the `!!` throws. onChange
     * then runs on that looper.
     */
    private val accelerometerRotationObserver = object : ContentObserver(Handler(Looper.myLooper()!!)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // Only changes to the system auto-rotate setting are handled; a null uri is ignored.
            if (uri != null && uri == Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)) {
                // While the UI is locked, changing the system auto-rotate setting leaves the
                // orientation alone.
                if (isLocking) {
                    return
                }
                val enable = isAutoRotationEnabled()
                // requireActivity() throws once the fragment is detached; that case is only
                // logged.
                try {
                    if (enable) {
                        this@PlayerFragment.requireActivity()
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                    } else {
                        this@PlayerFragment.requireActivity()
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                    }
                } catch (e: Exception) {
                    LogUtil.debug("[ VP_DEBUG ]", "accelerometerRotationObserver exception: " + e.message)
                }
            }
        }
    }

    private val progressListener = object : PlayerEngine.ProgressListener {
        override fun onProgress(progress: Int) {
            // Posting a Runnable bypasses handleMessage, so progress updates never touch the cover
            // timeout (message 0). `handler` is declared further down, but it is read only when a
            // callback runs, so the declaration order does not matter.
            handler.post {
                binding.playerExtControl.popVideoSeekbar.progress = progress
                viewModel.progressText = progress.toLong()
                viewModel.progress = progress
                binding.playerExtControl.popVideoSeekbar.contentDescription =
                    getPopVideoSeekbarContentDescription(progress.toLong(), viewModel.duration, getContext())
            }
        }
    }

    // 首帧渲染前是否仍需显示加载画面
    @Volatile
    private var isNeedToShowLoadSrc = true

    var maxSupportSpeed = -1f //支持的最大倍速
    val onInfoListener = object : PlayerEngine.OnInfoListener {
        override fun onInfo(what: Int, extra: String) {
            LogUtil.info(
                "PlayerFragment",
                "onInfo code is $what, extra is $extra; isNeedToShowLoadSrc is $isNeedToShowLoadSrc"
            )
            when (what) {
                // Info code 3 hides the loading cover and drops the pending timeout message, so
                // the timeout never shows or hides it later.
                3 -> {
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0)
                    }
                }

                6 -> {
                    // extra must parse as a float. maxSupportSpeed stays -1 until this info
                    // arrives.
                    maxSupportSpeed = extra.toFloat()
                }
            }
        }
    }

    val onVideoSizeChangedListener = object : PlayerEngine.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(width: Int, height: Int) {
            LogUtil.info("PlayerFragment", "video size changed: width=$width, height=$height")
            adjustSurfaceSize(Size(width, height))
        }
    }

    private val stateChangeListener = object : PlayerEngine.PlaybackStateChangeListener {
        override fun onPlaybackStateChanged(newState: PlayerEngine.PlaybackState) {
            LogUtil.info("PlayerFragment", "onPlaybackStateChanged: $newState")
            when (newState) {
                PlayerEngine.PlaybackState.PLAYING -> {
                    // The long-press speed is read again from settings each time playback enters
                    // PLAYING during a long press. requireContext() can still throw if the
                    // fragment detaches after the null check.
                    if (getContext() != null && longPressState) {
                        try {
                            val manager = SettingsManager(requireContext())
                            viewModel.longSpeed = manager.getLongPressMultipleSpeed()
                        } catch (ex: Exception) {
                            LogUtil.error(
                                "PlayerFragment",
                                "longPressState: " + longPressState + ", can not requireContext"
                            )
                        }
                    }
                    binding.playerExtControl.btnPlayOrPause.setImageResource(R.drawable.ic_player_pause_white)
                    binding.playerExtControl.btnPlayOrPause.contentDescription = getContext()?.getString(R.string.pause)
                    LogUtil.info("PlayerFragment", "PLAYING")
                }

                PlayerEngine.PlaybackState.PAUSE -> {
                    binding.playerExtControl.btnPlayOrPause.setImageResource(R.drawable.ic_player_play_white)
                    binding.playerExtControl.btnPlayOrPause.contentDescription = getContext()?.getString(R.string.play)
                    LogUtil.info("PlayerFragment", "PAUSE")
                }

                PlayerEngine.PlaybackState.PLAYBACK_COMPLETED -> {
                    LogUtil.info("PlayerFragment", "PLAYBACK_COMPLETED")
                    val loopModel: Int? = viewModel!!.player?.loopMode
                    // This parses as `isPlayBack || (!autoSequence && loopModel == 3)`. In either
                    // case the saved position is reset to 0 and the player exits.
                    if (viewModel!!.isPlayBack || !settingsManager!!.getAutoSequencePlayState() &&
                        loopModel != null && loopModel == 3
                    ) {
                        viewModel!!.videoEntity.lastPlaybackPosition = 0
                        updateLastPlaybackPosition(0L)
                        onExitPlayer()
                    } else if (loopModel != null && loopModel == 1) {
                        viewModel!!.player?.play()
                        viewModel!!.player?.startSpeed(PopupSpeed.speedState)
                    } else if (loopModel != null && loopModel == 0 &&
                        viewModel!!.player?.playListData?.size == 1
                    ) {
                        viewModel!!.player?.play()
                        viewModel!!.player?.startSpeed(PopupSpeed.speedState)
                    } else if (args.isViewLaunch) {
                        onPlaybackStateChanged(PlayerEngine.PlaybackState.PAUSE)
                        val volumeManager = VolumeManager
                        if (volumeManager.isFocusGain() && getContext() != null) {
                            volumeManager.releaseAudioFocus(requireContext())
                        }
                    } else {
                        // needResetSeek makes the next PREPARED start the following item at 0
                        // rather than at the stale progress of the finished one.
                        needResetSeek = true
                        viewModel!!.videoEntity.lastPlaybackPosition = 0
                        updateLastPlaybackPosition(0L)
                        viewModel!!.nextVideoPlay(3)
                        if (PopupPlayList.adapter != null) {
                            // PopupPlayList.adapter is static and may be null when the list popup
                            // was never built. The whole range is refreshed so both the old and
                            // the new selected rows redraw.
                            PopupPlayList.adapter!!.setSelectIndex(
                                viewModel!!.player!!.position
                            )
                        }
                        if (PopupPlayList.adapter != null) {
                            PopupPlayList.adapter!!.notifyItemRangeChanged(
                                0, viewModel!!.player?.playListData!!.size
                            )
                        }

                        // 视频自动播放，字幕选中关闭
                        settingsManager!!.setSubtitlesLanguage(0)
                    }
                }

                PlayerEngine.PlaybackState.PREPARED -> {
                    getContext()?.let {
                        viewModel!!.initSubtitleData(it, settingsManager, binding.subtitleTextPlayer)
                    }
                    // needResetSeek is used for a single PREPARED only. Otherwise playback resumes
                    // from the last reported progress.
                    if (needResetSeek) {
                        viewModel!!.playStatus = 0L
                        needResetSeek = false
                    } else {
                        viewModel!!.playStatus = viewModel!!.progress.toLong()
                    }
                    // position falls back to -1 when there is no player. A valid index is added to
                    // playedList at most once.
                    val position = viewModel!!.player?.position ?: -1
                    if (position > -1) {
                        val list = (viewModel!!.player?.playedList)
                            ?: ArrayList()
                        if (!list.contains(position)) {
                            list.add(position)
                        }
                    }
                    viewModel!!.isHdrVideo.set(viewModel!!.player?.isHdrVideo)
                    viewModel!!.player?.startSpeed(PopupSpeed.speedState) //准备完毕后开启
                    if (getContext() != null) {
                        viewModel!!.updateMargins(binding, requireContext())
                    }
                }

                PlayerEngine.PlaybackState.SEEK_COMPLETED -> LogUtil.info(
                    "PlayerFragment",
                    "SEEK_COMPLETED"
                )

                else -> {}
            }
        }

        override fun onInitPlayer() {
            initPlayer()
        }
        override fun onFinish() {
            onExitPlayer()
        }
    }

    val playbackErrorListener = object : PlayerEngine.PlaybackErrorListener {
        override fun onError(engine: AVPlayer, arg2: Int, arg3: String): Boolean {
            val info = "what:" + arg2 + ",extra:" + arg3
            LogUtil.error("PlayerFragment", info)
            BigDataReporter.reportError(arg2, arg3)
            when (arg2) {
                -4006, -3006, -2004, -2000, -1010, -1007, -1004, -4004, -4003 -> {
                    onError = true
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0)
                    }
                    val string: String? =
                        getContext()?.getString(R.string.fragment_player_message_video_format_not_supported)
                    if (string != null) {
                        ToastUtil.show(binding.getRoot(), string)
                    }
                    binding.playerTitleBar.settingVideoButton.isEnabled = false
                    viewModel!!.progressDisplay.set(TimeUtil.convertMsToHumanDurationTime(0))
                    // This local Handler hides the field of the same name. The delayed skip is a
                    // posted Runnable, so removeMessages(0) on the field handler does not cancel
                    // it.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        viewModel!!.nextVideo()
                        binding.playerTitleBar.settingVideoButton.isEnabled = true
                    }, 500)
                    return true
                }
                -3004 -> {
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    if (handler.hasMessages(0)) handler.removeMessages(0)
                }
                else -> {}
            }
            return false
        }
    }

    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        // surface 是否为新创建
        var surfaceNewCreated = false
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceNewCreated = true
            viewModel!!.player?.setDisplay(holder)
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            LogUtil.info(
                "PlayerFragment",
                "surfaceChanged --> getPlaybackState is " + viewModel!!.player?.playbackState + ",isSmallWindow: " + isSmallWindow + ", surfaceNewCreated: " + surfaceNewCreated + " ,videoDisabled: " + isVideoDisabled
            )
            // After switching to the floating window, surface changes here must not rebind the
            // player, its listeners or its display.
            if (isSmallWindow) {
                return
            }
            if (viewModel!!.player?.playbackState === PlayerEngine.PlaybackState.PLAYBACK_COMPLETED) {
                // On a completed item, a new surface rewinds the seekbar and the player to 0 and
                // turns video back on. play() followed by pause() leaves the player paused at 0.
                if (surfaceNewCreated) {
                    binding.playerExtControl.popVideoSeekbar.progress = 0
                    binding.playerExtControl.popVideoSeekbar.contentDescription =
                        getPopVideoSeekbarContentDescription(0, viewModel.duration, getContext())
                    viewModel!!.progressText = 0L
                    viewModel!!.progress = 0
                    viewModel!!.player?.setDisplay(holder)
                    sendHandlerHideLoadSrc()
                    viewModel!!.player?.disableVideo(false)
                    isVideoDisabled = false
                    viewModel!!.player?.seekKeyFrame(0)
                    viewModel!!.player?.play()
                    viewModel!!.player?.pause()
                }
            } else {
                // Listeners are set again on every surface change because onSwitchToSmallWindow
                // clears the state and video-size listeners. Coming back from the floating window
                // needs them again.
                onError = false
                if (viewModel!!.player != null) {
                    viewModel!!.player?.setPlaybackStateChangeListener(
                        stateChangeListener,
                        PlayerFragment::class.java.simpleName
                    )
                }
                viewModel!!.player?.setPlaybackErrorListener(playbackErrorListener)
                viewModel!!.player?.setOnInfoListener(onInfoListener)
                viewModel!!.player?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
                //注册进度监听
                if (viewModel!!.player != null) {
                    viewModel!!.player?.setPlaybackProgressListener(
                        progressListener,
                        PlayerFragment::class.java.simpleName
                    )
                }

                // The player's flag takes precedence; the local value is kept only when there is
                // no player. When video was disabled, it is enabled again and the seekbar resyncs
                // to the current position.
                isVideoDisabled = viewModel!!.player?.isVideoDisabled ?: isVideoDisabled
                if (isVideoDisabled) {
                    viewModel!!.player?.disableVideo(false)
                    viewModel!!.progress = viewModel!!.player?.getCurrentPlaybackPosition() ?: 0
                    viewModel!!.progressText = viewModel!!.progress.toLong()
                    binding.playerExtControl.popVideoSeekbar.progress = viewModel!!.progress
                    binding!!.playerExtControl.popVideoSeekbar.contentDescription =
                        getPopVideoSeekbarContentDescription(
                            viewModel!!.progress.toLong(),
                            viewModel!!.duration,
                            getContext()
                        )
                    LogUtil.info(
                        "PlayerFragment",
                        "disable Video false set seekbar:" + viewModel!!.progress
                    )
                    isVideoDisabled = false
                }
                // The display is attached before prepare(), so the first frame has a surface to
                // render to.
                viewModel!!.player?.setDisplay(holder)
                sendHandlerHideLoadSrc()
                // prepare() runs only from IDLE, so repeated surfaceChanged calls do not prepare
                // the player twice.
                if (getContext() != null && viewModel!!.player?.playbackState == PlayerEngine.PlaybackState.IDLE) {
                    LogUtil.info(
                        "PlayerFragment",
                        "PlayerEngine.PlaybackState.IDLE begin prepare"
                    )
                    viewModel!!.player?.prepare()
                    lifecycleScope.launch { surfaceChangedCoroutine(this@PlayerFragment) }
                }
                // The flag is set by the floating window and cleared here, so it is handled once.
                // The player then advances unless it came from a view intent or uses loop mode 1.
                val isCompleted = FloatingWindowService.isCompleted
                if (isCompleted) {
                    FloatingWindowService.isCompleted = false
                    if (!args.isViewLaunch && viewModel!!.player?.loopMode != 1) {
                        viewModel!!.nextVideoPlay(3)
                    }
                }
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // In small-window mode the surface is left in place when this fragment's view is
            // destroyed.
            if (!isSmallWindow) {
                LogUtil.info("PlayerFragment", "surfaceDestroyed clearSurface")
                viewModel!!.player?.clearSurface()
            }
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Info code 3, a listed error and this timeout all clear the flag. Whichever comes
            // first hides the cover, and the rest do nothing. _binding is read null-safely because
            // the view may already be gone.
            if (isNeedToShowLoadSrc) {
                isNeedToShowLoadSrc = false
                LogUtil.info("PlayerFragment", "timeout to gone load src")
                _binding?.coverFrame?.visibility = View.GONE
            }
        }
    }

    private var currentConfigOrientation: Int? = Configuration.ORIENTATION_UNDEFINED
    private val playerSession: PlayerSession = PlayerSession

    @JvmField
    var needshare: Boolean = false
    var lock: Boolean = false
    var orientationChangeFromClick: Boolean = false
    private var isSmallWindow = false
    private var longPressState = false

    @JvmField
    var popupWindow: CommonPopupWindow? = null

    @JvmField
    var popupMore: PopupWindow? = null

    private val targetSdkVersion by lazy {
        // Evaluated on first access, which needs an attached activity.
        requireActivity().applicationContext.applicationInfo.targetSdkVersion
    }

    private val noisyAudioReceiver = NoisyAudioReceiver()

    inner class ScreenStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // 息屏时记录锁屏及当前横竖屏状态
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                isScreenLock = true
                // A lock state is recorded when the saved orientation is anything but UNDEFINED.
                isScreenLockState = viewModel.getScreenOrientationState() != Configuration.ORIENTATION_UNDEFINED
            }
        }
    }

    private val screenStatusReceiver = ScreenStatusReceiver()

    private val viewModelClickCallback = object : PlayerViewModel.ClickCallback {

        override fun onSwitchToSmallWindow() {
            // The overlay permission is required. Without it the system settings page opens and
            // nothing else happens. The switch also waits until the player is ready.
            if (!checkCanClick()) {
                return
            }
            if (getContext() == null) {
                return
            }
            if (!Settings.canDrawOverlays(requireContext())) {
                ToastUtil.show(binding.getRoot(), getString(R.string.fragment_player_message_request_permission))
                val uri = Uri.parse("package:" + requireContext().packageName)
                resultLauncher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri))
            } else if (viewModel.player != null && viewModel.player!!.isPlayerReady()) {
                // isSmallWindow makes later surface callbacks return early.
                isSmallWindow = true
                navigateToHome()
                viewModel.pauseFromUser = -1
                try {
                    if (getContext() != null) {
                        val intent = Intent(requireContext(), FloatingWindowService::class.java)
                        FloatingWindowService.viewLaunch = args.isViewLaunch
                        if (viewModel.player != null) {
                            // The state and size listeners are cleared before the service starts,
                            // so this fragment stops reacting to the player it hands over.
                            viewModel.player!!.setPlaybackStateChangeListener(
                                null,
                                PlayerFragment::class.java.simpleName
                            )
                        }
                        viewModel.player?.setOnVideoSizeChangedListener(null)
                        requireContext().startService(intent)
                    }
                } catch (ex: Exception) {
                    LogUtil.warn("[ VP_UI ]", "viewModelClickCallback exception: " + ex.message)
                }
            }
        }

        override fun onOrientationSwitched() {
            if (!checkCanClick()) {
                return
            }
            orientationChangeFromClick = true
            // When viewModel.island is true the screen goes portrait; otherwise it goes to sensor
            // landscape. screenOrientation records the choice.
            if (getContext() != null && viewModel.island(requireContext())) {
                setVerticalScreen()
                screenOrientation = Configuration.ORIENTATION_PORTRAIT
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                screenOrientation = Configuration.ORIENTATION_LANDSCAPE
            }
        }

        // 选择仅音频或视频切换
        override fun onOnlyAudioClicked() {
            if (!checkCanClick()) {
                return
            }
            // This toggles audio-only mode. Entering it disables video, clears the surface and
            // replaces the surface container's content with the audio layout.
            if (viewModel.player != null && viewModel.player!!.isOnlyAudio) {
                onResumePlayVideo()
                viewModel.player?.isOnlyAudio = false
            } else {
                viewModel.player?.disableVideo(true)
                isVideoDisabled = true
                viewModel.player?.clearSurface()
                binding.surfaceContainer.removeAllViews()
                onlyAudioBinding.vm = viewModel
                viewModel.showSmallWindowBtn.set(false)
                initAudioAnim()
                binding.surfaceContainer.addView(onlyAudioBinding.root)
                viewModel.player?.isOnlyAudio = true
                initVideoCover()
            }
        }

        override fun onResumePlayVideo() {
            // While locked, leaving audio-only is refused with a toast.
            if (isLocking) {
                if (getContext() == null) {
                    return
                }
                ToastUtil.show(binding.getRoot(), requireContext().getString(R.string.fragment_player_locking_back_toast))
            } else {
                hideDownMenu()
                viewModel.player?.isOnlyAudio = false
                if (getContext() == null) {
                    return
                }
                val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.video_audio_hide)
                animation.setAnimationListener(resumeAnimationListener(this@PlayerFragment))
                onlyAudioBinding.playerAudioUiLayout.startAnimation(animation)
                viewModel.showSmallWindowBtn.set(true)
            }
        }

        override fun onPlayListShow() {
            showPlayList()
        }

        override fun onToSettingPage() {
            showPopupSwitch()
        }

        override fun onSpeedModesShow() {
            hideDownMenu(true)
            showSpeedPopup()
        }

        override fun onAutoClosedShow() {
            showAutoClose()
        }

        override fun onPlayClicked() {
            viewModel.player?.isOnlyAudio
        }

        override fun onShareVideo() {
            super.onShareVideo()
            needshare = true
            val shareList = ArrayList<Uri>()
            try {
                val video = viewModel.videoEntity
                // The file is the video's name inside the folder of dataPath; "/a/b/c.mp4" gives
                // the folder "/a/b". A path without "/" makes substring throw. That is caught, and
                // shareVideos then gets an empty list.
                val path = File(video.dataPath.toString().substring(
                    0, video.dataPath.toString().lastIndexOf("/")))
                val file = File(path, video.name!!)
                if (getContext() == null) {
                    return
                }
                val shareUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.hihonor.hnvideoplayer.ShareFileProvider",
                    file
                )
                shareList.add(shareUri)
            } catch (ex: java.lang.Exception) {
                LogUtil.debug("[ VP_DEBUG ]", "fail to get file: " + ex.message)
            }
            CallingSystemFunctions().shareVideos(requireActivity(), shareList, null)
        }

        override fun hideDownView(hide: Boolean) {
            popupWindow?.dissmiss()
            popupMore?.dismiss()
            if (hide) {
                hideDownMenu()
            }
        }

        override fun hideLockBtn() {
            if (getContext() != null) {
                PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, requireContext())
            }
            // Each call flips isLockShow.
            viewModel.isLockShow.set(!viewModel.isLockShow.get())
        }

        override fun onMenuMoreShow() {
            // An open bottom menu is closed before the "more" menu opens.
            if (isMenuShowing) {
                hideDownMenu(true)
            }
            showMenuMore()
        }

        override fun onLockUi() {
            super.onLockUi()
            // Each call toggles the lock. Unlocking brings back the menu, and goes back to sensor
            // rotation only when system auto-rotate is on. `lock` is cleared at the end.
            isLocking = !isLocking
            if (isLocking) {
                binding.btnLockUiSwitch.setImageResource(R.drawable.icsvg_play_lock_demibold)
                binding.btnLockUiSwitch.contentDescription = getString(R.string.unlock_screen)
                lifecycleScope.launch { onLockUiCoroutine(this@PlayerFragment) }
            } else {
                showDownMenu()
                viewModel.autoDismissLock(false)
                if (lock) {
                    binding.btnLockUiSwitch.setImageResource(R.drawable.icsvg_play_unlock_demibold)
                    binding.btnLockUiSwitch.contentDescription = getString(R.string.lock_screen)
                    viewModel.isLockShow.set(true)
                }
                if (isAutoRotationEnabled()) {
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
                lock = false
            }
        }

        override fun onScreenShot() {
            super.onScreenShot()
            if (!checkCanClick()) {
                return
            }
            // surfaceView is lateinit, so it is checked for initialization and attachment before
            // use.
            if (getContext() == null || !this@PlayerFragment::surfaceView.isInitialized || !surfaceView.isAttachedToWindow) {
                return
            }
            // createBitmap throws on a zero width or height, so an unmeasured view is skipped.
            if (surfaceView!!.width > 0 && surfaceView!!.height > 0) {
                val bitmap = Bitmap.createBitmap(surfaceView!!.width, surfaceView!!.height, Bitmap.Config.ARGB_8888)
                if (surfaceView!!.holder.surface.isValid) {
                    // The copy finishes asynchronously on the main looper, so the context is
                    // checked again before saving and animating.
                    PixelCopy.request(surfaceView!!, bitmap, { copyResult ->
                        if (copyResult == PixelCopy.SUCCESS && getContext() != null) {
                            ScreenShotUtils.saveBitmapToGallery(requireContext(), bitmap, binding)
                            binding.playerScreenshotImage.setImageBitmap(bitmap)
                            PlayerAnimationUtils.doScreenshot(binding.playerScreenshot, requireContext())
                        }
                    }, Handler(Looper.getMainLooper()))
                }
            }
        }

        override fun onInitPlayer() {
            super.onInitPlayer()
            initPlayer()
        }

        override fun onFinish() {
            super.onFinish()
            onExitPlayer()
        }

        override fun onShowAudioTrack() {
            super.onShowAudioTrack()
            if (!checkCanClick()) {
                return
            }
            if (getContext() == null) {
                return
            }
            //初始化popwindow菜单
            popupWindow = CommonPopupWindow.createPopupWindowResult(
                requireContext(),
                getResources(),
                R.layout.popup_audio_track_player,
                0
            )
            PopupAudioTrack().showTrackPopup(
                popupWindow!!,
                binding.getRoot(),
                getResources(),
                viewModel,
                requireContext()
            )
        }

        override fun updateData() {
            super.updateData()
            updateLastPlaybackPosition(null)
        }
    }

    private val backPressed = {
        if (!isLocking) {
            updateLastPlaybackPosition(null)
            viewModel.releasePlayer()
            viewModel.pauseFromUser = -1
            isFinishing = true
            onExitPlayer()
        } else {
            if (binding.btnLockUiSwitch.visibility == View.GONE) {
                viewModel.isLockShow.set(true)
                viewModel.autoDismissLock(true)
                getContext()?.let { PlayerAnimationUtils.showLockAnim(binding.btnLockUiSwitch, it) }
            }
            if (getContext() != null) {
                ToastUtil.show(binding.getRoot(), requireContext().getString(R.string.fragment_player_locking_back_toast))
            }
        }
        true
    }

    private var deleteListener = object : DeleteListener {
        override fun onDelete() {
            // One dialog instance is kept and reused. Playback pauses while it shows and resumes
            // when it is dismissed.
            if (!this@PlayerFragment::mDeleteDialog.isInitialized) {
                mDeleteDialog = DeleteVideosDialogFragment()
            }
            mDeleteDialog.setDeleteFilesListener(deleteFilesListener)
            mDeleteDialog.setDialogDismissListener(dialogDismissListener)
            mDeleteDialog.setForceChangeUIMode(true)
            mDeleteDialog.show(childFragmentManager, "")
            viewModel.pause()
        }
    }

    private val deleteFilesListener = object :
        DeleteVideosDialogFragment.IsDeleteLocalFilesListener {
        override fun isDeleteFiles(isDeleteLocal: Boolean) {
            if (getContext() != null) {
                viewModel.deleteVideos(requireContext(), isDeleteLocal)
            }
        }
    }

    private val dialogDismissListener = object :
        DeleteVideosDialogFragment.IsDialogDismissListener {
        override fun isDialogDismiss() {
            viewModel.play()
        }
    }

    lateinit var surfaceView: SurfaceView
}
