/*
 * Handles the hide dialog's callback by passing the adapter's current video list to the view model
 * with isUnHide false.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.dialogs.HideDialogFragment

class HideVideosListener(private val fragment: LocalVideosFragment) : HideDialogFragment.HideVideosBtnListener {
    override fun isHide() {
        fragment.mVideoViewModel.setHideOrUnHide(
            context = fragment.requireContext(),
            videos = fragment.mLocalVideoAdapter.data,
            isUnHide = false
        )
    }

}
