package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest
import com.dorbebex.videoplayer.utils.LogUtil

class PlaybackPositionUpdater(
    private val fragment: PlayerFragment,
    private val progress: Long?
) {
    suspend fun update() {
        // Returns silently without a player, entity or attached context. requireContext below
        // depends on this check.
        if (fragment.viewModel.player == null
            || fragment.viewModel.player?.getCurrentVideoEntity() == null
            || fragment.context == null) {
            return
        }
        val id = fragment.viewModel.player?.getCurrentVideoEntity()?.id ?: return

        val request = UpdatePlaybackPositionRequest(
            id,
            progress ?: fragment.viewModel.progress.toLong()
        )

        // Database failures are only logged and never reach the caller.
        try {
            DataManager.updateLastPlaybackPosition(fragment.requireContext(), request)
        } catch (e: Exception) {
            LogUtil.debug(
                "[ VP_DEBUG ]",
                "updateLastPlaybackPosition exception: ${e.message}"
            )
        }
    }
}
