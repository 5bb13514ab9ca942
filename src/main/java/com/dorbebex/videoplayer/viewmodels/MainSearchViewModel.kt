/*
 * Runs a video search and tracks which results the user has selected, then deletes, hides, unhides
 * or renames that selection. Each search result is wrapped as a LocalVideoItem in one shared list,
 * containsList, whose isSelected flags drive every selection helper. Actions run through
 * DataManager off the main thread and then publish the changed list, together with the indexes the
 * selection had before the change, through single-shot live events. Those indexes are taken before
 * selected items are removed, so they still match the list the observer is showing.
 */
package com.dorbebex.videoplayer.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import com.dorbebex.videoplayer.utils.VideoDetailInfo
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainSearchViewModel : ViewModel() {
    /**
     * Only this class assigns the job, so each new search can cancel and wait for the previous
     * one.
     */
    var searchJob: Job? = null
        private set
    /**
     * Replaced by a new list after removals rather than shrunk in place, while selection flags on
     * its items are changed in place.
     */
    private var containsList = mutableListOf<LocalVideoItem>()
    var layoutManagerState: Parcelable? = null
    private val checkedVideoUriList = arrayListOf<Uri>()
    private val checkedVideoPathList = arrayListOf<String>()
    /**
     * Overwritten by each getCheckedVideosIndex call and then passed to observers inside
     * RemoveVideoEntity.
     */
    private var checkedVideoIndexList = mutableListOf<Int>()
    val containsVideoNameList = SingleLiveEvent<MutableList<LocalVideoItem>>()
    val checkedCount = SingleLiveEvent<Int>()
    val backPre = ObservableBoolean(false)
    val bottomSpace = ObservableInt()
    val removeCheckedList = SingleLiveEvent<RemoveVideoEntity>()
    val selectAllState = SingleLiveEvent<MutableList<LocalVideoItem>>()
    val notifyCheckedVideos = SingleLiveEvent<RemoveVideoEntity>()
    /**
     * 搜索数据
     */
    fun getAllVideos(context: Context, searchName : String?) {
        // The old job is cancelled and then joined inside the new coroutine, so two searches never
        // clear and fill containsList at the same time.
        val previousJob = searchJob
        previousJob?.cancel()
        searchJob = viewModelScope.launch {
            previousJob?.join()
            withContext(Dispatchers.Default) {
                containsList.clear()
                if (searchName?.length !! > 0) {
                    // 是否显示隐藏视频/文件信息
                    val settingsManager = SettingsManager.getInstance(context)
                    for (entity in DataManager.searchVideos(context,searchName.toString(), settingsManager.displayAllVideosState)) {
                        // Checked on each result so a newer search stops this loop quickly.
                        ensureActive()
                        val video = LocalVideoItem(LocalVideoItem.Type.ITEMLINEAR)
                        video.video = entity
                        containsList.add(video)
                    }
                } else {
                    // 添加文件列表为空时的占位符
                    containsList.add(LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY))
                }
                // A search that matches nothing also gets the empty placeholder, so the posted
                // list is never empty.
                if (containsList.isEmpty()) {
                    // 添加文件列表为空时的占位符
                    containsList.add(LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY))
                }
                ensureActive()
                // The posted object is containsList itself, not a copy.
                containsVideoNameList.postValue(containsList)
            }
        }
    }

    /**
     * 获取选择的视频数量
     */
    fun getCheckedVideosCount() {
        checkedCount.value = containsList.filter { it.isSelected }.size
    }

    /**
     * 获取所有选定的视频列表
     */
    fun getCheckedVideosList(): MutableList<LocalVideoItem> {
        return containsList.filter { it.isSelected }.toMutableList()
    }

    /**
     * 获取所有选定的视频Path列表
     */
    fun getCheckedVideosPathList(): ArrayList<String> {
        // The same field list is cleared and returned on each call, so a caller's earlier result
        // changes when this runs again.
        checkedVideoPathList.clear()
        for (video in getCheckedVideosList()) {
            // Items with no video or no data path are skipped.
            video.video?.dataPath?.let { checkedVideoPathList.add(it) }
        }
        return checkedVideoPathList
    }

    /**
     * 获取所有选定的视频Uri列表
     */
    @SuppressLint("LongLogTag")
    fun getCheckedVideosUriList(context: Context): ArrayList<Uri> {
        checkedVideoUriList.clear()
        try {
            //循环点选的视频列表获取该视频的filepath 通过filePath拿到uri
            for (video in getCheckedVideosList()) {

                // The directory is the data path up to its last slash, for example
                // "/sdcard/Movies/a.mp4" gives index 14 and directory "/sdcard/Movies", and the
                // shared file is that directory joined with the video name.
                val index =video.video?.dataPath.toString().lastIndexOf("/")

                val properties = video.video?.dataPath.toString().substring(0,index )

                val file = File(properties.toString())

               val uri=FileProvider.getUriForFile(
                    context,
                    "com.hihonor.hnvideoplayer.ShareFileProvider",
                    File(file,video.video?.name!!)
                )
                checkedVideoUriList.add(uri)

            }
        } catch (e: Exception) {
            LogUtil.debug("[ VP_DEBUG ]", "fail to get file: ${e.message}")
        }

        return checkedVideoUriList

    }

    /**
     * 获取所有选定的视频id列表
     */
    fun getCheckedVideosId(): List<Long> {
        // Items whose video or id is null are left out, so the result can be shorter than the
        // selection.
        return buildList<Long> {
            getCheckedVideosList().forEach { item ->
                item.video?.id?.let { add(it) }
            }
        }
    }

    /**
     * 获取所有选定的视频index列表
     */
    fun getCheckedVideosIndex(): MutableList<Int> {
        // Indexes refer to containsList as it is now, for example flags false, true, false, true
        // give [1, 3].
        checkedVideoIndexList = containsList.mapIndexedNotNull { index, video ->
            if (video.isSelected) index else null
        }.toMutableList()
        return checkedVideoIndexList
    }


    fun deleteVideos(context: Context, isDeleteFile:Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.Default){
                if (DataManager.deleteVideos(context, getCheckedVideosId(),isDeleteFile)!! > 0) {
                    // Indexes must be taken before the selected items are filtered out, or they
                    // would no longer point at the removed rows.
                    getCheckedVideosIndex()
                    val restOfList = containsList.filter { !it.isSelected }
                    containsList = restOfList.toMutableList()

                    withContext(Dispatchers.Main) {
                        removeCheckedList.value =
                            RemoveVideoEntity(containsList,  checkedVideoIndexList)
                    }
                }
            }
        }
    }

    fun selectAllOrCancelSelectAll() {
        // If every item is selected, all are cleared. Otherwise all are selected. An empty list
        // counts as all selected and stays empty.
        val haveSelected = !containsList.all { it.isSelected }
        for (video in containsList) {
            video.isSelected = haveSelected
        }
        selectAllState.value = containsList
        getCheckedVideosCount()
    }

    /**
     * 获取所选视频的隐藏状态
     * @return 选定的视频中是否有已隐藏的视频
     */
    fun getHideState(): Boolean {
        // Returns true if at least one selected video is hidden, which makes hideOrUnHideVideos
        // unhide the whole selection.
        for (video in getCheckedVideosList()) {
            if (video.video?.isHidden!!) {
                return true
            }
        }
        return false
    }

    fun hideOrUnHideVideos(context: Context) {
        val settingsManager = SettingsManager.getInstance(context)
        viewModelScope.launch {
            withContext(Dispatchers.Default){
                if (getHideState()) {
                    if (DataManager.unHideVideos(context, getCheckedVideosId().toMutableList())!! > 0) {
                        for (index in getCheckedVideosIndex()) {
                            containsList[index].video?.isHidden = false
                        }
                        withContext(Dispatchers.Main) {
                            notifyCheckedVideos.value =
                                RemoveVideoEntity(containsList,  checkedVideoIndexList)
                        }
                    }
                } else {
                    if (DataManager.hideVideos(context, getCheckedVideosId().toMutableList())!! > 0) {
                        withContext(Dispatchers.Main) {
                            // When hidden videos are not displayed, newly hidden ones are removed
                            // from the list. Otherwise they stay and are only marked hidden.
                            if (!settingsManager.displayAllVideosState) {
                                getCheckedVideosIndex()
                                val restOfList = containsList.filter { !it.isSelected }
                                containsList = restOfList.toMutableList()

                                removeCheckedList.value =
                                    RemoveVideoEntity(containsList, checkedVideoIndexList)
                            } else {
                                for (index in getCheckedVideosIndex()) {
                                    containsList[index].video?.isHidden = true
                                }
                                notifyCheckedVideos.value =
                                    RemoveVideoEntity(containsList,  checkedVideoIndexList)
                            }
                        }
                    }
                }
            }
        }
    }


    fun videoRename(context: Context, newName: String) {
        viewModelScope.launch {
            withContext(Dispatchers.Default){
                //单独处理重命名
                val videoName = containsList[getCheckedVideosIndex().first()].video

                var renamed = false
                if (videoName != null) {
                    // A null result from DataManager counts as failure, so nothing is published.
                    renamed = (DataManager.renameVideos(context, videoName, newName) ?: 0) > 0
                }
                if (!renamed) return@withContext
                withContext(Dispatchers.Main) {
                    // The index is looked up again on the main thread and updates the field that
                    // is sent with the event.
                    val currentShowingVideoIndex=getCheckedVideosIndex().first()
                    containsList[currentShowingVideoIndex].video?.name = newName
                    notifyCheckedVideos.value = RemoveVideoEntity(containsList,  checkedVideoIndexList)
                }
            }
        }
    }

    fun getVideoInformation(context: Context): VideoDetailInfo {
        // Like rename, this needs a selection and reads only the first selected video.
        val currentShowingVideoIndex = getCheckedVideosIndex().first()
        return VideoInfoUtil.loadDetailInfo(context, containsList[currentShowingVideoIndex].video!!)
    }

    /**
     * Carries the list after the change and the indexes the selection had before it, so an
     * observer can find the affected rows.
     */
    data class RemoveVideoEntity(
        val uncheckedVideosList: MutableList<LocalVideoItem>,
        val checkedVideosIndexList: MutableList<Int>
    )

}
