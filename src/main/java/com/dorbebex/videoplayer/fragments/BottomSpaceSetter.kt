/*
 * Writes each bottom-space value it receives into the fragment view model's bottomSpace.
 */
package com.dorbebex.videoplayer.fragments

class BottomSpaceSetter(private val fragment: LocalVideosFragment) : (Int) -> Unit {
    override fun invoke(newBottomSpace: Int) {
        fragment.mVideoViewModel.bottomSpace.set(newBottomSpace)
    }
}
