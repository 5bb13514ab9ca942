/*
 * Formats times for display and for screen readers. Absolute timestamps go through locale-aware
 * date formatters. Elapsed times in milliseconds or microseconds become zero-padded,
 * colon-separated strings or plural-aware spoken phrases built from string resources. The two scan
 * slider helpers map a 0–1 position to a duration, with fixed answers for zero, the 0.9–1 band and
 * the end, and pass the rest to the millisecond formatters.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import android.text.format.DateUtils
import com.dorbebex.videoplayer.R
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    /**
     * timestamp to time
     */

    fun formatTimestamp(timestamp: Long, dateFormat: String): String {
        // Define a formatting mode
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        // Convert timestamps to formatted dates
        return sdf.format(timestamp)
    }

    /**
     * The no-noon and no-midnight flags keep 12:00 as a clock time rather than a word, and the
     * month name is abbreviated.
     */
    fun formatTimestampForAccessibility(timestamp: Long, context: Context): String {
        return DateUtils.formatDateTime(
            context,
            timestamp,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_NOON or DateUtils.FORMAT_NO_MIDNIGHT or DateUtils.FORMAT_ABBREV_MONTH
        )
    }

    /**
     * Uses the long date style with the short time style, so the result reads as a full date
     * followed by hours and minutes in the default locale.
     */
    fun convertToHumanLocaleTime(timestamp: Long): String {
        // Define a formatting mode
        val sdf = DateFormat.getDateTimeInstance(
            DateFormat.LONG, DateFormat.SHORT, Locale.getDefault()
        )
        // Convert timestamps to formatted dates
        return sdf.format(timestamp)
    }

    /**
     * [Hour] [:][Min][: ][Sec]
     */
    fun convertMsToHumanDurationTime(time: Long): String {
        // Two-digit padding only sets a minimum, so hours past 99 keep all their digits.
        val df = DecimalFormat("00")

        val sec = df.format((time / 1000) % 60)
        val min = df.format((time / 1000 / 60) % 60)
        val hour = df.format(time / 1000 / 60 / 60)

        // Example: 3,725,000 ms gives "01:02:05", while 125,000 ms drops the hour field and gives
        // "02:05".
        return if (time / 1000 / 60 / 60 > 0) {
            "$hour:$min:$sec"
        } else {
            "$min:$sec"
        }
    }

    fun convertMsToHumanDurationTimeForAccessibility(time: Long, mContext: Context?): String {
        val df = DecimalFormat("00")

        val sec = df.format((time / 1000) % 60)
        val min = df.format((time / 1000 / 60) % 60)
        val hour = df.format(time / 1000 / 60 / 60)

        // Hours, minutes and seconds are passed as plural quantities so each unit gets its
        // singular or plural word. A null context yields an empty string.
        if (time / 1000 / 60 / 60 > 0) {
            return mContext?.getString(
                R.string.playback_progress_time_hours_minutes_seconds,
                mContext.resources?.getQuantityString(
                    R.plurals.duration_hours,
                    hour.toInt(),
                    hour.toInt()
                ),
                mContext.resources?.getQuantityString(
                    R.plurals.duration_minutes, min.toInt(), min.toInt()
                ),
                mContext.resources?.getQuantityString(
                    R.plurals.duration_seconds,
                    sec.toInt(),
                    sec.toInt()
                )
            ) ?: ""
        } else {
            return mContext?.getString(
                R.string.playback_progress_time_minutes_seconds,
                mContext.resources?.getQuantityString(
                    R.plurals.duration_minutes,
                    min.toInt(),
                    min.toInt()
                ),
                mContext.resources?.getQuantityString(
                    R.plurals.duration_seconds, sec.toInt(), sec.toInt()
                )
            ) ?: ""
        }

    }

    /**
     * [Hour :][Min:][Sec]
     */
    fun convertMsToShotDurationTime(time: Long): String {
        val df = DecimalFormat("00")

        val sec = df.format((time / 1000) % 60)
        val min = df.format((time / 1000 / 60) % 60)

        val hour = df.format(time / 1000 / 60 / 60)
        // Always returns three fields. For example, 65,000 ms gives "00:01:05", because fewer than
        // 60 minutes takes the branch with a literal 00 hour.
        return if (time / 1000 / 60 >= 60) {
            "$hour:$min:$sec"
        } else {
            "00:$min:$sec"
        }
    }

    /**
     * Same layout as convertMsToHumanDurationTime, but the input is in microseconds, hence the
     * extra division by 1000.
     */
    fun convertUsToHumanDurationTime(time: Long): String {
        val df = DecimalFormat("00")

        val sec = df.format((time / 1000 / 1000) % 60)
        val min = df.format((time / 1000 / 1000 / 60) % 60)
        val hour = df.format(time / 1000 / 1000 / 60 / 60)

        return if (time / 1000 / 1000 / 60 / 60 > 0) {
            "$hour:$min:$sec"
        } else {
            "$min:$sec"
        }
    }

    /**
     * Converts the start of a date in the default time zone to a timestamp
     *
     * @param month month of the year, starting at 1
     */
    fun dateToTimestamp(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        // Operator form of set(year, month, day, hour, minute, second). set leaves milliseconds
        // untouched, which is why the next line clears them.
        calendar[year, month - 1, day, 0, 0] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * A slider value of 0 or below gives 00:00, 0.9 up to but not including 1 gives two hours, and
     * exactly 1 gives the no-limit string. Between 0 and 0.9 the value scales linearly, so 0.45
     * gives one hour, "01:00:00".
     */
    fun getScanSeekBarVideoTime(value: Float, context: Context): String {

        if (value <= 0f)
            return convertMsToHumanDurationTime(0)
        else if (value >= 0.9f && value < 1f)
            return convertMsToHumanDurationTime(2 * 60 * 60 * 1000)
        else if (value == 1f) {
            return context.getString(R.string.fragment_scanner_advanced_video_duration_value_no_limit)
        }

        return convertMsToHumanDurationTime(((value / 0.9) * (2 * 60 * 60 * 1000L)).toLong())

    }

    fun getScanSeekBarVideoTimeForAccessibility(value: Float, context: Context): String {

        // Uses the same breakpoints as getScanSeekBarVideoTime but returns spoken phrases: zero
        // minutes and seconds, two hours, or the no-limit string.
        if (value <= 0f)
            return context.getString(
                R.string.playback_progress_time_minutes_seconds,
                context.resources.getQuantityString(R.plurals.duration_minutes, 0, 0),
                context.resources.getQuantityString(R.plurals.duration_seconds, 0, 0)
            )
        else if (value >= 0.9f && value < 1f)
            return context.getString(
                R.string.playback_progress_time_hours_minutes_seconds,
                context.resources.getQuantityString(R.plurals.duration_hours, 2, 2),
                context.resources?.getQuantityString(R.plurals.duration_minutes, 0, 0),
                context.resources?.getQuantityString(R.plurals.duration_seconds, 0, 0)
            )
        else if (value == 1f) {
            return context.getString(R.string.fragment_scanner_advanced_video_duration_value_no_limit)
        }

        // Same linear scale as the visual version, computed in Double because 0.9 is a Double
        // literal.
        var time = ((value / 0.9) * (2 * 60 * 60 * 1000L)).toLong()

        return convertMsToHumanDurationTimeForAccessibility(time, context)

    }

}
