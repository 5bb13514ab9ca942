/*
 * Reacts to a successful add-to-playlist dialog by having the fragment run popupAndCheckedDismiss.
 */
package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.dialogs.AddPlayListDialogFragment

class PlayListSuccessListener(private val fragment: LocalVideosFragment) : AddPlayListDialogFragment.AddVideosToPlaylistSuccess {
    override fun success() {
        fragment.popupAndCheckedDismiss()
    }
}
