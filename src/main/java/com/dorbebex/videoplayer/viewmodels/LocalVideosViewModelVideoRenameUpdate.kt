/*
 * Renames the first checked video through DataManager. When the rename reports at least one
 * change, it posts the items list to renameNotifyItemList.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context

import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager

internal class LocalVideosViewModelVideoRenameUpdate(
    private val items: List<LocalVideoItem>,
    private val model: LocalVideosViewModel,
    private val context: Context,
    private val newName: String,
) {
    fun run() {
        // At least one row must be checked, and that row must have a video. Otherwise first() or
        // !! throws.
        val video = items[model.getCheckedIndex(items).first()].video!!
        val rst = DataManager.renameVideos(context, video, newName)!!
        if (rst > 0) {
            model.renameNotifyItemList.postValue(items)
        }
    }
}
