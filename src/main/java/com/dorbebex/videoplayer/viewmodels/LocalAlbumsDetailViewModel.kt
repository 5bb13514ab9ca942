/*
 * Backs an album detail screen. It loads one album's videos as grid items, tracks which items are
 * selected, and runs hide, unhide, delete, rename, share-URI and clip actions on that selection.
 * Results reach the UI through SingleLiveEvent fields: the whole list goes through
 * detailAlbumsList, while index lists and counts go through the others so single rows can be
 * updated. Most actions take the adapter's list from the caller and read each item's isSelected
 * flag. Some change that list in place, removing entries or adding an ITEMEMPTY placeholder when
 * it becomes empty. Database work runs in coroutines off the main thread, and getSelectQuantity
 * must run before selectAllOrDeSelectAll, which compares its stored count to the list size.
 */
package com.dorbebex.videoplayer.viewmodels

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.data.LocalVideoItem.Type.ITEMEMPTY
import com.dorbebex.videoplayer.data.LocalVideoItem.Type.ITEMGRID
import com.dorbebex.videoplayer.data.LocalVideoItem.Type.ITEMTIMELINEHEAD
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.CallingSystemFunctions
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalAlbumsDetailViewModel : ViewModel() {
    val detailAlbumsList = SingleLiveEvent<List<LocalVideoItem>>()
    /**
     * Holds the last list built by getDetailAlbums; it is private and written only there.
     */
    private var mAlbumsList: MutableList<LocalVideoItem> = mutableListOf()
    /**
     * Number of selected items as counted by the last getSelectQuantity call;
     * selectAllOrDeSelectAll reads it to decide its toggle direction.
     */
    private var selectQuantity = 0
    /**
     * Filled by getClipVideoPath; clipVideos reads its first entry.
     */
    private var uriClipPathList: ArrayList<String> = ArrayList()
    /**
     * Reused buffer: getSelectVideoID returns this same list, so each later call changes what
     * earlier callers hold. deleteVideos reads it again after its database call.
     */
    private val selectVideosID = mutableListOf<Long>()
    val backPre: ObservableBoolean = ObservableBoolean(false)
    val bottomSpace = ObservableInt()
    val renameNotifyItemList = SingleLiveEvent<List<LocalVideoItem>>()
    val refreshSelectAllStatus = SingleLiveEvent<List<LocalVideoItem>>()
    val isHide = SingleLiveEvent<Boolean>()
    val isSelectAll = SingleLiveEvent<Boolean>()
    val selectVideoCount = SingleLiveEvent<Int>()
    val selectVideoDetailInformation = SingleLiveEvent<Any>()
    val hideOrUnHideVideoNotifyItemIndex = SingleLiveEvent<List<Int>>()
    val deleteVideoNotifyItemIndex = SingleLiveEvent<List<Int>>()

    /**
     * Kept in the ViewModel so a saved layout-manager state outlives the view when it is
     * recreated.
     */
    var layoutManagerState: Parcelable? = null

    fun getDetailAlbums(context: Context, albumPath: String) {
        // Each call fills a fresh list and posts it, so observers receive the object that this
        // call builds.
        val albums: MutableList<LocalVideoItem> = mutableListOf()
        viewModelScope.launch {
            // The setting is read before switching to the Default dispatcher; it decides whether
            // DataManager returns all videos of the album.
            val showAllVideosStatus =
                SettingsManager.getInstance(context).displayAllVideosState
            withContext(Dispatchers.Default) {
                val videos = DataManager.getVideosInAlbum(context, albumPath, showAllVideosStatus)
                // An empty album yields one ITEMEMPTY item so the screen shows its default page;
                // for example, three videos yield three ITEMGRID items.
                if (videos.isNotEmpty()) {
                    videos.forEach { videoFile ->
                        val value = LocalVideoItem(ITEMGRID)
                        value.video = videoFile
                        albums.add(value)
                    }
                } else {
                    val value = LocalVideoItem(ITEMEMPTY)
                    albums.add(value)
                }
                mAlbumsList = albums
                // postValue is used because this runs on a Default-dispatcher thread.
                detailAlbumsList.postValue(albums)
            }
        }
    }

    /**
     * Recounts from scratch and publishes the total; for example, five items with two selected
     * publish 2.
     */
    fun getSelectQuantity(list: List<LocalVideoItem>) {
        selectQuantity = 0
        list.forEach { item ->
            if (item.isSelected) {
                selectQuantity++
            }
        }
        selectVideoCount.value = selectQuantity
    }

    fun selectAllOrDeSelectAll(list: MutableList<LocalVideoItem>) {
        // If every item counts as selected, all are cleared, otherwise all are set. With four
        // items and selectQuantity 4, the flags become false and the count 0; with selectQuantity
        // 3, all become true and the count 4.
        val currentSelectedVideoQuantity = selectQuantity == list.size
        list.forEach {
            it.isSelected = !currentSelectedVideoQuantity
        }
        isSelectAll.value = !currentSelectedVideoQuantity
        refreshSelectAllStatus.value = list
        getSelectQuantity(list)
    }

    /**
     * Items with no video or no id are dropped by mapNotNull, so the result can be shorter than
     * the selection.
     */
    fun getSelectVideoID(list: List<LocalVideoItem>): List<Long> {
        selectVideosID.clear()
        selectVideosID.addAll(
            list.filter { it.isSelected }.mapNotNull { it.video?.id }
        )
        return selectVideosID
    }

    /*
     * Obtains the content URIs of the selected videos.
     */
    fun getSelectedVideoUri(list: List<LocalVideoItem>, context: Context): ArrayList<Uri> {
        val shareUriList: ArrayList<Uri> = ArrayList()
        list.filter { it.isSelected }.forEach { selectedItem ->
            try {
                // The parent folder is cut from dataPath at its last slash, so
                // "/storage/Movies/a.mp4" gives "/storage/Movies"; the file is then rebuilt from
                // that folder and the video name. If video is null, the path text has no slash,
                // substring throws, and the catch skips that item.
                val pathLength = selectedItem.video?.dataPath.toString().lastIndexOf("/")
                val path = selectedItem.video?.dataPath.toString().substring(0, pathLength)

                shareUriList.add(
                    FileProvider.getUriForFile(
                        context,
                        "com.hihonor.hnvideoplayer.ShareFileProvider",
                        File(File(path), selectedItem.video?.name!!)
                    )
                )
            } catch (e: Exception) {
                // A failing item is only logged, so the returned list can hold fewer URIs than
                // there are selected items.
                LogUtil.debug("[ VP_DEBUG ]", "fail to get file: ${e.message}")
            }
        }
        return shareUriList
    }

    /*
     * Obtain the index of the selected video
     */
    private fun getSelectedVideoIndexForHideVideo(selectedVideos: MutableList<LocalVideoItem>) {
        val index = ArrayList<Int>()
        // Collects the positions of the items still flagged as selected, then publishes them with
        // postValue because callers run this on an IO thread.
        selectedVideos.forEachIndexed { item, element ->
            if (element.isSelected) {
                index.add(item)
            }
        }
        hideOrUnHideVideoNotifyItemIndex.postValue(index)

        // For the centralized display screen, if all the videos are hidden, the list is empty. You need to display the default page.
        if (selectedVideos.isEmpty()) {
            selectedVideos.add(
                LocalVideoItem(
                    ITEMEMPTY
                )
            )
            detailAlbumsList.value = selectedVideos
        }
    }

    /*
     * Obtains the index of the selected video.
    */
    fun getSelectedVideoIndexForRenameVideo(list: List<LocalVideoItem>):
        List<Int> {
        // Positions of selected items in list order, leaving out timeline header items.
        val index = ArrayList<Int>()
        list.forEachIndexed { position, item ->
            if (item.isSelected && item.type != ITEMTIMELINEHEAD) {
                index.add(position)
            }
        }
        return index
    }

    /*
     * Obtains the detailed information of the selected video.
     */
    fun getSelectedVideoInformation(list: List<LocalVideoItem>, context: Context) {
        // Each selected item sets the value in turn, so after the loop the details of the last
        // selected item are the current value.
        list.filter { it.isSelected }.forEach { item ->
            selectVideoDetailInformation.value = item.video?.let { VideoInfoUtil.loadDetailInfo(context, it) }
        }
    }

    /*
     * Hide/Display videos.
     */
    fun hideOrUnHideVideos(list: MutableList<LocalVideoItem>, context: Context) {
        selectVideosID.clear()
        // If any selected item is hidden, the whole selection is unhidden; otherwise it is hidden.
        // A selection of one hidden and two visible videos sends all three IDs to unHideVideos.
        // Every item, selected or not, must have a video, or the !! throws.
        val needUnHideVideo = list.any {
            val video = it.video!!
            video.isHidden && it.isSelected
        }
        // This copies the selected IDs before the coroutine starts, so the IO work reads a settled ID
        // list.
        val hideVideosID = getSelectVideoID(list).toMutableList()
        CoroutineScope(Dispatchers.IO).launch {
            when {
                !needUnHideVideo -> {
                    val result = DataManager.hideVideos(context, hideVideosID)!!
                    // Indices are published only when DataManager reports at least one changed
                    // row; a null result throws at the !!.
                    if (result > 0) {
                        /*
                        Returns the index of the hidden video to the activity.
                        */
                        getSelectedVideoIndexForHideVideo(list)
                    }
                }

                else -> {
                    val result = DataManager.unHideVideos(context, hideVideosID)!!
                    if (result > 0) {
                        /*
                        Returns the index of the exhibited video to the activity.
                        */
                        getSelectedVideoIndexForHideVideo(list)
                    }
                }
            }
            // Back on the main thread, an emptied list gets the ITEMEMPTY placeholder and is
            // republished whole.
            withContext(Dispatchers.Main) {
                if (list.isEmpty()) {
                    list.add(LocalVideoItem(ITEMEMPTY))
                    detailAlbumsList.value = list
                }
            }
        }
    }

    /*
     * Determines whether any selected video is hidden.
     */
    fun getVideoHideState(list: List<LocalVideoItem>) {
        // Uses the same test as hideOrUnHideVideos, so the published flag matches the action that
        // method would choose.
        var isHidenVideo = false
        list.forEach {
            val video = it.video!!
            if (video.isHidden && it.isSelected) {
                isHidenVideo = true
            }
        }
        isHide.value = isHidenVideo
    }

    /*
     * Clip the video.
     */
    fun clipVideos(activity: Activity, list: MutableList<LocalVideoItem>, context: Context) {
        // The URIs are computed only so that their count can be logged.
        val shareUrls = getSelectedVideoUri(list, context)
        LogUtil.debug("[ VP_DATA ]", "ClipVideoSize: ${shareUrls.size}")
        getClipVideoPath(list)
        if (uriClipPathList.isNotEmpty()) {
            // Only one path is handed to the clip function, the first one kept by getClipVideoPath.
            CallingSystemFunctions().clipVideos(activity, uriClipPathList[0])
        } else {
            LogUtil.warn("[ VP_WARN ]", "clipVideos uriClipPathList is empty")
        }
    }

    /*
     * Obtain the path of a clip video.
     */
    private fun getClipVideoPath(selectedVideos: List<LocalVideoItem>):
        ArrayList<String> {
        val selectedVideo = ArrayList<LocalVideoItem>()
        // Timeline header items are excluded, so only video rows contribute paths.
        selectedVideos.filter { it.isSelected && it.type != ITEMTIMELINEHEAD }.forEach { item ->
            selectedVideo.add(item)
        }
        uriClipPathList.clear()
        selectedVideo.forEach {
            // An item without a dataPath is skipped.
            uriClipPathList.add(it.video?.dataPath ?: return@forEach)
        }
        return uriClipPathList
    }

    /*
     * Deletes videos.
     */
    fun deleteVideos(list: MutableList<LocalVideoItem>, context: Context, isDeleteFile: Boolean) {
        // getSelectVideoID runs again inside the coroutine, refilling selectVideosID, which the
        // removal loop below then reads.
        LogUtil.debug("[ VP_DATA ]", "DeleteVideoSize${getSelectVideoID(list).size}")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = DataManager.deleteVideos(
                    context,
                    getSelectVideoID(list),
                    isDeleteFile
                )!!
                if (result > 0) withContext(Dispatchers.Main) {
                    /*
                    Remove the selected videos from the list.
                    */
                    val index = ArrayList<Int>()
                    // Each removal shifts later items up, and the recorded position is the index
                    // at the moment of removal. Deleting A and C from [A, B, C] removes A at 0,
                    // then C at 1, giving [0, 1], which an observer can apply as removals in that
                    // order.
                    selectVideosID.forEach {
                        val position = list.indexOfFirst { video ->
                            video.video?.id == it
                        }
                        if (position != -1) {
                            list.removeAt(position)
                            index.add(position)
                        }
                    }
                    deleteVideoNotifyItemIndex.value = index
                    // For the centralized display screen, if all the videos are deleted, the list is empty. You need to display the default page.
                    if (list.isEmpty()) {
                        list.add(LocalVideoItem(ITEMEMPTY))
                        detailAlbumsList.value = list
                    }
                }
            }
        }
    }

    /*
     * Sets the video name.
     */
    fun renameVideo(list: MutableList<LocalVideoItem>, newName: String, context: Context) {
        // Ends up as the position of the last selected item.
        var index = 0
        CoroutineScope(Dispatchers.IO).launch {
            var renamed = false
            list.forEachIndexed { position, localVideoItem ->
                if (localVideoItem.isSelected) {
                    // Every selected item is renamed in DataManager, but renamed reflects only the
                    // last call. With positions 1 and 3 selected, both are renamed, and only
                    // list[3] gets the new name locally.
                    renamed = (DataManager.renameVideos(
                        context,
                        localVideoItem.video!!,
                        newName
                    ) ?: 0) > 0
                    index = position
                }
            }
            // Nothing is posted when the last rename returned null or zero.
            if (!renamed) return@launch
            list[index].video?.name = newName
            renameNotifyItemList.postValue(list)
        }
    }
}
