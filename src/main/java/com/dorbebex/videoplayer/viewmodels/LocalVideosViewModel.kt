package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.FilterVideos
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.RangeSliderUnit
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import com.dorbebex.videoplayer.utils.TimeUtil
import com.dorbebex.videoplayer.utils.VideoDetailInfo
import com.dorbebex.videoplayer.utils.VideoInfoUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalVideosViewModel : ViewModel() {

    private var initTimeJob: Job? = null

    var upDataJob: Job? = null
        private set

    var hiddenJob: Job? = null
        private set

    var renameJob: Job? = null
        private set

    var scanJob: Job? = null
        private set

    /**
     * CopyOnWriteArrayList lets readers iterate a snapshot while another thread replaces elements.
     */
    var mLocalVideoList = CopyOnWriteArrayList<LocalVideoItem>()

    val mLocalTimeVideoList = mutableListOf<LocalVideoItem>()

    val uriPathList = arrayListOf<String>()

    // all videos in local storage
    val videoList = SingleLiveEvent<List<LocalVideoItem>>()

    // the number of videos that have been checked
    val videoCheckedTotal = SingleLiveEvent<Int>()

    // the detailed information of one selected video
    val videoDetailInformation = SingleLiveEvent<VideoDetailInfo?>()

    // notify all videos in local storage after filter
    val filterVideoList = SingleLiveEvent<List<LocalVideoItem>>()

    // notify range changes by position when videos are selected by the user
    val rangeNotifyItemList = SingleLiveEvent<List<LocalVideoItem>>()

    // notify range changes by position when videos names are modified
    val renameNotifyItemList = SingleLiveEvent<List<LocalVideoItem>>()

    // notify range changes by position when videos are removed or hidden
    val removeOrHideNotifyItemList = SingleLiveEvent<List<LocalVideoItem>>()

    // notify hidden videos in local storage
    val hiddenVideosList = SingleLiveEvent<List<LocalVideoItem>>()

    var isRefresh = SingleLiveEvent<Boolean>()

    val bottomSpace = ObservableInt()

    val backPre = ObservableBoolean(false)

    // the total number of files for simple scan
    var scannedFilesNum = 0

    // the new number of files for simple scan
    var newScannedFilesNum = 0

    private val lock: Any = Object()

    // filtering conditions
    var filterConditions: FilterVideos? = null

    // whether the filter is applied after ordering
    var enableFilter = false

    // is grid need scroll to top when grid ordering
    var needScrollToTop = false

    val scanCallback = LocalVideosViewModelScanCallback(this)

    /**
     * execute fast scan logic
     *
     * @param context applicationContext
     */
    fun simpleScan(context: Context) {
        // The counters are reset before the previous scan is cancelled and the new one is started.
        scannedFilesNum = 0
        newScannedFilesNum = 0
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            LocalVideosViewModelSimpleScan(context, this@LocalVideosViewModel).run()
        }
    }

    /**
     * get database data and sort them
     *
     * @param context current activity'context
     * @param settingsManager use for get user's settings information
     */
    fun getAllVideos(context: Context, settingsManager: SettingsManager) {
        // Holding the lock makes cancelling and replacing upDataJob one step, so two callers
        // cannot both leave a running job behind.
        synchronized(lock) {
            upDataJob?.cancel()
            upDataJob = viewModelScope.launch {
                loadAllVideos(settingsManager, context)
            }
        }
    }

    /**
     * get data to display by timeline
     *
     * @param context applicationContext
     * @param dataList the data list to display sorting order
     */
    fun getTimeVideoData(context: Context, dataList: List<LocalVideoItem>?) {
        // Only the latest timeline load is kept running. The load runs on the main thread.
        initTimeJob?.cancel()
        val current = TimeUtil.formatTimestamp(System.currentTimeMillis(), "yyyy")
        initTimeJob = viewModelScope.launch {
            withContext(Dispatchers.Main) {
                LocalVideosViewModelTimeVideoDataUpdate(this@LocalVideosViewModel, dataList, current, context).run()
            }
        }
    }

    /**
     * sort data by the user's order settings
     *
     * @param context applicationContext
     * @param list the list to sort, or null to sort [mLocalVideoList]
     */
    fun getAfterOrderVideoData(context: Context, list: List<LocalVideoItem>?) {
        val tempList = arrayListOf<LocalVideoItem>()
        if (list != null) {
            for (item in list) {
                tempList.add(item)
            }
        } else {
            tempList.addAll(mLocalVideoList)
        }
        // Item types are rewritten to ITEMGRID unless the list is only the empty placeholder. The
        // items are shared with the caller's list, so the type change is visible there even though
        // tempList is a copy.
        if (tempList.isEmpty() || tempList[0].type != LocalVideoItem.Type.ITEMEMPTY) {
            for (base in tempList) {
                base.type = LocalVideoItem.Type.ITEMGRID
            }
        }
        val localVideosSortOrder = SettingsManager.getInstance(context).localVideosSortOrder
        // A sort order of 1 sorts ascending and -1 sorts descending. Any other order, or a mode
        // outside 0 to 3, leaves the list in its incoming order.
        if (localVideosSortOrder == 1) {
            when (SettingsManager.getInstance(context).localVideosOrderMode) {
                3 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderNameComparator())
                    }
                }
                2 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderSizeComparator())
                    }
                }
                1 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderDurationComparator())
                    }
                }
                0 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderModifiedTimeComparator())
                    }
                }
            }
        } else if (localVideosSortOrder == -1) {
            when (SettingsManager.getInstance(context).localVideosOrderMode) {
                3 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderNameDescendingComparator())
                    }
                }
                2 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderSizeDescendingComparator())
                    }
                }
                1 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderDurationDescendingComparator())
                    }
                }
                0 -> {
                    if (tempList.size > 1) {
                        tempList.sortWith(AfterOrderModifiedTimeDescendingComparator())
                    }
                }
            }
        }
        // With filtering enabled but filterConditions null, nothing is posted at all.
        if (enableFilter) {
            filterConditions?.let {
                getFilterVideoList(context, tempList, it)
            }
        } else {
            // postValue allows this to run off the main thread. The value is delivered on the main
            // thread later.
            videoList.postValue(tempList)
        }
    }

    /**
     * get the checked videos count
     *
     * @param dataList the data list to render
     */
    fun getCheckedCount(dataList: List<LocalVideoItem>) {
        // Setting value directly requires the main thread. Timeline heads are excluded so that
        // only videos are counted.
        videoCheckedTotal.value = dataList
            .parallelStream()
            .filter { data -> data.isSelected }
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .count().toInt()
    }

    /**
     * get the count of timeline head items
     *
     * @param dataList the data list to render
     */
    fun getItemDateCount(dataList: List<LocalVideoItem>): Int {
        return dataList
            .parallelStream()
            .filter { data -> data.type == LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .count().toInt()
    }

    /**
     * delete the selected videos
     *
     * @param context applicationContext
     * @param dataList the data list to display sorting order
     * @param isDeleteFile whether the files themselves are deleted too
     */
    fun deleteVideos(context: Context, dataList: List<LocalVideoItem>, isDeleteFile: Boolean) {
        viewModelScope.launch {
            deleteVideosInBackground(context, dataList, isDeleteFile)
        }
    }

    /**
     * get selected videos Uris
     *
     * @param dataList the data list to render
     */
    fun getClipVideoUris(dataList: List<LocalVideoItem>): ArrayList<String> {
        val data = dataList
            .parallelStream()
            .filter { data -> data.isSelected }
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
        uriPathList.clear()
        for (item in data) {
            item.video?.let {
                it.dataPath?.let { dataPath ->
                    uriPathList.add(dataPath)
                }
            }
        }
        return uriPathList
    }

    /**
     * get selected videos file path to share
     *
     * @param dataList the data list to render
     * @param context applicationContext
     *
     * @return list of uri
     */
    fun getCheckedVideoPath(dataList: List<LocalVideoItem>, context: Context): ArrayList<Uri> {
        val uriList = arrayListOf<Uri>()
        try {
            dataList
                .filter { data -> data.isSelected }
                .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
                .forEach {
                    val video = it.video
                    // The URI is built from the parent directory of dataPath plus video.name. A
                    // path without "/" makes substring throw. Any exception stops the loop, is
                    // logged, and the URIs collected so far are returned.
                    val index = video?.dataPath.toString().lastIndexOf("/")
                    val fileLocation = video?.dataPath.toString().substring(0, index)
                    val file = File(fileLocation)
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the paths configured for this authority.
                    val aFileUri = FileProvider
                        .getUriForFile(
                            context, "com.hihonor.hnvideoplayer.ShareFileProvider",
                            File(file, video?.name!!)
                        )
                    uriList.add(aFileUri)
                }
        } catch (e: Exception) {
            LogUtil.debug("[ VP_DEBUG ]", "fail to get file: ${e.message}")
        }
        return uriList
    }

    /**
     * get selected videos'id
     *
     * @param dataList  the data list to render
     *
     * @return list of id
     */
    fun getCheckedVideoId(dataList: List<LocalVideoItem>): MutableList<Long> {
        return dataList
            .filter { data -> data.isSelected }
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .mapNotNull { data -> data.video?.id }
            .toMutableList()
    }

    /**
     * get selected videos' indexes
     *
     * @param dataList the data list to render
     *
     * @return list of index
     */
    fun getCheckedIndex(dataList: List<LocalVideoItem>): MutableList<Int> {
        // The indices are positions in dataList itself, so timeline heads shift them.
        return dataList
            .mapIndexedNotNull { index, data ->
                if (data.isSelected && data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD) index else null
            }
            .toMutableList()
    }

    /**
     * check box action (select all / unselect all)
     *
     * @param dataList the data list to render
     */
    fun selectAllInvert(dataList: List<LocalVideoItem>) {
        // If every item is already selected, all are cleared. Otherwise all are selected, timeline
        // heads included.
        val isCheckAll = dataList
            .parallelStream()
            .allMatch { data -> data.isSelected }
        dataList.parallelStream().forEach { localVideo ->
            localVideo.isSelected = isCheckAll.not()
        }
        rangeNotifyItemList.value = dataList
        getCheckedCount(dataList)
    }

    /**
     * get selected videos' hidden states
     *
     * @param dataList the data list to render
     *
     * @return is selected items hidden states
     */
    fun getHideState(dataList: List<LocalVideoItem>): Boolean {
        dataList
            .filter { data -> data.isSelected }
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .forEach { data ->
                if (data.video!!.isHidden) {
                    return true
                }
            }
        return false
    }

    /**
     * set selected videos' hidden states
     *
     * @param context app context
     * @param videos the data list to render
     * @param isUnHide false hides the selected videos, true unhides them
     */
    fun setHideOrUnHide(context: Context, videos: List<LocalVideoItem>, isUnHide: Boolean) {
        val instance = SettingsManager.getInstance(context)
        // The ids are read before the job starts, so later selection changes do not affect this
        // run.
        val videoIdList = getCheckedVideoId(videos)
        hiddenJob = viewModelScope.launch {
            LocalVideosViewModelHideOrUnHide(
                isUnHide,
                context,
                videoIdList,
                instance,
                videos,
                this@LocalVideosViewModel
            ).run()
        }
    }

    /**
     * process new name from input dialog
     *
     * @param context app context
     * @param videos the data list to render
     * @param newName  name input by dialog
     */
    fun videoRename(context: Context, videos: List<LocalVideoItem>, newName: String) {
        renameJob = viewModelScope.launch {
            renameVideo(videos, this@LocalVideosViewModel, context, newName)
        }
    }

    /**
     * get the selected video's detail information
     *
     * @param context app context
     * @param dataList the data list to render
     */
    fun getVideoInformation(context: Context, dataList: List<LocalVideoItem>) {
        val checkedVideo = dataList
            .firstOrNull { data -> data.isSelected && data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }

        videoDetailInformation.value = checkedVideo?.video?.let {
            VideoInfoUtil.loadDetailInfo(context, it)
        }
    }

    /**
     * selected items under date
     *
     * @param modifiedPosition the date position
     * @param dataList the data list to render
     */
    fun selectedOrUnselectedSameDateItem(
        modifiedPosition: Int,
        dataList: List<LocalVideoItem>
    ) {
        // The selection state of the item at modifiedPosition is copied to every item with the
        // same modifiedTime, heads included. modifiedPosition must be a valid index.
        dataList
            .forEach { data ->
                if (data.modifiedTime == dataList[modifiedPosition].modifiedTime) {
                    data.isSelected = dataList[modifiedPosition].isSelected
                }
            }
        rangeNotifyItemList.value = dataList
        getCheckedCount(dataList)
    }

    /**
     * get head time select box check status.
     *
     * @param videoPosition  video position
     * @param dataList the data list to render
     *
     */
    fun getTimeLineCheckedItem(videoPosition: Int, dataList: List<LocalVideoItem>) {
        val dateTime = dataList[videoPosition].modifiedTime
        val timeLineItemCount = dataList
            .parallelStream()
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .filter { data -> data.modifiedTime == dateTime }
            .count()
        val timeLineItemSelectedCount = dataList
            .parallelStream()
            .filter { data -> data.type != LocalVideoItem.Type.ITEMTIMELINEHEAD }
            .filter { data -> data.isSelected }
            .filter { data -> data.modifiedTime == dateTime }
            .count()
        dataList
            .forEach { data ->
                if ((data.type == LocalVideoItem.Type.ITEMTIMELINEHEAD) &&
                    data.modifiedTime == dateTime
                ) {
                    // A head is checked only when every video of its date is selected. A date with
                    // no videos gives 0 == 0, so its head becomes checked.
                    data.isSelected = timeLineItemCount == timeLineItemSelectedCount
                }
            }
        rangeNotifyItemList.value = dataList
    }

    /**
     * get data after filtering
     * @param context application context
     * @param dataList  the data list to display sorting order
     * @param filterVideos  filter conditions
     */
    fun getFilterVideoList(
        context: Context,
        dataList: List<LocalVideoItem>,
        filterVideos: FilterVideos
    ) {
        // Empty input or an ITEMEMPTY placeholder posts nothing, so observers keep their previous
        // filter result.
        if (dataList.isEmpty())
            return
        if (dataList[0].type == LocalVideoItem.Type.ITEMEMPTY)
            return
        // date filtering
        val startTime = filterVideos.filterDate?.startDate
        val endTime = filterVideos.filterDate?.endDate
        val dateFilterData: MutableList<LocalVideoItem> = mutableListOf()
        for (it in dataList) {
            // A valid date range requires both bounds to be non-null. Both bounds are inclusive.
            if (filterVideos.filterDate?.valid == true) {
                // input date
                val start = startTime!!
                val end = endTime!!
                val modifiedTime = it.video!!.modifiedTime
                if (start <= modifiedTime && modifiedTime <= end) {
                    dateFilterData.add(it)
                }
            } else {
                // When the date range is not valid, only one bound applies. The start bound takes
                // precedence, and the end bound is only checked when no start is set.
                if (startTime != null) {
                    if (it.video!!.modifiedTime < startTime) continue
                } else if (endTime != null) {
                    if (it.video!!.modifiedTime > endTime) continue
                }
                dateFilterData.add(it)
            }
        }
        LogUtil.info("[ VP_INFO ]", "filter date size ${dateFilterData.size}")
        // filter condition: resolution
        val resultFilterResolutionList: MutableList<Boolean> = mutableListOf()
        val resolutionFilterData: MutableList<LocalVideoItem> = mutableListOf()
        resultFilterResolutionList.clear()
        resultFilterResolutionList += filterVideos.filterResolutionChecked
        for (it in dateFilterData) {
            // Using the shorter side as w and the longer as h makes the match independent of
            // orientation. A 1920x1080 clip is tested as 1080x1920.
            val w = min(it.video?.width ?: 0, it.video?.height ?: 0)
            val h = max(it.video?.width ?: 0, it.video?.height ?: 0)
            var isAdd = true
            // With no resolution box checked, every video passes. Otherwise a video is kept when
            // any checked index matches its bucket.
            if (resultFilterResolutionList.contains(true)) {
                isAdd = false
                for (index in resultFilterResolutionList.indices) {
                    if (resultFilterResolutionList[index] && isFilterContains(index, w, h)) {
                        isAdd = true
                    }
                }
            }
            if (isAdd) {
                resolutionFilterData.add(it)
            }
        }
        LogUtil.info(
            "[ VP_INFO ]",
            "filter resolution size ${resolutionFilterData.size}"
        )
        // filter condition: duration
        val durationFilterData: MutableList<LocalVideoItem> = mutableListOf()
        var durationMin: Long = 0
        var durationMax: Long = 0
        if (filterVideos.filterDuration != null) {
            // The slider fraction is scaled so that 0.9 maps to 7200000 and 1.0 to 8000000. For
            // example, 0.45 gives 3600000. The valid case keeps durations in the inclusive range
            // [durationMin, durationMax], and a missing duration counts as 0.
            durationMin = (filterVideos.filterDuration!!.minDuration * 7200000f / 0.9).toLong()
            durationMax = (filterVideos.filterDuration!!.maxDuration * 7200000f / 0.9).toLong()
            resolutionFilterData.forEach {
                var isAdd = true
                if (filterVideos.filterDuration?.valid == true) {
                    if ((it.video?.duration ?: 0) in (durationMin..durationMax)) {
                        durationFilterData.add(it)
                    }
                } else {
                    // When the range is not valid, only one bound applies. A minimum above 0 drops
                    // shorter videos. Otherwise a maximum below 1 drops longer ones. With both at
                    // 0 and 1, every video is kept.
                    if (filterVideos.filterDuration!!.minDuration > 0f) {
                        if ((it.video?.duration ?: 0) < durationMin) isAdd = false
                    } else if (filterVideos.filterDuration!!.maxDuration < 1f) {
                        if ((it.video?.duration ?: 0) > durationMax) isAdd = false
                    }
                    if (isAdd)
                        durationFilterData.add(it)
                }
            }
        } else {
            // duration filter is cancelled
            durationFilterData.addAll(resolutionFilterData)
        }
        LogUtil.info(
            "[ VP_INFO ]",
            "filter duration size ${durationFilterData.size}"
        )
        // filter condition: size
        var sizeFilterData: MutableList<LocalVideoItem>? = null
        var sizeMin: Long = 0
        var sizeMax: Long = 0
        if (filterVideos.filterSize != null) {
            sizeFilterData = mutableListOf()
            durationFilterData.forEach {
                var isAdd = true
                val rangeSliderConverter = RangeSliderUnit(context)
                // The slider fractions are converted to sizes through RangeSliderUnit, and the
                // same bound rules as the duration filter apply.
                sizeMin = rangeSliderConverter.getVideoSize(filterVideos.filterSize!!.minVideoSize)
                sizeMax = rangeSliderConverter.getVideoSize(filterVideos.filterSize!!.maxVideoSize)
                if (filterVideos.filterSize!!.valid) {
                    if ((it.video?.size ?: 0) in sizeMin..sizeMax) {
                        sizeFilterData.add(it)
                    }
                } else {
                    if (filterVideos.filterSize!!.minVideoSize > 0f) {
                        if ((it.video?.size ?: 0) < sizeMin) isAdd = false
                    } else if (filterVideos.filterSize!!.maxVideoSize < 1f) {
                        if ((it.video?.size ?: 0) > sizeMax) isAdd = false
                    }
                    if (isAdd)
                        sizeFilterData.add(it)
                }
            }
        }
        // filter result list
        var resultFilterList: MutableList<LocalVideoItem> = mutableListOf()
        // size filter is cancelled
        if (sizeFilterData == null) {
            durationFilterData.forEach {
                resultFilterList.add(it)
            }
        } else {    // size filter is executed
            sizeFilterData.forEach {
                resultFilterList.add(it)
            }
        }
        LogUtil.info(
            "[ VP_INFO ]",
            "filter size size ${resultFilterList.size}"
        )
        // filter result is empty
        if (resultFilterList.isEmpty()) {
            resultFilterList.add(
                LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
            )
        }
        // notify filter changed
        filterVideoList.postValue(resultFilterList)
    }

    /**
     * check resolution
     * @param index filter index
     * @param width the shorter side of the video
     * @param height the longer side of the video
     * @return result
     */
    fun isFilterContains(index: Int, width: Int, height: Int): Boolean {
        // The three buckets are disjoint and together cover every size, so each video falls into
        // exactly one. For example, 720x1280 and 1080x1920 give 1, 1440x2560 gives 2, and 480x854
        // gives 0.
        return when (index) {
            0 -> {
                width < 720 || height < 1280
            }
            1 -> {
                width >= 720 && height >= 1280 && (width <= 1080 || height <= 1920)
            }
            2 -> {
                width > 1080 && height > 1920
            }
            else -> false
        }
    }
}
