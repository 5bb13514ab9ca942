package com.dorbebex.videoplayer.utils

import java.util.Formatter
import java.util.Locale

object StringForTimeUtils {
    private var mFormatBuilder: StringBuilder = StringBuilder()
    private var mFormatter: Formatter = Formatter(mFormatBuilder, Locale.getDefault())

    /**
     * Converts milliseconds to a string displayed on the screen.
     *
     * @param timeMs Milliseconds to be processed.
     * @return string of time
     */
    fun stringForTime(timeMs: Long): String {
        // Hours are not wrapped. Example: 3,725,000 ms gives "1:02:05", and 65,000 ms gives
        // "01:05".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        // The formatter appends to the shared builder, so the builder must be cleared before every
        // call.
        mFormatBuilder.setLength(0)
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
