package com.dorbebex.videoplayer.fragments

import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.player.PlayerEngine
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.TouchGestureListener
import com.dorbebex.videoplayer.view.CustomProgressView
import com.dorbebex.videoplayer.view.PopupSpeed
import com.dorbebex.videoplayer.view.PopupTimedShutdown
import com.dorbebex.videoplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerFragment : Fragment() {
    private lateinit var viewModel: PlayerViewModel
    private var isInit = false
    private var lastBrightness = -1f
    private var lastVolume = -1
    private var isSeeking = false
    private var onError = false
    private lateinit var touchGestureListener: TouchGestureListener
    private val viewModelClickCallback = ViewModelClickCallback()

    fun cancelAllTouchEvent() {
        with(binding) {
            customProgressLayout.visibility = View.GONE
            touchHorizontalLayout.visibility = View.GONE
            longSpeedLayout.visibility = View.GONE
        }
        // Long-press speed-up ends by restoring the speed chosen in the speed popup.
        viewModel.player?.startSpeed(PopupSpeed.getSpeedState())
        touchGestureListener.resetClickStatus()
    }

    fun showCustomProgress(type: CustomProgressView.ProgressType) {
        val progress = binding.customProgressView
        // Layout, title and maximum are set only when the overlay first appears. Later calls
        // during the same gesture only update the progress value.
        if (binding.customProgressLayout.visibility == View.GONE) {
            hidePlayerView()
            binding.customProgressLayout.visibility = View.VISIBLE
            val staticTextSize = binding.customProgressTitle.resources.getDimensionPixelSize(R.dimen.video_player_audio_static_text_size).toFloat()
            val fontScale = binding.customProgressTitle.resources.configuration.fontScale
            // Dividing by the font scale undoes the system font-size setting, so the title keeps
            // one pixel size. For example, 42 px at a scale of 1.4 becomes 30 px.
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
            CustomProgressView.ProgressType.VOLUME -> progress.setProgress(if (lastVolume >= 0) lastVolume.toFloat() else 0f)
            else -> progress.setProgress(if (lastBrightness < 0) 0f else lastBrightness * 255)
        }
    }


    fun initPlayer() {
        if (viewModel.player != null) {
            isInit = false
            if (context != null) {
                viewModel.player?.changeDataSource(requireContext())
            }
        } else {
            // isInit is true only when a new player is created here, and initViewModel receives
            // it.
            isInit = true
            createPlayerWithData()
        }

        // A null path counts as a missing file. Unless the fragment was opened from a view intent,
        // the entry is deleted and setup stops before the view model is initialised.
        if (viewModel.player?.currentVideoEntity?.dataPath?.let { OtherUtils.fileExitStorage(it) } != true && !args.isViewLaunch) {
            viewModel.deleteVideo()
            return
        }
        viewModel.initViewModel(isInit)
        viewModel.setClickCallback(viewModelClickCallback)
        binding.mViewModel = viewModel
        binding.playerTitleBar.viewModel = viewModel
        binding.playerExtControl.viewModel = viewModel
        if (!args.isViewLaunch) {
            viewModel.updateDate()
        }
        binding.playerTitleBar.videoPlayerName.text = viewModel.getTitle()
        with(binding.playerExtControl.popVideoSeekbar) {
            // After an error, the seekbar gets no maximum, position or listener.
            if (!onError) {
                max = viewModel.duration
                progress = viewModel.player!!.currentPlaybackPosition
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    var isContinuePlay = false
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        PopupTimedShutdown.playBackTimed(binding, viewModel, progress, context)
                        if (fromUser) {
                            viewModel.setProgress(progress)
                            viewModel.player?.seekTo(progress)
                            viewModel.setProgressText(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        isSeeking = true
                        viewModel.resetHandler(false)
                        // Remember whether playback was running so the drag can pause it and
                        // resume only in that case.
                        isContinuePlay = viewModel.player?.isPlaying() ?: false
                        viewModel.player?.pause(true)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        isSeeking = false
                        viewModel.resetHandler(true)
                        if (isContinuePlay) {
                            isContinuePlay = false

                            viewModel.player?.play()
                        }
                        binding.subtitleTextPlayer.text = ""
                        seekBar?.let {
                            binding.playerExtControl.popVideoSeekbar.announceForAccessibility(
                                getString(
                                    R.string.playback_progress,
                                    getString(R.string.playback_progress_percent, (seekBar.progress / viewModel.duration.toFloat() * 100).toInt()),
                                    TimeUtil.convertMsToHumanDurationTimeForAccessibility(seekBar.progress, context),
                                    TimeUtil.convertMsToHumanDurationTimeForAccessibility(viewModel.duration, context)
                                )
                            )
                        }
                    }
                })
            }
        }
        if (viewModel.player?.isOnlyAudio() == true) {
            // An audio-only source is prepared only from IDLE, so one already prepared is not
            // prepared again.
            if (viewModel.player?.playbackState == PlayerEngine.PlaybackState.IDLE) {
                viewModel.player?.prepare()
            }
            updateAudioView()
        } else {
            updateSurfaceView()
            viewModel.player?.setScreenOn(true)
        }
        // Without a context, the play-history write is skipped.
        context ?: return
        if (!args.isViewLaunch) {
            // The history write runs on the IO dispatcher, off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                DataManager.addPlayHistory(requireContext(), viewModel.videoEntity?.id!!)
            }
        }
    }

    companion object {

        var newVolume = -1f

        val listSize: List<*> = GlobalValues.INSTANCE.videoSizeFilterList

        val listColor: List<*> = GlobalValues.INSTANCE.mapColorFilterList

        val listLanguage: List<*> = GlobalValues.INSTANCE.mapLanguageFilterList
    }
}
