package com.dorbebex.videoplayer.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import android.util.Size
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.services.BackgroundPlayService
import com.dorbebex.videoplayer.services.FloatingWindowService
import com.dorbebex.videoplayer.services.remoteview.PlayerSession
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel

class PlayerFragment (
) : Fragment() {
    private var onError = false
    private var needshare = false
    private var savedOrientation = false
    private lateinit var backPressed: () -> Unit
    private var currentConfigOrientation: Int? = null
    private val playerSession = PlayerSession()
    private lateinit var viewModel: PlayerViewModel
    private lateinit var orientationListener: OrientationEventListener
    private var isFinishing = false
    private var lastBrightness = 0f
    private var lastInMultiWindowMode = false
    private var currentBrightness = -1

    companion object {
        /**
         * The value is shared by all instances and is refreshed from the media volume on each
         * resume.
         */
        var newVolume: Float = 0f
    }

    fun resumeOrientationStateWhenBackOtherPage() {
        if (context != null) {
            LogUtil.info("[ VP_INFO ]", "isSaveOrientationState ${viewModel.isSaveOrientationState()} ${viewModel.island(context!!)}")
            // On a pad or expanded screen with auto-rotation on, the saved orientation is dropped
            // and no orientation is forced.
            if ((DevicesUtil.isPad() || DevicesUtil.isExpandState()) && isAutoRotationEnabled()) {
                viewModel.setSaveOrientationState(false)
            } else if (!viewModel.island(context!!)) {
                if (viewModel.isSaveOrientationState()) {
                    viewModel.setSaveOrientationState(false)
                    // A switch started by a click is replayed through the click callback rather
                    // than by forcing sensor landscape.
                    if (orientationChangeFromClick) {
                        viewModelClickCallback.onOrientationSwitched()
                    } else {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + PlayerFragment::class.java.name + " -> onDestroyView")
        if (targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            shareModels.isPlayerShow().set(false) // 页面消失
        }
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        // Brightness goes back to the system value so that this screen's override does not stay on
        // the activity window.
        currentBrightness = -1
        BrightnessManager.setWindowBrightness(
            requireActivity(),
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        )
        // super is called last because the steps above still call requireActivity().
        super.onDestroyView()
    }

    private var backPressedCallback: OnBackPressedCallback? = null

    fun adjustSurfaceSize(videoCurrentSize: Size?) {
        // A null size leaves the stored dimensions and the surface unchanged.
        videoCurrentSize?.let {
            viewModel.videoEntity.width = videoCurrentSize.width
            viewModel.videoEntity.height = videoCurrentSize.height
            updateSurfaceView()
        }
    }

    @Volatile
    private var isNeedToShowLoadSrc = false
    override fun onResume() {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: " + PlayerFragment::class.java.name + " -> onResume ${lastInMultiWindowMode}")
        super.onResume()
        isPlayerFragmentOnResume = true
        currentConfigOrientation = context?.resources?.configuration?.orientation
        binding.parentRootPlayer.announceForAccessibility(getString(R.string.open_control_bar))
        // The callback is bound to viewLifecycleOwner, so it is registered again on each resume.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
        orientationListener.enable()
        val thumbnailImage = binding.playerCoverFrame.thumbnailImage
        // The last captured frame covers the surface only when resuming from pause with a non-idle
        // video player outside the small window.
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
        // Both lock flags must be set for this branch, and both are cleared here so the forced
        // landscape happens only once per lock.
        if (isScreenLock && isScreenLockState) {
            isScreenLock = false
            isScreenLockState = false
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            resumeOrientationStateWhenBackOtherPage()
        }

        onError = false
        viewModel.player?.setPlaybackStateChangeListener(stateChangeListener, PlayerFragment::class.java.simpleName)
        viewModel.player?.setOnInfoListener(onInfoListener)
        viewModel.player?.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
        viewModel.player?.setPlaybackProgressListener(progressListener, PlayerFragment::class.java.simpleName)
        viewModel.player?.setPlaybackErrorListener(playbackErrorListener)
        if (args.isViewLaunch && FloatingWindowService.isCompleted()){

            // Playback ended in the floating window: place the position one second before the end
            val time = if (viewModel.getDuration() - 1000 > 0) viewModel.getDuration() - 1000 else 0

            // With a duration of 600 ms the clamp yields 0 instead of -400; with 60000 ms it seeks
            // to 59000.
            viewModel.player?.seekKeyFrame(time)
            viewModel.setProgressText(time.toLong())
            binding.playerExtControl.popVideoSeekbar.progress = time
            binding.playerExtControl.popVideoSeekbar.contentDescription = getPopVideoSeekbarContentDescription(
                time.toLong(),
                viewModel.getDuration().toLong(),
                context
            )
        }

        if (args.isViewLaunch) {
            if (requireActivity().intent.getBooleanExtra("activity_launch_by_floating_window", false)) {
                // The extra is removed after use so a later onResume on the same activity does not
                // start playback again.
                requireActivity().intent.removeExtra("activity_launch_by_floating_window")
                viewModel.player?.play()
            }
        }

        // Playback resumes only if it was playing before going to the background without the
        // background service, or before the small window.
        if ((isPlayBeforeBackground && !hasStartBackgroundService && viewModel.player?.isOnlyAudio() == false)||isPlayBeforeSmallWindow) {
            adjustSurfaceSize(viewModel.player?.videoCurrentSize)
            viewModel.player?.play()
        }
        setInMultiWindowMode(requireActivity().isInMultiWindowMode)
        // This flag is used once, by the playback check above, so it is cleared right after.
        isPlayBeforeSmallWindow = false
        isFinishing = false
        PopupSpeed.setSpeedImage(binding.playerExtControl.btnSpeedSwitch)
        lastBrightness = BrightnessManager.getWindowBrightness(requireActivity())
        context?.let {
            newVolume = VolumeManager.getMediaVolume(it)
        }

        // The observer watches the auto-rotation setting; notifyForDescendants is true.
        context?.contentResolver?.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
            accelerometerRotationObserver)


        // A view launch that was not paused starts from reset data; every other resume only
        // refreshes the existing audio or surface view.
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

        // Returning to the foreground hands playback back from the background service, so the
        // service is stopped and its flag cleared.
        if (hasStartBackgroundService) {
            context?.let {
                it.stopService(Intent(it, BackgroundPlayService::class.java))
            }
            hasStartBackgroundService = false
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val permission = requireActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                if (permission!=PackageManager.PERMISSION_GRANTED){
                    val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                    // needshare is set before the request with code 101 is made, so it is already
                    // set when the result comes back.
                    needshare = true
                    requireActivity().requestPermissions(permissions, 101)
                }
            }
        }
        context?.let {
            playerSession.initPlayerSession(it)
        }
        // These one-shot flags were read earlier in this method and are cleared only after every
        // branch has used them.
        isSmallWindow = false
        isViewLaunchPause = false
        viewModel.resetHandler(false)
        hidePlayerView()
        setSystemUi()
        // isPlayerFragmentOnResume is true only while this method runs.
        isPlayerFragmentOnResume = false
    }

    private var hasStartBackgroundService = false
    private var isPlayBeforeBackground = false

    private var isViewLaunchPause = false
    private var isSmallWindow = false
    private var isPlayBeforeSmallWindow = false
    private var isScreenLock = false
    private var isScreenLockState = false
    private var isPlayerFragmentOnResume = false
    private var orientationChangeFromClick = false
    private var isPauseToResume = false

    private var currentSurfaceBitmap: Bitmap? = null

}
