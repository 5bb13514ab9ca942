/*
 * Builds a bottom-anchored filter dialog in which the user picks a date range, resolution buckets,
 * a duration range and a file-size range for videos. onCreateView inflates the layout and copies
 * any enabled conditions from the FilterVideos given to the constructor into the widgets. It then
 * wires the controls: both date fields share one date-picker child dialog, and the isStartDate
 * flag decides which field a picked date lands in. The two range sliders rewrite their titles and
 * push duration and size limits into the shared AdvanceScanLimit object on every change. Tapping
 * Sure runs filterConditions, which reads the widgets back into a FilterVideos, passes it to the
 * listener and dismisses, while Reset only restores the widgets; onStart sizes the window from the
 * height computed at the end of onCreateView.
 */
package com.dorbebex.videoplayer.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.slider.RangeSlider
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.FilterVideos
import com.dorbebex.videoplayer.databinding.DialogFragmentFilterBinding
import com.dorbebex.videoplayer.utils.ClickTimer
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.RangeSliderUnit
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import com.dorbebex.videoplayer.viewmodels.AdvanceScanLimit
import java.util.Locale
import kotlin.collections.listOf
import kotlin.ranges.coerceAtMost
import kotlin.text.split

class FilterDialogFragment : DialogFragment {
    private var _binding: DialogFragmentFilterBinding? = null
    /**
     * Only valid after onCreateView assigns _binding; reading it earlier throws because of the !!
     * operator.
     */
    val binding get() = _binding!!

    // UiKit Date Picker DialogFragment
    private var datePickerDialogFragment: UikitDatePickerDialogFragment? = null

    // Dialog Height
    private var mHeight = 0

    // DialogFragment start date selection, otherwise end date
    private var isStartDate = true

    // Filter Listener
    private var listener: FilterVideoSureClickListener? = null

    // Video Information
    private var filterVideos: FilterVideos? = null

    // Filter Conditions
    private var filter = FilterVideos()

    // Filter time
    private val filterDate = FilterVideos.FilterDate()

    // Filter duration
    private val filterDuration = FilterVideos.FilterVideoDuration()

    // Filter size
    private val filterSize = FilterVideos.FilterVideoSize()

    // Scan limits
    private val filterLimit = AdvanceScanLimit

    /**
     * Assigned in onCreateView before any slider listener is attached; the prefill and the size
     * listeners use it to turn a 0..1 slider position into a video size, where a Long.MAX_VALUE
     * result is handled as no limit.
     */
    private lateinit var rangeSliderUnit: RangeSliderUnit

    // Ignores clicks that follow each other too quickly
    private val clickTimer = ClickTimer(500L)

    /**
     * Receives the FilterVideos built by filterConditions, once per confirmation and just before
     * the dialog dismisses itself.
     */
    interface FilterVideoSureClickListener {
        fun filterVideoSureClickListener(filter: FilterVideos)
    }

    /**
     * Used when the fragment is recreated by the system; listener and filterVideos then stay null,
     * so nothing is prefilled and confirming reaches no listener.
     */
    constructor() : super()

    /**
     * filterVideos may be null, in which case the widgets keep their layout defaults.
     */
    constructor(listener: FilterVideoSureClickListener, filterVideos: FilterVideos?) : super() {
        this.listener = listener
        this.filterVideos = filterVideos
    }

