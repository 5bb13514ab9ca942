package com.dorbebex.videoplayer.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBinding
import com.dorbebex.videoplayer.services.BackgroundPlayService
import com.dorbebex.videoplayer.services.FloatingWindowService
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.CommonPopupWindow
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.view.PopupPlayList
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PlayerFragment : Fragment() {

    private lateinit var viewModel: PlayerViewModel

    private var _onlyAudioBinding: FragmentPlayerOnlyAudioBinding? = null

    private var isFinishing = false

    private var onError = false

    private var isViewLaunchPause = false

    private var isLocking = false

    private var popupWindow: CommonPopupWindow? = null

    private var popupPlayList: PopupPlayList? = null

    private var needshare = false

    private var needService = true

    private var hasStartBackgroundService = false

    private var isMenuShowing = false

    private var isPlayBeforeBackground = false

    private var isPauseToResume = false

    private lateinit var backPressedCallback: OnBackPressedCallback

    private lateinit var orientationListener: OrientationEventListener

    private var currentConfigOrientation: Int? = null

    private lateinit var settingsManager: SettingsManager

    private var popupMore: PopupWindow? = null

    private val systemReceiver = SystemBroadcastReceiver()

    private val screenStatusReceiver = ScreenStatusReceiver()

    private val noisyAudioReceiver = NoisyAudioReceiver()

    private var isVideoDisabled = false

    private var isSmallWindow = false

    private lateinit var surfaceView: SurfaceView

    private var currentSurfaceBitmap: Bitmap? = null

    private var savedOrientation = false

    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onStart")

        // The floating window's listeners are detached before its service is stopped.
        if (FloatingWindowService.isFloating && context != null) {
            // 准备断开并释放播放器的监听器
            viewModel.getPlayer()?.setPlaybackStateChangeListener(null, FloatingWindowService::class.java.simpleName)
            viewModel.getPlayer()?.setOnVideoSizeChangedListener(null) // VideoSizeChangedListener 不需要 owner

            // 停止 FloatingWindowService
            val intent = Intent(requireContext(), FloatingWindowService::class.java)
            requireActivity().stopService(intent)
            // stopService returns before the service is destroyed, so the flag is cleared here for
            // later checks in this fragment.
            FloatingWindowService.isFloating = false // 立即重置标志
        }

        // Set Main Control Gesture
        setMainControlGesture()

        // Register click callback actions
        viewModel.setClickCallback(viewModelClickCallback)

        VolumeManager.makeAudioFocusRequest()

        context?.let {
            settingsManager = SettingsManager(it)
        }

        setInMultiWindowMode(requireActivity().isInMultiWindowMode)

        // With auto-rotate off, the orientation is locked even when isLocking is false.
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
        context?.let { viewModel.initSubtitleData(context = it, settingsManager = settingsManager, subtitleView = binding.subtitleTextPlayer) }

        LogUtil.debug("life cycle", "onStart")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onStop")
        // The entry is dropped on stop, so it is gone the next time these arguments are read.
        if (args.toPlayerData.containsKey("to_player_data")) {
            args.toPlayerData.remove("to_player_data")
        }
        // True only between onStop and the next onPause.
        isPauseToResume = true
        viewModel.resetHandler(false)
        // A small window keeps rendering video. isVideoDisabled is set only for non-audio content
        // here.
        if (isSmallWindow) {
            return
        }
        if (viewModel.getPlayer()?.isOnlyAudio() == false) {
            viewModel.getPlayer()?.disableVideo(true)
            isVideoDisabled = true
        }
    }

    /**
     * Multi-window hides rotation, share, settings and the small-window button. Outside it, share
     * stays hidden for view launches. A null player falls through to the audio layout.
     */
    fun setInMultiWindowMode(isInMultiWindow: Boolean) {
        if (isInMultiWindow) {
            binding.playerExtControl.btnRotationSwitch.visibility = View.GONE
            binding.playerTitleBar.shareVideoButton.visibility = View.GONE
            binding.playerTitleBar.settingVideoButton.visibility = View.GONE
            viewModel.getShowSmallWindowBtn().set(false)
        } else {
            binding.playerExtControl.btnRotationSwitch.visibility = View.VISIBLE
            binding.playerTitleBar.shareVideoButton.visibility = if (args.isViewLaunch) View.GONE else View.VISIBLE
            viewModel.getShowSmallWindowBtn().set(true)
            binding.playerTitleBar.settingVideoButton.visibility = View.VISIBLE
        }
        if (viewModel.getPlayer()?.isOnlyAudio() == false) {
            updateSurfaceView()
        } else {
            updateAudioView()
        }
    }

    private var lastInMultiWindowMode = false

    @SuppressLint("UnsafeOptInUsageError")
    override fun onMultiWindowModeChanged(isInMultiWindow: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindow)
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onMultiWindowModeChanged")
        setInMultiWindowMode(isInMultiWindow)
        lastInMultiWindowMode = isInMultiWindow
    }

    override fun onPause() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onPause")
        isPauseToResume = false
        backPressedCallback.remove()
        context?.let {
            savedOrientation = viewModel.island(it)
        }

        orientationListener.disable()
        // Read before the branches below, which may pause the player.
        isPlayBeforeBackground = viewModel.getPlayer()?.isPlaying() ?: false
        // A background service is started only when the player is ready, sharing is not pending
        // and the service is allowed. It then also needs audio-only content, or the
        // background-play setting while not in a small window. Every other case pauses and gives
        // up audio focus, except the small window, which keeps playing.
        if ((needService && !needshare) &&
            viewModel.getPlayer()?.isPlayerReady() == true) {
            val isOnlyAudio = viewModel.getPlayer()?.isOnlyAudio() ?: false
            val isBackgroundPlay = !isSmallWindow && settingsManager.backgroundPlayState
            val shouldStartService = isOnlyAudio || isBackgroundPlay
            if (!shouldStartService) {
                if (isSmallWindow) {
                    // 小窗模式下，什么都不做
                } else if (viewModel.getPlayer()?.isPlaying() == true) {
                    viewModel.getPlayer()?.pause()
                    if (context != null) {
                        VolumeManager.releaseAudioFocus(requireContext())
                    }
                }
            } else {
                if (isOnlyAudio) {
                    viewModel.getPlayer()?.disableVideo(true)
                    isVideoDisabled = true
                }
                context?.let {
                    hasStartBackgroundService = true
                    // The fragment's state listener, registered under its own class name, is
                    // detached before the service starts.
                    viewModel.getPlayer()?.setPlaybackStateChangeListener(null, PlayerFragment::class.java.simpleName)
                    val serviceIntent = Intent(it, BackgroundPlayService::class.java)
                    it.startService(serviceIntent)
                }
            }
        } else {
            // Playback cannot continue in the background, so pause it
            viewModel.getPlayer()?.pause()
            if (context != null) {
                VolumeManager.releaseAudioFocus(requireContext())
            }
        }

        // Sharing pauses through the view model as well, then clears the flag so only this one
        // pause is affected.
        if (needshare) {
            viewModel.pause()
            if (context != null) {
                VolumeManager.releaseAudioFocus(requireContext())
            }
            needshare = false
        }
        super.onPause()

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
        // A zero-sized surface gets no bitmap. When the old one was just recycled,
        // currentSurfaceBitmap stays null.
        if (surfaceView.width > 0 && surfaceView.height > 0) {
            currentSurfaceBitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
        }
        val bitmap = currentSurfaceBitmap

        // 检查 surface 是否有效
        if (surfaceView.holder.surface.isValid) {
            // 使用 PixelCopy 创建位图
            if (bitmap != null) {
                // PixelCopy fills the bitmap asynchronously and reports on the main looper. Only a
                // SUCCESS result leaves a usable frame; otherwise the bitmap keeps whatever it
                // held.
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${this::class.java.name} -> onConfigurationChanged")
        // The audio binding is re-inflated on every configuration change so it picks up the new
        // resources.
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

        // Layout is not refreshed while finishing or after an error.
        if (!isFinishing && !onError) {
            if (viewModel.getPlayer()?.isOnlyAudio() == false) {
                updateSurfaceView()
            } else {
                updateAudioView()
            }
        }
        context?.let {
            viewModel.updateMargins(binding, it)
        }
    }

    companion object {
        /**
         * Stored in a companion field shared by every instance.
         */
        fun setNewVolume(newVolume: Float) {
            PlayerFragment.newVolume = newVolume
        }

        fun getListSize(): List<Int> = listSize
        fun getListColor(): List<Int> = listColor
        fun getListLanguage(): List<String> = listLanguage
    }

    /**
     * With a null handler, onChange runs on an arbitrary thread. Changes are ignored once the
     * binding is gone.
     */
    private val accelerometerRotationObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            if (_binding != null) { // 确保binding不为空
                val autoRotationEnabledFlag = isAutoRotationEnabled()
                if (autoRotationEnabledFlag) {
                    // 当用户在系统设置中打开自动旋转时，自动切换至传感模式
                    // 只有在未处于手动锁定时才切换
                    if (!isLocking) {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    }
                } else {
                    // 当用户在系统设置中关闭自动旋转时，自动切换至横屏模式
                    // 只有在未处于手动锁定时才切换
                    if (!isLocking) {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                }
                // 根据系统自动旋转设置更新UI上的“锁定屏幕”按钮
                binding.playerExtControl.btnRotationSwitch.isSelected = !autoRotationEnabledFlag && isLocking
            }
        }
    }

    private val viewModelClickCallback = object : OnDoubleClickCallback {
        override fun onClick(action: ClickAction) {
            when (action) {
                ClickAction.CLICK_FINISH_ACTIVITY -> activity?.supportFragmentManager?.popBackStack()
                ClickAction.CLICK_PAUSE_PLAY -> if (viewModel.getPlayer()?.isPlaying() == true) viewModel.pause() else viewModel.resume()
                ClickAction.CLICK_VIEW_LOCK_ROTATION -> toggleLockOrientation()
                ClickAction.CLICK_ROTATION_SWITCH -> toggleOrientation()
                ClickAction.CLICK_SHOW_SETTING_MENU -> showSettingPop()
                ClickAction.CLICK_SHOW_OVERFLOW_MENU -> shoSharePop()
                ClickAction.CLICK_SHOW_PLAY_LIST -> showPlayList()
                ClickAction.CLICK_SMALL_WINDOW -> launchFloatingWindowService()
            }
        }

        // Only the pause/play action reacts to a double click; the other actions are ignored.
        override fun onDoubleClick(action: ClickAction) {
            when (action) {
                ClickAction.CLICK_PAUSE_PLAY -> if (viewModel.getPlayer()?.isPlaying() == true) viewModel.pause() else viewModel.resume()
                else -> {}
            }
        }
    }


}
