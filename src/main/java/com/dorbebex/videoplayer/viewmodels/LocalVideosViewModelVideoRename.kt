package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the rename on the Default dispatcher, so the caller suspends until every video in the list
 * has been processed.
 */
suspend fun renameVideo(list: List<VideoEntity>, viewModel: LocalVideosViewModel, context: Context, newName: String) {
    withContext(Dispatchers.Default) {
        renameLocalVideos(list, viewModel, context, newName)
    }
}