    /**
     * The order here matters: rangeSliderUnit and the prefilled slider values are set before the
     * change listeners are added, so prefilling never writes to AdvanceScanLimit, and mHeight is
     * computed last so onStart can use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${FilterDialogFragment::class.java.name} -> onCreateView")
        _binding = DialogFragmentFilterBinding.inflate(inflater, container, false)
        // The labels get the thresholds 720 and 1080 as format arguments, so the three boxes cover
        // below 720, 720 to 1080, and above 1080.
        binding.filterResolution720.text = resources.getString(
            R.string.dialog_fragment_filter_resolution_item_720p_less,
            720
        )
        binding.filterResolution1080.text = resources.getString(
            R.string.dialog_fragment_filter_resolution_item_720p_to_1080p,
            720, 1080
        )
        binding.filterResolution1080.contentDescription =
            resources.getString(
                R.string.resolution_720p_to_1080p, 720,
                1080
            )
        binding.filterResolutionHigh.text =
            resources.getString(
                R.string.dialog_fragment_filter_resolution_item_1080p_larger,
                1080
            )
        // Default title for an untouched slider: positions 0.0 and 1.0, the two ends, turned into
        // text by TimeUtil.
        binding.filterDurationTitle.text = resources.getString(
            R.string.dialog_fragment_filter_video_duration_range_value,
            TimeUtil.getScanSeekBarVideoTime(0.0f, requireContext()),
            TimeUtil.getScanSeekBarVideoTime(1.0f, requireContext())
        )
        // The spoken description is built separately, with zero minutes and zero seconds as plural
        // strings for the lower end and a fixed max string for the upper end.
        val videoDurationMinText = resources.getString(
            R.string.playback_progress_time_minutes_seconds,
            resources.getQuantityString(R.plurals.duration_minutes, 0, 0),
            resources.getQuantityString(R.plurals.duration_seconds, 0, 0)
        )
        val videoDuration = resources.getString(
            R.string.video_duration_min_to_max,
            videoDurationMinText,
            resources.getString(R.string.dialog_fragment_filter_video_duration_range_value_max)
        )
        binding.filterDurationTitle.contentDescription = videoDuration
        binding.filterDurationRangeSlider.contentDescription = videoDuration
        // Same split for size: the lower end is 0 run through convertToHumanSize, and the upper
        // end is the fixed max string.
        val videoSizeMinText = VideoInfoUtil.convertToHumanSize(requireContext(), 0)
        val videoSizeText = requireContext().getString(
            R.string.video_size_min_to_max,
            videoSizeMinText,
            resources.getString(R.string.dialog_fragment_filter_file_size_range_value_max)
        )
        binding.filterSizeTitle.contentDescription = videoSizeText
        binding.filterSizeRangeSlider.contentDescription = videoSizeText
        // initialising rangeSliderUnit, which maps slider positions to video sizes
        rangeSliderUnit = RangeSliderUnit(requireContext())
        // Initialise halo radius
        binding.filterDurationRangeSlider.haloRadius = 0
        // A halo radius of 0 removes the touch halo drawn around the thumbs of both sliders.
        binding.filterSizeRangeSlider.haloRadius = 0
        // Obtain filtering conditions and fill them in the UI.
        filterVideos?.let { videos ->
            if (videos.enableFilter) {
                // A null startDate leaves the field's layout text, a value of 0 counts as unset
                // and shows the pick-date hint, and any other value is shown as yyyy-MM-dd.
                if (filterVideos?.filterDate?.startDate != null) {
                    if (filterVideos?.filterDate?.startDate != null &&
                        filterVideos?.filterDate?.startDate == 0L
                    ) {
                        binding.fileStartDate.text =
                            requireContext().getString(R.string.dialog_fragment_filter_hint_pick_date)
                    } else {
                        binding.fileStartDate.text = TimeUtil.formatTimestamp(
                            filterVideos?.filterDate?.startDate!!,
                            "yyyy-MM-dd"
                        )
                    }
                }
                // Same rule for the end date, except the shown value is one day (86,400,000 ms)
                // earlier, because filterConditions stores the day after the picked end.
                if (filterVideos?.filterDate?.endDate != null) {
                    if (filterVideos?.filterDate?.endDate != null &&
                        filterVideos?.filterDate?.endDate == 0L
                    ) {
                        binding.fileEndDate.text =
                            requireContext().getString(R.string.dialog_fragment_filter_hint_pick_date)
                    } else {
                        // the stored end date is exclusive, show the day before
                        binding.fileEndDate.text = TimeUtil.formatTimestamp(
                            filterVideos?.filterDate?.endDate!!.minus(
                                24 * 60 * 60 * 1000L
                            ), "yyyy-MM-dd"
                        )
                    }
                }
                // Indexes 0, 1 and 2 match the writes in filterConditions; a missing list leaves
                // the box unchecked.
                binding.filterResolution720.isChecked =
                    filterVideos?.filterResolutionChecked?.get(0) ?: false
                binding.filterResolution1080.isChecked =
                    filterVideos?.filterResolutionChecked?.get(1) ?: false
                binding.filterResolutionHigh.isChecked =
                    filterVideos?.filterResolutionChecked?.get(2) ?: false
                // Stored positions go straight back onto the slider; the !! means an enabled
                // filter must carry a filterDuration, and likewise a filterSize below.
                binding.filterDurationRangeSlider.values =
                    listOf(
                        filterVideos?.filterDuration!!.minDuration,
                        filterVideos?.filterDuration!!.maxDuration
                    )
                binding.filterDurationRangeSlider.contentDescription = requireContext().getString(
                    R.string.video_duration_min_to_max,
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                        filterVideos?.filterDuration!!.minDuration, requireContext()
                    ),
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                        filterVideos?.filterDuration!!.maxDuration, requireContext()
                    )
                )
                binding.filterSizeRangeSlider.values =
                    listOf(
                        filterVideos?.filterSize!!.minVideoSize,
                        filterVideos?.filterSize!!.maxVideoSize
                    )
                // Titles are written by hand here because the change listeners that normally keep
                // them in sync are attached only further down.
                binding.filterDurationTitle.text = requireContext().getString(
                    R.string.dialog_fragment_filter_video_duration_range_value,
                    TimeUtil.getScanSeekBarVideoTime(
                        filterVideos?.filterDuration!!.minDuration, requireContext()
                    ),
                    TimeUtil.getScanSeekBarVideoTime(
                        filterVideos?.filterDuration!!.maxDuration, requireContext()
                    )
                )
                binding.filterDurationTitle.contentDescription = requireContext().getString(
                    R.string.video_duration_min_to_max,
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                        filterVideos?.filterDuration!!.minDuration, requireContext()
                    ),
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                        filterVideos?.filterDuration!!.maxDuration, requireContext()
                    )
                )
                // Missing sizes fall back to the slider ends 0.0 and 1.0 before conversion.
                val startSize = rangeSliderUnit.getVideoSize(
                    filterVideos?.filterSize?.minVideoSize ?: 0.0f
                )
                val endSize = rangeSliderUnit.getVideoSize(
                    filterVideos?.filterSize?.maxVideoSize ?: 1.0f
                )
                // converting start size value to convenient plural-unit
                val startDurationText = if (startSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), startSize)
                // converting end size value to convenient plural-unit
                val endDurationText = if (endSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), endSize)
                binding.filterSizeTitle.text = requireContext().getString(
                    R.string.dialog_fragment_filter_file_size_range_value,
                    startDurationText, endDurationText
                )
                val sizeText = requireContext().getString(
                    R.string.video_size_min_to_max,
                    startDurationText, endDurationText
                )
                binding.filterSizeTitle.contentDescription = sizeText
                binding.filterSizeRangeSlider.contentDescription = sizeText
            }
        }
        // Initialising DatePickerDialogFragment
        if (datePickerDialogFragment == null) {
            // One picker instance serves both date fields; it is created once per fragment
            // instance, and its listener is reattached each time the view is built.
            datePickerDialogFragment = UikitDatePickerDialogFragment()
        }
        datePickerDialogFragment!!.setOnDatePickerChangedListener(object :
            UikitDatePickerDialogFragment.OnDatePickerChangedListener {
            override fun onDatePickerChanged(timestamp: Long) {
                // isStartDate was set by whichever date field was tapped last, so the picked
                // timestamp lands in that field.
                if (isStartDate) {
                    // Year, month and day are formatted separately and joined with dashes under
                    // Locale.ENGLISH, giving the yyyy-MM-dd text that the click handlers and
                    // filterConditions later split on "-".
                    binding.fileStartDate.setText(
                        String.format(
                            Locale.ENGLISH, "%s-%s-%s",
                            TimeUtil.formatTimestamp(timestamp, "yyyy"),
                            TimeUtil.formatTimestamp(timestamp, "MM"),
                            TimeUtil.formatTimestamp(timestamp, "dd")
                        )
                    )
                } else {
                    binding.fileEndDate.setText(
                        String.format(
                            Locale.ENGLISH, "%s-%s-%s",
                            TimeUtil.formatTimestamp(timestamp, "yyyy"),
                            TimeUtil.formatTimestamp(timestamp, "MM"),
                            TimeUtil.formatTimestamp(timestamp, "dd")
                        )
                    )
                }
            }

            // The date-field click handlers clear FLAG_DIM_BEHIND before showing the picker; this
            // puts it back once the picker is gone.
            override fun onDismiss() {
                super.onDismiss()
                // restore the dimming behind this dialog after the date picker closes
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            // Hands the picker the active field's text as its starting date, or an empty string
            // while that field still shows the hint.
            override fun getParentDate(): String {
                return if (isStartDate) {
                    if (binding.fileStartDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date))
                        binding.fileStartDate.text as String else ""
                } else {
                    if (binding.fileEndDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date))
                        binding.fileEndDate.text as String else ""
                }
            }
        })
        // Each change recomputes both duration limits in AdvanceScanLimit from the thumb
        // positions, so the shared object follows the slider live, before Sure is tapped.
        binding.filterDurationRangeSlider.addOnChangeListener(
            RangeSlider.OnChangeListener { slider, value, fromUser ->
                // Define a variable to store the actual value based upon condition
                val values = slider.values
                // Check the Min value and reset it to 0.9f because of the limitation at the upper end
                if (values[0] >= 0.9f) {
                    // Positions under 0.9 scale linearly onto 0..7,200,000 ms, so 0.45 gives about
                    // 3,600,000 ms. Anything from 0.9 up to just below 1.0 gives 7,200,000, and
                    // exactly 1.0 gives -1. Because of this clamp, only the right thumb can
                    // produce -1.
                    values[0] = 0.9f
                }
                // if the left thumb touches the right end, the value corresponds to the limit of 2 hour.
                filterLimit.startVideoDuration = (if (values[0] == 1.0f) -1L else
                    if (values[0] in 0.9f..1.0f)
                        7200000L
                    else
                        (values[0].toDouble() / 0.9 * 7200000L).toLong())
                // if the right thumb touches the right end, the value corresponds to the limit of 2 hour.
                filterLimit.endVideoDuration = (if (values[1] == 1.0f) -1L else
                    if (values[1] in 0.9f..1.0f)
                        7200000L
                    else
                        (values[1].toDouble() / 0.9 * 7200000L).toLong())
                // assigning the text as per the min and max values
                binding.filterDurationTitle.text = requireContext().getString(
                    R.string.dialog_fragment_filter_video_duration_range_value,
                    TimeUtil.getScanSeekBarVideoTime(
                        values[0], requireContext()
                    ),
                    TimeUtil.getScanSeekBarVideoTime(values[1], requireContext())
                )
                // The spoken range uses the accessibility variant of the time formatter and is set
                // on both the title and the slider, so either view reads the same text.
                val videoDurationText = requireContext().getString(
                    R.string.video_duration_min_to_max,
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(values[0], requireContext()),
                    TimeUtil.getScanSeekBarVideoTimeForAccessibility(values[1], requireContext())
                )
                binding.filterDurationTitle.contentDescription = videoDurationText
                binding.filterDurationRangeSlider.contentDescription = videoDurationText
            })
        // Announces the final range only when the finger lifts, not on every step of the drag.
        binding.filterDurationRangeSlider.addOnSliderTouchListener(object :
            RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                binding.filterDurationRangeSlider.announceForAccessibility(
                    requireContext().getString(
                        R.string.video_duration_min_to_max,
                        TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                            slider.values[0],
                            requireContext()
                        ),
                        TimeUtil.getScanSeekBarVideoTimeForAccessibility(
                            slider.values[1],
                            requireContext()
                        )
                    )
                )
            }
        })
        // Listener for Range slider Values
        binding.filterSizeRangeSlider.addOnChangeListener(
            RangeSlider.OnChangeListener { slider, value, fromUser ->
                val values = slider.values
                // Check the Min value and reset it to 0.9f because of the limitation at the upper end
                if (values[0] >= 0.9f) {
                    // Same clamp as the duration slider: the start size is read from at most
                    // position 0.9, while the end can still reach 1.0.
                    values[0] = 0.9f
                }
                // converting the slider positions to video sizes
                val startSize = rangeSliderUnit.getVideoSize(values[0])
                // A Long.MAX_VALUE result becomes -1 in AdvanceScanLimit and the max string in the
                // texts below.
                val endSize = rangeSliderUnit.getVideoSize(values[1])
                // Long.MAX_VALUE means no limit, stored as -1
                filterLimit.startVideoSize = if (startSize == Long.MAX_VALUE) -1L else startSize
                filterLimit.endVideoSize = if (endSize == Long.MAX_VALUE) -1L else endSize
                // when the start size has no limit, we display the corresponding max string
                val startDurationText = if (startSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), startSize)
                // when the end size has no limit, we display the corresponding max string
                val endDurationText = if (endSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), endSize)
                // assigning the respective strings as title and description of the range slider
                binding.filterSizeTitle.text = requireContext().getString(
                    R.string.dialog_fragment_filter_file_size_range_value,
                    startDurationText,
                    endDurationText
                )
                val sizeDuration = requireContext().getString(
                    R.string.video_size_min_to_max,
                    startDurationText,
                    endDurationText
                )
                binding.filterSizeTitle.contentDescription = sizeDuration
                binding.filterSizeRangeSlider.contentDescription = sizeDuration
            })
        // Update the accessibility after scroll
        binding.filterSizeRangeSlider.addOnSliderTouchListener(object :
            RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
            }

            // Repeats the change listener's work on release, rewriting AdvanceScanLimit from the
            // final positions, then announces the range instead of updating the title.
            override fun onStopTrackingTouch(slider: RangeSlider) {
                // Define a variable to store the actual value based upon condition
                val values = slider.values
                // Check the Min value and reset it to 0.9f because of the limitation at the upper end
                if (values[0] >= 0.9f) {
                    values[0] = 0.9f
                }
                val startSize = rangeSliderUnit.getVideoSize(values[0])
                val endSize = rangeSliderUnit.getVideoSize(values[1])
                // Long.MAX_VALUE means no limit, stored as -1
                filterLimit.startVideoSize = if (startSize == Long.MAX_VALUE) -1L else startSize
                filterLimit.endVideoSize = if (endSize == Long.MAX_VALUE) -1L else endSize
                // when the start size has no limit, we display the corresponding max string
                val startDurationText = if (startSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), startSize)
                // when the end size has no limit, we display the corresponding max string
                val endDurationText = if (endSize == Long.MAX_VALUE) requireContext().getString(R.string.dialog_fragment_filter_file_size_range_value_max) else
                    VideoInfoUtil.convertToHumanSize(requireContext(), endSize)
                // announcing the min and max values of the range slider
                val sizeDuration = requireContext().getString(
                    R.string.video_size_min_to_max,
                    startDurationText,
                    endDurationText
                )
                binding.filterSizeRangeSlider.announceForAccessibility(sizeDuration)
            }
        })
        // Start Date Set
        binding.fileStartDate.setOnClickListener { view: View? ->
            if (checkCanClick()) {
                // Must be set before the picker opens, since the picker's callbacks read it to
                // choose the target field.
                isStartDate = true
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // With an end date chosen, the picker is bounded above by that date, so the start
                // cannot come after it. While the end still shows the hint, the picker is widened
                // to 1970-01-01 through 2100-12-31.
                if (binding.fileEndDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date)) {
                    // The end text is yyyy-MM-dd, so splitting on "-" yields year, month and day;
                    // with fewer than three parts splitDate returns 0 as the bound.
                    val dates = binding.fileEndDate.text.toString().split("-")
                    datePickerDialogFragment?.setMaxDate(splitDate(dates))
                    datePickerDialogFragment?.setMinDate(TimeUtil.dateToTimestamp(1970, 1, 1))
                } else {
                    datePickerDialogFragment?.setMinDate(TimeUtil.dateToTimestamp(1970, 1, 1))
                    datePickerDialogFragment?.setMaxDate(TimeUtil.dateToTimestamp(2100, 12, 31))
                }
                // Shown on the parent manager with an empty tag and only when not already added,
                // so a second tap while it is open does nothing.
                if (datePickerDialogFragment != null && datePickerDialogFragment != null) {
                    if (!(datePickerDialogFragment?.isAdded == true)) {
                        datePickerDialogFragment?.show(parentFragmentManager, "")
                    }
                }
            }
        }
        // End Date Set
        binding.fileEndDate.setOnClickListener { view: View? ->
            if (checkCanClick()) {
                // Marks the end field as the target before the picker opens.
                isStartDate = false
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // With a start date chosen, the picker is bounded below by that date, so the end
                // cannot come before it. While the start still shows the hint, it is widened too.
                if (binding.fileStartDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date)) {
                    // Mirror of the start case: the start date's timestamp becomes the lower
                    // bound, and the upper bound stays at the end of 2100.
                    val dates = binding.fileStartDate.text.toString().split("-")
                    datePickerDialogFragment?.setMinDate(splitDate(dates))
                    datePickerDialogFragment?.setMaxDate(TimeUtil.dateToTimestamp(2100, 12, 31))
                } else {
                    datePickerDialogFragment?.setMinDate(TimeUtil.dateToTimestamp(1970, 1, 1))
                    datePickerDialogFragment?.setMaxDate(TimeUtil.dateToTimestamp(2100, 12, 31))
                }
                if (datePickerDialogFragment != null && datePickerDialogFragment != null) {
                    if (!(datePickerDialogFragment?.isAdded == true)) {
                        datePickerDialogFragment?.show(
                            parentFragmentManager,
                            ""
                        )
                    }
                }
            }
        }
        // Reset button
        binding.filterReset.setOnClickListener({ view: View? -> filterReset() })
        // Sure button
        binding.filterSure.setOnClickListener { view: View? -> filterConditions() }
        // Layout details for the dialog
        mHeight = (binding.root.resources.displayMetrics.heightPixels * 0.8).toInt()
        // Measuring with UNSPECIFIED gives the height the content wants, and the cap keeps the
        // dialog within both that and 80% of the screen. For example, a 2400 px screen gives 1920,
        // so content measuring 1500 yields 1500.
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val measuredHeight = binding.root.measuredHeight
        mHeight = mHeight.coerceAtMost(measuredHeight)
        return binding.root
    }

    /**
     * Filter video function
     */
    fun filterConditions() {
        //Time
        if (binding.fileStartDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date)) {
            // A field still showing the hint is skipped, so filterDate.startDate keeps whatever
            // value it already held.
            val s = binding.fileStartDate.text.toString()
            val dates = s.split("-")
            filterDate.startDate = splitDate(dates)
        }
        if (binding.fileEndDate.text != requireContext().resources.getString(R.string.dialog_fragment_filter_hint_pick_date)) {
            val s = binding.fileEndDate.text.toString()
            val dates = s.split("-")
            // The picked end day is stored plus one, so a range ending on day 14 is saved with day
            // 15 and covers the whole picked day; the prefill subtracts that day again. Text with
            // fewer than three parts stores 0.
            if (dates.size > 2) {
                val newDates = mutableListOf<String>()
                newDates.add(dates[0])
                newDates.add(dates[1])
                newDates.add((dates[2].toInt() + 1).toString())
                filterDate.endDate = splitDate(newDates)
            } else {
                filterDate.endDate = 0
            }
        }
        // The date part is valid only when both ends are set and non-zero, yet a single non-null
        // end still turns on enableFilter below.
        filterDate.valid = (
            filterDate.startDate != null && filterDate.startDate != 0L && filterDate.endDate != null && filterDate.endDate != 0L
        )
        filter.filterDate = filterDate
        //Resolution
        filter.filterResolutionChecked[0] = binding.filterResolution720.isChecked
        filter.filterResolutionChecked[1] = binding.filterResolution1080.isChecked
        filter.filterResolutionChecked[2] = binding.filterResolutionHigh.isChecked
        //Duration
        val valueDuration = binding.filterDurationRangeSlider.values
        // valid needs both thumbs away from their ends, but the raw positions are stored either
        // way, since the prefill puts them back on the slider.
        filterDuration.valid = valueDuration[0] != 0.0f && valueDuration[1] != 1.0f
        filterDuration.minDuration = valueDuration[0]
        filterDuration.maxDuration = valueDuration[1]
        filter.filterDuration = filterDuration
        //Size
        val valueSize = binding.filterSizeRangeSlider.values
        // Same rule as duration, applied to the size slider's positions rather than converted
        // sizes.
        filterSize.valid = valueSize[0] != 0.0f && valueSize[1] != 1.0f
        filterSize.minVideoSize = valueSize[0]
        filterSize.maxVideoSize = valueSize[1]
        filter.filterSize = filterSize

