/*
 * Shows video from a shared player engine in a draggable overlay window, run as a started Android
 * service. On the first start, initUi sizes the window to the video's aspect ratio and attaches a
 * SurfaceView to the engine. It also wires the play button, the seek bar and the drag gesture.
 * Engine listeners for state, progress and video size update the overlay; progress text goes
 * through a main-looper Handler. updateSurface resizes the window and surface after preparation,
 * size changes and configuration changes. A screen receiver pauses playback on screen off and
 * resumes it on unlock; the back and fullscreen buttons detach the listeners and stop the service.
 */
package com.dorbebex.videoplayer.services

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import com.dorbebex.videoplayer.MainActivity
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.FloatingPlayerUiBinding
import com.dorbebex.videoplayer.player.HonorPlayerImpl
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.DevicesUtil
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import java.lang.ref.WeakReference

/**
 * Each service instance owns at most one overlay. initUi fills the view and window fields below,
 * and updateSurface later replaces them.
 */
class FloatingWindowService : Service() {

    /**
     * [playerEngine] 播放引擎
     */
    private var playerEngine: PlayerEngine = HonorPlayerImpl

    /**
     * [floatView] 小窗view
     */
    private var floatView: View? = null

    /**
     * [binding] 小窗布局viewBinding
     */
    private var _binding: FloatingPlayerUiBinding? = null
    /**
     * Throws NullPointerException while _binding is null, so callbacks and the handler that read
     * it must only run after initUi has inflated the layout.
     */
    val binding get() = _binding!!

    /**
     * [windowManager] wm实例
     */
    private lateinit var windowManager: WindowManager

    /**
     * [floatLp] 小窗布局参数
     */
    private var floatLp: WindowManager.LayoutParams = WindowManager.LayoutParams()

    /**
     * These flags are shared by the whole process. isFloating becomes true after initUi and false
     * in onDestroy, and initUi reads isViewLaunch to decide whether to start playback at once.
     * isCompleted is set on PLAYBACK_COMPLETED and is never reset in this class.
     */
    companion object {

        /**
         * [isCompleted] 播放完成
         */
        var isCompleted: Boolean = false

        /**
         * [isFloating] 小窗哪显示，且service在运行时为true，否则false
         */
        var isFloating = false

        /**
         * [isViewLaunch] 从大窗到小窗是否需要播放
         */
        var isViewLaunch = false
    }

    /**
     * [isPausedByUser] 是否为用户点击了暂停，亮灭屏时判断使用
     */
    private var isPausedByUser = false

    /**
     * [ScreenStatusReceiver] 亮灭屏广播监听
     */
    private var screenStatusReceiver: ScreenStatusReceiver? = null

    /**
     * [surface] surface
     */
    private lateinit var surface: SurfaceView

    /**
     * [floatingSize] 小窗的窗口大小
     */
    private var floatingSize: Size = Size(0, 0)

    /**
     * [playingStatus] 记录当前播放的状态
     */
    private var playingStatus = PlayerEngine.PlaybackState.IDLE

    /**
     * Runs on the main looper and applies only message code 100, whose obj must be a Long position
     * in milliseconds, to the playing-time text. The progress listener posts these messages.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val weakReference = WeakReference(this)
            if (weakReference.get() != null && msg.what == 100) {
                binding.controlUi.smallWindowPlayingTime.text = TimeUtil.convertMsToHumanDurationTime(msg.obj as Long)
            }
        }
    }

    /**
     * [onCreate]注册屏幕亮灭的监听
     */
    override fun onCreate() {
        super.onCreate()
        val className = FloatingWindowService::class.java.name
        LogUtil.info("[ VP_INFO ]","Life Cycle: $className -> onCreate")
        // Registered once per service instance; onDestroy unregisters it.
        screenStatusReceiver = ScreenStatusReceiver()
        val statusFilter = IntentFilter()
        statusFilter.addAction(Intent.ACTION_SCREEN_ON)
        statusFilter.addAction(Intent.ACTION_SCREEN_OFF)
        statusFilter.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(screenStatusReceiver, statusFilter)
    }

    override fun onBind(intent: Intent?): IBinder? {
        val className = FloatingWindowService::class.java.name
        LogUtil.info("[ VP_INFO ]","Life Cycle: $className -> onBind")
        // Returning null means the service cannot be bound, only started and stopped.
        return null
    }

