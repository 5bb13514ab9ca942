/*
 * Shows a date picker dialog pinned to the bottom of the screen and reports the confirmed date to
 * a listener as a timestamp. The dialog is limited to a min/max range and opens on today or on a
 * date the listener supplies. Callers set the listener and any bounds before the dialog is
 * created, because onCreateDialog reads them once through setHwDataPickerDataLimit. onStart then
 * stretches the window to full width with side and bottom padding. Confirm turns the picker's
 * zero-based month back into a one-based month for TimeUtil.dateToTimestamp. Cancel and every
 * dismissal call the listener's onDismiss.
 */
package com.dorbebex.videoplayer.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.TimeUtil
import java.util.Calendar
import java.util.GregorianCalendar

class UikitDatePickerDialogFragment : DialogFragment(),
    HwDatePickerDialog.OnButtonClickCallback {

    /**
     * Created in onCreateDialog, so setHwDataPickerDataLimit must not run before that.
     */
    private lateinit var mHwDatePickerDialog: HwDatePickerDialog
    private var onDatePickerChanged: OnDatePickerChangedListener? = null
    /**
     * Year, month and day start at today, with the month zero-based as Calendar gives it; they
     * stay that way when no parent date is supplied.
     */
    private val calendar = Calendar.getInstance()
    private var year = calendar.get(java.util.Calendar.YEAR)
    private var month = calendar.get(java.util.Calendar.MONTH)
    private var dayOfMonth = calendar.get(java.util.Calendar.DAY_OF_MONTH)
    /**
     * The default bounds come from TimeUtil.dateToTimestamp with a one-based month. The setters
     * replace them with other timestamps, later read as milliseconds.
     */
    private var minDate: Long = TimeUtil.dateToTimestamp(1970, 1, 1)
    private var maxDate: Long = TimeUtil.dateToTimestamp(2100, 12, 31)

    fun setOnDatePickerChangedListener(onDatePickerChanged: OnDatePickerChangedListener) {
        this.onDatePickerChanged = onDatePickerChanged
    }

    /**
     * Read only when setHwDataPickerDataLimit runs, which happens in onCreateDialog.
     */
    fun setMinDate(minDate: Long) {
        this.minDate = minDate
    }

    fun setMaxDate(maxDate: Long) {
        this.maxDate = maxDate
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtil.info(
            "[ VP_INFO ]", "Life Cycle:" +
                    " ${UikitDatePickerDialogFragment::class.java.name} -> onDismiss"
        )
        // Every dismissal, including a touch outside, reaches the listener's onDismiss.
        if (onDatePickerChanged != null) {
            onDatePickerChanged!!.onDismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogUtil.info(
            "[ VP_INFO ]", "Life Cycle:" +
                    " ${UikitDatePickerDialogFragment::class.java.name} -> onCreateDialog"
        )
        // The fragment itself is registered as the button callback, so the confirm and cancel
        // clicks arrive in this class.
        mHwDatePickerDialog = HwDatePickerDialog(
            activity,
            com.hihonor.uikit.hwdatepicker.R.style.Widget_Magic_HwDatePickerDialogStyle, this, null
        )
        mHwDatePickerDialog.setCanceledOnTouchOutside(true)
        mHwDatePickerDialog.setLunarSwitch(false)
        mHwDatePickerDialog.setWestern(true)
        mHwDatePickerDialog.setShowAllYears(true)
        mHwDatePickerDialog.setTitleStyle(false, "")
        mHwDatePickerDialog.setModuleColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.highlight_button_background_pressed_result
            )
        )
        // onStart sets the bottom gravity again, along with the full window layout.
        mHwDatePickerDialog.window?.setGravity(Gravity.BOTTOM)
        setHwDataPickerDataLimit()
        return mHwDatePickerDialog
    }

    /**
     * Example: a parent date whose middle part is 7 sets month 6, because the picker, like
     * Calendar.MONTH, counts months from zero. The year and day are used as written.
     */
    fun setHwDataPickerDataLimit() {
        if (onDatePickerChanged != null) {
            // Parent date is formatted as "year-month-day"
            val parentDate = onDatePickerChanged!!.getParentDate()
            // An empty string keeps today's date.
            if (parentDate != "") {
                val split = parentDate.split("-")
                if (parentDate.length > 1) {
                    year = split[0].toInt()
                    month = split[1].toInt() - 1
                    dayOfMonth = split[2].toInt()
                }
            }
        }
        // The dialog opens on this date, and the min and max timestamps then become its bounds.
        mHwDatePickerDialog.updateDate(year, month, dayOfMonth)
        val minDateCalendar: GregorianCalendar =
            Calendar.getInstance() as GregorianCalendar
        // The bounds are converted from millisecond timestamps into calendars because setDateLimit
        // takes calendars.
        minDateCalendar.timeInMillis = minDate
        val maxDateCalendar: GregorianCalendar =
            Calendar.getInstance() as GregorianCalendar
        maxDateCalendar.timeInMillis = maxDate
        mHwDatePickerDialog.setDateLimit(minDateCalendar, maxDateCalendar)
    }

    override fun onStart() {
        super.onStart()
        LogUtil.info(
            "[ VP_INFO ]", "Life Cycle:" +
                    " ${UikitDatePickerDialogFragment::class.java.name} -> onStart"
        )
        // onStart runs after onCreateDialog has returned the dialog.
        val dialog = dialog!!
        val dialogWindow = dialog.window
        dialogWindow?.let {
            dialogWindow.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val windowParams = dialogWindow.attributes
            windowParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowParams?.gravity = Gravity.BOTTOM
            // With bottom gravity, y lifts the window 30 pixels off the bottom edge.
            windowParams?.y = 30
            dialogWindow.attributes = windowParams
            // Start, end and bottom all use the same margin dimension, and the top gets none.
            dialogWindow.decorView.setPadding(
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                0,
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd),
                requireContext().resources.getDimensionPixelSize(R.dimen.dialog_fragment_marginStart_or_marginEnd)
            )
            dialogWindow.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onPositiveButtonClick(hwDatePicker: HwDatePicker?) {
        // A null picker turns every part into 0. Otherwise the month is raised by one, so picker
        // month 0 is passed as 1.
        val dateToTimestamp = TimeUtil.dateToTimestamp(
            hwDatePicker?.year ?: 0,
            hwDatePicker?.month?.plus(1) ?: 0,
            hwDatePicker?.dayOfMonth ?: 0
        )
        if (onDatePickerChanged != null) {
            onDatePickerChanged!!.onDatePickerChanged(dateToTimestamp)
        }
    }

    override fun onNegativeButtonClick(hwDatePicker: HwDatePicker?) {
        if (onDatePickerChanged != null) {
            onDatePickerChanged!!.onDismiss()
        }
    }

    /**
     * Callers must implement onDatePickerChanged and getParentDate, while onDismiss has an empty
     * default.
     */
    interface OnDatePickerChangedListener {
        fun onDatePickerChanged(time: Long)
        fun onDismiss() {

        }

        /**
         * Returns "" when there is no preset date, or a year-month-day string that is split on
         * "-".
         */
        fun getParentDate(): String
    }
}
