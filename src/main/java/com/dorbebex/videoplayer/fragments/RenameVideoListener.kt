/*
 * Handles the rename dialog's callback by passing the typed name and the adapter's current video
 * list to the view model's videoRename.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.dialogs.RenameDialogFragment

class RenameVideoListener(private val fragment: LocalVideosFragment) : RenameDialogFragment.RenameClickListener {
    override fun renameStr(newName: String) {
        fragment.mVideoViewModel.videoRename(
            context = fragment.requireContext(),
            videos = fragment.mLocalVideoAdapter.data,
            newName = newName
        )
    }
}
