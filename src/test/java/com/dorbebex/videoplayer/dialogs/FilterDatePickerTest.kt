/*
 * Checks that dates chosen in the filter dialog's date pickers reach the FilterVideos handed to
 * its confirm listener. The filter dialog is shown from DialogHostActivity, and each date field
 * opens a picker fragment whose AlertDialog is driven through its buttons. The main looper must be
 * advanced after every show or click, because the dialogs appear and close on posted tasks.
 */
package com.dorbebex.videoplayer.dialogs

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorbebex.videoplayer.data.FilterVideos
import com.dorbebex.videoplayer.utils.TimeUtil
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FilterDatePickerTest {
    /**
     * Advances the main looper by 600 ms and runs every task due within that time, so dialogs that
     * are shown or dismissed by posted work have settled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Depth-first, checking this view before its children, and returning the first view of the
     * given type or null.
     */
    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    /** Opens the date picker from [field], picks the date and presses OK. */
    private fun pick(activity: FragmentActivity, field: TextView, year: Int, month0: Int, day: Int) {
        // month0 is zero-based, as updateDate expects: 0 is January.
        val dialog = open(activity, field)
        (dialog.window!!.decorView.find(HwDatePicker::class.java) as HwDatePicker).updateDate(year, month0, day)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun open(activity: FragmentActivity, field: TextView): AlertDialog {
        field.performClick()
        idle()
        // single() requires exactly one picker fragment, so the previous picker must have been
        // dismissed before another is opened.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<UikitDatePickerDialogFragment>().single()
        return picker.dialog as AlertDialog
    }

    @Test
    fun datesPickedInThePickerReachTheFilter() {
        val activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        var confirmed: FilterVideos? = null
        // The listener keeps the last confirmed filter so the test can inspect it after the dialog
        // closes.
        FilterDialogFragment(object : FilterDialogFragment.FilterVideoSureClickListener {
            override fun filterVideoSureClickListener(filter: FilterVideos) {
                confirmed = filter
            }
        }, null).show(activity.supportFragmentManager, "filter")
        idle()
        val filterDialog = activity.supportFragmentManager.findFragmentByTag("filter") as FilterDialogFragment

        // A start picked, the end's picker opened and cancelled: the start can still move earlier.
        pick(activity, filterDialog.binding.fileStartDate, 2024, 0, 20)
        // Opening the end picker and cancelling it must leave the start picker's bounds unchanged.
        open(activity, filterDialog.binding.fileEndDate).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        val reopened = open(activity, filterDialog.binding.fileStartDate)
        // updateDate(2024, 0, 20) chose 20 January, and dateToTimestamp(2024, 1, 10), with a
        // one-based month, is 10 January. The minimum date lying before it means the start can
        // still move ten days earlier.
        assertTrue((reopened.window!!.decorView.find(HwDatePicker::class.java) as HwDatePicker).minDate < TimeUtil.dateToTimestamp(2024, 1, 10))
        reopened.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        pick(activity, filterDialog.binding.fileStartDate, 2024, 0, 10)
        pick(activity, filterDialog.binding.fileEndDate, 2024, 0, 20)
        // The fields show the picked dates as year-month-day with zero padding.
        assertEquals("2024-01-10", filterDialog.binding.fileStartDate.text.toString())
        assertEquals("2024-01-20", filterDialog.binding.fileEndDate.text.toString())

        filterDialog.binding.filterResolutionHigh.isChecked = true
        filterDialog.binding.filterSure.performClick()
        idle()

        val filter = confirmed!!
        assertTrue(filter.enableFilter && filter.filterDate!!.valid)
        assertEquals(TimeUtil.dateToTimestamp(2024, 1, 10), filter.filterDate!!.startDate)
        // the end date is kept as the exclusive next midnight
        assertEquals(TimeUtil.dateToTimestamp(2024, 1, 21), filter.filterDate!!.endDate)
        // The checked flags follow the resolution options in order, and the high option is the
        // third.
        assertEquals(listOf(false, false, true), filter.filterResolutionChecked)
    }
}
