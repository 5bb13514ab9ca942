/*
 * Applies a right vertical drag to the media volume. The value chosen from the delta is stored in
 * lastVolume, passed to VolumeManager.setMediaVolume and shown in the volume progress overlay.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.settings.VolumeManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.view.CustomProgressView
import kotlin.jvm.internal.Ref

/**
 * Right vertical move handler of the main control gesture: changes the media volume.
 */
class MainControlRightVertical(
    private val mutex: Ref.BooleanRef,
    private val isVerticalMoved: Ref.BooleanRef,
    private val fragment: PlayerFragment,
    private val isProgress: Ref.BooleanRef
) : Function1<Int, Unit> {
    override fun invoke(delta: Int) {
        if (mutex.element) {
            // Set even when locked, so MainControlMoveEnd skips resuming playback after this drag.
            isVerticalMoved.element = true
            LogUtil.debug("[ VP_DEBUG ]", "PF_TOUCH: onRightVerticalMove: $delta")

            if (!fragment.isLocking) {
                // A delta of 0 passes the current volume. A negative delta at the minimum volume
                // passes 0, e.g. delta -2 at minimum gives 0. Any other delta passes unchanged.
                val deltaVolume =
                    if (delta == 0) {
                        VolumeManager.getMediaVolume(fragment.requireContext())
                    } else if (delta < 0) {
                        if (VolumeManager.getMediaVolume(fragment.requireContext())
                            == VolumeManager.getMediaMinVolume(fragment.requireContext())
                        ) {
                            0
                        } else {
                            delta
                        }
                    } else delta
                fragment.lastVolume = deltaVolume
                VolumeManager.setMediaVolume(fragment.requireContext(), fragment.lastVolume)
                fragment.showCustomProgress(CustomProgressView.ProgressType.VOLUME)
            }
        }
        // Cleared so that a move end after this step does not commit a seek position.
        isProgress.element = false
    }
}
