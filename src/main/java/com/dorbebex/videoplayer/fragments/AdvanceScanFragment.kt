/*
 * Builds an advanced-scan settings screen with a duration range slider, a size range slider, a
 * toggle for ignoring no-media files, a folder picker entry and a scan button. Each slider change
 * pushes its values into the activity-scoped ScannerViewModel and rebuilds the matching label text
 * and accessibility description. Releasing a thumb announces the range once. The scan button
 * either raises the no-folder flags or marks scanning in the view model and DataManager and
 * navigates on. Back presses go through a callback added in onResume and removed in onPause, and
 * the binding exists only between onCreateView and onDestroyView.
 */
package com.dorbebex.videoplayer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.slider.RangeSlider
import com.dorbebex.videoplayer.addOnBackPressed
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databinding.FragmentAdvanceScanBinding
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.RangeSliderUnit
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

class AdvanceScanFragment : Fragment() {

    private var _binding: FragmentAdvanceScanBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView assigns
     * _binding or after onDestroyView clears it, so the listeners below rely on only firing while
     * the view exists.
     */
    val binding get() = checkNotNull(_binding)
    /**
     * Assigned in onResume and removed in onPause, which relies on onPause never running without a
     * prior onResume.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Pops this screen off the navigation back stack, the same action as the on-screen back image,
     * and returns true.
     */
    private val backPressed: () -> Boolean = {
        findNavController().popBackStack()
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AdvanceScanFragment::class.java.name} -> onCreateView")

