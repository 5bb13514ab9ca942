/*
 * After a 300 ms suspension, puts the player into locked mode: sets the lock flag, hides the lower
 * menu, clears the lock-shown state and picks the activity's orientation.
 */
package com.dorbebex.videoplayer.fragments

import android.content.pm.ActivityInfo
import kotlinx.coroutines.delay

class LockUiDelayer(
    private val fragment: PlayerFragment
) {
    suspend fun run() {
        delay(300L)
        fragment.lock = true
        fragment.hideDownMenu()
        fragment.viewModel.isLockShow.set(false)

        // With a context, island() returning true forces sensor landscape; otherwise auto-rotation
        // gives sensor orientation, and without it the orientation is locked.
        fragment.requireActivity()
            .requestedOrientation = if (fragment.context != null) {
            if (fragment.viewModel.island(fragment.requireContext())) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                if (fragment.isAutoRotationEnabled()) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                }
            }
        } else {
            if (fragment.isAutoRotationEnabled()) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        }
    }
}
