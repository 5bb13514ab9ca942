package com.dorbebex.videoplayer.fragments

import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.view.WindowMetrics
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.PlayerAnimationUtils
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerFragment : Fragment() {

    lateinit var viewModel: PlayerViewModel

    var onError = false

    var isInit = false

    fun updateAudioView() {
        onError = false
        viewModel.initViewModel(isInit)
        if (viewModel.player?.isPlaying == true) {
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
        binding.playerExtControl.popVideoSeekbar.max = viewModel.getDuration().toInt()
        // The audio-only layout replaces any video surface in the container.
        binding.surfaceContainer.removeAllViews()
        onlyAudioBinding.vm = viewModel
        binding.surfaceContainer.addView(onlyAudioBinding.root)
        // Listeners are registered under this class's simple name.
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
        updateOnlyAudioCoverSize()
        // The thumbnail is decoded off the main thread and applied on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (context == null) return@launch
            val bitmap = VideoInfoUtil.loadThumbnailByAudio(
                requireContext(),
                viewModel.player?.currentVideoEntity?.uri.toString(),
                AppConstants.THUMBNAIL_AUDIO_SIZE
            )
            activity?.runOnUiThread {
                if (null != bitmap) {
                    onlyAudioBinding.blurBg.setImageBitmap(bitmap)
                    // The fragment may have detached while the thumbnail loaded, so context is
                    // checked again.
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
    var surfaceView: SurfaceView? = null
    lateinit var surfaceSize: Size

    fun updateSurfaceView() {
        viewModel.initViewModel(isInit)
        if (viewModel.player?.isPlaying == true) {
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
        binding.playerExtControl.popVideoSeekbar.max = viewModel.getDuration().toInt()
        val videoEntity = viewModel.videoEntity
        val surfaceSize = calculateSurfaceSize(videoEntity)
        val currentUri = viewModel.player?.currentVideoEntity?.uri
        // The surface is rebuilt when missing, detached, resized, after a multi-window change, or
        // when video is disabled. While surfaceView is null, the short-circuit keeps the lateinit
        // surfaceSize from being read before it is assigned.
        if (surfaceView == null ||
            !surfaceView!!.isAttachedToWindow ||
            surfaceSize.width != this.surfaceSize.width ||
            surfaceSize.height != this.surfaceSize.height ||
            this.activity?.isInMultiWindowMode != this.lastInMultiWindowMode ||
            viewModel.player?.isVideoDisabled == true
        ) {
            createOrUpdateSurfaceView(surfaceSize, false)
        } else if (currentUri != null &&
            (currentUri != lastVideoUri || viewModel.player?.playListData?.size == 1) &&
            !isPlayerFragmentOnResume
        ) {
            createOrUpdateSurfaceView(surfaceSize, true)
        }
        // Stored after the comparison so the next call compares against this size and URI.
        this.surfaceSize = surfaceSize
        this.lastVideoUri = viewModel.player?.currentVideoEntity?.uri
    }

    /**
     * 计算视频尺寸
     */
    fun calculateSurfaceSize(entity: VideoEntity): Size {
        // Width or height 0 means unknown, so both are filled from the player's resolution; -1 is
        // used when the player or its resolution is unavailable.
        if ((entity.width == 0 || entity.height == 0) && context != null) {
            entity.width = viewModel.player?.getVideoResolution(requireContext())?.width ?: -1
            entity.height = viewModel.player?.getVideoResolution(requireContext())?.height ?: -1
        }
        // The return leaves the whole function, so unknown dimensions yield Size(0, 0) and no
        // window size is computed.
        val aspectRatio = if (entity.width == 0 || entity.height == 0) {
            return Size(0, 0)
        } else {
            // At 90 or 270 degrees the stored width and height are swapped on screen, so the ratio
            // is inverted.
            if (entity.orientation % 180 == 0)
                entity.width / entity.height.toFloat()
            else
                entity.height / entity.width.toFloat()
        }
        val currentMetrics: WindowMetrics? = this.activity?.window?.windowManager?.currentWindowMetrics
        var windowWidth = currentMetrics?.bounds?.width() ?: 0
        var windowHeight = currentMetrics?.bounds?.height() ?: 0
        // Zero or missing window bounds fall back to the display size.
        val size = if (windowWidth > 0 && windowHeight > 0) {
            Size(windowWidth, windowHeight)
        } else {
            windowWidth = resources.displayMetrics.widthPixels
            windowHeight = resources.displayMetrics.heightPixels
            Size(windowWidth, windowHeight)
        }
        // Fits the video inside the window, keeping its ratio. Example: 1920x1080 video (ratio
        // 1.78) in a 1080x2400 window gives 1080x607; a 1080x1920 video (0.5625) in a 2400x1080
        // window gives 607x1080.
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
    var isMenuShowing = false

    fun showDownMenu() {
        showSystemUIMenu()
        // In multi-window mode, or without an activity, the small-window button is always hidden;
        // audio-only playback also hides the screenshot button.
        if (activity == null || activity!!.isInMultiWindowMode) {
            viewModel.showSmallWindowBtn.set(false)
            if (viewModel.player?.isOnlyAudio == true) {
                binding.btnScreenshotPlayer.visibility = View.GONE
            } else {
                binding.btnScreenshotPlayer.visibility = View.VISIBLE
            }
        } else {
            if (viewModel.player?.isOnlyAudio == true) {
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
        // The lock button is shown only while the UI is not locked.
        if (context != null && !lock) {
            viewModel.isLockShow.set(true)
            PlayerAnimationUtils.showLockAnim(binding.btnLockUiSwitch, requireContext())
        }
        context?.let { viewModel.updateMargins(binding, it) }
        context?.let { PlayerAnimationUtils.showMenuAnim(binding.playerExtControl.root, it) }
        context?.let { PlayerAnimationUtils.showTitleBarAnim(binding.playerTitleBar.root, it) }
        // The screenshot button is animated only when it was made visible above.
        if (binding.btnScreenshotPlayer.visibility == View.VISIBLE)
            context?.let { PlayerAnimationUtils.showScreenShot(binding.btnScreenshotPlayer, it) }
        isMenuShowing = true
    }

}
