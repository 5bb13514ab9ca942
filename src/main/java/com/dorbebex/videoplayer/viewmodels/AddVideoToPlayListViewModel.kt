/*
 * Loads every video from the database on an IO coroutine, wraps each as a grid item, sorts them
 * newest-modified first, drops any whose id is already in selectedVideos and posts a copy through
 * videoList; with no videos at all it posts a single empty-marker item instead. Items the user
 * ticks are gathered in checkedVideosIds, and onAddClick sends their ids to DataManager for
 * playlist listId, clears the selection and asks vmCallback to pop the fragment. scanAllVideos
 * must run before onAddClick, because it sets the lateinit context that onAddClick uses.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddVideoToPlayListViewModel : ViewModel() {

    private var _videoData = MutableLiveData<List<LocalVideoItem>>()
    val mLocalVideoList: MutableList<LocalVideoItem> = mutableListOf()
    val mLocalEmptyVideoList: MutableList<LocalVideoItem> = mutableListOf()
    /**
     * Same object as _videoData, so a value posted here reaches anyone observing either name.
     */
    var videoList: MutableLiveData<List<LocalVideoItem>> = _videoData
    /**
     * Stays -1 unless a caller sets it, and is passed unchanged to addVideosToPlaylist.
     */
    var listId: Int = -1

    lateinit var context: Context

    val checkedVideosIds: ArrayList<LocalVideoItem> = arrayListOf()
    var selectedVideos: ArrayList<VideoEntity>? = null
    var vmCallback: AddVideo2PlayListFragment? = null

    // Add video callback interface
    interface AddVideo2PlayListFragment {
        fun popFragment()
    }

    fun scanAllVideos(context: Context) {
        this.context = context
        CoroutineScope(Dispatchers.IO).launch {
            val videos: List<VideoEntity> =
                DataManager.getAllVideos(
                    context,
                    includeHidden = SettingsManager.getInstance(context)
                        .displayAllVideosState
                )
            LogUtil.debug("[ VP_INFO ]", videos.size.toString())
            // Locks on mLocalVideoList so two overlapping scans cannot interleave their clear and
            // add steps on the shared lists.
            synchronized(mLocalVideoList) {
                mLocalVideoList.clear()
                mLocalEmptyVideoList.clear()
                if (videos.isEmpty()) {
                    val videoItem = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
                    mLocalEmptyVideoList.add(videoItem)
                    // Posts a copy, so later clears of the backing list do not change what
                    // observers already hold.
                    videoList.postValue(mLocalEmptyVideoList.toList())
                } else {
                    videos.forEach {
                        val newItem = LocalVideoItem(LocalVideoItem.Type.ITEMGRID)
                        newItem.video = it
                        mLocalVideoList.add(newItem)
                    }
                    if (mLocalVideoList.size > 1) {
                        // For example, modified times 5, 9 and 2 come out as 9, 5, 2.
                        mLocalVideoList.sortByDescending {
                            it.video?.modifiedTime
                        }
                    }
                    // Filtering after sorting keeps the newest-first order; if every video is
                    // already in selectedVideos, an empty list is posted, not the empty-marker
                    // item.
                    removeAddedVideos()
                    videoList.postValue(mLocalVideoList.toList())
                }
            }
        }
    }

    /**
     * Compares each list item with each selected entity by id and removes matches through the
     * iterator. A null or empty selectedVideos leaves the list unchanged. It is called inside the
     * synchronized block of scanAllVideos.
     */
    fun removeAddedVideos() {
        val curLocalIterator: MutableIterator<LocalVideoItem> = mLocalVideoList.iterator()
        if (null != selectedVideos) {
            while (curLocalIterator.hasNext()) {
                val curCheckedVideo = curLocalIterator.next()
                if (selectedVideos!!.isEmpty()) {
                    continue
                } else {
                    val selectedIterator: Iterator<VideoEntity> = selectedVideos!!.iterator()
                    while (selectedIterator.hasNext()) {
                        val videoAddedToPlaylist = selectedIterator.next()
                        if (videoAddedToPlaylist.id == curCheckedVideo.video?.id) {
                            curLocalIterator.remove()
                            break
                        }
                    }
                }
            }
        }
    }

    fun onAddClick() {
        CoroutineScope(Dispatchers.IO).launch {
            val videoIdList: MutableList<Long> = mutableListOf()
            checkedVideosIds.forEach {
                // Every checked item must carry a video, or the non-null assertion throws and
                // nothing is added.
                videoIdList.add(it.video?.id!!)
            }
            DataManager.addVideosToPlaylist(context, listId, videoIdList)
            checkedVideosIds.clear()
            // popFragment is therefore invoked from the IO coroutine's thread, not the main
            // thread.
            backToPopFragment()
        }
    }

    fun backToPopFragment() {
        checkedVideosIds.clear()
        vmCallback?.popFragment()
    }

}
