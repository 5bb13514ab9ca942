package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.data.PlayListItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Playlists offered by AddPlayListDialogFragment: a HEAD row (create a new playlist) followed by
 * one LINER row per playlist.
 */
class AddPlayListDialogFragmentViewModel : ViewModel() {

    private val _allPlayList = MutableLiveData<MutableList<PlayListItem>>()
    val allPlayList: LiveData<MutableList<PlayListItem>> = _allPlayList

    private val playlistId = MutableLiveData<Int?>()

    fun getPlaylistId(): LiveData<Int?> = playlistId

    fun getAllPlayList(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val displayAllVideosStatus = SettingsManager.getInstance(context).displayAllVideosState
            val playList = mutableListOf(PlayListItem(PlayListItem.Type.HEAD))
            DataManager.getAllPlaylist(context, displayAllVideosStatus).forEach {
                val playListItem = PlayListItem(PlayListItem.Type.LINER)
                playListItem.vidoplaylist = it
                playList.add(playListItem)
            }
            _allPlayList.postValue(playList)
        }
    }

    /**
     * Posts the id of the playlist created last; ids grow with each insert, so it is the largest.
     */
    fun getLastPlaylistId(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            playlistId.postValue(DataManager.getAllPlaylist(context, true).maxOfOrNull { it.id })
        }
    }

    /**
     * Adds only the videos the playlist does not hold yet and toasts the result. The dialog is
     * dismissed right after this call, so the insert runs outside its lifecycle.
     */
    fun addVideosToPlaylist(fragment: Fragment, playlistId: Int, videoIds: List<Int>) {
        val context = fragment.requireContext()
        CoroutineScope(Dispatchers.IO).launch {
            val existing = DataManager.getPlaylistById(context, playlistId, true).map { it.id }
            val newIds = videoIds.map { it.toLong() }.filter { it !in existing }
            if (newIds.isNotEmpty()) {
                DataManager.addVideosToPlaylist(context, playlistId, newIds)
            }
            val result = when {
                newIds.isEmpty() -> R.string.common_video_operations_dialog_add_to_playlist_result_existed
                newIds.size < videoIds.size -> R.string.common_video_operations_dialog_add_to_playlist_result_success_with_existed
                else -> R.string.common_video_operations_dialog_add_to_playlist_result_success
            }
            withContext(Dispatchers.Main) {
                ToastUtil.showToast(context.getString(result), context)
            }
        }
    }
}
