/*
 * Turns each horizontal drag step of the player's main touch gesture into a seek. The target is
 * offset from the view model's progress by 30 ms per unit and clamped to the range 0 to duration.
 * The first step of a gesture shows the horizontal overlay and pauses playback. Later steps move
 * the seek prompt, player position, progress text and pop seekbar together. The mutex, seekTime
 * and isProgress refs are shared with the other main control handlers: MainControlLongPress clears
 * mutex to block seeking, and MainControlMoveEnd writes seekTime into progress while isProgress is
 * true.
 */
package com.dorbebex.videoplayer.fragments

import android.view.View
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * Horizontal move handler of the main control gesture: seeks forward or backward.
 */
class MainControlHorizontal(
    private val mutex: Ref.BooleanRef,
    private val fragment: PlayerFragment,
    private val seekTime: Ref.LongRef,
    private val isProgress: Ref.BooleanRef
) : Function1<Int, Unit> {
    override fun invoke(deltaProgress: Int) {
        // The mutex is false from a long press start until MainControlMoveEnd sets it back, so no
        // seeking happens while the long press speed is active.
        if (mutex.element) {
            LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onHorizontalMove: $deltaProgress")

            if (!fragment.isLocking) {
                fragment.isSeeking = true

                // Each unit of movement seeks by 30 ms
                seekTime.element =
                    (fragment.viewModel.progress.toLong() + (deltaProgress * 30)).coerceAtLeast(0L)

                // The overlay's visibility serves as a first-move flag: it stays GONE until the
                // first step of a drag, so the pause runs once per gesture, and MainControlMoveEnd
                // hides it again.
                if (fragment.binding.touchHorizontalLayout.visibility == View.GONE) {
                    fragment.binding.touchHorizontalLayout.visibility = View.VISIBLE
                    fragment.viewModel.pause(true)
                }

                // Whole seconds of the offset, truncated toward zero: a delta of 100 gives 3000 ms
                // and speed 3, -50 gives -1500 ms and speed -1, and any delta from -33 to 0 gives
                // speed 0 and takes the forward branch.
                val speed = (deltaProgress * 0.03).toInt()

                if (speed >= 0) {
                    // Within the clip, the player, progress text, seekbar and its accessibility
                    // description all move to seekTime; the seek call is skipped when there is no
                    // player.
                    if (seekTime.element <= fragment.viewModel.duration) {
                        fragment.binding.touchHorizontalText.text =
                            fragment.resources.getQuantityString(
                                R.plurals.fragment_settings_long_touch_progress_prompt_forward,
                                speed, speed
                            )
                        fragment.viewModel.player?.seekTo(seekTime.element)
                        fragment.viewModel.setProgressText(seekTime.element)
                        fragment.binding.playerExtControl.popVideoSeekbar.progress =
                            seekTime.element.toInt()

                        fragment.binding.playerExtControl.popVideoSeekbar.contentDescription =
                            fragment.getPopVideoSeekbarContentDescription(
                                seekTime.element,
                                fragment.viewModel.duration,
                                fragment.context
                            )
                    } else {
                        // Past the end, the prompt shows the whole seconds left from progress
                        // instead, e.g. duration 60000 and progress 58500 give 1, and every target
                        // is pinned to duration.
                        fragment.binding.touchHorizontalText.text =
                            fragment.resources.getQuantityString(
                                R.plurals.fragment_settings_long_touch_progress_prompt_forward,
                                (fragment.viewModel.duration -
                                        fragment.viewModel.progress) / 1000,
                                (fragment.viewModel.duration -
                                        fragment.viewModel.progress) / 1000
                            )
                        seekTime.element = fragment.viewModel.duration.toLong()
                        fragment.viewModel.player?.seekTo(seekTime.element)
                        fragment.viewModel.setProgressText(fragment.viewModel.duration.toLong())
                        fragment.binding.playerExtControl.popVideoSeekbar.progress = fragment.viewModel.duration
                        fragment.binding.playerExtControl.popVideoSeekbar.contentDescription =
                            fragment.getPopVideoSeekbarContentDescription(
                                fragment.viewModel.duration.toLong(),
                                fragment.viewModel.duration,
                                fragment.context
                            )
                    }
                } else {
                    // This is the same test as the unclamped seekTime being non-negative, so in
                    // this branch seekTime already holds the exact target.
                    if (fragment.viewModel.progress + (deltaProgress * 30) >= 0) {
                        fragment.binding.touchHorizontalText.text =
                            fragment.resources.getQuantityString(
                                R.plurals.fragment_settings_long_touch_progress_prompt_rewind,
                                -speed, -speed
                            )
                        fragment.viewModel.player?.seekTo(seekTime.element)
                        fragment.viewModel.setProgressText(seekTime.element)
                        fragment.binding.playerExtControl.popVideoSeekbar.progress =
                            seekTime.element.toInt()

                        fragment.binding.playerExtControl.popVideoSeekbar.contentDescription =
                            fragment.getPopVideoSeekbarContentDescription(
                                seekTime.element,
                                fragment.viewModel.duration,
                                fragment.context
                            )
                    } else {
                        // Before the start, the prompt shows the whole seconds back to zero, e.g.
                        // progress 4500 gives 4, and the position is pinned to 0.
                        fragment.binding.touchHorizontalText.text =
                            fragment.resources.getQuantityString(
                                R.plurals.fragment_settings_long_touch_progress_prompt_rewind,
                                fragment.viewModel.progress / 1000,
                                fragment.viewModel.progress / 1000
                            )
                        seekTime.element = 0
                        fragment.viewModel.player?.seekTo(seekTime.element)
                        fragment.viewModel.setProgressText(0L)
                        fragment.binding.playerExtControl.popVideoSeekbar.progress = 0
                        fragment.binding.playerExtControl.popVideoSeekbar.contentDescription =
                            fragment.getPopVideoSeekbarContentDescription(
                                0,
                                fragment.viewModel.duration,
                                fragment.context
                            )
                    }
                }
            }
        }
        // Set even when mutex is false or the player is locked; vertical moves reset it, so
        // MainControlMoveEnd commits seekTime only if the gesture's last move was horizontal.
        isProgress.element = true
    }
}
