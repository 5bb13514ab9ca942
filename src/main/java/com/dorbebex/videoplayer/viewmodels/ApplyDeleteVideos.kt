/*
 * Deletes the selected videos through DataManager, then updates what is shown: the unselected
 * items are posted on removeOrHideNotifyItemList, and the selected non-header items are removed
 * from mLocalVideoList. Nothing changes when the delete count is zero.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * delete the checked videos from the database and update the local video list
 */
fun LocalVideosViewModel.applyDeleteVideos(
    context: Context,
    deleteVideoList: List<LocalVideoItem>,
    isDeleteFile: Boolean
) {
    val deleteCount = DataManager.deleteVideos(context, getCheckedVideoId(deleteVideoList), isDeleteFile)
    if (deleteCount!! > 0) {
        // Unselected items survive, including unselected timeline headers; an empty result becomes
        // a single empty item.
        val tempVideoList = deleteVideoList.filter { !it.isSelected }.toMutableList()
        if (tempVideoList.isEmpty()) {
            val emptyItem = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
            tempVideoList.add(emptyItem)
            // everything was deleted: the local list only keeps the empty item
            if (deleteVideoList.size == mLocalVideoList.size + getItemDateCount(deleteVideoList)) {
                mLocalVideoList = CopyOnWriteArrayList(tempVideoList)
            }
        }
        removeOrHideNotifyItemList.postValue(tempVideoList)
        // Selected timeline headers are skipped, so only selected video entries are removed from
        // mLocalVideoList, matched by equals.
        val checkedVideoList = deleteVideoList.filter {
            it.isSelected && it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
        checkedVideoList.forEach {
            mLocalVideoList.remove(it)
        }
    }
}
