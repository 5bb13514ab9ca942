/*
 * Shows one video's name, modification time, path, size, codec, duration and resolution in a
 * dialog docked at the bottom of the screen. The caller passes the VideoDetailInfo through
 * setVideoDetailInfo before showing the dialog. onSaveInstanceState writes it to the bundle, and
 * onCreateView reads it back when the framework recreates the fragment. onCreateView fills the
 * rows, and onStart sizes and places the window.
 */
package com.dorbebex.videoplayer.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.DialogFragmentDetailBinding
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.VideoDetailInfo

/**
 * 视频详情对话框
 */
class DetailDialogFragment : DialogFragment() {

    /**
     * Set by setVideoDetailInfo or from saved state; if neither has happened by onCreateView,
     * reading it throws because it is lateinit.
     */
    private lateinit var videoDetailInfo: VideoDetailInfo

    /**
     * The non-null getter throws while the backing field is still null, before onCreateView
     * inflates the layout.
     */
    private var _binding: DialogFragmentDetailBinding? = null
    private val binding: DialogFragmentDetailBinding
        get() = _binding!!

    companion object {

        private const val VIDEO_DETAIL_INFO = "detail_info_state"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${DetailDialogFragment::class.java.name} -> onCreateView")

        _binding = DialogFragmentDetailBinding.inflate(inflater, container, false)
        // API 33 (TIRAMISU) and above use the typed getParcelable, older versions the untyped one.
        if (savedInstanceState != null && savedInstanceState.containsKey(VIDEO_DETAIL_INFO)) {
            videoDetailInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(VIDEO_DETAIL_INFO, VideoDetailInfo::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable(VIDEO_DETAIL_INFO)!!
                }
        }
        binding.videoName.text = videoDetailInfo.name
        // Each row's content description joins the row title with its value, so a screen reader
        // speaks them as one item; duration and resolution use their accessibility strings.
        binding.videoNameLayout.contentDescription =
            "${binding.videoNameTitle.text}${videoDetailInfo.name}"
        binding.videoModifiedTime.text = videoDetailInfo.modifiedTime
        binding.videoModifiedTimeLayout.contentDescription =
            "${binding.videoModifiedTimeTitle.text}${videoDetailInfo.modifiedTime}"
        binding.videoPath.text = videoDetailInfo.path
        binding.videoPathLayout.contentDescription =
            "${binding.videoPathTitle.text}${videoDetailInfo.path}"
        binding.videoSize.text = videoDetailInfo.size
        binding.videoSizeLayout.contentDescription =
            "${binding.videoSizeTitle.text}${videoDetailInfo.size}"
        binding.videoEncodeFormat.text = videoDetailInfo.codecType
        binding.videoEncodeFormatLayout.contentDescription =
            "${binding.videoEncodeFormatTitle.text}${videoDetailInfo.codecType}"
        binding.videoDuration.text = videoDetailInfo.durationTime
        binding.videoDurationLayout.contentDescription =
            "${binding.videoDurationTitle.text}${videoDetailInfo.durationTimeForAccessibility}"
        binding.videoResolution.text = videoDetailInfo.resolution
        binding.videoResolutionLayout.contentDescription =
            "${binding.videoFpsTitle.text}${videoDetailInfo.resolutionForAccessibility}"
        binding.videoDetailClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VIDEO_DETAIL_INFO, videoDetailInfo)
    }

    fun setVideoDetailInfo(videoDetailInfo: VideoDetailInfo) {
        this.videoDetailInfo = videoDetailInfo
    }

    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${DetailDialogFragment::class.java.name} -> onStart")

        // The window is dimmed by 0.2 behind it, given a transparent background, and set to half
        // the screen height, e.g. 1200 px on a 2400 px tall display.
        dialog!!.window?.run {
            setDimAmount(0.2f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.root.resources.displayMetrics.heightPixels / 2
            )

            // The same margin dimen pads start, end and bottom while the top stays 0, so with
            // bottom gravity the panel sits just above the screen edge.
            decorView.setPadding(
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                0,
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd)
            )
            setGravity(Gravity.BOTTOM)
        }
    }
}
