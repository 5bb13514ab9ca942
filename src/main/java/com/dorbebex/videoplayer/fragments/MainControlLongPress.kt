/*
 * Starts a long press by clearing the shared mutex, so the move handlers and MainControlMoveEnd's
 * overlay branch do nothing until move end sets it again. Then, when not locked and a player is
 * playing, it applies the configured long press speed and shows it.
 */
package com.dorbebex.videoplayer.fragments

import android.view.View
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.LogUtil
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Long click start handler of the main control gesture: applies the long press speed.
 */
class MainControlLongPress(
    private val mutex: Ref.BooleanRef,
    private val fragment: PlayerFragment
) : Function0<Unit> {
    override fun invoke() {
        mutex.element = false
        fragment.longPressState = true
        LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onLongClickStart")

        if (fragment.isLocking) {
            return
        }

        val player = fragment.viewModel.player
        // With no player, or while paused, there is no speed change and no prompt; longPressState
        // stays set.
        if (player != null && player.isPlaying()) {
            val longSpeed = fragment.settingsManager.longPressMultipleSpeed
            fragment.viewModel.setLongSpeed(longSpeed)
            fragment.binding.longSpeedLayout.visibility = View.VISIBLE

            val numberFormat = NumberFormat.getInstance(Locale.getDefault())
            // At least one fraction digit, so a speed of 2 shows as 2.0 in a locale that uses a
            // dot.
            numberFormat.minimumFractionDigits = 1
            fragment.binding.longSpeedText.text = fragment.context?.getString(
                R.string.fragment_settings_long_touch_speed_prompt,
                numberFormat.format(longSpeed)
            )
        }
    }
}