        // Enabled when any criterion differs from the defaults: a non-null date, a thumb off its
        // end, or a ticked resolution box. With everything at defaults the listener still receives
        // the filter, with enableFilter false.
        filter.enableFilter = (
            filterDate.startDate != null || filterDate.endDate != null ||
                    valueDuration[0] != 0.0f || valueDuration[1] != 1.0f ||
                    valueSize[0] != 0.0f || valueSize[1] != 1.0f ||
                    filter.filterResolutionChecked[0] || filter.filterResolutionChecked[1] ||
                    filter.filterResolutionChecked[2]
        )
        // The listener gets this fragment's own filter instance, which a later confirmation from
        // the same fragment overwrites in place.
        listener?.filterVideoSureClickListener(filter)
        this.dismiss()
    }

    /**
     * Shows the dialog unless it is already added or a fragment with the same tag exists.
     *
     * @param manager fragment Manager
     * @param tag     fragment tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Blocks a second show both for this instance and when any fragment is already registered
        // under the same tag.
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    /**
     * To Split the Date as per year , month etc and convert in Long Timestamp to Compare
     *
     * @param dates Split as per year , month etc
     * @return timestamp
     */
    fun splitDate(dates: List<String>): Long {
        // Year, month and day are needed, otherwise 0 is returned
        return if (dates.size > 2) {
            // Each part is parsed with toInt, so non-numeric text throws NumberFormatException.
            TimeUtil.dateToTimestamp(
                dates[0].toInt(), dates[1].toInt(),
                dates[2].toInt()
            )
        } else {
            // Fewer than three parts gives 0, which the date code treats as no date.
            0
        }
    }

    /**
     * Filter reset function
     */
    fun filterReset() {
        // Returns every widget to its default: both dates to the hint, the picker bounds to the
        // full span, boxes unchecked, and thumbs at 0.0 and 1.0. Nothing reaches the listener
        // until Sure is tapped.
        binding.fileStartDate.text =
            requireContext().getString(R.string.dialog_fragment_filter_hint_pick_date)
        binding.fileEndDate.text =
            requireContext().getString(R.string.dialog_fragment_filter_hint_pick_date)
        datePickerDialogFragment?.setMinDate(TimeUtil.dateToTimestamp(1970, 1, 1))
        datePickerDialogFragment?.setMaxDate(TimeUtil.dateToTimestamp(2100, 12, 31))

        binding.filterResolution720.isChecked = false
        binding.filterResolution1080.isChecked = false
        binding.filterResolutionHigh.isChecked = false

        binding.filterDurationRangeSlider.values =
            listOf(0.0f, 1.0f)
        binding.filterSizeRangeSlider.values =
            listOf(0.0f, 1.0f)
    }

    /**
     * Configures the window with mHeight, which onCreateView computed, so the dialog gets full
     * width and the capped height.
     */
    override fun onStart() {
        super.onStart()
        LogUtil.info("[ VP_INFO ]", "Life Cycle: ${FilterDialogFragment::class.java.name} -> onStart")
        dialog!!.window?.apply {
            // Light dimming of the content behind the dialog
            this.setDimAmount(0.2f)
            // Transparent background, full width and the computed height
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setLayout(WindowManager.LayoutParams.MATCH_PARENT, mHeight)
            // Sides and bottom share one margin dimension and the top gets zero, keeping the sheet
            // off the screen edges while it sits at the bottom.
            this.decorView.setPadding(
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                0,
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd)
            )
            //Make the Dialog popup from the bottom of the screen
            this.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Check whether the current click operation must be ignored.
     *
     * @return Returns true when the click is accepted
     */
    fun checkCanClick(): Boolean {
        // Asks the ClickTimer built with 500L whether a click is allowed; only an accepted click
        // is recorded with onClick, so rejected taps are not recorded.
        val canDo = clickTimer.canClick()
        LogUtil.debug("[ VP_DEBUG ]", "checkCanClick canDo:$canDo")
        if (!canDo) {
            return false
        }
        clickTimer.onClick()
        return true
    }
}