    /**
     * [onStartCommand]创建小窗UI
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val className = FloatingWindowService::class.java.name
        LogUtil.info("[ VP_INFO ]","Life Cycle: $className -> onStartCommand")
        // floatView is only set in initUi, so repeated startService calls reuse the existing
        // overlay instead of adding a second window.
        if (floatView == null) {
            initUi(intent)
            isFloating = true
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Builds the overlay and wires all listeners. The order matters: the size comes first, then
     * the views, the surface and the window, then the engine listeners. The intent is captured by
     * the back and fullscreen handlers, which use it to stop this service.
     */
    fun initUi(intent: Intent?) {
        var videoSize = playerEngine.videoCurrentSize
        // Falls back to getVideoResolution when the engine has no current size yet.
        if (videoSize == null) {
            videoSize = playerEngine.getVideoResolution(applicationContext)
        }
        val videoRotation = playerEngine.videoRotation
        floatingSize = calculateFloatingSize(videoSize, videoRotation)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Read before the listeners are set up; it is used later for the initial playing-time
        // text.
        val currentPlaybackPosition = playerEngine.currentPlaybackPosition
        _binding = FloatingPlayerUiBinding.inflate(inflater)
        floatView = binding.root
        binding.controlUi.smallWindowVideoName.text = playerEngine.videoName
        // The duration goes through the Us converter, while positions elsewhere go through the Ms
        // one.
        binding.controlUi.smallWindowMaxTime.text =
            TimeUtil.convertUsToHumanDurationTime(playerEngine.videoDurationFromEngine)
        val params = WindowManager.LayoutParams()
        @Suppress("MagicNumber")
        params.apply {
            this.width = floatingSize.width
            this.height = floatingSize.height
            // An application overlay needs the overlay permission. FLAG_NOT_FOCUSABLE keeps key
            // input with the window behind, and touches outside the overlay also pass to the
            // windows behind it.
            this.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            this.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            this.format = PixelFormat.TRANSLUCENT
            // With CENTER gravity, x and y are offsets from the screen centre, so 0,0 starts the
            // window centred and the drag handler moves it by changing them.
            this.gravity = Gravity.CENTER
            this.x = 0
            this.y = 0
        }
        // The drag listener mutates x and y of this object in place. It reads the floatLp property
        // on each event, so it follows the replacement made by updateSurface.
        floatLp = params

        surface = SurfaceView(this)
        // For an orientation of 90 or 270, the surface is laid out with width and height swapped
        // and then rotated. For example, a floatingSize of 600x338 gives a 338x600 view that
        // appears 600x338 after a 90-degree turn.
        val layoutParams: ViewGroup.LayoutParams = if (playerEngine.videoOrientation % 180 == 0) {
            // 视频方向为0度或者180度
            FrameLayout.LayoutParams(
                floatingSize.width,
                floatingSize.height
            )
        } else {
            FrameLayout.LayoutParams(
                floatingSize.height,
                floatingSize.width
            )
        }
        surface.rotation = videoRotation.toFloat()
        (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        binding.surfaceContainer.addView(surface, layoutParams)
        // Each new or changed surface is handed to the engine. If the engine is IDLE when the
        // surface changes, the surface is resized and the source is stopped, reloaded and
        // prepared; the resulting PREPARED state then starts playback through the state listener.
        surface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                LogUtil.info("FloatingWindowService", "surfaceCreated")
                playerEngine.setDisplay(holder)
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
                LogUtil.info(
                    "FloatingWindowService",
                    "surfaceChanged playerEngine.isPlaying():${playerEngine.isPlaying()} " +
                        "playerEngine.getPlaybackState():${playerEngine.getPlaybackState()}\n" +
                        "playerEngine.getVideoDuration():${playerEngine.videoDuration} " +
                        "playerEngine.getCurrentPlaybackPosition():" +
                        "${playerEngine.currentPlaybackPosition}",
                )
                playerEngine.setDisplay(holder)
                if (playerEngine.getPlaybackState() == PlayerEngine.PlaybackState.IDLE) {
                    updateSurface()
                    playerEngine.stop()
                    playerEngine.changeDataSource(this@FloatingWindowService)
                    playerEngine.prepare()
                }
            }

            // The engine surface is only cleared explicitly in the fullscreen path, not here.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // DO NOTHING
            }
        })

        /**
         * 添加小窗时可能发生BadTokenException，出现异常时捕获异常
         */
        try {
            // If addView fails, the root stays unattached. updateSurface then skips the window
            // update, and onDestroy's removeView failure is caught.
            windowManager.addView(binding.getRoot(), floatLp)
        } catch (e: Exception) {
            Log.e("FloatingWindowService", "BadTokenException maybe occur")
        }
        // Continues playback straight away when the overlay was opened with isViewLaunch set.
        if (isViewLaunch) {
            playerEngine.play()
        }

        // Registered under the class simple name; the back and fullscreen handlers clear it with
        // the same key. The button icon and its description follow isPlaying on every state
        // change. PREPARED refreshes the title, duration and size, shows the controls and plays;
        // completion releases audio focus if it is held.
        playerEngine.setPlaybackStateChangeListener(
            object : PlayerEngine.PlaybackStateChangeListener {
                override fun onPlaybackStateChanged(state: PlayerEngine.PlaybackState) {
                    LogUtil.info("FloatingWindowService", "onPlaybackStateChanged state:$state")
                    if (!playerEngine.isPlaying()) {
                        binding.controlUi.btnPlay.setImageResource(R.drawable.ic_player_play_white)
                        binding.controlUi.btnPlay.contentDescription = getString(R.string.play)
                    } else {
                        binding.controlUi.btnPlay.setImageResource(
                            R.drawable.ic_player_pause_white,
                        )
                        binding.controlUi.btnPlay.contentDescription = getString(R.string.pause)
                    }
                    when (state) {
                        PlayerEngine.PlaybackState.PREPARED -> {
                            binding.controlUi.smallWindowVideoName.text = playerEngine.videoName
                            binding.controlUi.smallWindowMaxTime.text =
                                TimeUtil.convertUsToHumanDurationTime(
                                    playerEngine.videoDurationFromEngine,
                                )
                            updateSurface()
                            binding.controlUi.getRoot().visibility = View.VISIBLE
                            playerEngine.play()
                        }

                        PlayerEngine.PlaybackState.PLAYBACK_COMPLETED -> {
                            isCompleted = true
                            if (VolumeManager.isFocusGain && isCompleted) {
                                VolumeManager.releaseAudioFocus(this@FloatingWindowService)
                            }
                        }

                        else -> {
                        }
                    }
                }

                override fun onInitPlayer() {
                    LogUtil.info("FloatingWindowService", "onInitPlayer")
                }

                override fun onFinish() {
                    LogUtil.info("FloatingWindowService", "onFinish")
                }
            },
            FloatingWindowService::class.java.simpleName,
        )

        binding.controlUi.smallWindowPlayingTime.text =
            TimeUtil.convertMsToHumanDurationTime(
                currentPlaybackPosition.toLong(),
            )
        // While a drag is in progress, isSeeking makes every progress change seek the engine to
        // the bar position. Progress set by the engine listener outside a drag does not seek.
        binding.controlUi.playProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var isContinuePlay: Boolean = false
            var isSeeking: Boolean = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isSeeking) {
                    playerEngine.seekTo(seekBar?.progress?.toLong() ?: 0)
                }
                if (fromUser) {
                    binding.controlUi.smallWindowPlayingTime.text =
                        TimeUtil.convertMsToHumanDurationTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Remembers whether playback was running, so onStopTrackingTouch resumes it only
                // in that case.
                isContinuePlay = playerEngine.isPlaying()
                playerEngine.pause(true)
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isContinuePlay) {
                    isContinuePlay = false
                    playerEngine.play()
                }
                isSeeking = false
                if (seekBar != null) {
                    // The percent is progress over max times 100, truncated. For example, 30000 of
                    // 120000 gives 25; with progress 0 and max 0, 0f/0 is NaN and toInt gives 0.
                    binding.controlUi.playProgress.announceForAccessibility(
                        @Suppress("MagicNumber")
                        getString(
                            R.string.playback_progress,
                            getString(
                                R.string.playback_progress_percent,
                                ((seekBar.progress.toFloat() / seekBar.max) * 100).toInt(),
                            ),
                            TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                                seekBar.progress.toLong(),
                                this@FloatingWindowService.applicationContext,
                            ),
                            TimeUtil.convertMsToHumanDurationTimeForAccessibility(
                                seekBar.max.toLong(),
                                this@FloatingWindowService.applicationContext,
                            ),
                        ),
                    )
                }
            }
        })
        // videoDuration is truncated to Int for the bar. The progress uses the same unit as
        // currentPlaybackPosition.
        binding.controlUi.playProgress.max = playerEngine.videoDuration.toInt()
        binding.controlUi.playProgress.progress = playerEngine.currentPlaybackPosition
        binding.controlUi.playProgress.contentDescription =
            getProgressSeekbarContentDescription(
                binding.controlUi.playProgress.progress.toLong(),
                binding.controlUi.playProgress.max.toLong(),
                this@FloatingWindowService.applicationContext,
            )
        // On each progress callback, max is re-read from videoDuration so a changed duration is
        // picked up. The bar and its description are set directly, while the time text is posted
        // to mHandler as message 100.
        playerEngine.setPlaybackProgressListener(
            object : PlayerEngine.ProgressListener {
                override fun onProgress(progressStatusMsg: Int) {
                    binding.controlUi.playProgress.max = playerEngine.videoDuration.toInt()
                    binding.controlUi.playProgress.progress = progressStatusMsg
                    binding.controlUi.playProgress.contentDescription =
                        getProgressSeekbarContentDescription(
                            binding.controlUi.playProgress.progress.toLong(),
                            binding.controlUi.playProgress.max.toLong(),
                            this@FloatingWindowService.applicationContext,
                        )
                    val msg = Message.obtain()
                    msg.what = 100
                    msg.obj = progressStatusMsg.toLong()
                    mHandler.sendMessageDelayed(msg, 0L)
                }
            },
            FloatingWindowService::class.java.simpleName,
        )
        // Any reported size change goes through updateSurface, which recomputes both the window
        // and the surface size.
        playerEngine.setOnVideoSizeChangedListener(object : PlayerEngine.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
                LogUtil.info(
                    "[ VP_INFO ]",
                    "video size changed: width=$videoWidth,height=$videoHeight",
                )
                updateSurface()
            }
        })

        // Syncs the button icon once with the current engine state; later changes come from the
        // state listener.
        if (!playerEngine.isPlaying()) {
            binding.controlUi.btnPlay.setImageResource(R.drawable.ic_player_play_white)
            binding.controlUi.btnPlay.contentDescription = getString(R.string.play)
        } else {
            binding.controlUi.btnPlay.setImageResource(R.drawable.ic_player_pause_white)
            binding.controlUi.btnPlay.contentDescription = getString(R.string.pause)
        }
        binding.controlUi.btnPlay.setOnClickListener {
            if (!playerEngine.isPlaying()) {
                playerEngine.play()
            } else {
                playerEngine.pause()
            }
        }
        // Pauses, detaches all three engine listeners and stops the service when a start intent
        // exists. It then broadcasts whether playback was running before the pause.
        binding.controlUi.smallWindowBack.setOnClickListener {
            val isPlaying = playerEngine.isPlaying()
            playerEngine.pause()
            playerEngine.setPlaybackStateChangeListener(
                null,
                FloatingWindowService::class.java.simpleName,
            )
            playerEngine.setPlaybackProgressListener(
                null,
                FloatingWindowService::class.java.simpleName,
            )
            playerEngine.setOnVideoSizeChangedListener(null)
            if (intent != null) {
                try {
                    stopService(intent)
                } catch (e: Exception) {
                    Log.e("FloatingWindowService", "stopService intent is null")
                }
            }
            sendBroadcast(
                Intent("action_close_floating_window")
                    .putExtra("is_play_before_small_window", isPlaying),
            )
        }
        // Unlike back, this does not pause. It clears the engine surface and strips the overlay's
        // children, detaches the listeners, stops the service and opens MainActivity.
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        binding.controlUi.btnFullscreen.setOnClickListener {
            playerEngine.clearSurface()
            binding.getRoot().removeAllViews()
            playerEngine.setPlaybackStateChangeListener(
                null,
                FloatingWindowService::class.java.simpleName,
            )
            playerEngine.setPlaybackProgressListener(
                null,
                FloatingWindowService::class.java.simpleName,
            )
            playerEngine.setOnVideoSizeChangedListener(null)
            if (intent != null) {
                try {
                    stopService(intent)
                } catch (e: Exception) {
                    Log.e("FloatingWindowService", "stopService intent is null")
                }
            }
            val bigIntent = Intent(this@FloatingWindowService, MainActivity::class.java)
            bigIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            bigIntent.putExtra("activity_launch_by_floating_window", true)
            this@FloatingWindowService.startActivity(bigIntent)
        }
        // A tap toggles the controls; updateSurface hides them again.
        surface.setOnClickListener {
            LogUtil.debug("[ VP_DEBUG ]", "onClickListener clicked")
            binding.controlUi.getRoot().visibility =
                if (binding.controlUi.getRoot().visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // On ACTION_DOWN the window offset and raw pointer position are stored; on ACTION_MOVE the
        // offset becomes start plus pointer delta. For example, x=0 and rawX 500 moved to 560
        // gives x=60. Returning false lets the tap still reach the click listener.
        surface.setOnTouchListener(object : View.OnTouchListener {
            var x: Int = 0
            var y: Int = 0
            var px: Float = 0f
            var py: Float = 0f
            var isClick: Boolean = false
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event == null) {
                    return false
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        x = floatLp.x
                        y = floatLp.y
                        px = event.rawX
                        py = event.rawY
                        isClick = true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        isClick = false
                        floatLp.x = (x + event.rawX - px).toInt()
                        floatLp.y = (y + event.rawY - py).toInt()
                        try {
                            windowManager.updateViewLayout(binding.getRoot(), floatLp)
                            val layoutParams = if (playerEngine.videoOrientation % 180 == 0) {
                                FrameLayout.LayoutParams(
                                    floatingSize.width,
                                    floatingSize.height,
                                )
                            } else {
                                FrameLayout.LayoutParams(
                                    floatingSize.height,
                                    floatingSize.width,
                                )
                            }
                            // videoRotation is the value captured when initUi ran, not the
                            // engine's current rotation.
                            surface.rotation = videoRotation.toFloat()
                            layoutParams.gravity = Gravity.CENTER
                            binding.surfaceContainer.updateViewLayout(surface, layoutParams)
                        } catch (e: Exception) {
                            LogUtil.debug(
                                "[ VP_DEBUG ]",
                                "updateViewLayout exception: ${e.message}",
                            )
                        }
                    }
                }
                return false
            }
        })
        // Focus is requested only if playback is already running; otherwise only the request
        // object is prepared.
        VolumeManager.makeAudioFocusRequest()
        if (playerEngine.isPlaying()) {
            VolumeManager.requestAudioFocus(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val className = FloatingWindowService::class.java.name
        LogUtil.info("[ VP_INFO ]","Life Cycle: $className -> onDestroy")
        // windowManager being initialized does not guarantee that _binding is set, because
        // updateSurface can initialize it first. Any failure here is logged, so isFloating is
        // still cleared and the receiver still unregistered.
        try {
            if (this::windowManager.isInitialized) {
                binding.getRoot().removeAllViews()
                windowManager.removeView(binding.getRoot())
            }
        } catch (e: Exception) {
            Log.e("FloatingWindowService", "onDestroy windowManager not init")
        }
        isFloating = false
        val receiver = screenStatusReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
    }

    /**
     * Recomputes floatingSize and builds fresh window params with x and y at 0, which moves a
     * dragged window back to the centre. It updates the window only if the root is attached. A
     * non-null _binding implies initUi has created the surface, so reading it here is valid.
     */
    fun updateSurface() {
        var videoSize = playerEngine.videoCurrentSize
        if (videoSize == null) {
            videoSize = playerEngine.getVideoResolution(applicationContext)
        }
        val videoRotation = playerEngine.videoRotation
        floatingSize = calculateFloatingSize(videoSize, videoRotation)
        val params = WindowManager.LayoutParams()
        @Suppress("MagicNumber")
        params.apply {
            this.width = floatingSize.width
            this.height = floatingSize.height
            this.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            this.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            this.format = PixelFormat.TRANSLUCENT
            this.gravity = Gravity.CENTER
            this.x = 0
            this.y = 0
        }
        floatLp = params
        if (!this::windowManager.isInitialized) {
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        }
        val currentBinding = _binding
        if (currentBinding != null) {
            if (currentBinding.getRoot().isAttachedToWindow) {
                windowManager.updateViewLayout(currentBinding.getRoot(), floatLp)
            }
            val layoutParams = if (playerEngine.videoOrientation % 180 == 0) {
                FrameLayout.LayoutParams(floatingSize.width, floatingSize.height)
            } else {
                FrameLayout.LayoutParams(floatingSize.height, floatingSize.width)
            }
            surface.rotation = videoRotation.toFloat()
            layoutParams.gravity = Gravity.CENTER
            currentBinding.surfaceContainer.updateViewLayout(surface, layoutParams)
            currentBinding.controlUi.getRoot().visibility = View.GONE
        }
    }

    /**
     * The maximum size depends on screen orientation, so a configuration change re-runs the
     * sizing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(
            "[ VP_INFO ]",
            "${FloatingWindowService::class.java.name} -> onConfigurationChanged",
        )
        updateSurface()
    }

    /**
     * Fits the rotated video aspect ratio inside a box whose width and height are both capped. The
     * width is tried at its cap first; if the height then exceeds its cap, the height is capped
     * and the width rescaled. For example, on a 1080-px-wide portrait screen, if dp_24 resolves to
     * 72 px, a 1920x1080 video gives a width of 1008 and a height of 1008/1.778 = 567.
     */
    fun calculateFloatingSize(videoSize: Size, videoRotation: Int): Size {
        // At 90 or 270 degrees the displayed width and height are the stored height and width.
        val realVideoSize: Size = if (videoRotation % 180 == 0) {
            Size(videoSize.width, videoSize.height)
        } else {
            Size(videoSize.height, videoSize.width)
        }

        @Suppress(
            "UseRequire",
        )
        // Takes the screen's height in landscape and its width in portrait. Any other orientation
        // yields null, and the !! below then throws.
        val maxScreenSize = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> resources.displayMetrics.heightPixels
            Configuration.ORIENTATION_PORTRAIT -> resources.displayMetrics.widthPixels
            else -> null
        }

        val navigationBarHeight = DevicesUtil.getNavigationBarHeight(this)
        val statusBarHeight = DevicesUtil.getStatusBarHeight(this)

        // Landscape videos lose only dp_24 from the width cap, while portrait or square videos
        // lose dp_204.
        val verticalAreaHeight = if (realVideoSize.width > realVideoSize.height) {
            maxScreenSize!! - resources.getDimension(R.dimen.dp_24).toInt()
        } else {
            maxScreenSize!! - resources.getDimension(R.dimen.dp_204).toInt()
        }

        // The height cap is the smaller of maxScreenSize and the screen height minus the status
        // and navigation bars.
        val maxFloatingSize = Size(
            verticalAreaHeight,
            minOf(
                maxScreenSize,
                resources.displayMetrics.heightPixels - statusBarHeight - navigationBarHeight,
            ),
        )

        val videoRatio = realVideoSize.width.toFloat() / realVideoSize.height
        var floatingWidth = maxFloatingSize.width
        var floatingHeight = (floatingWidth / videoRatio).toInt()
        if (floatingHeight > maxFloatingSize.height) {
            floatingHeight = maxFloatingSize.height
            floatingWidth = (floatingHeight * videoRatio).toInt()
        }
        return Size(floatingWidth, floatingHeight)
    }

    /**
     * Passes an empty first format argument, whereas the drag-end announcement fills that slot
     * with a percent.
     */
    fun getProgressSeekbarContentDescription(
        progressMs: Long, durationMs: Long, context: Context,
    ): String {
        return getString(
            R.string.playback_progress,
            "",
            TimeUtil.convertMsToHumanDurationTimeForAccessibility(progressMs, context),
            TimeUtil.convertMsToHumanDurationTimeForAccessibility(durationMs, context),
        )
    }

    /**
     * [ScreenStatusReceiver] 亮灭屏广播监听器
     */
    inner class ScreenStatusReceiver : BroadcastReceiver() {
        /**
         * The order of events matters. SCREEN_OFF pauses a playing video but leaves isPausedByUser
         * false, so USER_PRESENT resumes it. If the engine was already in PAUSE at screen off, the
         * flag is set, unlock leaves playback paused, and the flag is cleared. SCREEN_ON only
         * logs.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_USER_PRESENT -> {
                    LogUtil.info(
                        "FloatingWindowService",
                        "user has unlocked,isPlaying:${playerEngine.isPlaying()},status:$isPausedByUser",
                    )
                    if (!isPausedByUser && !playerEngine.isPlaying()) {
                        playerEngine.play()
                    }
                    isPausedByUser = false
                }

                Intent.ACTION_SCREEN_ON -> {
                    LogUtil.info("FloatingWindowService", "screen unlock action has been triggered.")
                }

                Intent.ACTION_SCREEN_OFF -> {
                    // A null state is treated as IDLE.
                    playingStatus = playerEngine.getPlaybackState() ?: PlayerEngine.PlaybackState.IDLE
                    LogUtil.info(
                        "FloatingWindowService",
                        "screen is locked,isPlaying:${playerEngine.isPlaying()},playingStatus:$playingStatus",
                    )
                    if (playingStatus == PlayerEngine.PlaybackState.PAUSE) {
                        isPausedByUser = true
                    }
                    if (!isPausedByUser && playerEngine.isPlaying()) {
                        playerEngine.pause()
                    }
                }
            }
        }
    }
}
