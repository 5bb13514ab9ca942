package com.dorbebex.videoplayer.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.navArgs
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FragmentPlayerBinding
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBinding
import com.dorbebex.videoplayer.services.remoteview.PlayerSessionCallback
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import com.dorbebex.videoplayer.viewmodels.ShareViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
@RequiresApi(Build.VERSION_CODES.Q)
class PlayerFragment : Fragment() {

    private val systemReceiver: SystemBroadcastReceiver = SystemBroadcastReceiver()
    private val screenStatusReceiver: ScreenStatusReceiver = ScreenStatusReceiver()
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            LogUtil.debug(
                "PlayerFragment",
                "==Surface== surfaceCreated surfaceViewReAdded:$surfaceViewReAdded viewModel.player:${viewModel.player}"
            )
            viewModel.player?.initVideoSize()?.let { (mVideoWidth, mVideoHeight) ->
                LogUtil.debug(
                    "PlayerFragment",
                    "SurfaceHolderCallback surfaceCreated=====mVideoWidth:$mVideoWidth mVideoHeight:$mVideoHeight"
                )
                setAspectRatioFrameLayout(mVideoWidth, mVideoHeight)
            }
            // surfaceViewReAdded is set only when an existing SurfaceView was detached and added
            // back. That path reattaches the holder after a short delay. The flag is cleared
            // first, so only the next surfaceCreated takes this path.
            if (surfaceViewReAdded) {
                surfaceViewReAdded = false
                viewModel.player?.let { player ->

                    launch({
                        LogUtil.debug("PlayerFragment", "re-added surface holder staring...")
                        // Waits 50 ms before touching the player. If the player exited during the
                        // wait, the surface is left alone.
                        delay(50)
                        if (viewModel.isExited()) return@launch

                        // The old surface is cleared before the new holder is set, then
                        // preparation restarts with prepareFromUri(true).
                        player.player?.clearVideoSurface()
                        player.player?.setVideoSurfaceHolder(holder)
                        player.player?.playWhenReady = true
                        player.prepareFromUri(true)
                        LogUtil.debug("PlayerFragment", "re-added surface holder done.")
                    }, { exception ->
                        LogUtil.error("PlayerFragment", "error:$exception")
                    })
                }
            } else {
                // First-time surface: the holder is bound and playback is prepared with
                // prepareFromUri(false). Any earlier error flag is reset so the progress label is
                // shown again.
                viewModel.player?.player?.setVideoSurfaceHolder(holder)
                viewModel.player?.player?.playWhenReady = true
                if (onError) {
                    onError = false
                }

                viewModel.player?.player?.videoScalingMode = C.VIDEO_SCALING_MODE_DEFAULT

                viewModel.player?.prepareFromUri(false)
            }
            viewModel.view?.binding?.apply {
                surfaceView.keepScreenOn = true
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            LogUtil.debug("PlayerFragment", "surfaceChanged -> width:$width height:$height ")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LogUtil.debug("PlayerFragment", "surfaceDestroyed")
            if (viewModel.player?.player != null) {
                if (viewModel.player?.playWhenReady!!) {

                    // The position is stored before pausing so it matches the frame shown when the
                    // surface went away. It is 0 when no player is set. Only playing content is
                    // saved and detached here.
                    viewModel.lastPlayedLength = viewModel.player?.contentPosition ?: 0

                    viewModel.pausePlayerWithVideoPlayed()
                    LogUtil.debug(
                        "PlayerFragment",
                        "surfaceDestroy lastLength:${viewModel.lastPlayedLength}"
                    )
                    viewModel.player?.player?.clearVideoSurface()
                }
            }
        }
    }
    private val handler = object : Handler(Looper.getMainLooper()) {}
    private var _onlyAudioBinding: FragmentPlayerOnlyAudioBinding? = null
    val onlyAudioBinding get() = _onlyAudioBinding!!

    private var lastInMultiWindowMode = false

    private lateinit var surfaceView: SurfaceView
    private var surfaceViewReAdded = false
    private lateinit var orientationListener: OrientationEventListener
    private var onError = false

    val args: PlayerFragmentArgs by navArgs()

    /*
     * System Brightness
     */
    private var currentBrightness: Int = -1

    private lateinit var viewModel: PlayerViewModel

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    fun sendHandlerHideLoadSrc() {
        // restart the delayed message that hides the loading view
        CoroutineScope(Dispatchers.IO).launch {
            // Message 0 is removed and posted again, so repeated calls leave one pending message.
            // Each call restarts the 2000 ms window, and the message runs on the main looper even
            // though it is posted from an IO coroutine.
            handler.apply {
                if (hasMessages(0)) {
                    removeMessages(0)
                }
                sendEmptyMessageDelayed(0, 2000L)
            }
        }
    }

    fun createOrUpdateSurfaceView(size: Size, forceRecreate: Boolean = false) {
        FrameLayout.LayoutParams(size.width, size.height).apply {
            gravity = Gravity.CENTER
            context?.let {
                // A new SurfaceView is built when none exists yet or the container has been
                // emptied. Otherwise the existing instance is reused.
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
                    // The view is still attached, so it is only resized and centered in place and
                    // no new surface is created.
                    surfaceView.layoutParams = surfaceView.layoutParams.apply {
                        (this as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        width = size.width
                        height = size.height
                    }
                }
                surfaceView.holder.addCallback(surfaceHolderCallback)

                viewModel.updateMargins(binding, it)
            }

            // height here is the layout param height, which equals size.height.
            viewModel.updateSubtitlePosition(binding, height, resources)
        }

    }

    private val launcherCallback = ActivityResultCallback<ActivityResult> {}
    val binding: FragmentPlayerBinding
        get() = _binding!!
    private var _binding: FragmentPlayerBinding? = null

    private val clickTimer = ClickTimer()
    private val shareModels by viewModels<ShareViewModel>()

    /**
     * Falls back to the device SDK level when no activity is attached.
     */
    val targetSdkVersion by lazy {
        activity?.applicationInfo?.targetSdkVersion ?: Build.VERSION.SDK_INT
    }

    /**
     * Returns to the home screen.
     */
    fun navigateToHome() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Falls back to moving the task to the back when no home activity resolves or launching it
        // fails.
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
     * A click is recorded only when the timer allows it, so a rejected click does not restart the
     * timer.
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
        initOrientationListener()
        orientationListener.enable()
        // Scoped to the activity, so the same PlayerViewModel is shared with
        // PlayerSessionCallback. It must be assigned here, before any view or surface callback
        // reads it.
        viewModel = ViewModelProvider(requireActivity())[PlayerViewModel::class.java]
        PlayerSessionCallback.setViewModel(viewModel)
        context?.let {
            it.setAction(systemReceiver)
            // Despite the variable name, this filter matches only ACTION_SCREEN_OFF.
            val screenOnIntentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            it.registerReceiver(
                screenStatusReceiver,
                screenOnIntentFilter,
                Context.RECEIVER_EXPORTED
            )
            it.registerNoisyAudioReceiver()
        }

        if (args.isViewLaunch) {
            PlayerSessionCallback.setViewLaunch(true)
        }
    }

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

        // Registered during view creation, before the fragment is started. The result itself is
        // ignored.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            launcherCallback
        )

        binding.playerTitleBar.backVideoPage.setOnClickListener {
            updateLastPlaybackPosition(null)
            viewModel.back()
        }

        lastInMultiWindowMode = requireActivity().isInMultiWindowMode

        // The current brightness is saved before the window is switched to follow the system
        // brightness.
        currentBrightness = BrightnessManager.getBrightness(requireActivity())
        //require player use system brightness
        BrightnessManager.setWindowBrightness(requireActivity(), -1.0f)

        // The progress label starts at the player's current position unless an error is pending.
        viewModel.player?.let {
            if (!onError) {
                viewModel.progressDisplay.set(TimeUtil.convertMsToHumanDurationTime(it.currentPlaybackPosition))
            }
        }

        return binding.root
    }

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
        resetHandler(binding.playerExtControl.root)
        resetHandler(binding.playerTitleBar.root)
        initPlayer()

        // The current position is added to playedList only when the player has one.
        viewModel.player?.position?.let {
            viewModel.player?.playedList?.add(viewModel.player?.position!!)
        }
    }

}
