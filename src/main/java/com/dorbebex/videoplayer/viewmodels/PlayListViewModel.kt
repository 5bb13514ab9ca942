/*
 * Reads every playlist on the IO dispatcher and wraps each one as a LINER item. On the Main
 * dispatcher it then replaces playList and gives the result to the callback's setData, passing
 * along the needEnter flag. When no playlists exist, a single EMPTY placeholder from a separate
 * list is given to the callback instead, and isPlayListEmpty records which of the two cases
 * applied. Deleting removes each selected playlist by id, clears the selection and rescans.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayListViewModel : ViewModel() {

    var playList: ArrayList<PlayListItem> = ArrayList()
    private val mEmptyPlayList: ArrayList<PlayListItem> = ArrayList()
    var selectPlayListItems: ArrayList<PlayListItem> = ArrayList()

    var playListCallback: PlayListCallback? = null

    var isPlayListEmpty: ObservableBoolean = ObservableBoolean(true)

    var backToPre: ObservableBoolean = ObservableBoolean(false)

    val bottomSpace = ObservableInt(0)


    fun scanPlayList(context: Context, needEnter: Boolean){

        CoroutineScope(Dispatchers.IO).launch {
            // The items are collected in a local list on IO, so playList itself is only changed
            // inside the Main coroutines.
            val items = ArrayList<PlayListItem>()
            val settingsManager = SettingsManager.getInstance(context)
            val displayAllVideosStatus = settingsManager.displayAllVideosState
            val result = DataManager.getAllPlaylist(context, displayAllVideosStatus)
            if(result.isNotEmpty()){
                result.forEach {
                    val playListItem = PlayListItem(PlayListItem.Type.LINER)
                    playListItem.vidoplaylist = it
                    items.add(playListItem)
                }
                CoroutineScope(Dispatchers.Main).launch {
                    playList.clear()
                    playList.addAll(items)
                    isPlayListEmpty.set(false)
                    // The callback gets the playList instance itself, which later scans clear and
                    // refill in place.
                    playListCallback?.setData(playList, needEnter)
                }
            }else{
                // playList is cleared here too, so after an empty scan it no longer holds
                // playlists from an earlier scan.
                CoroutineScope(Dispatchers.Main).launch {
                    playList.clear()
                    mEmptyPlayList.clear()
                    val playListItem = PlayListItem(PlayListItem.Type.EMPTY)
                    mEmptyPlayList.add(playListItem)
                    isPlayListEmpty.set(true)
                    playListCallback?.setData(mEmptyPlayList,needEnter)
                }
            }
        }


    }

    fun createNewPlayList(){
        playListCallback?.createNewPlayList()
    }

    /**
     * Each selected item needs a non-null vidoplaylist with a non-null id, and each playlist is
     * removed one after another on IO.
     */
    fun deletePlayList(context: Context){
        CoroutineScope(Dispatchers.IO).launch {
            val size = selectPlayListItems.size
            for(index in 0 until size){
                DataManager.removePlaylist(context, selectPlayListItems[index].vidoplaylist!!.id!!)
            }
            selectPlayListItems.clear()
            backToPre.set(false)
            // The rescan passes needEnter as false, so setData is told not to enter after a
            // delete.
            scanPlayList(context, false)
        }
    }

    fun onBackBtnPressed(){
        playListCallback?.onBackBtnPressed()
    }

    interface PlayListCallback{
        fun onBackBtnPressed()
        fun createNewPlayList()
        fun setData(list:ArrayList<PlayListItem>, needEnter: Boolean)
    }
}
