package com.dorbebex.videoplayer.fragments

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest
import com.dorbebex.videoplayer.utils.LogUtil

class PlaybackPositionUpdater(
    private val fragment: PlayerFragment,
    private val progress: Long?
) {
    // Read when the update is asked for, on the main thread: leaving the player releases it right
    // after, before update() runs on its worker thread.
    private val context = fragment.context?.applicationContext

    private val request = fragment.viewModel.player?.getCurrentVideoEntity()?.id?.let { id ->
        UpdatePlaybackPositionRequest(id, progress ?: fragment.viewModel.progress.toLong())
    }

    suspend fun update() {
        // Returns silently without a player, entity or attached context.
        if (request == null || context == null) {
            return
        }

        // Database failures are only logged and never reach the caller.
        try {
            DataManager.updateLastPlaybackPosition(context, request)
        } catch (e: Exception) {
            LogUtil.debug(
                "[ VP_DEBUG ]",
                "updateLastPlaybackPosition exception: ${e.message}"
            )
        }
    }
}