        val mSettingsManager = SettingsManager.getInstance(requireContext())
        val activity = requireActivity()
        // Scoped to the activity rather than this fragment, so the limits and selected folders
        // outlive this view and are shared with any other fragment of the same activity that asks
        // for this view model.
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]

        _binding = DataBindingUtil.inflate(
            inflater,
            com.dorbebex.videoplayer.R.layout.fragment_advance_scan,
            container,
            false
        )
        val rangeSliderUnitUtil = RangeSliderUnit(requireContext())
        // Used here only as a value holder. Nothing observes it, so every change is pushed to the
        // image button by hand.
        val currentFilterIcon = mutableStateOf(
            if (mSettingsManager.isIgnoreNoMediaFiles) {
                com.dorbebex.videoplayer.R.drawable.ic_scan_ignore
            } else {
                com.dorbebex.videoplayer.R.drawable.ic_scan_not_ignore
            }
        )
        val currentFilterContentDescription = mutableStateOf(
            if (mSettingsManager.isIgnoreNoMediaFiles)
                com.dorbebex.videoplayer.R.string.selected
            else
                com.dorbebex.videoplayer.R.string.unselected
        )
        // Seed the view model with the sliders' starting thumb values so limits are set even if
        // the user never moves a thumb.
        val videoSizeStart = binding.scanVideoSizeRangeSlider.values
        val videoDurationStart = binding.scanVideoDurationRangeSlider.values
        viewModel.setSizeLimit(videoSizeStart.toMutableList<Number>(), rangeSliderUnitUtil)
        viewModel.setDurationLimit(videoDurationStart.toMutableList<Number>())
        binding.advanceScanBackImage.setOnClickListener {
            findNavController().popBackStack()
        }
        // The starting labels use the slider ends 0 and 1 rather than the values read above, so
        // they only match if the sliders start at their full range.
        binding.scanVideoDuration.text = getString(
            com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_label_video_duration,
            TimeUtil.getScanSeekBarVideoTime(0F, requireContext()),
            TimeUtil.getScanSeekBarVideoTime(1F, requireContext())
        )
        binding.scanVideoDuration.contentDescription = getString(
            com.dorbebex.videoplayer.R.string.video_duration_min_to_max,
            TimeUtil.getScanSeekBarVideoTimeForAccessibility(0F, requireContext()),
            TimeUtil.getScanSeekBarVideoTimeForAccessibility(1F, requireContext())
        )
        // Mirror the label's description onto the slider so accessibility services read the same
        // range text on either view.
        binding.scanVideoDurationRangeSlider.contentDescription = binding.scanVideoDuration.contentDescription
        // Runs on every thumb movement. Both thumb values go to the view model, and the label and
        // both descriptions are rebuilt from thumbs 0 and 1.
        binding.scanVideoDurationRangeSlider.addOnChangeListener { slider, _, _ ->
            slider.values.let { sliderValue ->
                viewModel.setDurationLimit(sliderValue.toMutableList<Number>())
                binding.scanVideoDuration.text = getString(
                    com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_label_video_duration,
                    TimeUtil.getScanSeekBarVideoTime(sliderValue[0], requireContext()),
                    TimeUtil.getScanSeekBarVideoTime(sliderValue[1], requireContext())
                )
                binding.scanVideoDuration.contentDescription = getString(
                    com.dorbebex.videoplayer.R.string.video_duration_min_to_max,
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(sliderValue[0],
                        requireContext()),
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(sliderValue[1],
                        requireContext())
                )
                binding.scanVideoDurationRangeSlider.contentDescription = binding.scanVideoDuration.contentDescription
            }
        }
        binding.scanVideoDurationRangeSlider.addOnSliderTouchListener(
            object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {

                }

                // Announce the final range once when the finger lifts, instead of on every
                // intermediate change.
                override fun onStopTrackingTouch(slider: RangeSlider) {
                    binding.scanVideoDurationRangeSlider.announceForAccessibility(
                        getString(
                            com.dorbebex.videoplayer.R.string.video_duration_min_to_max,
                            TimeUtil.getScanSeekBarVideoTimeForAccessibility(slider.values[0],
                                requireContext()),
                            TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                                slider.values[1],
                                requireContext()
                            )
                        )
                    )
                }
            }
        )
        // The starting size label shows the size for position 0 as the minimum and the no-limit
        // string as the maximum.
        binding.scanVideoSize.text = getString(
            com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_label_video_size,
            VideoInfoUtil.convertToHumanSize(
                requireContext(),
                rangeSliderUnitUtil.getVideoSize(0F)
            ),
            getString(com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_file_size_value_no_limit)
        )
        binding.scanVideoSize.contentDescription = getString(
            com.dorbebex.videoplayer.R.string.video_size_min_to_max,
            VideoInfoUtil.convertToHumanSize(
                requireContext(),
                rangeSliderUnitUtil.getVideoSize(0F)
            ),
            resources.getString(com.dorbebex.videoplayer.R.string.dialog_fragment_filter_file_size_range_value_max)
        )
        binding.scanVideoSizeRangeSlider.contentDescription = binding.scanVideoSize.contentDescription
        binding.scanVideoSizeRangeSlider.addOnChangeListener { slider, _, _ ->
            val sliderValue = slider.values
            // Cap the lower thumb's value used for sizes at 0.9. A lower thumb at 0.95 is computed
            // as getVideoSize(0.9f). The upper thumb is not capped.
            if (sliderValue[0] >= 0.9f) {
                sliderValue[0] = 0.9f
            }
            val minVideoSize = rangeSliderUnitUtil.getVideoSize(sliderValue[0])
            val maxVideoSize = rangeSliderUnitUtil.getVideoSize(sliderValue[1])

            // Long.MAX_VALUE means no limit, stored as -1
            viewModel.advanceScanLimit.apply {
                // For example, if the upper thumb maps to Long.MAX_VALUE, endVideoSize becomes -1
                // while the label shows the no-limit string instead of a converted size.
                startVideoSize = if (minVideoSize == Long.MAX_VALUE) -1 else minVideoSize
                endVideoSize = if (maxVideoSize == Long.MAX_VALUE) -1 else maxVideoSize
            }
            binding.scanVideoSize.text = getString(
                com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_label_video_size,
                VideoInfoUtil.convertToHumanSize(requireContext(), minVideoSize),
                if (maxVideoSize == Long.MAX_VALUE)
                    requireContext().getString(
                        com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_file_size_value_no_limit
                    )
                else
                    VideoInfoUtil.convertToHumanSize(requireContext(), maxVideoSize)
            )
            binding.scanVideoSize.contentDescription = getString(
                com.dorbebex.videoplayer.R.string.video_size_min_to_max,
                VideoInfoUtil.convertToHumanSize(requireContext(), minVideoSize),
                if (maxVideoSize == Long.MAX_VALUE)
                    requireContext().getString(
                        com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_file_size_value_no_limit
                    )
                else
                    VideoInfoUtil.convertToHumanSize(requireContext(), maxVideoSize)
            )
            binding.scanVideoSizeRangeSlider.contentDescription = binding.scanVideoSize.contentDescription
        }
        binding.scanVideoSizeRangeSlider.addOnSliderTouchListener(
            object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {

                }

                override fun onStopTrackingTouch(slider: RangeSlider) {
                    // Recomputes sizes from the slider with the same 0.9 cap on the lower thumb
                    // and the same no-limit check as the change listener, so the announcement
                    // matches the visible label.
                    val contentDescOfSlider: String = getString(
                        com.dorbebex.videoplayer.R.string.video_size_min_to_max,
                        VideoInfoUtil.convertToHumanSize(requireContext(),
                            rangeSliderUnitUtil.getVideoSize(minOf(slider.values[0], 0.9f))),
                        if (rangeSliderUnitUtil.getVideoSize(slider.values[1]) == Long.MAX_VALUE)
                            requireContext().getString(
                                com.dorbebex.videoplayer.R.string.fragment_scanner_advanced_file_size_value_no_limit
                            )
                        else
                            VideoInfoUtil.convertToHumanSize(requireContext(),
                                rangeSliderUnitUtil.getVideoSize(slider.values[1]))
                    )
                    binding.scanVideoSizeRangeSlider.announceForAccessibility(contentDescOfSlider)
                }
            }
        )
        binding.chooseFoldersLayout.setOnClickListener {
            findNavController().navigate(
                com.dorbebex.videoplayer.R.id.action_advanceScanFragment_to_scannerSelectFolderFragment
            )
        }
        // Apply the icon and description chosen from the stored setting before any click.
        binding.scanIgnoreImageButton.setImageResource(currentFilterIcon.value)
        binding.scanIgnoreImageButton.contentDescription = getString(currentFilterContentDescription.value)
        binding.scanIgnoreImageButton.setOnClickListener {
            // Flip the persisted setting first, then read it back to pick the icon and
            // description, so the button always reflects the stored value.
            mSettingsManager.isIgnoreNoMediaFiles = !mSettingsManager.isIgnoreNoMediaFiles
            if (mSettingsManager.isIgnoreNoMediaFiles) {
                currentFilterIcon.value = com.dorbebex.videoplayer.R.drawable.ic_scan_ignore
                currentFilterContentDescription.value = com.dorbebex.videoplayer.R.string.selected
            } else {
                currentFilterIcon.value = com.dorbebex.videoplayer.R.drawable.ic_scan_not_ignore
                currentFilterContentDescription.value = com.dorbebex.videoplayer.R.string.unselected
            }
            binding.scanIgnoreImageButton.setImageResource(currentFilterIcon.value)
            binding.scanIgnoreImageButton.contentDescription = getString(currentFilterContentDescription.value)
        }
        binding.scanButton.setOnClickListener {
            // With no folders chosen, the no-folder flag is raised and the selected-count display
            // turned off, and the binding gets a fresh ObservableBoolean for the prompt. No
            // navigation happens.
            if (viewModel.selectedFoldersList.isEmpty()) {
                viewModel.isDisplayNoFolderSelected.value = true
                viewModel.isDisplaySelectFoldersNum = false
                binding.isDisplayPleaseSelect = ObservableBoolean(true)
            } else {
                // Scanning is marked in both the view model and DataManager before navigating to
                // the scanning screen.
                viewModel.scanState.value = true
                viewModel.scanModel = 1
                DataManager.scanningState = true
                findNavController().navigate(
                    com.dorbebex.videoplayer.R.id.action_advanceScanFragment_to_scanningFragment
                )
            }
            // Re-applied after either branch so the toggle button keeps showing the current
            // setting.
            binding.scanIgnoreImageButton.setImageResource(currentFilterIcon.value)
            binding.scanIgnoreImageButton.contentDescription = getString(currentFilterContentDescription.value)
        }
        // The folder count label is only filled when folders are already selected at the moment
        // the view is created.
        if (viewModel.selectedFoldersList.isNotEmpty()) {
            binding.scanSelectFoldersText.text = resources.getQuantityString(
                com.dorbebex.videoplayer.R.plurals.fragment_scanner_advanced_folder_select_title_text_result,
                viewModel.selectedFoldersList.size, viewModel.selectedFoldersList.size
            )
            binding.isDisplaySelectNum = ObservableBoolean(true)
        }
        return binding.root
    }

    // 页面进入时，注册物理按键的处理方法
    override fun onResume() {
        super.onResume()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AdvanceScanFragment::class.java.name} -> onResume")
        // Registered against viewLifecycleOwner on each resume. The returned callback is kept so
        // onPause can remove it, which avoids stacking a new callback on every resume.
        backPressedCallback = requireActivity().addOnBackPressed(viewLifecycleOwner, backPressed)
    }

    // 点击主页或进入其他页面时取消物理按键的返回处理方法
    override fun onPause() {
        super.onPause()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${AdvanceScanFragment::class.java.name} -> onPause")
        // Removing here means back presses while this fragment is paused or covered are not
        // handled by this screen.
        backPressedCallback.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released, and any later read of
        // binding throws.
        _binding = null
    }
}
