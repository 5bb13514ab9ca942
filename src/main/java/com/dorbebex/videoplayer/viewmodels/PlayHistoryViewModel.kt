/*
 * Keeps the state of the play-history screen. scanPlayHistory loads history rows from DataManager
 * on an IO coroutine and posts them to playHistoryData, either as grid items or as one empty
 * placeholder. The screen passes its current item list back into the other methods, which read
 * each item's isSelected flag to count items, select all, or collect ids, URIs, paths or
 * positions. Hide, delete and rename do their database work on IO and report the changed rows
 * through LiveData or SingleLiveEvent. setContext must be called first, because every DataManager
 * call here reads the stored context.
 */
package com.dorbebex.videoplayer.viewmodels

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import com.dorbebex.videoplayer.utils.VideoDetailInfo
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
class PlayHistoryViewModel : ViewModel() {
    private val _playHistoryVideoData = MutableLiveData<List<LocalVideoItem>>()
    /**
     * Replaced on each scan. hideOrUnHideVideos takes its selected ids from this list, not from
     * the list passed to it.
     */
    private var playHistoryList: MutableList<LocalVideoItem> = ArrayList()
    private var mEmptyPlayHistory: MutableList<LocalVideoItem> = ArrayList()
    /**
     * A shared buffer: getSelectVideoID clears it, refills it and returns it. Each call therefore
     * overwrites the result a caller got before, and deleteVideos reads it again later inside its
     * coroutine.
     */
    private val selectVideosID: MutableList<Long> = ArrayList()
    private var uriHistoryClipPathList = arrayListOf<String>()
    val renameNotifyItemList = MutableLiveData<List<LocalVideoItem>>()
    /**
     * The count from the last getSelectQuantity call. selectAllOrDeSelectAll compares it with the
     * list size, so it must be current before that call.
     */
    private var selectQuantity: Int = 0
    /**
     * This must be assigned through setContext before scanPlayHistory or any method that uses
     * context, or access throws.
     */
    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context
    }
    val refreshSelectAllStatus = MutableLiveData<List<LocalVideoItem>>()
    val isHide = MutableLiveData<Boolean>()
    val isSelectAll = MutableLiveData<Boolean>()

    val playHistoryData: MutableLiveData<List<LocalVideoItem>> = _playHistoryVideoData
    val selectVideoCount = MutableLiveData<Int>()
    val selectVideoDetailInformation = SingleLiveEvent<VideoDetailInfo>()
    val hideOrUnHideVideoNotifyItemIndex = SingleLiveEvent<List<Int>>()
    val deleteVideoNotifyItemIndex = SingleLiveEvent<List<Int>>()

    fun scanPlayHistory() {
        CoroutineScope(Dispatchers.IO).launch {
            // Each scan fills new lists on the IO thread, so the list posted before, which the
            // screen shows, is never changed under it.
            playHistoryList = ArrayList()
            mEmptyPlayHistory = ArrayList()
            val isShowAllVideos = SettingsManager.getInstance(context).displayAllVideosState
            LogUtil.debug("[ VP_INFO ]", "isShowAllVideos:$isShowAllVideos")
            val data = DataManager.getPlayHistory(context, isShowAllVideos)
            LogUtil.debug("[ VP_DATA ]", "PlayHistoryVideoSize:${data.size}")
            // With no history, a single ITEMEMPTY row is posted instead of an empty list.
            if (data.isEmpty()) {
                mEmptyPlayHistory.add(LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY))
                _playHistoryVideoData.postValue(mEmptyPlayHistory)
            } else {
                for (entity in data) {
                    val item = LocalVideoItem(LocalVideoItem.Type.ITEMGRID).apply {
                        video = entity
                    }
                    playHistoryList.add(item)
                }

                _playHistoryVideoData.postValue(playHistoryList)
            }

        }
    }

    /**
     * Sets selectVideoCount with value rather than postValue, so this must run on the main thread.
     */
    fun getSelectQuantity(list: List<LocalVideoItem>) {
        selectQuantity = 0
        for (item in list) {
            if (item.isSelected) selectQuantity++
        }
        selectVideoCount.value = selectQuantity
    }


    fun selectAllOrDeSelectAll(list: List<LocalVideoItem>) {
        // Deselect everything when all items are already selected, otherwise select everything
        val flag = selectQuantity == list.size
        for (item in list) {
            item.isSelected = !flag
        }
        isSelectAll.value = !flag
        refreshSelectAllStatus.value = list
        getSelectQuantity(list)
    }


    fun getSelectVideoID(list: List<LocalVideoItem>): List<Long> {
        selectVideosID.clear()
        val selectVideos = list.filter { it.isSelected }
        // Items without a video are skipped, so the id count can be lower than the selected count.
        val selectIds = selectVideos.mapNotNull { it.video?.id }
        selectVideosID.addAll(selectIds)
        return selectVideosID
    }

    fun getSelectedVideoUri(list: List<LocalVideoItem>, context: Context): ArrayList<Uri> {
        val selectVideoUris = arrayListOf<Uri>()
        try {
            list.forEach {
                if (it.isSelected) {
                    // The folder is the dataPath up to its last slash, and the file name comes
                    // from video.name. For "/a/b/c.mp4" the folder is "/a/b". With no slash, the
                    // index is -1 and substring throws.
                    val index =
                        it.video?.dataPath.toString().lastIndexOf("/")
                    val videoDataPath = it.video?.dataPath.toString().substring(
                        0,
                        index
                    )
                    selectVideoUris.add(
                        FileProvider.getUriForFile(
                            context,
                            "com.hihonor.hnvideoplayer.ShareFileProvider",
                            File(File(videoDataPath), it.video?.name!!)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // An exception ends the loop, so the method returns only the URIs built before the
            // failing item.
            LogUtil.debug("[ VP_DEBUG ]", "fail to get file: ${e.message}")
        }


        return selectVideoUris
    }

    private fun getSelectedVideoIndexForHideVideo(mAllVideoList: List<LocalVideoItem>) {
        val mVideoIndexForHideVideo = arrayListOf<Int>()
        for (i in mAllVideoList.indices) {
            if (mAllVideoList[i].isSelected) {
                mVideoIndexForHideVideo.add(i)
            }
        }
        // Uses postValue because the hide and unhide coroutine calls this method from an IO
        // thread.
        hideOrUnHideVideoNotifyItemIndex.postValue(mVideoIndexForHideVideo)
    }

    fun getSelectedVideoIndexForRenameVideo(list: List<LocalVideoItem>): List<Int> {
        val mVideoIndexForRenameVideo = arrayListOf<Int>()
        for (i in list.indices) {
            if (list[i].isSelected && list[i].type != LocalVideoItem.Type.ITEMTIMELINEHEAD) {
                mVideoIndexForRenameVideo.add(i)
            }
        }
        return mVideoIndexForRenameVideo
    }

    fun getSelectedVideoInformation(list: List<LocalVideoItem>) {
        for (item in list) {
            if (item.isSelected) {
                // Each selected item overwrites the event, so only the last selected item's
                // details stay set. loadDetailInfo runs on the caller's thread.
                selectVideoDetailInformation.value = item.video?.let { VideoInfoUtil.loadDetailInfo(context, it) }
            }
        }
    }

    fun hideOrUnHideVideos(list: MutableList<LocalVideoItem>) {
        selectVideosID.clear()
        var hidden = false
        if (list.isNotEmpty()) {
            for (item in list) {
                // If any selected item is already hidden, every selected id is unhidden. Otherwise
                // every selected id is hidden.
                if (item.video!!.isHidden && item.isSelected) {
                    hidden = true
                    break
                }
            }
        }
        getSelectVideoID(playHistoryList)
        CoroutineScope(Dispatchers.IO).launch {
            if (!hidden) {
                val result = DataManager.hideVideos(
                    context,
                    selectVideosID
                )
                // The changed positions are posted only when the database reports at least one row
                // affected.
                if (result!! > 0) getSelectedVideoIndexForHideVideo(list)
            } else {
                val result = DataManager.unHideVideos(context, selectVideosID)
                if (result!! > 0) getSelectedVideoIndexForHideVideo(list)
            }

            withContext(Dispatchers.Main) {
                // If the list has become empty, a placeholder row is added so the screen shows its
                // empty state.
                if (list.isEmpty()) {
                    val item = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
                    list.add(item)
                    _playHistoryVideoData.value = list
                }
            }
        }
    }

    fun getVideoHideState(list: List<LocalVideoItem>) {
        var isHidden = false
        for (item in list) {
            if (item.video!!.isHidden && item.isSelected) {
                isHidden = true
            }
        }
        // True when at least one selected item is hidden. This is the same test hideOrUnHideVideos
        // uses to choose between hiding and unhiding.
        isHide.value = isHidden
    }

    fun clipVideos(
        activity: Activity,
        list: List<LocalVideoItem>,
        context: Context
    ) {
        // These URIs are only counted for the log. The edit call uses the raw dataPath values
        // instead.
        val videoUriPathLists = getSelectedVideoUri(list, context)
        LogUtil.debug("[ VP_DATA ]", "ClipVideoSize${videoUriPathLists.size}")
        getHistoryClipVideoPath(list)
        if (uriHistoryClipPathList.isNotEmpty()) {
            // Only the first selected path is passed on, even when several items are selected.
            CallingSystemFunctions().clipVideos(activity, uriHistoryClipPathList[0])
        } else LogUtil.warn("[ VP_WARN ]", "clipVideos videoUriPathLists is empty")
    }

    private fun getHistoryClipVideoPath(mAllVideoList: List<LocalVideoItem>): ArrayList<String> {
        // Timeline header rows are left out, and items with a null path add nothing.
        val mUrisHistoryClipPath = mAllVideoList.filter { it.isSelected && it.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
        uriHistoryClipPathList.clear()
        for (item in mUrisHistoryClipPath) {
            item.video?.dataPath?.let { uriHistoryClipPathList.add(it) }
        }
        return uriHistoryClipPathList
    }

    fun deleteVideos(list: MutableList<LocalVideoItem>) {
        val videosId = getSelectVideoID(list)
        LogUtil.debug("[ VP_DATA ]", "DeleteVideoSize${videosId.size}")
        CoroutineScope(Dispatchers.IO).launch {
            // The rows are taken out of the shown list on the main thread, where the adapter
            // reads it.
            withContext(Dispatchers.Main) {
                val deletePosition = arrayListOf<Int>()
                // Each position is taken in the list as it shrinks. Example: with ids [5,7,9] and
                // 5 and 9 selected, 5 is removed at 0, leaving [7,9], then 9 is removed at 1, so
                // the positions are [0,1].
                for (id in selectVideosID) {
                    var position = -1
                    for (index in list.indices) {
                        if (list[index].video?.id == id) {
                            position = index
                            break
                        }
                    }
                    if (position != -1) {
                        list.removeAt(position)
                        deletePosition.add(position)
                    }
                }
                deleteVideoNotifyItemIndex.value = deletePosition
                if (list.isEmpty()) {
                    val item = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
                    list.add(item)
                    _playHistoryVideoData.value = list
                }
            }
            // The database rows are removed on IO only after the main-thread block has updated the
            // list.
            DataManager.removePlayHistory(context, selectVideosID)
        }
    }

    fun renameVideo(list: List<LocalVideoItem>, newName: String) {
        var index = 0
        CoroutineScope(Dispatchers.IO).launch {
            var renamed = false
            // Only the last selected item decides both renamed and index. An earlier selected item
            // may be renamed in the database but not in the list.
            for (i in list.indices) {
                if (list[i].isSelected) {
                    renamed = (DataManager.renameVideos(context, list[i].video!!, newName) ?: 0) > 0
                    index = i
                }
            }
            // If the database reports no row renamed, the list is left as it was and nothing is
            // posted.
            if (!renamed) return@launch
            list[index].video?.name = newName
            renameNotifyItemList.postValue(list)
        }
    }
}
