/*
 * Maps a slider position from 0 to 1 to a video size bound. init fills valuesList with linear
 * segments. getVideoSize first settles the fixed edge positions, then interpolates within the
 * segment whose slider range holds the value.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import com.dorbebex.videoplayer.scanner.AdvanceScanVideoSizeParam

/**
 * converting value
 *
 */
class RangeSliderUnit(private val context: Context) {
    private val valuesList: MutableList<AdvanceScanVideoSizeParam> = ArrayList()

    init {
        initConfigs()
    }

    /**
     * Each call appends four more segments, and getVideoSize searches them in list order.
     */
    fun initConfigs() {
        //0 - 1M
        valuesList.add(
            AdvanceScanVideoSizeParam(
                0L,
                1000000L,
                100_000L,
                0f,
                0.05f,
                1000L
            )
        )

        valuesList.add(
            AdvanceScanVideoSizeParam(
                1000000L,
                100000000L,
                200_000L,
                0.05f,
                0.35f,
                1000L * 1000
            )
        )

        valuesList.add(
            AdvanceScanVideoSizeParam(
                100000000L,
                1000000000L,
                400_000L,
                0.35f,
                0.75f,
                1000L * 1000
            )
        )

        valuesList.add(
            AdvanceScanVideoSizeParam(
                1000000000L,
                2000000000L,
                10_000_000L,
                0.75f,
                0.9f,
                1000L * 1000 * 1000
            )
        )
    }


    fun getVideoSize(sliderValue: Float): Long {

        // Exactly 0 gives 0, exactly 1 gives Long.MAX_VALUE, and anything strictly between 0.9 and
        // 1 is pinned to 2,000,000,000 without interpolation.
        when {
            sliderValue == 0f -> {
                return 0
            }

            sliderValue == 1f -> {
                return Long.MAX_VALUE
            }

            sliderValue > 0.9f && sliderValue < 1.0f -> {
                return 2000000000
            }
        }


        var pos = 0 // bound pos

        // The first closed range that holds the value wins, so a shared boundary goes to the
        // earlier segment. With no match, pos ends at the last index.
        while (pos < valuesList.size - 1) {

            if (sliderValue >= valuesList[pos].start &&
                sliderValue <= valuesList[pos].end
            )
                break
            pos++
        }


        val valueDiff = valuesList[pos].maxValue - valuesList[pos].minValue
        val percentDiff = valuesList[pos].end - valuesList[pos].start

        // slider distance covered by one size step
        val roundStep = percentDiff / (valueDiff / valuesList[pos].videoSizeStep)
        // Example: start 0.05, end 0.35, minValue 1,000,000, maxValue 100,000,000 and step 200,000
        // give 495 steps by integer division. Slider 0.2 then yields 0.15 / (0.3 / 495) × 200,000
        // + 1,000,000, about 50,500,000.
        val sizeRage =
            (sliderValue - valuesList[pos].start) / roundStep * valuesList[pos].videoSizeStep + valuesList[pos].minValue

        return sizeRage.toLong()
    }


}
