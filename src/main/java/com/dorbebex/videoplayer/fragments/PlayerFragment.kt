/*
 * Runs full-screen playback for a list of videos or for a single URI that was opened from outside
 * the app. The player engine is stored in the activity-scoped PlayerViewModel, so it outlives the
 * fragment's view. initPlayer and createPlayerWithData attach that engine either to a SurfaceView
 * sized by calculateSurfaceSize or to an audio-only layout. Engine listeners drive the play
 * button, the seek bar and a loading cover; they are registered under this class's simple name and
 * registered again on resume and when the surface changes, because the fragment clears them before
 * handing playback to the background or floating-window service. The lifecycle callbacks, the
 * gesture handlers, an orientation sensor listener, a rotation-setting observer and three
 * broadcast receivers all share flags such as isLocking, isSmallWindow, isViewLaunchPause and
 * needshare. Those flags decide whether leaving the screen pauses playback, starts a service or
 * keeps the picture running.
 */
package com.dorbebex.videoplayer.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.WindowMetrics
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.data.SubtitleFontColor
import com.dorbebex.videoplayer.data.SubtitleFontSize
import com.dorbebex.videoplayer.data.SubtitleLanguage
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBinding
import com.dorbebex.videoplayer.dialogs.DeleteVideosDialogFragment
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.services.BackgroundPlayService
import com.dorbebex.videoplayer.services.FloatingWindowService
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.services.remoteview.PlayerSessionCallback
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.AccessibilityUtil
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.PlayerAnimationUtils
import com.dorbebex.videoplayer.utils.ScheduleTasks
import com.dorbebex.videoplayer.utils.ScreenShotUtils
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.ToastUtil
import com.dorbebex.videoplayer.utils.TouchGestureListener
import com.dorbebex.videoplayer.utils.UriUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.view.CustomProgressView
import com.dorbebex.videoplayer.view.PopupAudioTrack
import com.dorbebex.videoplayer.view.PopupMenu
import com.dorbebex.videoplayer.view.PopupMoreSwitch
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.view.PopupTimedShutdown
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import com.hihonor.mcs.media.common.AVExceptionCode
import com.hihonor.mcs.media.extractor.AVExtractor
import com.hihonor.mcs.media.player.AVPlayer
import com.hihonor.mcs.media.player.PlayerInfoCode
import java.io.BufferedOutputStream
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Player fragment for media playback. It creates its player through HonorPlayerImpl.
 *
 * It serves as the primary UI container for video or audio playback, handling interactions
 * like play, pause and gesture controls.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class PlayerFragment : Fragment() {

    /**
     * Shared with the host activity. setSystemUi raises its isPlayerShow flag and onDestroyView
     * lowers it, but each does so only when the app's target SDK is above 34.
     */
    private val shareModels: ShareViewModel by activityViewModels()

    /**
     * Navigation arguments. isViewLaunch selects the single-URI path, which reads the key
     * "to_player_uri"; otherwise position indexes the list stored under "to_player_data" in the
     * toPlayerData bundle.
     */
    private val args: PlayerFragmentArgs by navArgs()

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch of the seek bar's listener, that is,
     * only while the user drags the seek bar.
     */
    var isSeeking = false
    /**
     * Set only when a completed video advances to the next item. The following PREPARED event then
     * starts from 0 instead of viewModel.progress and clears this flag, so the flag affects
     * exactly one preparation.
     */
    private var needResetSeek = false
    /**
     * All three receivers are registered in onCreate and unregistered in onDestroy, so they stay
     * active for the fragment's whole life, across any number of view re-creations.
     */
    private val systemReceiver = SystemBroadcastReceiver()
    private val screenStatusReceiver = ScreenStatusReceiver()
    private val noisyAudioReceiver = NoisyAudioReceiver()
    /**
     * Assigned in each onStart. onExitPlayer builds one itself when it runs before any onStart,
     * because it writes subtitlesLanguage through this object.
     */
    lateinit var settingsManager: SettingsManager
    /**
     * Set in onPause only for a view launch. The next onResume then refreshes the existing view
     * instead of calling resetData and initPlayer again, and clears the flag at its end;
     * needRecreatePlayerFragment also reads it.
     */
    private var isViewLaunchPause = false
    /**
     * onPause clears this and onStop sets it. onResume therefore sees true only after the fragment
     * was fully stopped, and only in that case does it cover the surface with the frame saved in
     * onPause.
     */
    private var isPauseToResume = false
    /**
     * Both this flag and isScreenLockState are set by ScreenStatusReceiver when the screen turns
     * off. When both are true, onResume forces sensor landscape and then clears both.
     */
    private var isScreenLock: Boolean = false
    private var isScreenLockState: Boolean = false
    /**
     * URI of the entity that updateSurfaceView last laid out. A different current URI makes the
     * next call recreate the surface, except while onResume is running.
     */
    private var lastVideoUri: String? = null
    /**
     * Holds the multi-window state from before the latest change. onMultiWindowModeChanged updates
     * it only after re-laying out, so updateSurfaceView sees a mismatch and rebuilds the surface.
     */
    private var lastInMultiWindowMode = false
    /**
     * Set by the back action and by onExitPlayer. While it is set, onConfigurationChanged skips
     * re-layout of a player that is being torn down; onResume clears it.
     */
    private var isFinishing = false
    /**
     * What viewModel.island returned in the last onPause. When it was true, onResume requests
     * sensor landscape again.
     */
    private var savedOrientation = false
    private var surfaceViewReAdded = false
    /**
     * True only when initPlayer had to create the engine rather than reuse one. It is passed to
     * every initViewModel call made from initPlayer, updateAudioView and updateSurfaceView.
     */
    private var isInit = false
    /**
     * Cleared by onExitPlayer, so the onPause that follows an exit pauses playback instead of
     * starting the background service.
     */
    private var needService = true
    /**
     * Read lazily without a lock, which is enough because onDestroyView and setSystemUi run on the
     * main thread. The first read needs an attached context.
     */
    private val targetSdkVersion by lazy(LazyThreadSafetyMode.NONE) {
        requireContext().applicationInfo.targetSdkVersion
    }

    /**
     * Non-null from onCreateView until onDestroyView. Callbacks that can fire after the view is
     * gone, such as progress ticks and the cover timeout, go through this nullable field rather
     * than binding.
     */
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Inflated in onCreateView and again in onConfigurationChanged, so the audio layout is built
     * with the resources of the new configuration. updateAudioView then swaps the new root into
     * surfaceContainer.
     */
    private var _onlyAudioBinding: FragmentPlayerOnlyAudioBinding? = null
    /**
     * Frame of the surface saved in onPause through PixelCopy, and shown by onResume as the cover
     * until the 2 s timeout or the first rendered frame. The previous bitmap is recycled before
     * each new snapshot and again in onDestroy.
     */
    private var currentSurfaceBitmap: Bitmap? = null
    var deltaBrightness = 0
    var deltaVolume = 0
    /**
     * Set when onPause starts BackgroundPlayService. The next onResume stops the service, clears
     * this flag, rebuilds the surface and, on API 33 and later, asks for notification permission
     * when it is missing.
     */
    private var hasStartBackgroundService = false
    /**
     * Whether the engine was playing when onPause began. onResume resumes playback only if no
     * background service took over and the player is not in audio-only mode.
     */
    private var isPlayBeforeBackground = false
    /**
     * Filled from the "is_play_before_small_window" extra when the floating window closes. The
     * next onResume resumes playback when it is true and then resets it.
     */
    private var isPlayBeforeSmallWindow = false
    /**
     * True only for the body of onResume. It keeps updateSurfaceView from forcing a surface
     * recreation because of a URI change during that pass.
     */
    private var isPlayerFragmentOnResume = false
    /**
     * Set before the player moves to the floating window and cleared at the end of the next
     * onResume. While it is set, surface callbacks are ignored, the surface is not cleared, and
     * onPause and onStop leave the video as it is.
     */
    private var isSmallWindow = false
    /**
     * Window brightness read in onResume, on a 0..1 scale. showCustomProgress multiplies it by 255
     * and shows 0 for the negative value that means the window follows the system.
     */
    var lastBrightness: Float = 0f
    var lastVolume = 0
    /**
     * The result of the overlay-permission screen is ignored. The next small-window tap checks
     * Settings.canDrawOverlays again.
     */
    private val launcherCallback = ActivityResultCallback<ActivityResult> { }
    /**
     * Brightness read in onCreateView before the window is set to follow the system. It is handed
     * to the menu's brightness control, updated by that control's listener, and reset to -1 in
     * onDestroyView.
     */
    var currentBrightness = -1
    /**
     * Orientation captured in onResume. onConfigurationChanged dismisses the open popups only when
     * the new orientation differs from it or when it is still null.
     */
    private var currentConfigOrientation: Int? = null

    companion object {
        /**
         * Static, so it outlives each fragment instance. It is refreshed from the media volume in
         * onResume and whenever the music stream volume changes while the menu exists.
         */
        var newVolume: Int = 0
        val listSize: MutableList<SubtitleFontSize> = ArrayList()
        val listColor: MutableList<SubtitleFontColor> = ArrayList()
        val listLanguage: MutableList<SubtitleLanguage> = ArrayList()
    }

    /**
     * Callback passed to PopupMoreSwitch. Its implementation, deleteListener, opens the delete
     * dialog and pauses playback.
     */
    interface DeleteListener {
        fun onDelete()
    }

    // On screen off, remembers the lock and whether the screen orientation was locked.
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        /**
         * Reacts only to ACTION_SCREEN_OFF. isScreenLockState records whether
         * viewModel.screenOrientationState was nonzero when the screen went off, which onResume
         * later reads.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let { it ->
                when (it.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        isScreenLock = true
                        isScreenLockState = viewModel.screenOrientationState != 0
                    }
                }
            }
        }
    }

    /**
     * Created on the first delete request and reused afterwards. Its listeners are set again
     * before every show.
     */
    private lateinit var mDeleteDialog: DeleteVideosDialogFragment

    /**
     * Registered in onCreateView and used only to open the overlay-permission settings screen from
     * onSwitchToSmallWindow.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so the player and the playback
     * data survive the fragment's view and are shared with PlayerSessionCallback.
     */
    lateinit var viewModel: PlayerViewModel

    /**
     * Plain fields exposed to Java callers. isMenuShowing tracks the control bars. isLocking,
     * which onLockUi toggles, blocks back navigation, double tap, the rotation observer and sensor
     * rotation. isVideoDisabled mirrors the engine's disableVideo calls.
     */
    @JvmField
    var isMenuShowing: Boolean = false

    @JvmField
    var isLocking: Boolean = false

    @JvmField
    var isVideoDisabled: Boolean = false

    // 手机屏幕的初始方向
    private var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    // 防止重复点击
    val clickTimer: ClickTimer = ClickTimer(500L)

    /**
     * Built when the fragment is constructed, which requires a Looper on that thread, as on the
     * main thread. It is registered in onResume and unregistered in onPause, and it mirrors the
     * auto-rotate setting onto the activity unless the UI is locked.
     */
    private val accelerometerRotationObserver = object : ContentObserver(Handler(Looper.myLooper()!!)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // The observer is registered with notifyForDescendants set to true, so the URI is
            // compared to react only to the accelerometer-rotation setting itself.
            if (uri != null && uri == Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)) {
                if (isLocking) {
                    return
                }
                val enable = isAutoRotationEnabled()
                // requireActivity throws once the fragment is detached, and that exception is
                // logged instead of propagated out of the observer callback.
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

    /**
     * Whatever thread the engine reports progress on, the update is posted to the main-looper
     * handler. Posted runnables bypass handleMessage, so they never touch the loading-cover
     * timeout, and the _binding check drops ticks that arrive after onDestroyView.
     */
    private val progressListener = object : PlayerEngine.ProgressListener {
        override fun onProgress(progress: Int) {
            handler.post {
                if (_binding == null) return@post
                binding.playerExtControl.popVideoSeekbar.progress = progress
                viewModel.setProgressText(progress.toLong())
                viewModel.progress = progress
                binding.playerExtControl.popVideoSeekbar.contentDescription =
                    getPopVideoSeekbarContentDescription(progress.toLong(), viewModel.duration, getContext())
            }
        }
    }

    // 首帧渲染前是否仍需显示加载画面
    @Volatile
    var isNeedToShowLoadSrc = true

    /**
     * Stays -1 until the engine reports AV_INFO_VIDEO_MAX_SUPPORT_SPEED, and is passed as the
     * upper bound to the speed popup.
     */
    var maxSupportSpeed = -1f //支持的最大倍速
    /**
     * Of all info codes, only rendering start and the maximum-speed report change any state here;
     * every other code is only logged.
     */
    val onInfoListener = object : PlayerEngine.OnInfoListener {
        override fun onInfo(what: Int, extra: String) {
            LogUtil.info(
                "PlayerFragment",
                "onInfo code is $what, extra is $extra; isNeedToShowLoadSrc is $isNeedToShowLoadSrc"
            )
            when (what) {
                // Rendering start hides the loading cover and drops the pending timeout message, so
                // the timeout never shows or hides it later.
                PlayerInfoCode.AV_EVENT_VIDEO_RENDERING_START -> {
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0)
                    }
                }

                PlayerInfoCode.AV_INFO_VIDEO_MAX_SUPPORT_SPEED -> {
                    maxSupportSpeed = extra.toFloat()
                }
            }
        }
    }

    /**
     * Stores the new size in the current entity and re-runs updateSurfaceView, which recomputes
     * the fitted size and resizes or rebuilds the SurfaceView.
     */
    val onVideoSizeChangedListener = object : PlayerEngine.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(width: Int, height: Int) {
            LogUtil.info("PlayerFragment", "video size changed: width=$width, height=$height")
            adjustSurfaceSize(Size(width, height))
        }
    }

    /**
     * Registered under PlayerFragment's simple name. onPause and the small-window switch clear it
     * before a service takes over, and onResume, surfaceChanged and updateAudioView register it
     * again.
     */
    private val stateChangeListener = object : PlayerEngine.PlaybackStateChangeListener {
        override fun onPlaybackStateChanged(newState: PlayerEngine.PlaybackState) {
            LogUtil.info("PlayerFragment", "onPlaybackStateChanged: $newState")
            when (newState) {
                PlayerEngine.PlaybackState.PLAYING -> {
                    // When playback starts while a long press is held, the long-press speed from
                    // the settings is applied again; a missing context is caught and logged.
                    if (getContext() != null && longPressState) {
                        try {
                            val manager = SettingsManager(requireContext())
                            viewModel.setLongSpeed(manager.longPressMultipleSpeed)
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

                // Checks are taken in this order. Finished playback or, with auto-sequence off,
                // loop mode 3 exits. Loop mode 1, or loop mode 0 with one item, replays with the
                // current speed. A view launch stays paused. Anything else advances. For example,
                // loop mode 0 with three items and no view launch moves to the next item.
                PlayerEngine.PlaybackState.PLAYBACK_COMPLETED -> {
                    LogUtil.info("PlayerFragment", "PLAYBACK_COMPLETED")
                    val loopModel: Int? = viewModel!!.player?.getLoopMode()
                    // By operator precedence this reads as isPlayBack || (auto-sequence off &&
                    // loopModel == 3), so isPlayBack alone is enough to exit.
                    if (viewModel!!.isPlayBack || !settingsManager!!.autoSequencePlayState &&
                        loopModel != null && loopModel == 3
                    ) {
                        viewModel!!.videoEntity.lastPlaybackPosition = 0
                        updateLastPlaybackPosition(0L)
                        onExitPlayer()
                    } else if (loopModel != null && loopModel == 1) {
                        viewModel!!.player?.play()
                        viewModel!!.player?.startSpeed(PopupSpeed.speedState)
                    } else if (loopModel != null && loopModel == 0 &&
                        viewModel!!.player?.getPlayListData()?.size == 1
                    ) {
                        viewModel!!.player?.play()
                        viewModel!!.player?.startSpeed(PopupSpeed.speedState)
                    } else if (args.isViewLaunch) {
                        // Calls this listener's own PAUSE branch to show the play icon. Audio
                        // focus is released only when it is currently held.
                        onPlaybackStateChanged(PlayerEngine.PlaybackState.PAUSE)
                        if (VolumeManager.isFocusGain && getContext() != null) {
                            VolumeManager.releaseAudioFocus(requireContext())
                        }
                    } else {
                        // The saved position is zeroed before advancing, so the finished item
                        // restarts from 0 the next time it is played.
                        needResetSeek = true
                        viewModel!!.videoEntity.lastPlaybackPosition = 0
                        updateLastPlaybackPosition(0L)
                        viewModel!!.nextVideoPlay(3)
                        // The playlist popup is static. Its selection follows the engine's new
                        // index, and all rows are rebound so the old highlight clears.
                        if (PopupPlayList.adapter != null) {
                            PopupPlayList.adapter!!.setSelectIndex(
                                viewModel!!.player!!.getPosition()
                            )
                        }
                        if (PopupPlayList.adapter != null) {
                            PopupPlayList.adapter!!.notifyItemRangeChanged(
                                0, viewModel!!.player?.getPlayListData()!!.size
                            )
                        }

                        // 视频自动播放，字幕选中关闭
                        settingsManager!!.subtitlesLanguage = 0
                    }
                }

                // On preparation the subtitles load, and playback starts at 0 after an
                // auto-advance or at the remembered progress otherwise. The index is added to the
                // played list once, and the HDR flag and the chosen speed are applied.
                PlayerEngine.PlaybackState.PREPARED -> {
                    getContext()?.let {
                        viewModel!!.initSubtitleData(it, settingsManager, binding.subtitleTextPlayer)
                    }
                    if (needResetSeek) {
                        viewModel!!.setPlayStatus(0L)
                        needResetSeek = false
                    } else {
                        viewModel!!.setPlayStatus(viewModel!!.progress.toLong())
                    }
                    // -1 stands for no engine, so nothing is recorded when the player is missing.
                    val position = viewModel!!.player?.getPosition() ?: -1
                    if (position > -1) {
                        val list = (viewModel!!.player?.getPlayedList())
                            ?: ArrayList()
                        if (!list.contains(position)) {
                            list.add(position)
                        }
                    }
                    viewModel!!.isHdrVideo.set(viewModel!!.player?.isHdrVideo())
                    viewModel!!.player?.startSpeed(PopupSpeed.speedState) //准备完毕后开启
                    if (getContext() != null) {
                        // Margins are recomputed after preparation, when the engine's data about
                        // the new item is available.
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

        // The engine can ask for re-initialization or for exit; both are routed to the same
        // methods that the UI click callback uses.
        override fun onInitPlayer() {
            initPlayer()
        }
        override fun onFinish() {
            onExitPlayer()
        }
    }

    /**
     * Each error is logged and reported. For the listed unsupported-format and I/O codes it hides
     * the cover, shows a toast, disables settings and returns true after scheduling a skip to the
     * next video 500 ms later. Every other code returns false.
     */
    val playbackErrorListener = object : PlayerEngine.PlaybackErrorListener {
        override fun onError(engine: AVPlayer, what: Int, extra: String): Boolean {
            val info = "what:" + what + ",extra:" + extra
            LogUtil.error("PlayerFragment", info)
            BigDataReporter.reportError(what, extra)
            when (what) {
                AVExceptionCode.AV_ERROR_UNSUPPORTED_AV_CODEC, AVExceptionCode.AV_ERROR_PARSING_AV_LOSS,
                AVExceptionCode.AV_ERROR_IO_URI_TO_FD_ERROR, AVExceptionCode.AV_ERROR_IO_BASE,
                MediaPlayer.MEDIA_ERROR_UNSUPPORTED, MediaPlayer.MEDIA_ERROR_MALFORMED, MediaPlayer.MEDIA_ERROR_IO,
                AVExceptionCode.AV_ERROR_UNSUPPORTED_AUDIO_CODEC, AVExceptionCode.AV_ERROR_UNSUPPORTED_VIDEO_CODEC -> {
                    hasPlaybackError = true
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    // Removing the timeout message stops the 2 s handler from acting on a cover
                    // that is already hidden.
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
                    // This local Handler shadows the field, so the delayed skip is not affected by
                    // the removeMessages(0) calls made on the field handler.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        viewModel!!.nextVideo()
                        binding.playerTitleBar.settingVideoButton.isEnabled = true
                    }, 500)
                    return true
                }
                // A video-loss parse error only drops the loading cover and returns false; the
                // video is neither skipped nor marked as an error.
                AVExceptionCode.AV_ERROR_PARSING_VIDEO_LOSS -> {
                    isNeedToShowLoadSrc = false
                    binding.coverFrame.visibility = View.GONE
                    if (handler.hasMessages(0)) handler.removeMessages(0)
                }
                else -> {}
            }
            return false
        }
    }

    /**
     * Attached in createOrUpdateSurfaceView each time the surface view is created, re-added or
     * resized.
     */
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        // surface 是否为新创建
        var surfaceNewCreated = false
        // surfaceNewCreated is set when a surface is created, and surfaceChanged uses it to
        // restart a completed video on a fresh surface.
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
                "surfaceChanged --> getPlaybackState is " + viewModel!!.player?.getPlaybackState() + ",isSmallWindow: " + isSmallWindow + ", surfaceNewCreated: " + surfaceNewCreated + " ,videoDisabled: " + isVideoDisabled
            )
            // While the floating window plays, changes to this fragment's surface are ignored so
            // they cannot re-bind or re-prepare the engine.
            if (isSmallWindow) {
                return
            }
            // For a completed video on a new surface: reset the progress UI to 0, re-enable video,
            // seek to the key frame at 0, then call play followed at once by pause, which leaves
            // the engine paused at the start.
            if (viewModel!!.player?.getPlaybackState() === PlayerEngine.PlaybackState.PLAYBACK_COMPLETED) {
                if (surfaceNewCreated) {
                    binding.playerExtControl.popVideoSeekbar.progress = 0
                    binding.playerExtControl.popVideoSeekbar.contentDescription =
                        getPopVideoSeekbarContentDescription(0, viewModel.duration, getContext())
                    viewModel!!.setProgressText(0L)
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
                // Listeners are registered again here because the small-window switch, onStart and
                // onPause may have cleared them for a service.
                hasPlaybackError = false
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

                // If no engine exists, the field keeps its own value. When video was disabled in
                // onStop or for audio-only, it is re-enabled and the seek bar resyncs to the
                // engine's current position.
                isVideoDisabled = viewModel!!.player?.isVideoDisabled() ?: isVideoDisabled
                if (isVideoDisabled) {
                    viewModel!!.player?.disableVideo(false)
                    viewModel!!.progress = viewModel!!.player?.currentPlaybackPosition ?: 0
                    viewModel!!.setProgressText(viewModel!!.progress.toLong())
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
                viewModel!!.player?.setDisplay(holder)
                // Restarts the 2 s timeout that hides the loading cover if no frame renders before
                // it expires.
                sendHandlerHideLoadSrc()
                // An idle engine is prepared only here, once a surface exists. The thumbnail
                // loader runs in lifecycleScope, so it is cancelled with the fragment.
                if (getContext() != null && viewModel!!.player?.getPlaybackState() == PlayerEngine.PlaybackState.IDLE) {
                    LogUtil.info(
                        "PlayerFragment",
                        "PlayerEngine.PlaybackState.IDLE begin prepare"
                    )
                    viewModel!!.player?.prepare()
                    lifecycleScope.launch { SurfaceChangedThumbnailLoader(this@PlayerFragment).load() }
                }
                // A completion that happened in the floating window is consumed once. Unless this
                // is a view launch or loop mode 1, the next item starts.
                val isCompleted = FloatingWindowService.isCompleted
                if (isCompleted) {
                    FloatingWindowService.isCompleted = false
                    if (!args.isViewLaunch && viewModel!!.player?.getLoopMode() != 1) {
                        viewModel!!.nextVideoPlay(3)
                    }
                }
            }
        }

        // The engine's surface is released only when it belongs to this fragment; in small-window
        // mode it is left alone.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            if (!isSmallWindow) {
                LogUtil.info("PlayerFragment", "surfaceDestroyed clearSurface")
                viewModel!!.player?.clearSurface()
            }
        }
    }

    /**
     * Main-looper handler whose only message, what 0, is the loading-cover timeout. handleMessage
     * ignores msg.what and hides the cover only if isNeedToShowLoadSrc is still set, which the
     * first rendered frame clears.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (isNeedToShowLoadSrc) {
                isNeedToShowLoadSrc = false
                LogUtil.info("PlayerFragment", "timeout to gone load src")
                _binding?.coverFrame?.visibility = View.GONE
            }
        }
    }

    /**
     * Initialised again with a context on every onResume.
     */
    private val playerSession: PlayerSession = PlayerSession

    /**
     * Set by sharing and by the notification-permission request. onPause then pauses playback and
     * releases focus instead of starting the background service, and resets it.
     */
    @JvmField
    var needshare: Boolean = false
    /**
     * While true, showDownMenu does not bring back the lock button. Unlocking clears it.
     */
    var lock: Boolean = false
    /**
     * Set by the rotate button. The sensor listener keeps the orientation chosen by hand until the
     * device is physically turned to match it, then returns to sensor mode and clears this flag.
     */
    var orientationChangeFromClick: Boolean = false

    /**
     * Popup from PopupMoreSwitch. It is dismissed on pause, on an orientation change, by
     * hideDownView and when the title bar's hide animation ends.
     */
    @JvmField
    var popupMore: PopupWindow? = null

    /**
     * Receives the data-bound UI actions from PlayerViewModel. It is assigned as
     * viewModel.clickCallback in onStart and in initPlayer.
     */
    private val viewModelClickCallback = object : PlayerViewModel.ClickCallback {

        // Without overlay permission this opens the settings screen. With permission and a ready
        // engine, isSmallWindow is set before going home, so the following onPause and onStop keep
        // a playing video running. The state and size listeners are detached before
        // FloatingWindowService starts.
        override fun onSwitchToSmallWindow() {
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
                isSmallWindow = true
                navigateToHome()
                viewModel.isPauseFromUser = -1
                try {
                    if (getContext() != null) {
                        val intent = Intent(requireContext(), FloatingWindowService::class.java)
                        FloatingWindowService.isViewLaunch = args.isViewLaunch
                        if (viewModel.player != null) {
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

        // In island mode this requests portrait; otherwise it requests sensor landscape.
        // screenOrientation records the target so the sensor listener knows which physical tilt
        // releases the manual choice.
        override fun onOrientationSwitched() {
            if (!checkCanClick()) {
                return
            }
            orientationChangeFromClick = true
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
            if (viewModel.player != null && viewModel.player!!.isOnlyAudio()) {
                onResumePlayVideo()
                viewModel.player?.setOnlyAudio(false)
            } else {
                viewModel.player?.disableVideo(true)
                isVideoDisabled = true
                viewModel.player?.clearSurface()
                binding.surfaceContainer.removeAllViews()
                onlyAudioBinding.vm = viewModel
                viewModel.showSmallWindowBtn.set(false)
                initAudioAnim()
                binding.surfaceContainer.addView(onlyAudioBinding.root)
                viewModel.player?.setOnlyAudio(true)
                initVideoCover()
            }
        }

        // While locked, this only shows a toast. Otherwise it hides the menu, clears audio-only
        // mode and runs the hide animation, whose ResumePlayAnimationListener takes over when it
        // ends.
        override fun onResumePlayVideo() {
            if (isLocking) {
                if (getContext() == null) {
                    return
                }
                ToastUtil.show(binding.getRoot(), requireContext().getString(R.string.fragment_player_locking_back_toast))
            } else {
                hideDownMenu()
                viewModel.player?.setOnlyAudio(false)
                if (getContext() == null) {
                    return
                }
                val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.video_audio_hide)
                animation.setAnimationListener(ResumePlayAnimationListener(this@PlayerFragment))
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
            viewModel.player?.isOnlyAudio()
        }

        // The file is rebuilt from dataPath's directory plus the entity name; for example
        // "/dir/sub/clip.mp4" gives the directory "/dir/sub". Any failure, including a path
        // without "/", is caught and leaves the list empty, and the share call is still made.
        override fun onShareVideo() {
            super.onShareVideo()
            // needshare is set before the share sheet appears, so the onPause it causes pauses
            // playback rather than starting background play.
            needshare = true
            val shareList = ArrayList<Parcelable>()
            try {
                val video = viewModel.videoEntity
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

        // Closes the open popups. The control bars are hidden only when requested.
        override fun hideDownView(hide: Boolean) {
            popupWindow?.dissmiss()
            popupMore?.dismiss()
            if (hide) {
                hideDownMenu()
            }
        }

        // The lock animation runs only with a context, but the flag flips in every case, so a
        // later tap toggles it back.
        override fun hideLockBtn() {
            if (getContext() != null) {
                PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, requireContext())
            }
            viewModel.isLockShow.set(!viewModel.isLockShow.get())
        }

        override fun onMenuMoreShow() {
            if (isMenuShowing) {
                hideDownMenu(true)
            }
            showMenuMore()
        }

        // Locking swaps the icon and starts LockUiDelayer in lifecycleScope. Unlocking shows the
        // menu, stops the lock button's auto-dismiss, restores the unlock icon only when lock is
        // set, and returns to sensor rotation when auto-rotate is on.
        override fun onLockUi() {
            super.onLockUi()
            isLocking = !isLocking
            if (isLocking) {
                binding.btnLockUiSwitch.setImageResource(R.drawable.icsvg_play_lock_demibold)
                binding.btnLockUiSwitch.contentDescription = getString(R.string.unlock_screen)
                lifecycleScope.launch { LockUiDelayer(this@PlayerFragment).run() }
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

        // Copies the surface's current pixels into a bitmap the size of the view. The copy is
        // asynchronous and its result arrives on the main thread; the image is saved and animated
        // only on PixelCopy.SUCCESS with a context still attached.
        override fun onScreenShot() {
            super.onScreenShot()
            if (!checkCanClick()) {
                return
            }
            if (getContext() == null || !this@PlayerFragment::surfaceView.isInitialized || !surfaceView.isAttachedToWindow) {
                return
            }
            if (surfaceView!!.width > 0 && surfaceView!!.height > 0) {
                val bitmap = Bitmap.createBitmap(surfaceView!!.width, surfaceView!!.height, Bitmap.Config.ARGB_8888)
                if (surfaceView!!.holder.surface.isValid) {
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

        // Rebuilds the common popup with the audio-track layout each time and lets PopupAudioTrack
        // fill it.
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

        // Saves the current position through the same path that the back actions use.
        override fun updateData() {
            super.updateData()
            updateLastPlaybackPosition(null)
        }
    }

    /**
     * Registered in onResume and removed in onPause, and it always consumes the back press. When
     * unlocked it saves the position, releases the player and exits. When locked it reveals the
     * lock button if hidden and shows a toast instead.
     */
    private val backPressed = {
        if (!isLocking) {
            updateLastPlaybackPosition(null)
            viewModel.releasePlayer()
            viewModel.isPauseFromUser = -1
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

    /**
     * Playback pauses while the dialog is open; dialogDismissListener resumes it when the dialog
     * closes, and deleteFilesListener performs the deletion.
     */
    private var deleteListener = object : DeleteListener {
        override fun onDelete() {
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

    /**
     * Created by createOrUpdateSurfaceView. Several callers check isInitialized first, because
     * audio-only playback may never create it.
     */
    lateinit var surfaceView: SurfaceView

    val onlyAudioBinding get() = _onlyAudioBinding!!

    private lateinit var orientationListener: OrientationEventListener

    fun sendHandlerHideLoadSrc() {
        // restart the delayed message that hides the loading view
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher, but the message is delivered on the main looper. Each
            // call restarts the 2 s countdown; for example, calls at 0 ms and 1500 ms hide the
            // cover at 3500 ms unless rendering starts first.
            handler.apply {
                if (hasMessages(0)) {
                    removeMessages(0)
                }
                sendEmptyMessageDelayed(0, 2000L)
            }
        }
    }

    /**
     * Three cases are handled. With no surface, or an empty container, a new SurfaceView is made.
     * A detached view, or a forced call, re-adds the existing view. Otherwise only the size
     * changes. Inside apply, `this` and `height` refer to the new FrameLayout.LayoutParams.
     */
    fun createOrUpdateSurfaceView(size: Size, forceRecreate: Boolean = false) {
        FrameLayout.LayoutParams(size.width, size.height).apply {
            gravity = Gravity.CENTER
            context?.let {
                if (!this@PlayerFragment::surfaceView.isInitialized || binding.surfaceContainer.childCount == 0) {
                    surfaceView = SurfaceView(it)
                    binding.surfaceContainer.removeAllViews()
                    if (surfaceView.parent != null) {
                        val viewGroup = surfaceView.parent as ViewGroup
                        LogUtil.warn(
                            "PlayerFragment",
                            "!surfaceView.isInitialized viewGroup.childCount:${viewGroup.childCount}"
                        )
                        viewGroup.removeView(surfaceView)
                    }
                    binding.surfaceContainer.addView(surfaceView, this)
                } else if (!surfaceView.isAttachedToWindow || forceRecreate) {
                    // Removing and re-adding the same SurfaceView lets its holder report a fresh
                    // surface through the callback.
                    surfaceViewReAdded = true
                    binding.surfaceContainer.removeAllViews()
                    if (surfaceView.parent != null) {
                        val viewGroup = surfaceView.parent as ViewGroup
                        LogUtil.warn(
                            "PlayerFragment",
                            "!isAttachedToWindow viewGroup.childCount:${viewGroup.childCount}"
                        )
                        viewGroup.removeView(surfaceView)
                    }
                    binding.surfaceContainer.addView(surfaceView, this)
                } else {
                    // When the view is attached and no recreation is forced, the view is kept and
                    // only its width, height and centering are updated.
                    surfaceView.layoutParams = surfaceView.layoutParams.apply {
                        (this as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        width = size.width
                        height = size.height
                    }
                }
                surfaceView.holder.addCallback(surfaceHolderCallback)

                viewModel.updateMargins(binding, it)
            }

            // height is the LayoutParams height, i.e. size.height, so subtitles follow the fitted
            // video height even when no context is present.
            viewModel.updateSubtitlePosition(binding, height, resources)
        }

    }

    /**
     * Throws NullPointerException outside the onCreateView..onDestroyView window; code that may
     * run later checks _binding instead.
     */
    val binding: FragmentPlayerBinding
        get() = _binding!!

    /**
     * Returns to the home screen.
     */
    fun navigateToHome() {
        // The home screen is opened only if some activity resolves the home intent. If none
        // resolves, or starting it throws, the task is sent to the back instead.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val componentName = activity?.packageManager?.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        if (componentName != null) {
            try {
                startActivity(intent)
            } catch (ex: SecurityException) {
                activity?.moveTaskToBack(true)
            } catch (ex: ActivityNotFoundException) {
                activity?.moveTaskToBack(true)
            }
        } else {
            activity?.moveTaskToBack(true)
        }
    }

    /**
     * Returns true at most once per the 500 ms ClickTimer interval. A passing check records the
     * click, so a second tap inside that interval returns false.
     */
    private fun checkCanClick(): Boolean {
        val canDo = clickTimer.canClick()
        LogUtil.debug("[ VP_PLAYER ]", "checkCanClick canDo:$canDo")
        if (canDo) {
            clickTimer.onClick()
        } else {
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${PlayerFragment::class.java.name} -> onCreate"
        )
        // The orientation listener is created and enabled before the view exists, and onPause and
        // onResume turn it off and on again.
        initOrientationListener()
        orientationListener.enable()
        // Activity-scoped, so the player held by this ViewModel carries over to a fragment created
        // again.
        viewModel = ViewModelProvider(requireActivity())[PlayerViewModel::class.java]
        PlayerSessionCallback.setViewModel(viewModel)
        context?.let {
            setAction(it, systemReceiver)
            val screenOnIntentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            it.registerReceiver(
                screenStatusReceiver,
                screenOnIntentFilter,
                Context.RECEIVER_EXPORTED
            )
            registerNoisyAudioReceiver(it)
        }

        if (args.isViewLaunch) {
            PlayerSessionCallback.setViewLaunch(true)
        }
    }

    /**
     * Inflates both layouts, wires the back button and makes the window follow system brightness
     * after remembering the current level. The initial progress text is taken from an existing
     * engine unless the previous attempt failed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${PlayerFragment::class.java.name} -> onCreateView"
        )

        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player, container, false)
        _onlyAudioBinding = FragmentPlayerOnlyAudioBinding.inflate(inflater)

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            launcherCallback
        )

        binding.playerTitleBar.backVideoPage.setOnClickListener {
            updateLastPlaybackPosition(null)
            viewModel.back()
        }

        lastInMultiWindowMode = requireActivity().isInMultiWindowMode

        currentBrightness = BrightnessManager.getBrightness(requireActivity())
        //require player use system brightness
        BrightnessManager.setWindowBrightness(requireActivity(), -1.0f)

        viewModel.player?.let {
            if (!hasPlaybackError) {
                viewModel.progressDisplay.set(TimeUtil.convertMsToHumanDurationTime(it.currentPlaybackPosition.toLong()))
            }
        }

        return binding.root
    }

    /**
     * Hides the status bar and binds the view model to the title bar and the control bar. Touches
     * on those bars restart the auto-hide timer, and after initPlayer the current index is
     * appended to the played list.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(
            "[ VP_INFO ]",
            "Life Cycle: ${PlayerFragment::class.java.name} -> onViewCreated"
        )

        // hide status bar
        val windowInsetsController =
            WindowCompat.getInsetsController(requireActivity().window, requireView())
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())

        binding.mViewModel = viewModel
        binding.playerTitleBar.setViewModel(viewModel)
        binding.playerExtControl.setViewModel(viewModel)
        // Through the View.resetHandler extension below, pressing a bar stops the auto-hide timer
        // and releasing restarts it.
        binding.playerExtControl.root.resetHandler()
        binding.playerTitleBar.root.resetHandler()
        initPlayer()

        viewModel.player?.getPosition()?.let {
            viewModel.player?.getPlayedList()?.add(viewModel.player?.getPosition()!!)
        }
    }

    /**
     * On pads or expanded screens with auto-rotate on, the saved state is dropped. Otherwise,
     * outside island mode, a saved state replays the last rotate tap or forces sensor landscape,
     * and it is consumed once.
     */
    fun resumeOrientationStateWhenBackOtherPage() {
        if (context != null) {
            LogUtil.info("[ VP_INFO ]", "isSaveOrientationState ${viewModel.isSaveOrientationState} ${viewModel.island(context!!)}")
            if ((DevicesUtil.isPad() || DevicesUtil.isExpandState()) && isAutoRotationEnabled()) {
                viewModel.isSaveOrientationState = false
            } else if (!viewModel.island(context!!)) {
                if (viewModel.isSaveOrientationState) {
                    viewModel.isSaveOrientationState = false
                    if (orientationChangeFromClick) {
                        viewModelClickCallback.onOrientationSwitched()
                    } else {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                }
            }
        }
    }

    /**
     * Restores decor fitting and window brightness before the binding is cleared, since nothing
     * below can use it afterwards.
     */
    override fun onDestroyView() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + PlayerFragment::class.java.name + " -> onDestroyView")
        if (targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            shareModels.isPlayerShow().set(false) // 页面消失
        }
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        currentBrightness = -1
        BrightnessManager.setWindowBrightness(
            requireActivity(),
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        )
        _binding = null
        super.onDestroyView()
    }

    /**
     * Null sizes are ignored. Otherwise the entity's dimensions are overwritten so that
     * calculateSurfaceSize uses the reported size.
     */
    fun adjustSurfaceSize(videoCurrentSize: Size?) {
        videoCurrentSize?.let {
            viewModel.videoEntity.width = videoCurrentSize.width
            viewModel.videoEntity.height = videoCurrentSize.height
            updateSurfaceView()
        }
    }

    override fun onResume() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + PlayerFragment::class.java.name + " -> onResume ${lastInMultiWindowMode}")
        super.onResume()
        // Cleared at the end of this method, so only updateSurfaceView calls made during onResume
        // skip the URI-based recreation.
        isPlayerFragmentOnResume = true
        currentConfigOrientation = context?.resources?.configuration?.orientation
        binding.parentRootPlayer.announceForAccessibility(getString(R.string.open_control_bar))
        // A new back callback is added on every resume, tied to the view's lifecycle, and removed
        // in onPause, so only one is active at a time.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
        orientationListener.enable()
        val thumbnailImage = binding.playerCoverFrame.thumbnailImage
        // The saved frame is shown only after a full stop, outside small-window mode, with a
        // non-idle video engine. A null bitmap leaves the cover empty until the timeout or the
        // first frame.
        if (!isSmallWindow && isPauseToResume && viewModel.player?.getPlaybackState() != PlayerEngine.PlaybackState.IDLE && viewModel.player?.isOnlyAudio() == false) {
            isNeedToShowLoadSrc = true
            sendHandlerHideLoadSrc()
            LogUtil.info("[ VP_INFO ]", "thumbnailImage.setImageBitmap:")
            thumbnailImage.setImageBitmap(currentSurfaceBitmap)
            binding.coverFrame.visibility = View.VISIBLE
        } else {
            isNeedToShowLoadSrc = false
            binding.coverFrame.visibility = View.GONE
        }
        if (savedOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        // The screen-off flags take precedence over restoring the orientation state from another
        // page.
        if (isScreenLock && isScreenLockState) {
            isScreenLock = false
            isScreenLockState = false
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            resumeOrientationStateWhenBackOtherPage()
        }

        // The error flag is cleared and every listener is reattached, because a service may have
        // replaced or cleared them while the fragment was away.
        hasPlaybackError = false
        viewModel.player?.setPlaybackStateChangeListener(stateChangeListener, PlayerFragment::class.java.simpleName)
        viewModel.player?.setOnInfoListener(onInfoListener)
        viewModel.player?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
        viewModel.player?.setPlaybackProgressListener(progressListener, PlayerFragment::class.java.simpleName)
        viewModel.player?.setPlaybackErrorListener(playbackErrorListener)
        if (args.isViewLaunch && FloatingWindowService.isCompleted){

            // Playback ended in the floating window: place the position one second before the end
            val time = if (viewModel.duration - 1000 > 0) viewModel.duration - 1000 else 0

            // For example, a duration of 60000 ms seeks to 59000, while a duration of 800 ms seeks
            // to 0.
            viewModel.player?.seekKeyFrame(time.toLong())
            viewModel.setProgressText(time.toLong())
            binding.playerExtControl.popVideoSeekbar.progress = time
            binding.playerExtControl.popVideoSeekbar.contentDescription = getPopVideoSeekbarContentDescription(
                time.toLong(),
                viewModel.duration,
                context
            )
        }

        // The extra is removed after use, so returning from the floating window starts playback
        // only once per launch.
        if (args.isViewLaunch) {
            if (requireActivity().intent.getBooleanExtra("activity_launch_by_floating_window", false)) {
                requireActivity().intent.removeExtra("activity_launch_by_floating_window")
                viewModel.player?.play()
            }
        }

        // Playback resumes if it was playing before pausing without a background service in video
        // mode, or if the floating window reported that it was playing.
        if ((isPlayBeforeBackground && !hasStartBackgroundService && viewModel.player?.isOnlyAudio() == false)||isPlayBeforeSmallWindow) {
            adjustSurfaceSize(viewModel.player?.videoCurrentSize)
            viewModel.player?.play()
        }
        setInMultiWindowMode(requireActivity().isInMultiWindowMode)
        isPlayBeforeSmallWindow = false
        isFinishing = false
        PopupSpeed.setSpeedImage(binding.playerExtControl.btnSpeedSwitch)
        lastBrightness = BrightnessManager.getWindowBrightness(requireActivity())
        context?.let {
            newVolume = VolumeManager.getMediaVolume(it)
        }

        // The auto-rotate observer is active only between onResume and onPause.
        context?.contentResolver?.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
            accelerometerRotationObserver)

        // The first resume of a view launch resets the data and builds the player. A view launch
        // returning from pause instead refreshes the audio layout or the surface.
        if (args.isViewLaunch && !isViewLaunchPause) {
            viewModel.resetData()
            initPlayer()
        } else {
            if (viewModel.player?.isOnlyAudio() == true) {
                updateAudioView()
            } else {
                if (isSmallWindow || isViewLaunchPause) {
                    updateSurfaceView()
                } else if (hasStartBackgroundService) {
                    updateSurfaceView()
                }
            }
        }

        // Returning to the screen ends background play. On API 33 and later, a missing
        // notification permission is requested with needshare set, so the permission dialog's
        // pause does not restart the service.
        if (hasStartBackgroundService) {
            context?.let {
                it.stopService(Intent(it, BackgroundPlayService::class.java))
            }
            hasStartBackgroundService = false
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val permission = requireActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                if (permission!=PackageManager.PERMISSION_GRANTED){
                    val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                    needshare = true
                    requireActivity().requestPermissions(permissions, 101)
                }
            }
        }
        context?.let {
            playerSession.initPlayerSession(it)
        }
        // These transient flags are cleared only after all checks above have read them.
        isSmallWindow = false
        isViewLaunchPause = false
        viewModel.resetHandler(false)
        // The screen comes back with the control bars hidden and the immersive window settings
        // applied.
        hidePlayerView()
        setSystemUi()
        isPlayerFragmentOnResume = false
    }

    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * If the floating window is still running, its state and size listeners are detached and the
     * service is stopped. Gestures, click callback, audio focus, settings, rotation and subtitles
     * are then set up again on every start.
     */
    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onStart")

        if (FloatingWindowService.isFloating && context != null) {
            // 准备断开并释放播放器的监听器
            viewModel.player?.setPlaybackStateChangeListener(null, FloatingWindowService::class.java.simpleName)
            // Detaching here, before onResume reattaches the fragment's own listeners, keeps the
            // service's owner from receiving further events.
            viewModel.player?.setOnVideoSizeChangedListener(null) // VideoSizeChangedListener 不需要 owner

            // 停止 FloatingWindowService
            val intent = Intent(requireContext(), FloatingWindowService::class.java)
            requireActivity().stopService(intent)
            FloatingWindowService.isFloating = false // 立即重置标志
        }

        // Set Main Control Gesture
        setMainControlGesture()

        // Register click callback actions
        viewModel.clickCallback = viewModelClickCallback

        // The audio focus request is prepared on every start; the player releases focus on pause
        // and when headphones are unplugged.
        VolumeManager.makeAudioFocusRequest()

        context?.let {
            settingsManager = SettingsManager(it)
        }

        setInMultiWindowMode(requireActivity().isInMultiWindowMode)

        if (isAutoRotationEnabled()) {
            // When auto rotate settings is on, auto rotate screen orientation
            if (!isLocking) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
        } else {
            // When auto rotate settings is off, lock the current screen orientation
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        // 字幕设置
        context?.let { viewModel.initSubtitleData(context = it, settingsManager = settingsManager, view = binding.subtitleTextPlayer) }

        LogUtil.debug("life cycle", "onStart")
    }

    /**
     * The playlist entry in the arguments is dropped, so the next createPlayerWithData reloads it
     * from the parcel file. In small-window mode the method returns before disabling video, which
     * keeps the floating window's picture.
     */
    override fun onStop() {
        super.onStop()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onStop")
        if (args.toPlayerData.containsKey("to_player_data")) {
            args.toPlayerData.remove("to_player_data")
        }
        isPauseToResume = true
        viewModel.resetHandler(false)
        if (isSmallWindow) {
            return
        }
        if (viewModel.player?.isOnlyAudio() == false) {
            viewModel.player?.disableVideo(true)
            isVideoDisabled = true
        }
    }

    /**
     * In multi-window mode the rotate, share, settings and small-window controls are hidden; share
     * also stays hidden for view launches. The layout for the current mode is then rebuilt.
     */
    fun setInMultiWindowMode(isInMultiWindow: Boolean) {
        if (isInMultiWindow) {
            binding.playerExtControl.btnRotationSwitch.visibility = View.GONE
            binding.playerTitleBar.shareVideoButton.visibility = View.GONE
            binding.playerTitleBar.settingVideoButton.visibility = View.GONE
            viewModel.showSmallWindowBtn.set(false)
        } else {
            binding.playerExtControl.btnRotationSwitch.visibility = View.VISIBLE
            binding.playerTitleBar.shareVideoButton.visibility = if (args.isViewLaunch) View.GONE else View.VISIBLE
            viewModel.showSmallWindowBtn.set(true)
            binding.playerTitleBar.settingVideoButton.visibility = View.VISIBLE
        }
        if (viewModel.player?.isOnlyAudio() == false) {
            updateSurfaceView()
        } else {
            updateAudioView()
        }
    }

    /**
     * lastInMultiWindowMode is updated only after setInMultiWindowMode, so updateSurfaceView still
     * sees the old value and recreates the surface.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun onMultiWindowModeChanged(isInMultiWindow: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindow)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onMultiWindowModeChanged")
        setInMultiWindowMode(isInMultiWindow)
        lastInMultiWindowMode = isInMultiWindow
    }

    /**
     * The back callback and the orientation listener stop while paused. The player is paused, left
     * running or handed to BackgroundPlayService, and the surface is snapshotted for the cover
     * shown when the screen comes back.
     */
    override fun onPause() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onPause")
        isPauseToResume = false
        backPressedCallback.remove()
        context?.let {
            savedOrientation = viewModel.island(it)
        }

        orientationListener.disable()
        // Recorded before any pause below, so onResume knows whether to resume.
        isPlayBeforeBackground = viewModel.player?.isPlaying() ?: false
        // The background path applies only if the player is not exiting, not sharing, and ready.
        // For example, with background play off and a playing video outside small-window mode, the
        // player is paused and focus released; with it on, the service starts.
        if ((needService && !needshare) &&
            viewModel.player?.isPlayerReady() == true) {
            val isOnlyAudio = viewModel.player?.isOnlyAudio() ?: false
            val isBackgroundPlay = !isSmallWindow && settingsManager.backgroundPlayState
            val shouldStartService = isOnlyAudio || isBackgroundPlay
            if (!shouldStartService) {
                if (isSmallWindow) {
                    // 小窗模式下，什么都不做
                } else if (viewModel.player?.isPlaying() == true) {
                    viewModel.player?.pause()
                    if (context != null) {
                        VolumeManager.releaseAudioFocus(requireContext())
                    }
                }
            } else {
                // Audio-only background play turns off video decoding and remembers it, so
                // surfaceChanged re-enables it later.
                if (isOnlyAudio) {
                    viewModel.player?.disableVideo(true)
                    isVideoDisabled = true
                }
                // The state listener is cleared before the service starts, so the completion
                // handling here does not run while the fragment is in the background.
                context?.let {
                    hasStartBackgroundService = true
                    viewModel.player?.setPlaybackStateChangeListener(null, PlayerFragment::class.java.simpleName)
                    val serviceIntent = Intent(it, BackgroundPlayService::class.java)
                    it.startService(serviceIntent)
                }
            }
        } else {
            // Playback cannot continue in the background, so pause it
            viewModel.player?.pause()
            if (context != null) {
                VolumeManager.releaseAudioFocus(requireContext())
            }
        }

        // Sharing or a permission request pauses playback even when the branch above kept it
        // running. The flag resets here, so it affects only this one pause.
        if (needshare) {
            viewModel.pause()
            if (context != null) {
                VolumeManager.releaseAudioFocus(requireContext())
            }
            needshare = false
        }
        super.onPause()

        // The rotation observer is removed, the popups and the touch overlays are closed, and a
        // view launch is marked as paused for the next resume.
        context?.contentResolver?.unregisterContentObserver(accelerometerRotationObserver)
        popupPlayList?.dismiss()
        popupWindow?.dissmiss()
        popupMore?.dismiss()
        isMenuShowing = false
        cancelAllTouchEvent()
        if (args.isViewLaunch) {
            isViewLaunchPause = true
        }

        // 释放之前的位图以避免内存泄漏
        if (currentSurfaceBitmap?.isRecycled==false) {
            currentSurfaceBitmap?.recycle()
            currentSurfaceBitmap = null
        }
        // A bitmap of the surface's current size is allocated only when the view has a non-zero
        // size. PixelCopy fills it asynchronously, and if the surface is invalid the bitmap stays
        // blank.
        if (this::surfaceView.isInitialized && surfaceView.width > 0 && surfaceView.height > 0) {
            currentSurfaceBitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
        }
        val bitmap = currentSurfaceBitmap

        // 检查 surface 是否有效
        if (this::surfaceView.isInitialized && surfaceView.holder.surface.isValid) {
            // 使用 PixelCopy 创建位图
            if (bitmap != null) {
                PixelCopy.request(surfaceView, bitmap,
                    { copyResult: Int ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            LogUtil.info("[ VP_INFO ]", "currentSurfaceBitmap:${currentSurfaceBitmap}")
                        }
                    }, Handler(Looper.getMainLooper())
                )
            }
        }
    }

    /**
     * Unregisters the receivers registered in onCreate, stops any background service, and releases
     * and resets the shared view model's player before freeing the saved frame.
     */
    override fun onDestroy() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onDestroy")
        context?.unregisterReceiver(systemReceiver)
        context?.unregisterReceiver(screenStatusReceiver)
        context?.unregisterReceiver(noisyAudioReceiver)
        context?.let {
            val serviceIntent = Intent(it, BackgroundPlayService::class.java)
            requireActivity().stopService(serviceIntent)
            hasStartBackgroundService = false
        }
        super.onDestroy()
        viewModel.release()
        viewModel.resetData()

        if (currentSurfaceBitmap?.isRecycled==false) {
            currentSurfaceBitmap?.recycle()
            currentSurfaceBitmap = null
        }
        OtherUtils.resetDarkSystemBarColors(activity)
    }

    /**
     * The audio binding is re-inflated before super, so later layout calls use resources from the
     * new configuration. Popups are dismissed only when the orientation actually changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onConfigurationChanged")
        _onlyAudioBinding = FragmentPlayerOnlyAudioBinding.inflate(LayoutInflater.from(context))
        super.onConfigurationChanged(newConfig)
        cancelAllTouchEvent()
        // When detect orientation changes, cancel all related popup and windows and re-layout then as need
        if (currentConfigOrientation == null || currentConfigOrientation != newConfig.orientation) {
            currentConfigOrientation = newConfig.orientation
            popupPlayList?.dismiss()
            popupWindow?.dissmiss()
            popupMore?.dismiss()
        }

        // Re-layout is skipped while exiting or after a playback error, where no valid engine
        // output is expected.
        if (!isFinishing && !hasPlaybackError) {
            if (viewModel.player?.isOnlyAudio() == false) {
                updateSurfaceView()
            } else {
                updateAudioView()
            }
        }
        context?.let {
            viewModel.updateMargins(binding, it)
        }
    }

    var longPressState: Boolean = false

    /**
     * In portrait, if the cover dimension exceeds the screen width minus 24 dp on each side, the
     * cover becomes a square of that width; for example, a 1080 px width with 72 px margins gives
     * 936×936. Otherwise only the description's end margin changes, to 24 dp for left-to-right and
     * 48 dp for right-to-left layouts.
     */
    fun updateOnlyAudioCoverSize() {
        val minSize = onlyAudioBinding.imgVideoCoverAudio.resources.getDimensionPixelSize(R.dimen.video_player_audio_cover_size)
        val maxWidth = onlyAudioBinding.imgVideoCoverAudio.resources.displayMetrics.widthPixels -
                onlyAudioBinding.imgVideoCoverAudio.resources.getDimensionPixelSize(R.dimen.dp_24) * 2
        val orientation = onlyAudioBinding.imgVideoCoverAudio.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT && minSize > maxWidth) {
            onlyAudioBinding.imgVideoCoverAudio.layoutParams.apply {
                width = maxWidth
                height = maxWidth
            }
        } else {
            onlyAudioBinding.textDescribeAudio?.let { text ->
                val ltr = text.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR
                (text.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = if (ltr){
                    text.resources.getDimensionPixelSize(R.dimen.dp_24)
                } else {
                    text.resources.getDimensionPixelSize(R.dimen.dp_48)
                }
            }
        }
    }

    /**
     * Returns false only for a paused view launch asked to open the same URI again. For example, a
     * paused fragment showing URI A returns false for A and true for B.
     */
    fun needRecreatePlayerFragment(uri: String?): Boolean {
        return !isViewLaunchPause || uri != args.toPlayerData.getString("to_player_uri", "")
    }

    /**
     * Does nothing while the fragment is detached. The updater is built on the calling thread,
     * runs on the IO dispatcher and is cancelled if the lifecycle ends.
     */
    fun updateLastPlaybackPosition(lastTime: Long?) {
        if (isAdded && !isDetached) {
            val updater = PlaybackPositionUpdater(this@PlayerFragment, lastTime)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    updater.update()
                }
            }
        }
    }

    /**
     * A view launch becomes a one-item list at index 0. Otherwise the list is taken from the
     * arguments or reloaded from the parcel file, rewritten to that file and removed from the
     * bundle. An index outside the list exits the player instead of creating an engine.
     */
    fun createPlayerWithData() {
        var playList: ArrayList<VideoEntity>
        var playerIndex = 0
        if (args.isViewLaunch) {
            val mediaURI = args.toPlayerData.getString("to_player_uri")
            val uriEntity = convertUriToEntity(mediaURI)
            playList = ArrayList()
            playList.add(uriEntity)
        } else {
            playerIndex = args.position
            if (!args.toPlayerData.containsKey("to_player_data")){
                LogUtil.info("[ VP_INFO ]", "Life Cycle: ${PlayerFragment::class.java.name} -> loadPlayListFromParcelFile")
                // Used when onStop has removed the bundle entry; the freshly loaded list is put
                // back so the typed read below has a single source.
                playList = loadPlayListFromParcelFile()
                args.toPlayerData.putParcelableArrayList("to_player_data", playList)
            }
            playList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.toPlayerData.getParcelableArrayList("to_player_data", VideoEntity::class.java) ?: java.util.ArrayList<VideoEntity>()
            } else {
                args.toPlayerData.getParcelableArrayList("to_player_data") ?: java.util.ArrayList<VideoEntity>()
            }
            // The old file is deleted and rewritten with the current list, so a later re-creation
            // sees exactly what this player uses.
            context?.deleteFile("to_player_data_parcel")
            savePlayListToParcelFile(playList)
            args.toPlayerData.remove("to_player_data")
        }

        // check item range
        if (playList.size > 0 && playerIndex in playList.indices) {
            // pass playlist and playerIndex to player
            context?.let {
                // The engine is stored only in the shared view model; without a context no engine
                // is created and viewModel.player stays unchanged.
                val player = HonorPlayerImpl.createPlayer(
                    context = it,
                    position = playerIndex,
                    playlist = playList
                )
                viewModel.player = player
            }
        } else {
            LogUtil.info("PlayerFragment", "pos[$playerIndex] is invalid index, list size is ${playList.size}")
            onExitPlayer()
        }
    }

    /**
     * Marshals the list with Parcel into an app-private file. Any exception is logged, and the
     * stream closes only on success.
     */
    fun savePlayListToParcelFile(dataList: ArrayList<VideoEntity>) {
        try {
            val fs = context?.openFileOutput("to_player_data_parcel", Context.MODE_PRIVATE)
            val bof = BufferedOutputStream(fs)
            val p = Parcel.obtain()
            p.writeParcelableList(dataList, 0)
            val b = p.marshall()
            bof.write(b)
            bof.flush()
            bof.close()
            p.recycle()
            fs?.flush()
            fs?.close()
        } catch (e: Exception) {
            LogUtil.error("[ VP_ERROR ]", "Exception in savePlayListToParcelFile")
        }
    }

    /**
     * Reads the whole file, unmarshals it from offset 0 and deletes the file, so each saved list
     * loads once. A missing context or any exception yields an empty list, which
     * createPlayerWithData treats as an invalid index and exits.
     */
    fun loadPlayListFromParcelFile(): ArrayList<VideoEntity> {
        return try {
            val fs = context?.openFileInput("to_player_data_parcel")
            if (fs == null){
                arrayListOf()
            } else {
                // available() on a local file stream gives the remaining byte count, which here is
                // the whole file.
                val by = ByteArray(fs.available())
                fs.read(by)
                val p = Parcel.obtain()
                p.unmarshall(by, 0, by.size)
                p.setDataPosition(0)

                val dataList: ArrayList<VideoEntity> = ArrayList()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    p.readParcelableList(dataList, VideoEntity::class.java.classLoader, VideoEntity::class.java)
                } else {
                    p.readParcelableList(dataList, VideoEntity::class.java.classLoader)
                }
                p.recycle()
                fs.close()
                context?.deleteFile("to_player_data_parcel")
                dataList
            }
        } catch (e: Exception) {
            LogUtil.error("[ VP_ERROR ]", "Exception in loadPlayListFromParcelFile")
            arrayListOf<VideoEntity>()
        }
    }

    /**
     * Builds an entity from a content URI. mediaId is -1 when the last path segment is not
     * numeric. Duration, rotation and size come from AVExtractor, and a failure leaves zeros and
     * shows a toast.
     */
    fun convertUriToEntity(uri: String?): VideoEntity {
        Log.i("PlayerFragment", "convertUriToEntity uri: $uri")
        val mediaId = try {
            ContentUris.parseId(Uri.parse(uri))
        } catch (e: Exception) {
            LogUtil.error("PlayerFragment", "exception in parse mediaId")
            -1L
        }
        Log.i("PlayerFragment", "convertUriToEntity mediaId: $mediaId")
        val fileData = context?.let { UriUtil.getPath(it, Uri.parse(uri))  }
        val mediaName = context?.let { UriUtil.getFileName(it, Uri.parse(uri))  } ?: Uri.parse(uri).lastPathSegment
        val avExtractor = AVExtractor()
        // set rotation, width and height
        var videoRotation = 0
        // Width and height stay 0 when extraction fails; calculateSurfaceSize then asks the engine
        // for the resolution.
        var videoWidth = 0
        var videoHeight = 0
        // set duration
        var videoDuration = 0L
        // Closed after the entity is built, whether or not extraction succeeded.
        var fileDescriptor: ParcelFileDescriptor? = null
        val resolver = context?.contentResolver
        try {
            fileDescriptor = resolver?.openFileDescriptor(Uri.parse(uri), "r")
            avExtractor.setDataSource(fileDescriptor?.fd!!, 0)
            // The extractor's duration is divided by 1000 before it is stored.
            videoDuration = avExtractor.duration / 1000
            videoRotation = avExtractor.rotation.toInt()
            val trackCount = avExtractor.trackCount
            var videoTrackId = 0
            // use the first track of type 0 (video) for the size
            for (index in 0 until trackCount) {
                // When no track matches, videoTrackId stays 0 and the size is read from track 0.
                val trackInfo = avExtractor.trackInfo[index]
                if (trackInfo.trackType == 0) {
                    videoTrackId = trackInfo.trackId
                    break
                }
            }
            videoWidth = avExtractor.getWidth(videoTrackId)
            videoHeight = avExtractor.getHeight(videoTrackId)
        } catch (e: Exception) {
            context?.let {
                it.getString(R.string.fragment_player_error_message_cannot_open_video)?.let { message ->
                    ToastUtil.show(binding.root, message)
                }
            }
        }
        val videoEntity = VideoEntity(
            mediaId = mediaId,
            uri = uri,
            name = mediaName,
            size = 0,
            duration = videoDuration,
            lastPlaybackPosition = 0,
            width = videoWidth,
            height = videoHeight,
            orientation = videoRotation,
            dataPath = fileData,
            thumbnailCacheData = "",
            modifiedTime = 0
        )
        // The descriptor and the extractor are released even when the try block failed.
        fileDescriptor?.close()
        avExtractor.release()
        return videoEntity
    }

    /**
     * Called on each onStart, so a new TouchGestureListener replaces the old one. The Ref holders
     * are shared by the gesture handler objects, letting them coordinate through mutex,
     * isVerticalMoved, isProgress and seekTime.
     */
    fun setMainControlGesture() {
        // shared state of the gesture callbacks
        val mutex = Ref.BooleanRef()
        // mutex starts as true, before any gesture has run.
        mutex.element = true
        val isVerticalMoved = Ref.BooleanRef()
        val isProgress = Ref.BooleanRef()
        val seekTime = Ref.LongRef()
        val context = requireContext()
        val activity = requireActivity()

        // Ignored inside the click interval or while a common popup is showing. When locked, a tap
        // toggles only the lock button; otherwise it toggles the control bars.
        val singleTapConfirmed: () -> Unit = {
            if (checkCanClick() && !CommonPopupWindow.isShowing()) {
                if (isLocking) {
                    if (viewModel.isLockShow.get()) {
                        getContext()?.let { PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, it) }
                    } else {
                        getContext()?.let { PlayerAnimationUtils.showLockAnim(binding.btnLockUiSwitch, it) }
                        viewModel.autoDismissLock(true)
                    }
                    viewModel.isLockShow.set(!viewModel.isLockShow.get())
                } else if (isMenuShowing){
                    hideDownMenu()
                } else {
                    showDownMenu()
                }
            }
        }

        // toggles play and pause
        val doubleTap: () -> Unit = {
            if (!isLocking) {
                // togglePlay runs only while unlocked, so a locked screen ignores double taps.
                viewModel.togglePlay(true)
            }
        }

        // Ending a long press hides the speed label and returns the engine to the speed chosen in
        // the speed popup.
        val onLongClickEnd: () -> Unit = {
            longPressState = false
            LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onLongClickEnd")
            binding.longSpeedLayout.visibility = View.GONE
            viewModel.player?.startSpeed(PopupSpeed.speedState)
        }

        // touch event listener, all touch event is set here
        touchGestureListener = TouchGestureListener(
            context,
            activity,
            singleTapConfirmed,
            doubleTap,
            MainControlLongPress(mutex, this),
            onLongClickEnd,
            MainControlMoveEnd(mutex, this, isVerticalMoved, isProgress, seekTime),
            MainControlLeftVertical(mutex, isVerticalMoved, this, isProgress),
            MainControlRightVertical(mutex, isVerticalMoved, this, isProgress),
            MainControlHorizontal(mutex, this, seekTime, isProgress)
        )

        // All touches on the root go to the gesture listener, which dispatches them to the
        // callbacks above.
        binding.root.setOnTouchListener(touchGestureListener)

        // Focus lets the root receive key events. Enter is turned into a simulated touch, so
        // keyboards can trigger the touch handling.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                LogUtil.debug("PlayerFragment", "rootView KeyEvent.KEYCODE_ENTER")
                OtherUtils.simulateTouch(v, v.height / 2f, v.width / 2f)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private lateinit var touchGestureListener: TouchGestureListener

    /**
     * Hides every gesture overlay, restores the chosen speed and resets the listener's click
     * state. It requires setMainControlGesture to have run in onStart.
     */
    fun cancelAllTouchEvent() {
        with(binding) {
            customProgressLayout.visibility = View.GONE
            touchHorizontalLayout.visibility = View.GONE
            longSpeedLayout.visibility = View.GONE
        }
        viewModel.player?.startSpeed(PopupSpeed.speedState)
        touchGestureListener.resetClickStatus()
    }

    /**
     * The first call while hidden sets the type, maximum and title. Every call updates the value:
     * volume from lastVolume, and brightness as lastBrightness × 255, so 0.5 shows 127.5.
     */
    fun showCustomProgress(type: CustomProgressView.ProgressType) {
        val progress = binding.customProgressView
        if (binding.customProgressLayout.visibility == View.GONE) {
            hidePlayerView()
            binding.customProgressLayout.visibility = View.VISIBLE
            val staticTextSize = binding.customProgressTitle.resources.getDimensionPixelSize(R.dimen.video_player_audio_static_text_size).toFloat()
            val fontScale = binding.customProgressTitle.resources.configuration.fontScale
            // Dividing by fontScale cancels the user's font scaling carried by a scaled-pixel
            // dimension. For example, 39 px at a font scale of 1.3 becomes 30 px, and the pixel
            // unit is not scaled again.
            val fontSize = staticTextSize / fontScale
            binding.customProgressTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            when (type) {
                CustomProgressView.ProgressType.VOLUME -> {
                    progress.setProgressType(CustomProgressView.ProgressType.VOLUME)
                    if (progress.context != null) {
                        progress.setMaxProgress(VolumeManager.getMediaMaxVolume(requireContext()))
                    }
                    binding.customProgressTitle.text = progress.context.getString(R.string.fragment_player_prompt_volume)
                }
                else -> {
                    progress.setProgressType(CustomProgressView.ProgressType.BRIGHTNESS)
                    progress.setMaxProgress(BrightnessManager.getMaxBrightness(progress.resources))
                    binding.customProgressTitle.text = progress.context.getString(R.string.fragment_player_prompt_brightness)
                }
            }
        }
        when (type) {
            CustomProgressView.ProgressType.VOLUME -> progress.progress = if (lastVolume >= 0) lastVolume.toFloat() else 0f
            else -> progress.progress = if (lastBrightness < 0) 0f else lastBrightness * 255
        }
    }

    /**
     * Reuses the engine in the shared view model by changing its data source, or creates one. A
     * missing file deletes the item instead, except for a view launch. Then it binds the UI, wires
     * the seek bar and shows either the audio view or the surface.
     */
    fun initPlayer() {
        if (viewModel.player != null) {
            isInit = false
            // The queued file is checked before the engine opens it: a vanished file would report
            // its open error later, when the video after it already plays, and end that one.
            val queued = viewModel.player?.getPlayListData()?.getOrNull(viewModel.player!!.getPosition())
            if (queued?.dataPath?.let { OtherUtils.fileExitStorage(it) } != true && !args.isViewLaunch) {
                viewModel.deleteVideo()
                return
            }
            if (context != null) {
                viewModel.player?.changeDataSource(requireContext())
            }
        } else {
            // isInit marks the creation path for initViewModel.
            isInit = true
            createPlayerWithData()
        }

        // Checked again after creation, because a newly created engine was not covered by the
        // check above.
        if (viewModel.player?.getCurrentVideoEntity()?.dataPath?.let { OtherUtils.fileExitStorage(it) } != true && !args.isViewLaunch) {
            viewModel.deleteVideo()
            return
        }
        viewModel.initViewModel(isInit)
        viewModel.clickCallback = viewModelClickCallback
        binding.mViewModel = viewModel
        binding.playerTitleBar.viewModel = viewModel
        binding.playerExtControl.viewModel = viewModel
        if (!args.isViewLaunch) {
            // Only playlist entries are updated; a view-launch URI has no record here.
            viewModel.updateDate()
        }
        binding.playerTitleBar.videoPlayerName.text = viewModel.title
        with(binding.playerExtControl.popVideoSeekbar) {
            if (!hasPlaybackError) {
                max = viewModel.duration
                progress = viewModel.player!!.currentPlaybackPosition
                // The seek bar listener is replaced on each initPlayer, and only when no playback
                // error is pending.
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Remembers whether playback was running when dragging began, so releasing the
                    // seek bar resumes only in that case.
                    var isContinuePlay = false
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // The timed-shutdown check runs on every progress change, including engine
                        // ticks, not only user drags.
                        PopupTimedShutdown.playBackTimed(binding, viewModel, progress, context)
                        if (fromUser) {
                            viewModel.progress = progress
                            viewModel.player?.seekTo(progress.toLong())
                            viewModel.setProgressText(progress.toLong())
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        isSeeking = true
                        viewModel.resetHandler(false)
                        isContinuePlay = viewModel.player?.isPlaying() ?: false
                        // The engine is paused during the drag so seekTo calls show frames without
                        // playing.
                        viewModel.player?.pause(true)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        isSeeking = false
                        viewModel.resetHandler(true)
                        if (isContinuePlay) {
                            isContinuePlay = false

                            viewModel.player?.play()
                        }
                        // Subtitle text is cleared after a seek, so a stale line is not kept until
                        // the next cue.
                        binding.subtitleTextPlayer.text = ""
                        seekBar?.let {
                            // The announcement states a percentage; for example, 30000 of 120000
                            // ms is announced as 25%.
                            binding.playerExtControl.popVideoSeekbar.announceForAccessibility(
                                getString(
                                    R.string.playback_progress,
                                    getString(R.string.playback_progress_percent, (seekBar.progress / viewModel.duration.toFloat() * 100).toInt()),
                                    TimeUtil.convertMsToHumanDurationTimeForAccessibility(seekBar.progress.toLong(), context),
                                    TimeUtil.convertMsToHumanDurationTimeForAccessibility(viewModel.duration.toLong(), context)
                                )
                            )
                        }
                    }
                })
            }
        }
        // Audio-only playback has no surface, so an idle engine is prepared here instead of in
        // surfaceChanged.
        if (viewModel.player?.isOnlyAudio() == true) {
            if (viewModel.player?.getPlaybackState() == PlayerEngine.PlaybackState.IDLE) {
                viewModel.player?.prepare()
            }
            updateAudioView()
        } else {
            updateSurfaceView()
            viewModel.player?.setScreenOn(true)
        }
        context ?: return
        if (!args.isViewLaunch) {
            // History is written on the IO dispatcher in a scope not tied to the fragment, and
            // only for playlist items.
            CoroutineScope(Dispatchers.IO).launch {
                DataManager.addPlayHistory(requireContext(), viewModel.videoEntity?.id!!)
            }
        }
    }

    /**
     * Set by the error listener and cleared on surface change, on resume and when the audio view
     * is shown. While set, the seek bar setup, configuration re-layout and progress text are
     * skipped, and the settings popup receives it.
     */
    var hasPlaybackError = false

    /**
     * The audio counterpart of updateSurfaceView. It replaces the container's children with the
     * audio layout and reattaches all listeners except the size listener, which needs a surface.
     */
    fun updateAudioView() {
        hasPlaybackError = false
        viewModel.initViewModel(isInit)
        if (viewModel.player?.isPlaying() == true) {
            binding.playerExtControl.btnPlayOrPause.setImageResource(
                R.drawable.ic_player_pause_white
            )
            binding.playerExtControl.btnPlayOrPause.contentDescription = getString(R.string.pause)
        } else {
            binding.playerExtControl.btnPlayOrPause.setImageResource(
                R.drawable.ic_player_play_white
            )
            binding.playerExtControl.btnPlayOrPause.contentDescription = getString(R.string.play)
        }
        binding.playerExtControl.popVideoSeekbar.max = viewModel.duration.toInt()
        binding.surfaceContainer.removeAllViews()
        onlyAudioBinding.vm = viewModel
        binding.surfaceContainer.addView(onlyAudioBinding.root)
        viewModel.player?.setPlaybackProgressListener(
            progressListener,
            PlayerFragment::class.java.simpleName
        )
        viewModel.player?.setPlaybackStateChangeListener(
            stateChangeListener,
            PlayerFragment::class.java.simpleName
        )
        viewModel.player?.setOnInfoListener(onInfoListener)
        viewModel.player?.setPlaybackErrorListener(playbackErrorListener)
        initVideoCover()
    }

    /**
     * 音频封面设置
     */
    fun initVideoCover() {
        // The thumbnail is read on the IO dispatcher and applied on the UI thread. A null result
        // leaves the previous cover in place.
        updateOnlyAudioCoverSize()
        CoroutineScope(Dispatchers.IO).launch {
            if (context == null) return@launch
            val bitmap = VideoInfoUtil.loadThumbnailByAudio(
                requireContext(),
                viewModel.player?.getCurrentVideoEntity()?.uri.toString(),
                AppConstants.THUMBNAIL_AUDIO_SIZE
            )
            activity?.runOnUiThread {
                if (null != bitmap) {
                    onlyAudioBinding.blurBg.setImageBitmap(bitmap)
                    if (context != null) {
                        viewModel.setAudioBackground(
                            requireContext(),
                            bitmap,
                            onlyAudioBinding.blurBg
                        )
                        onlyAudioBinding.imgVideoCoverAudio.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    /**
     * 创建视图
     */
    lateinit var surfaceSize: Size

    /**
     * Syncs the play icon and the seek bar maximum, then creates, re-adds or resizes the
     * SurfaceView as needed, and finally remembers the laid-out size and URI for the next
     * comparison.
     */
    fun updateSurfaceView() {
        viewModel.initViewModel(isInit)
        if (viewModel.player?.isPlaying() == true) {
            binding.playerExtControl.btnPlayOrPause.setImageResource(
                R.drawable.ic_player_pause_white
            )
            binding.playerExtControl.btnPlayOrPause.contentDescription = getString(R.string.pause)
        } else {
            binding.playerExtControl.btnPlayOrPause.setImageResource(
                R.drawable.ic_player_play_white
            )
            binding.playerExtControl.btnPlayOrPause.contentDescription = getString(R.string.play)
        }
        binding.playerExtControl.popVideoSeekbar.max = viewModel.duration.toInt()
        val videoEntity = viewModel.videoEntity
        val surfaceSize = calculateSurfaceSize(videoEntity)
        val currentUri = viewModel.player?.getCurrentVideoEntity()?.uri
        // The surface is rebuilt when missing, detached, resized, after a multi-window change, or
        // when video is disabled. While surfaceView is not initialized, the short-circuit keeps the
        // lateinit surfaceSize from being read before it is assigned.
        if (!this::surfaceView.isInitialized ||
            !surfaceView!!.isAttachedToWindow ||
            surfaceSize.width != this.surfaceSize.width ||
            surfaceSize.height != this.surfaceSize.height ||
            this.activity?.isInMultiWindowMode != this.lastInMultiWindowMode ||
            viewModel.player?.isVideoDisabled() == true
        ) {
            // Recreation is not forced here, because a missing or detached view is handled by the
            // first two cases of createOrUpdateSurfaceView.
            createOrUpdateSurfaceView(surfaceSize, false)
        } else if (currentUri != null &&
            (currentUri != lastVideoUri || viewModel.player?.getPlayListData()?.size == 1) &&
            !isPlayerFragmentOnResume
        ) {
            // A new URI, or a playlist of one, forces the surface to be re-added while the size
            // stays the same, except during onResume.
            createOrUpdateSurfaceView(surfaceSize, true)
        }
        this.surfaceSize = surfaceSize
        this.lastVideoUri = viewModel.player?.getCurrentVideoEntity()?.uri
    }

    /**
     * 计算视频尺寸
     */
    fun calculateSurfaceSize(entity: VideoEntity): Size {
        // Missing dimensions are filled from the engine's reported resolution, or set to -1 when
        // there is none. A zero dimension returns 0×0. For 90° or 270° rotation the ratio is
        // inverted; for example, 1920×1080 at 90° gives 0.5625.
        if ((entity.width == 0 || entity.height == 0) && context != null) {
            entity.width = viewModel.player?.getVideoResolution(requireContext())?.width ?: -1
            entity.height = viewModel.player?.getVideoResolution(requireContext())?.height ?: -1
        }
        val aspectRatio = if (entity.width == 0 || entity.height == 0) {
            return Size(0, 0)
        } else {
            if (entity.orientation % 180 == 0)
                entity.width / entity.height.toFloat()
            else
                entity.height / entity.width.toFloat()
        }
        // The current window bounds are used, falling back to display metrics when they are
        // unavailable, so the video fits the window in split screen too.
        val currentMetrics: WindowMetrics? = this.activity?.window?.windowManager?.currentWindowMetrics
        var windowWidth = currentMetrics?.bounds?.width() ?: 0
        var windowHeight = currentMetrics?.bounds?.height() ?: 0
        val size = if (windowWidth > 0 && windowHeight > 0) {
            Size(windowWidth, windowHeight)
        } else {
            windowWidth = resources.displayMetrics.widthPixels
            windowHeight = resources.displayMetrics.heightPixels
            Size(windowWidth, windowHeight)
        }
        // Wide videos take the full width unless they would overflow the height. For example, a
        // ratio of 1.778 in a 1080×2400 window gives 1080×607, and a ratio of 0.5625 in 2400×1080
        // gives 607×1080.
        return if (aspectRatio >= 1.0f) {
            var height = (size.width / aspectRatio).toInt()
            var width = size.width
            if (height > size.height) {
                height = size.height
                width = (height * aspectRatio).toInt()
            }
            Size(width, height)
        } else {
            var width = (size.height * aspectRatio).toInt()
            var height = size.height
            if (width > size.width) {
                width = size.width
                height = (width / aspectRatio).toInt()
            }
            Size(width, height)
        }
    }

    /**
     * 显示菜单
     */

    fun showDownMenu() {
        // The small-window button is shown only for video outside multi-window mode, and
        // screenshots only for video. The bars, the lock button unless lock is set, and the
        // screenshot button are animated in, and the menu is marked as showing.
        showSystemUIMenu()
        if (activity == null || activity!!.isInMultiWindowMode) {
            viewModel.showSmallWindowBtn.set(false)
            if (viewModel.player?.isOnlyAudio() == true) {
                binding.btnScreenshotPlayer.visibility = View.GONE
            } else {
                binding.btnScreenshotPlayer.visibility = View.VISIBLE
            }
        } else {
            if (viewModel.player?.isOnlyAudio() == true) {
                viewModel.showSmallWindowBtn.set(false)
                binding.btnScreenshotPlayer.visibility = View.GONE
            } else {
                viewModel.showSmallWindowBtn.set(true)
                binding.btnScreenshotPlayer.visibility = View.VISIBLE
            }
        }
        binding.playerTitleBar.settingVideoButton.isEnabled = true
        binding.playerTitleBar.root.visibility = View.VISIBLE
        binding.playerExtControl.root.visibility = View.VISIBLE
        if (context != null && !lock) {
            viewModel.isLockShow.set(true)
            PlayerAnimationUtils.showLockAnim(binding.btnLockUiSwitch, requireContext())
        }
        context?.let { viewModel.updateMargins(binding, it) }
        context?.let { PlayerAnimationUtils.showMenuAnim(binding.playerExtControl.root, it) }
        context?.let { PlayerAnimationUtils.showTitleBarAnim(binding.playerTitleBar.root, it) }
        if (binding.btnScreenshotPlayer.visibility == View.VISIBLE)
            context?.let { PlayerAnimationUtils.showScreenShot(binding.btnScreenshotPlayer, it) }
        isMenuShowing = true
    }

  // 播放列表Popup
  var popupPlayList: PopupPlayList? = null
  /**
   * popupPlayList is reused between shows, while popupWindow always holds the popup most recently
   * built by one of the show methods.
   */
  var popupWindow: CommonPopupWindow? = null
  lateinit var playerMenu: PopupMenu

  /**
   * Returns early when detached. Hide animations run only if the menu is showing. With
   * accessibility on, the views stay visible so they remain reachable, unless fullAnim is
   * requested.
   */
  fun hideDownMenu(fullAnim: Boolean = false) {
    if (!isAdded) return // 防止Fragment detached导致的空指针奔溃问题
    viewModel.resetHandler(false)
    if (isMenuShowing) {
      context?.let { PlayerAnimationUtils.hideMenuAnim(binding.playerExtControl.root, it) }
      context?.let { PlayerAnimationUtils.hideTitleBarAnim(binding.playerTitleBar, it) }
      context?.let { PlayerAnimationUtils.hideLockAnim(binding.btnLockUiSwitch, it) }

      if (binding.btnScreenshotPlayer.visibility == View.VISIBLE) {
        context?.let { PlayerAnimationUtils.hideScreenShot(binding.btnScreenshotPlayer, it) }
      }
    }

    // close the play list popup if it exists
    popupPlayList?.dismiss()

    // dismiss the more popup once the title bar hide animation ends
    PlayerAnimationUtils.mAnimTitleBarHide?.setAnimationListener(
      object : Animation.AnimationListener {
        // The listener is set on the shared hide animation each time, replacing any earlier one,
        // so only the latest popupMore is dismissed when it ends.
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
          popupMore?.dismiss()
        }
      },
    )

    // 开启无障碍服务后，则不需要隐藏了
    val currentContext = context
    // When context is null and fullAnim is false, nothing is hidden.
    if ((currentContext != null && !AccessibilityUtil.isAccessibilityEnabled(currentContext)) || fullAnim) {
      binding.playerTitleBar.settingVideoButton.isEnabled = false
      hidePlayerView()
    }
  }

  /**
   * INVISIBLE keeps the bars' layout space, so showing them again does not shift the surface. The
   * system bars are hidden together with the controls.
   */
  fun hidePlayerView() {
    binding.apply {
      playerTitleBar.root.visibility = View.INVISIBLE
      playerExtControl.root.visibility = View.INVISIBLE
      btnScreenshotPlayer.visibility = View.INVISIBLE
      viewModel.isLockShow.set(false)
      isMenuShowing = false
      hideSystemUIMenu()
    }
  }

  /**
   * Restarts the auto-hide timer. The navigation bar is shown only when an accessibility service
   * is enabled; otherwise the system bars stay hidden.
   */
  fun showSystemUIMenu() {
    viewModel.resetHandler(true)
    if (AccessibilityUtil.isAccessibilityEnabled(context ?: return)) {
      val decor = requireActivity().window.decorView
      requireActivity().window.navigationBarColor = Color.TRANSPARENT
      val controller = decor.windowInsetsController
      controller?.show(WindowInsets.Type.navigationBars())
      Log.d("PlayerFragment", "ACCESSIBILITY_SERVICE is enabled, show navigationBars while show the menu.")
    }
  }

  /**
   * Hides both system bars; a swipe shows them only briefly.
   */
  fun hideSystemUIMenu() {
    if (activity == null) return
    val decor = requireActivity().window.decorView
    decor.windowInsetsController?.run {
      hide(WindowInsets.Type.systemBars())
      systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
  }

  fun setDarkSystemBarColors() {
    if (activity == null) return
    val decor = activity?.window?.decorView
    @Suppress("DEPRECATION")
    activity?.window?.let { win ->
      win.statusBarColor = Color.BLACK
      // Black bars and background, with light appearance turned off so the bar icons stay light on
      // black.
      win.navigationBarColor = Color.BLACK
      win.setBackgroundDrawableResource(R.color.black)
    }
    val windowInsetsController = decor?.let {
      WindowCompat.getInsetsController(
        requireActivity().window,
        it,
      )
    }
    windowInsetsController?.apply {
      isAppearanceLightNavigationBars = false
      isAppearanceLightStatusBars = false
    }
  }

  /**
   * Lays the window out edge to edge, and raises the shared player flag under the same target-SDK
   * rule that onDestroyView uses to lower it.
   */
  fun setSystemUi() {
    if (targetSdkVersion > 34) {
      shareModels.isPlayerShow.set(true)
    }
    WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
    // 沉浸式状态栏 and  沉浸式导航栏
    setDarkSystemBarColors()
  }

  // 显示播放列表 popup窗口
  fun showPlayList() {
    // Requires a parent fragment, which PopupPlayList receives. popupWindow is replaced with a new
    // playlist popup each time.
    if (context == null || parentFragment == null) return
    popupWindow = CommonPopupWindow.createPopupWindowResult(
      requireContext(),
      resources,
      R.layout.popup_list_player,
      0,
    )
    if (popupPlayList == null) popupPlayList = PopupPlayList()

    popupPlayList?.showPlayList(
      viewModel,
      this.popupWindow!!,
      requireContext(),
      requireParentFragment(),
      this.binding,
    )
  }

  // 显示更多菜单 popup窗口
  fun showPopupSwitch() {
    // The current error flag and the delete callback are passed in, so the popup can adapt to a
    // failed item and start deletion.
    if (context == null || activity == null) return

    val rootView = requireActivity().window.decorView
    val pms = PopupMoreSwitch()
    popupMore = pms.showPopupSwitch(
      requireContext(),
      this.binding,
      viewModel,
      findNavController(),
      requireActivity(),
      rootView,
      this.hasPlaybackError,
      this.deleteListener,
    )
  }

  // 显示播放速度 popup窗口
  fun showSpeedPopup() {
    // maxSupportSpeed is -1 until the engine reports a limit.
    if (context == null) return

    this.popupWindow = CommonPopupWindow.createPopupWindowResult(
      requireContext(),
      resources,
      R.layout.popup_speed_player,
      0,
    )
    val speedPopup = PopupSpeed()
    speedPopup.initSpeedPopup(
      this.popupWindow!!,
      viewModel,
      binding,
      maxSupportSpeed,
      requireContext(),
    )
  }

  /**
   * Builds the more-menu popup, wires each item to the view model and sets brightness and volume.
   * Margins depend on the layout: island portrait and island landscape put the menu on the side at
   * half the screen width, otherwise it sits above the navigation bar. For example, a 1080 px
   * screen gives a 540 px menu.
   */
  fun showMenuMore() {
    if (context == null) return

    this.popupWindow = CommonPopupWindow.createMenuMorePopupResult(
      requireContext(),
      resources,
      R.layout.player_menus,
      0,
    )
    val popupLayout = this.popupWindow!!.mContentView

    this.playerMenu = popupLayout?.findViewById<PopupMenu>(R.id.popup_menu_view)!!
    this.playerMenu.setListClickListener(viewModel, popupWindow!!) // 打开播放列表
    this.playerMenu.setLoopSwitchClickListener(viewModel, resources) // 打开循环播放
    this.playerMenu.setAudioClickListener(viewModel, popupWindow!!)
    this.playerMenu.setAutoCloseClickListener(viewModel, popupWindow!!) // 打开关闭倒计时
    this.playerMenu.setScreenClickListener(viewModel, popupWindow!!)
    this.playerMenu.setTrackClickListener(viewModel, popupWindow!!) // 打开音频轨道
    this.playerMenu.setCaptionsClickListener(
      viewModel,
      popupWindow!!,
      binding,
      findNavController(),
      requireActivity(),
    ) // 打开字幕
    // 初始化亮度
    LogUtil.debug("[ VP_DEBUG ]", "BRT: currentBrightness: $currentBrightness")
    playerMenu.initBrightness(
      requireActivity(),
      currentBrightness,
      object : PopupMenu.BrightnessListener {
        override fun onBrightnessChanged(
          brightness: Int,
        ) {
          currentBrightness = brightness
        }
      },
    )
    playerMenu.initAudioVolume(requireContext()) // 初始化音量

    val navigationBarHeight = DevicesUtil.getNavigationBarHeight(context)
    val parma = playerMenu.layoutParams
    val mlp = parma as ViewGroup.MarginLayoutParams
    // 获得当前屏幕状态
    val currentOrientation = DevicesUtil.getCurrentScreenOrientationState(requireContext())

    // 水滴屏适配
    if (viewModel.island(requireContext()) &&
      currentOrientation == Configuration.ORIENTATION_PORTRAIT
    ) {
      val islandMorePlayerView = popupLayout
      islandMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_land)
      }
      mlp.setMargins(0, 0, navigationBarHeight, 0)
      context?.let {
        mlp.width = (CommonPopupWindow.getScreenWidth(it) * 0.5).toInt()
      }
    } else if (viewModel.island(requireContext()) &&
      currentOrientation == Configuration.ORIENTATION_LANDSCAPE
    ) {
      // In landscape the end margin also adds the display cutout height from MainActivity's shared
      // model, which requires the host context to be a MainActivity.
      val islandMorePlayerView = popupLayout
      islandMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_land)
      }
      mlp.setMargins(
        0,
        0,
        navigationBarHeight + (context as MainActivity).shareModels.displayCutoutHeight,
        0,
      )
      context?.let {
        mlp.width = (CommonPopupWindow.getScreenWidth(it) * 0.5).toInt()
      }
    } else {
      // 非水滴屏适配
      val mMenuMorePlayerView = popupLayout
      mMenuMorePlayerView?.apply {
        setBackgroundResource(R.drawable.video_player_menu_more_background)
      }
      mlp.setMargins(0, 0, 0, navigationBarHeight)
    }
    this.popupWindow!!.showAtLocation(
      binding.root,
      Gravity.NO_GRAVITY,
      0,
      CommonPopupWindow.getDirection(resources),
    )
  }

    /**
     * Builds a new popup for the shutdown timer and passes its content view to PopupTimedShutdown.
     */
    fun showAutoClose() {
        if (context == null) return
        popupWindow = CommonPopupWindow.createPopupWindowResult(
            requireContext(), resources, R.layout.popup_timer_shutdown_player, 0
        )
        PopupTimedShutdown().showTimedShutdown(
            popupWindow!!,
            binding,
            viewModel,
            requireContext(),
            requireActivity(),
            popupWindow!!.mContentView
        )
    }
    /**
     * Plays the show animation when the audio layout is placed into the container.
     */
    fun initAudioAnim() {
        if (context == null) return
        val animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.video_audio_show)
        onlyAudioBinding.playerAudioUiLayout.startAnimation(animation)
    }

    /**
     * Receives the system's becoming-noisy broadcast, handled by NoisyAudioReceiver, until
     * onDestroy unregisters it.
     */
    fun registerNoisyAudioReceiver(context: Context) {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.registerReceiver(noisyAudioReceiver, intentFilter, Context.RECEIVER_EXPORTED)
    }

    /**
     * One non-exported receiver serves the floating window's close action, volume changes and time
     * ticks. SystemBroadcastReceiver handles the first two.
     */
    fun setAction(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter("action_close_floating_window")
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        filter.addAction(Intent.ACTION_TIME_TICK)
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * A setting value of 1 means on. A missing setting reads as 0, and a missing context reads as
     * off.
     */
    fun isAutoRotationEnabled(): Boolean {
        return context?.contentResolver != null &&
                Settings.System.getInt(
                    context?.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
                ) == 1
    }

    /**
     * The sensor reports 0–359 degrees, or -1 when the device lies flat. Audio-only playback
     * ignores it. Flat or locked holds the current orientation, or sensor landscape in island
     * mode. With auto-rotate off, island mode picks reverse landscape at 45–135 and landscape at
     * 225–315.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun initOrientationListener() {
        orientationListener = object : OrientationEventListener(requireActivity()) {
            override fun onOrientationChanged(orientation: Int) {
                LogUtil.debug("playerFragment orientation", orientation.toString())
                // 纯音频播放页无需旋转屏幕
                if (viewModel.player?.isOnlyAudio() == true) {
                    return
                }
                if (orientation == -1 || isLocking) {
                    requireActivity().requestedOrientation =
                        if (context == null || !viewModel.island(requireContext())) {
                            ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        }
                } else {
                    try {
                        if (!isAutoRotationEnabled()) {
                            // 开关未打开
                            if (context == null || !viewModel.island(requireContext())) return
                            // Readings between these ranges leave the orientation unchanged, so
                            // small wobbles near a diagonal do not flip the screen.
                            if (orientation in 45..135) {
                                requireActivity().requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                // 反转横屏，重新setMargin
                                context?.let { context ->
                                    if (viewModel.screenOrientationState !=
                                        DevicesUtil.getCurrentScreenOrientationState(context)
                                    ) {
                                        viewModel.updateMargins(binding, context)
                                    }
                                }
                            } else if (orientation in 225..315) {
                                requireActivity().requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                //正横屏，重新setMargin
                                context?.let { context ->
                                    if (viewModel.screenOrientationState !=
                                        DevicesUtil.getCurrentScreenOrientationState(context)
                                    ) {
                                        viewModel.updateMargins(binding, context)
                                    }
                                }
                            }
                        } else {
                            if (orientationChangeFromClick) {
                                // 点击全屏切换横竖屏后，第一次不判断点击，第二次判断
                                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    // After a manual switch to landscape, sensor control returns
                                    // only once the device reads 255–285 or 75–105. For example,
                                    // holding it upright at 0 keeps landscape, and turning it to
                                    // 270 hands control back.
                                    if ((orientation in 255..285) || (orientation in 75..105)) {
                                        // 手动切换横屏后，若横屏向 锁屏前的横竖屏方向重力感应转向，开始定向感应
                                        requireActivity().requestedOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        screenOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        orientationChangeFromClick = false
                                    }
                                } else {
                                    // After a manual switch to portrait, the device must read
                                    // above 345 or below 15 before sensor control returns.
                                    if (orientation > 345 || orientation < 15) {
                                        // 手动切换竖屏后，若转向竖屏，开始定向感应
                                        requireActivity().requestedOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        screenOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        orientationChangeFromClick = false
                                    }
                                }
                            } else {
                                // Without a manual override the sensor decides. In island mode,
                                // margins are refreshed when a near-landscape reading finds the
                                // stored orientation state out of date.
                                requireActivity().requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                // 横屏时方向变化，重新setMargin
                                context?.let { context ->
                                    if (viewModel.island(context) &&
                                        viewModel.screenOrientationState !=
                                        DevicesUtil.getCurrentScreenOrientationState(context) &&
                                        ((orientation in 75..105) || (orientation in 255..285))
                                    ) {
                                        viewModel.updateMargins(binding, context)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.debug("[ VP_DEBUG ]", "initOrientationListener exception: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * 设置竖屏
     */
    fun setVerticalScreen() {
        // requireActivity can throw once the fragment is detached; that case is logged.
        try {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            LogUtil.warn("[ VP_UI ]", "setVerticalScreen exception: ${e.message}")
        }
    }

    /**
     * Clears the playback data and the saved playlist, turns subtitles off, blocks background play
     * for the next onPause, cancels the shutdown timer and stops sensor rotation. Phones return to
     * portrait, or to unspecified for an auto-rotating view launch; pads and expanded screens use
     * unspecified. A view launch finishes the activity, and anything else pops the navigation
     * stack.
     */
    fun onExitPlayer(isFinishPlayer: Boolean = false) {
        viewModel.resetData()
        context?.deleteFile("to_player_data_parcel")
        if (!::settingsManager.isInitialized) {
            settingsManager = if (context != null) {
                SettingsManager(requireContext())
            } else {
                SettingsManager(activity!!)
            }
        }
        settingsManager.subtitlesLanguage = 0
        needService = false
        ScheduleTasks().cancelTimerTask()
        isFinishing = true
        // 退出播放时，禁用旋转
        orientationListener.disable()
        // A null context counts as a phone here, so the portrait branches apply.
        if (context == null || !(DevicesUtil.isPad() || DevicesUtil.isExpandState())) {
            if (args.isViewLaunch
                && !isViewLaunchPause && !isFinishPlayer && isAutoRotationEnabled()
            ) {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                setVerticalScreen()
            }
        } else {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        try {
            if (args.isViewLaunch && !isViewLaunchPause && !isFinishPlayer) {
                requireActivity().finish()
            } else {
                findNavController().popBackStack()
            }
        } catch (e: Exception) {
            LogUtil.info("PlayerFragment", "onExitPlayer exception is ${e.message}")
        }
    }

    /**
     * Returns false, so the bar's own click handling still receives the touch after the auto-hide
     * timer is paused or restarted.
     */
    fun View.resetHandler() {
        setOnTouchListener { _: View?, ev: MotionEvent ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.resetHandler(false)
                }

                MotionEvent.ACTION_UP -> {
                    viewModel.resetHandler(true)
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * 获取当前seek播放进度的content Description
     *
     * @param currentPosition
     * @param totalDuration
     */
    fun getPopVideoSeekbarContentDescription(
        currentPosition: Long,
        totalDuration: Int,
        context: Context?
    ): String {
        // Returns an empty string when detached or without a context. The percentage argument is
        // blank, so only the position and the total are spoken; for example, 30000 ms of 120000 ms
        // is formatted from those two times.
        if (!isAdded) return ""
        return context?.getString(
            R.string.playback_progress,
            "", TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                currentPosition, context
            ),
            TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                totalDuration.toLong(), context
            )
        ) ?: ""

    }

    /**
     * 耳机拔出，暂停广播
     */
    inner class NoisyAudioReceiver : BroadcastReceiver() {
        /**
         * Pauses only if the engine is playing, and releases audio focus through the fragment's
         * context.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    // 耳机拔出，暂停
                    if (viewModel.player?.isPlaying() == true) {
                        LogUtil.info("PlayerFragment", "viewModel player pause")
                        viewModel.player?.pause()
                        if (context != null) {
                            VolumeManager.releaseAudioFocus(requireContext())
                        }
                    }
                }
            }
        }
    }

    /**
     * Volume changes on the music stream move the menu's volume seek bar and refresh newVolume,
     * but only after showMenuMore has built the menu. The floating window's close broadcast stores
     * its playing flag for onResume and, for a view launch, finishes the task.
     */
    inner class SystemBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                if (streamType == AudioManager.STREAM_MUSIC) {
                    val streamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                    LogUtil.debug("[ VP_DEBUG ]", "System volume changed: $streamValue")
                    if (this@PlayerFragment::playerMenu.isInitialized) {
                        playerMenu!!.setVolumeSeek(streamValue)
                        if (context != null) {
                            newVolume = VolumeManager.getMediaVolume(context)
                        }
                    }
                }
            } else if (intent?.action == "action_close_floating_window") {
                isPlayBeforeSmallWindow =
                    intent.getBooleanExtra("is_play_before_small_window", false)
                if (args.isViewLaunch) {
                    requireActivity().finishAndRemoveTask()
                }
            }
        }

    }
}
