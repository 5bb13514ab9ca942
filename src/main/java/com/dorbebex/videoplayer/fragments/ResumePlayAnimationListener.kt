/*
 * Reacts to the end of the resume-play animation: resets the user-pause marker to -1 and, unless a
 * playback error is flagged, refreshes the surface view.
 */
package com.dorbebex.videoplayer.fragments

import android.view.animation.Animation

class ResumePlayAnimationListener(
    private val fragment: PlayerFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.viewModel.isPauseFromUser = -1
        if (fragment.hasPlaybackError) {
            return
        }

        fragment.updateSurfaceView()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // do nothing
    }
}
