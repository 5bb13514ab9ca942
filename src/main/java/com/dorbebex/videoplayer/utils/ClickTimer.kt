/*
 * Blocks repeated clicks for a fixed interval: onClick closes the gate and restarts a one-shot
 * countdown whose finish reopens it, and callers check canClick before acting.
 */
package com.dorbebex.videoplayer.utils

import android.os.CountDownTimer

/**
 * Click pause timer
 *
 */
class ClickTimer(private val timeInterval: Long) {
    private var canClick = true
    private var countDownTimer = object : CountDownTimer(timeInterval, timeInterval) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            canClick = true
        }
    }

    fun onClick() {
        canClick = false
        // Cancelling first restarts the full interval, so each new click pushes the reopening
        // later.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    fun canClick(): Boolean {
        return canClick
    }
}
