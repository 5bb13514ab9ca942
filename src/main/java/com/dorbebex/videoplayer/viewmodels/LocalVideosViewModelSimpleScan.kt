/*
 * Runs the simple scan on the Default dispatcher, suspending the caller until
 * LocalVideosViewModelSimpleScanUpdate has scanned and reloaded the videos.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocalVideosViewModelSimpleScan(
    private val context: Context,
    private val model: LocalVideosViewModel,
) {
    suspend fun run() {
        return withContext(Dispatchers.Default) {
            LocalVideosViewModelSimpleScanUpdate(
                context,
                model
            ).run()
        }
    }
}
