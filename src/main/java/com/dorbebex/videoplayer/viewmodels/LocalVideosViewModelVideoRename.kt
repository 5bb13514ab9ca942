package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.data.LocalVideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the rename on the Default dispatcher, so the caller suspends until the first checked video
 * in the list has been renamed.
 */
suspend fun renameVideo(list: List<LocalVideoItem>, viewModel: LocalVideosViewModel, context: Context, newName: String) {
    withContext(Dispatchers.Default) {
        LocalVideosViewModelVideoRenameUpdate(list, viewModel, context, newName).run()
    }
}
