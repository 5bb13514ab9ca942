/*
 * Runs applyAllVideos on Dispatchers.Default and suspends until the database read and list rebuild
 * finish.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.settings.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *get all video data from database
 */
suspend fun LocalVideosViewModel.loadAllVideos(settingsManager: SettingsManager, context: Context) {
    withContext(Dispatchers.Default) {
        applyAllVideos(settingsManager, context)
    }
}
