package com.dorbebex.videoplayer.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.ScheduleTasks
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.view.PopupMenu
import com.dorbebex.videoplayer.view.PopupTimedShutdown
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PlayerFragment : Fragment() {

    private lateinit var viewModel: PlayerViewModel
    private lateinit var settingsManager: SettingsManager

    private val noisyAudioReceiver = NoisyAudioReceiver()
    private var needService = true

    private var isScreenLock = false
    private var isScreenLockState = false
    private var orientationChangeFromClick = false
    private var isViewLaunchPause: Boolean = false
    private var screenOrientation = 0
    private var isPlayBeforeSmallWindow = false
    private var isFinishing = false
    private var isLocking = false
    private var playerMenu: PopupMenu? = null
    private var popupWindow: CommonPopupWindow? = null
    private lateinit var orientationListener: OrientationEventListener

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment.
         */
        var newVolume: Float = 0f
        var listLanguage: List<SelectorItemVM>? = null
            private set
        var listSize: List<SelectorItemVM>? = null
            private set
        var listColor: List<SelectorItemVM>? = null
            private set
    }

    fun showAutoClose() {
        // Checked first because requireContext throws once the fragment is detached.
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
    fun initAudioAnim() {
        if (context == null) return
        val animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.video_audio_show)
        onlyAudioBinding.playerAudioUiLayout.startAnimation(animation)
    }

    fun registerNoisyAudioReceiver(context: Context) {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.registerReceiver(noisyAudioReceiver, intentFilter, Context.RECEIVER_EXPORTED)
    }

    fun setAction(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter("action_close_floating_window")
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        filter.addAction(Intent.ACTION_TIME_TICK)
        // With RECEIVER_NOT_EXPORTED other apps cannot send the custom close action, while system
        // broadcasts such as ACTION_TIME_TICK still arrive.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun isAutoRotationEnabled(): Boolean {
        // ACCELEROMETER_ROTATION defaults to 0 when absent, so a missing setting counts as
        // auto-rotate off. No context also gives false.
        return context?.contentResolver != null &&
                Settings.System.getInt(
                    context?.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
                ) == 1
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun initOrientationListener() {
        orientationListener = object : OrientationEventListener(requireActivity()) {
            override fun onOrientationChanged(orientation: Int) {
                LogUtil.debug("playerFragment orientation", orientation.toString())
                // 纯音频播放页无需旋转屏幕
                if (viewModel.player?.isOnlyAudio() == true) {
                    return
                }
                // A value of -1 means no usable reading, for example when the device lies flat. In
                // that case, or while locking, orientation is pinned: locked when there is no
                // context or island(...) is false, otherwise sensor landscape.
                if (orientation == -1 || isLocking) {
                    requireActivity().requestedOrientation =
                        if (context == null || !viewModel.island(requireContext())) {
                            ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        }
                } else {
                    try {
                        // With auto-rotate off, only the island(...) case follows the device.
                        // 90±45 gives reverse landscape and 270±45 gives landscape. Readings near
                        // portrait change nothing.
                        if (!isAutoRotationEnabled()) {
                            // 开关未打开
                            if (context == null || !viewModel.island(requireContext())) return
                            if (orientation in 45..135) {
                                requireActivity().requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                // 反转横屏，重新setMargin
                                context?.let { context ->
                                    if (viewModel.getScreenOrientationState() !=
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
                                    if (viewModel.getScreenOrientationState() !=
                                        DevicesUtil.getCurrentScreenOrientationState(context)
                                    ) {
                                        viewModel.updateMargins(binding, context)
                                    }
                                }
                            }
                        } else {
                            // After a manual full-screen toggle, sensor rotation resumes only once
                            // the device physically reaches the chosen orientation: within 15
                            // degrees of 90 or 270 for landscape, or within 15 degrees of 0 for
                            // portrait. The flag is then cleared, so later events take the plain
                            // sensor branch.
                            if (orientationChangeFromClick) {
                                // 点击全屏切换横竖屏后，第一次不判断点击，第二次判断
                                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    if ((orientation in 255..285) || (orientation in 75..105)) {
                                        // 手动切换横屏后，若横屏向 锁屏前的横竖屏方向重力感应转向，开始定向感应
                                        requireActivity().requestedOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        screenOrientation =
                                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                        orientationChangeFromClick = false
                                    }
                                } else {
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
                                // Here auto-rotate is on and no manual toggle is pending. Margins
                                // are updated only on island(...), only when the state changed,
                                // and only within 15 degrees of either landscape angle.
                                requireActivity().requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                                // 横屏时方向变化，重新setMargin
                                context?.let { context ->
                                    if (viewModel.island(context) &&
                                        viewModel.getScreenOrientationState() !=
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
        try {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            LogUtil.warn("[ VP_UI ]", "setVerticalScreen exception: ${e.message}")
        }
    }

    fun onExitPlayer(isFinishPlayer: Boolean = false) {
        viewModel.resetData()
        // deleteFile just returns false when the file does not exist.
        context?.deleteFile("to_player_data_parcel")
        // Exit can happen before settingsManager is set. The fallback uses activity!!, which
        // throws if the fragment is already detached.
        if (!::settingsManager.isInitialized) {
            settingsManager = if (context != null) {
                SettingsManager(requireContext())
            } else {
                SettingsManager(activity!!)
            }
        }
        settingsManager.setSubtitlesLanguage(0)
        needService = false
        ScheduleTasks().cancelTimerTask()
        isFinishing = true
        // 退出播放时，禁用旋转
        orientationListener.disable()
        // On phones, or with no context, the rotation is left free only for a view launch that is
        // not paused, is not a full finish, and has auto-rotate on. Every other phone case forces
        // portrait. Pads and expanded screens always get unspecified.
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
            // The same view-launch condition decides between closing the activity and returning
            // within the navigation graph.
            if (args.isViewLaunch && !isViewLaunchPause && !isFinishPlayer) {
                requireActivity().finish()
            } else {
                findNavController().popBackStack()
            }
        } catch (e: Exception) {
            LogUtil.info("PlayerFragment", "onExitPlayer exception is ${e.message}")
        }
    }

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
            // Returning false leaves the touch to the view's own handling. DOWN passes false and
            // UP passes true to resetHandler.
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
        totalDuration: Long,
        context: Context?
    ): String {
        // Returns an empty string when the fragment is not added or context is null. The format
        // receives an empty first argument, then the current and total durations.
        if (!isAdded) return ""
        return context?.getString(
            R.string.playback_progress,
            "", TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                currentPosition, context
            ),
            TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                totalDuration, context
            )
        ) ?: ""

    }

    private val launcherCallback: ActivityResultCallback<ActivityResult> =
        ActivityResultCallback { _: ActivityResult -> }

    interface DeleteListener {
        /**
         * 删除列表文件
         *
         */
        fun onDelete()
    }

    /**
     * 耳机拔出，暂停广播
     */
    inner class NoisyAudioReceiver : BroadcastReceiver() {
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
     * 监听屏幕亮灭广播类
     */
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    // 屏幕关闭
                    isScreenLock = true
                    // True whenever a defined orientation state was stored when the screen went
                    // off.
                    isScreenLockState =
                        viewModel.getScreenOrientationState() != Configuration.ORIENTATION_UNDEFINED
                }
            }
        }
    }

    inner class SystemBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                // A default of -1 means a missing extra never matches STREAM_MUSIC.
                val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                if (streamType == AudioManager.STREAM_MUSIC) {
                    val streamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                    LogUtil.debug("[ VP_DEBUG ]", "System volume changed: $streamValue")
                    // The seek bar is synced only while the menu exists. newVolume is read back
                    // from VolumeManager, not taken from streamValue.
                    if (playerMenu != null) {
                        playerMenu!!.setVolumeSeek(streamValue)
                        if (context != null) {
                            newVolume = VolumeManager.getMediaVolume(context)
                        }
                    }
                }
            } else if (intent?.action == "action_close_floating_window") {
                // Defaults to false when the extra is absent. Only a view launch ends its whole
                // task here.
                isPlayBeforeSmallWindow =
                    intent.getBooleanExtra("is_play_before_small_window", false)
                if (args.isViewLaunch) {
                    requireActivity().finishAndRemoveTask()
                }
            }
        }

    }
}
