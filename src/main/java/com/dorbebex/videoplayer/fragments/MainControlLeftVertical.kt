/*
 * Applies a left vertical drag to the window brightness. The rate is clamped to 0..1 and kept in
 * lastBrightness, and scaled to 0..255 in currentBrightness, before the brightness overlay is
 * shown.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.view.CustomProgressView
import kotlin.jvm.internal.Ref

/**
 * Left vertical move handler of the main control gesture: changes the window brightness.
 */
class MainControlLeftVertical(
    private val mutex: Ref.BooleanRef,
    private val isVerticalMoved: Ref.BooleanRef,
    private val fragment: PlayerFragment,
    private val isProgress: Ref.BooleanRef
) : Function1<Float, Unit> {
    override fun invoke(rate: Float) {
        if (mutex.element) {
            // Set even when locked, so MainControlMoveEnd does not resume playback after any
            // vertical drag.
            isVerticalMoved.element = true
            LogUtil.info("[ VP_INFO ]", "PF_TOUCH: onLeftVerticalMove: $rate")

            if (!fragment.isLocking) {
                val convertedBrightness =
                    if (rate == 0f) {
                        BrightnessManager.getWindowBrightness(fragment.requireActivity())
                    } else {
                        when {
                            rate < 0f -> 0f
                            rate > 1f -> 1f
                            else -> rate
                        }
                    }

                fragment.lastBrightness = convertedBrightness
                BrightnessManager.setWindowBrightness(
                    fragment.requireActivity(),
                    fragment.lastBrightness
                )
                // Truncated, so a brightness of 0.5 becomes 127.
                fragment.currentBrightness = (fragment.lastBrightness * 255).toInt()
                fragment.showCustomProgress(CustomProgressView.ProgressType.BRIGHTNESS)
            }
        }
        // Cleared so that a following move end does not commit a seek position.
        isProgress.element = false
    }
}
