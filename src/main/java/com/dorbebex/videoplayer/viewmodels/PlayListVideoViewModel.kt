/*
 * Loads one playlist's videos on the IO dispatcher and publishes them through LiveData, wrapping
 * each as a grid item or, when the playlist has none, sending a single empty placeholder item
 * instead. The isPlayListEmpty flag is set to match whichever list gets posted. Deleting works
 * from a copy of the current selection: it removes those video ids from the playlist and then
 * reloads through the same scan. Back and add presses are passed on to the callback the screen
 * assigns.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.data.LocalVideoItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayListVideoViewModel : ViewModel() {

    private val mLocalVideoList: MutableList<LocalVideoItem> =
        ArrayList<LocalVideoItem>()
    private val mLocalEmptyVideoList: MutableList<LocalVideoItem> = ArrayList<LocalVideoItem>()
    private var _videoData = MutableLiveData<List<LocalVideoItem>>()
    var videoList: MutableLiveData<List<LocalVideoItem>> = _videoData

    var playListVideoCallback: PlayListVideoCallback? = null

    var isPlayListEmpty: ObservableBoolean = ObservableBoolean(true)

    var selectList: ArrayList<LocalVideoItem> = arrayListOf()

    var backToPre: ObservableBoolean = ObservableBoolean(false)

    val bottomSpace = ObservableInt(0)


    fun scanAllVideos(context: Context, playlistId: Int){
        // Both backing lists are cleared on the calling thread before the coroutine refills them;
        // the same list instances are posted on every scan, not new ones.
        mLocalVideoList.clear()
        mLocalEmptyVideoList.clear()
        CoroutineScope(Dispatchers.IO).launch {
            val settingsManager = SettingsManager.getInstance(context)
            val displayAllVideosStatus = settingsManager.displayAllVideosState
            val videos = DataManager.getPlaylistById(context, playlistId,displayAllVideosStatus)
            LogUtil.debug("[ VP_INFO ]", videos.size.toString())
            // An empty result still posts a one-element list, so an observer draws the placeholder
            // row instead of receiving an empty list.
            if(videos.isEmpty()){
                val localVideoItem = LocalVideoItem(LocalVideoItem.Type.ITEMEMPTY)
                mLocalEmptyVideoList.add(localVideoItem)
                isPlayListEmpty.set(true)
                _videoData.postValue(mLocalEmptyVideoList)
            }else{
                isPlayListEmpty.set(false)
                videos.forEach {
                    val localVideoItem = LocalVideoItem(LocalVideoItem.Type.ITEMGRID)
                    localVideoItem.video = it
                    mLocalVideoList.add(localVideoItem)
                }
                _videoData.postValue(mLocalVideoList)
            }
        }
    }

    fun deleteVideo(context: Context, playListId: Int){
        // Working from a snapshot lets selectList be cleared at once and reused while the
        // coroutine is still running.
        val selected = ArrayList(selectList)
        selectList.clear()
        CoroutineScope(Dispatchers.IO).launch {
            var ids: ArrayList<Long> = arrayListOf()
            val size = selected.size
            for(i in 0 until size){
                // Every selected item must hold a video with a non-null id, and that id is
                // converted to Long.
                ids.add(selected[i].video!!.id!!.toLong())
            }
            DataManager.removeVideosFromPlaylist(context, playListId, ids)
            // Reloading after the removal makes the posted list match the playlist again;
            // scanAllVideos starts its own IO coroutine.
            scanAllVideos(context, playListId)
        }
    }

    fun onBackBtnPressed(){
        playListVideoCallback?.onBackBtnPressed()
    }

    fun onAddBtnPressed(){
        playListVideoCallback?.onAddBtnPressed()
        // big data report
        BigDataReporter.report(990992018);
    }


    /**
     * Implemented by the screen that shows the playlist, which handles navigation and adding
     * videos.
     */
    interface PlayListVideoCallback{
        fun onBackBtnPressed()
        fun onAddBtnPressed()
    }
}
