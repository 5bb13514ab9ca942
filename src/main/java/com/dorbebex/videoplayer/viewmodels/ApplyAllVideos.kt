/*
 * Rebuilds the view model's local video list from the database, carrying over each video's earlier
 * selection, then hands the list to either the time-grouped path or the ordered path.
 * mLocalVideoList is cleared and refilled in place. When the database returns nothing or
 * permissions are missing, a single empty item is posted instead.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PermissionUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 *get all video data from database
 */
fun LocalVideosViewModel.applyAllVideos(settingsManager: SettingsManager, context: Context) {
    // Read once and passed to the database query as its all-videos flag.
    val allVideosState: Boolean = settingsManager.displayAllVideosState

    //1.data base all video
    val allVideos = DataManager.getAllVideos(context, allVideosState)
    LogUtil.debug("[ VP_INFO ]", "lv vm getAllVideos " + allVideos.size)
    // Snapshot taken before clearing so selection flags survive the rebuild; items are matched by
    // video id, and an id missing from the snapshot gets false.
    val oldList = CopyOnWriteArrayList(mLocalVideoList)
    mLocalVideoList.clear()
    //2:check video list and permissions
    if (allVideos.isNotEmpty() && PermissionUtil.checkPermissions(context)) {
        allVideos.forEach { videoEntity ->
            val videoItem = LocalVideoItem(LocalVideoItem.Type.ITEMGRID).apply {
                video = videoEntity
                isSelected = oldList.find { it ->
                    it.video?.id == videoEntity.id
                }?.isSelected ?: false
            }
            mLocalVideoList.add(videoItem)
        }
        //3:get orderTime video data
        if (settingsManager.localVideosLayoutMode != -1)
        {
            // Any layout mode other than -1 takes the time-grouped path on a copy of the list; -1
            // takes the ordered path with null passed.
            getTimeVideoData(context, mLocalVideoList.toMutableList())
        } else {
            getAfterOrderVideoData(context, null)
        }

    } else {
        val videoItem = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
        mLocalVideoList.add(videoItem)
        // In this branch the list holding only the empty item is posted straight to videoList.
        videoList.postValue(mLocalVideoList)
    }
}
