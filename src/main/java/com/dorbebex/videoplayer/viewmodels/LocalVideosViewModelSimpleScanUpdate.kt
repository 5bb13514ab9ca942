/*
 * Scans with the model's callback, so the counters update during the scan. It then sets
 * needScrollToTop and reloads all videos. The reload starts only after simpleScan returns.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager

internal class LocalVideosViewModelSimpleScanUpdate(
    private val context: Context,
    private val model: LocalVideosViewModel,
) {
    fun run() {
        DataManager.simpleScan(context, model.scanCallback)
        model.needScrollToTop = true
        model.getAllVideos(context, SettingsManager.getInstance(context))
    }
}
