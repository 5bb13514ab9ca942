/*
 * Applies a hide or unhide of the checked videos to the database and then to the view model's
 * lists. When hideState is false, the checked IDs are hidden. When hidden videos are not
 * displayed, the selected rows drop out of the shown list. Otherwise they stay and are flagged as
 * hidden. When hideState is true, the checked IDs are unhidden and the flags are cleared. A null
 * result from DataManager throws, and a count of zero leaves every list untouched.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context

import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager

import java.util.concurrent.CopyOnWriteArrayList

internal class LocalVideosViewModelHideOrUnHideUpdate(
    private val hideState: Boolean,
    private val context: Context,
    private val checkedVideosID: MutableList<Long>,
    private val settingsManager: SettingsManager,
    private val items: List<LocalVideoItem>,
    private val model: LocalVideosViewModel,
) {
    fun run() {
        if (!hideState) {
            val rst = DataManager.hideVideos(context, checkedVideosID)!!
            if (rst > 0) {
                if (!settingsManager.displayAllVideosState) {
                    // The rows that are not selected become the new shown list. If none remain,
                    // the list is a single ITEMEMPTY placeholder.
                    var mutable = items.filter {
                        !it.isSelected
                    }.toMutableList()
                    if (mutable.isEmpty()) {
                        mutable.add(LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY))
                        // The shown list covered every video plus its date headers, so nothing is left
                        if (items.size == model.mLocalVideoList.size + model.getItemDateCount(items)) {
                            model.mLocalVideoList = CopyOnWriteArrayList(mutable)
                        }
                    }
                    model.removeOrHideNotifyItemList.postValue(mutable)
                    // The new list is posted before mLocalVideoList shrinks. Date header rows are
                    // skipped, so only selected video rows leave the model's list.
                    for (item in items.filter { it.isSelected && it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }) {
                        model.mLocalVideoList.remove(item)
                    }
                } else {
                    for (item in items.filter { it.isSelected && it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }) {
                        item.video?.isHidden = true
                        // The flag is set on both the passed row and its equal row in
                        // mLocalVideoList. indexOf needs that row to be present there.
                        model.mLocalVideoList[model.mLocalVideoList.indexOf(item)].video?.isHidden = true
                    }
                    // The whole items list is posted in its original order, with updated flags and
                    // no rows removed.
                    model.hiddenVideosList.postValue(items)
                }
            }
        } else {
            val rst = DataManager.unHideVideos(context, checkedVideosID)!!
            if (rst > 0) {
                for (item in items.filter { it.isSelected && it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }) {
                    model.mLocalVideoList[model.mLocalVideoList.indexOf(item)].video?.isHidden = false
                    item.video?.isHidden = false
                }
                model.hiddenVideosList.postValue(items)
            }
        }
    }
}
