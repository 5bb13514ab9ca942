/*
 * Runs the hide or unhide work off the caller's thread: run suspends on the IO dispatcher while a
 * LocalVideosViewModelHideOrUnHideUpdate, built from the same six arguments, does the database
 * call and list changes, then returns when that work ends.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context

import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.settings.SettingsManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocalVideosViewModelHideOrUnHide(
    private val hideState: Boolean,
    private val context: Context,
    private val checkedVideosID: MutableList<Long>,
    private val settingsManager: SettingsManager,
    private val items: List<LocalVideoItem>,
    private val model: LocalVideosViewModel,
) {
    suspend fun run() {
        return withContext(Dispatchers.IO) {
            LocalVideosViewModelHideOrUnHideUpdate(
                hideState,
                context,
                checkedVideosID,
                settingsManager,
                items,
                model
            ).run()
        }
    }
}
