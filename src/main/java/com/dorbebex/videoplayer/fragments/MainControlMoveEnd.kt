package com.dorbebex.videoplayer.fragments

import android.view.View
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.view.PopupSpeed
import kotlin.jvm.internal.Ref

/**
 * Move end handler of the main control gesture: hides the overlays and resumes playback.
 */
class MainControlMoveEnd(
    private val mutex: Ref.BooleanRef,
    private val fragment: PlayerFragment,
    private val isVerticalMoved: Ref.BooleanRef,
    private val isProgress: Ref.BooleanRef,
    private val seekTime: Ref.LongRef
) : Function0<Unit> {
    override fun invoke() {
        // The flag is false after a long press, so this overlay cleanup is skipped then. The steps
        // after this block always run.
        if (mutex.element) {
            LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onMoveEnd")
            if (fragment.binding.customProgressLayout.visibility == View.VISIBLE) {
                fragment.binding.customProgressLayout.visibility = View.GONE
            }
            if (fragment.binding.touchHorizontalLayout.visibility == View.VISIBLE) {
                fragment.binding.touchHorizontalLayout.visibility = View.GONE
            }

            // Playback resumes only when the gesture was not a vertical drag and the user had not
            // paused it (isPauseFromUser 0). A brightness or volume drag leaves the paused state as
            // it was.
            if (fragment.viewModel.isPauseFromUser != 0 && !isVerticalMoved.element) {
                fragment.isSeeking = false
                fragment.viewModel.play()
            }
            if (isVerticalMoved.element) {
                isVerticalMoved.element = false
            }
            fragment.deltaBrightness = 0
            fragment.deltaVolume = 0

            if (isProgress.element) {
                fragment.viewModel.captionsDisplay.set("")
            }
        }

        fragment.binding.longSpeedLayout.visibility = View.GONE
        // Restores the speed kept by PopupSpeed, which undoes any long press speed.
        fragment.viewModel.player?.startSpeed(PopupSpeed.speedState)
        // After a horizontal seek the position is its target; other gestures keep the position.
        if (isProgress.element && !fragment.isLocking) fragment.viewModel.progress = seekTime.element.toInt()
        // Resets the shared flags so the next gesture starts with the move handlers enabled and no
        // seek pending.
        mutex.element = true
        isProgress.element = false
    }
}
