package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest
import com.dorbebex.videoplayer.utils.LogUtil

class PlaybackPositionUpdater(
    private val fragment: PlayerFragment,
    private val progress: Long?
) {
    // Read when the update is asked for: Back releases the player and the position moves on
    // before update() runs on another thread.
    private val id = fragment.viewModel.player?.getCurrentVideoEntity()?.id
    private val position = progress ?: fragment.viewModel.progress.toLong()

    suspend fun update() {
        // Returns silently without a player's entity or an attached context. requireContext below
        // depends on this check.
        if (id == null || fragment.context == null) {
            return
        }

        val request = UpdatePlaybackPositionRequest(id, position)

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
