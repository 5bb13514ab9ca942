/*
 * Suspending wrapper that runs applyDeleteVideos on Dispatchers.IO, so the database and file
 * deletion stays off the caller's thread; it resumes once the deletion and list updates finish.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.data.LocalVideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * delete the checked videos on the IO dispatcher
 */
suspend fun LocalVideosViewModel.deleteVideosInBackground(
    context: Context,
    deleteVideoList: List<LocalVideoItem>,
    isDeleteFile: Boolean
) {
    withContext(Dispatchers.IO) {
        applyDeleteVideos(context, deleteVideoList, isDeleteFile)
    }
}
