/*
 * Builds the list of local video albums on a background dispatcher and publishes it to the UI
 * through single-live-event holders. simpleScan resets the file counters, cancels any earlier scan
 * and runs a scan through DataManager with a callback that counts files and ends the refresh
 * state. It then calls getAllAlbums, which wraps each album result in a grid item. When there are
 * no albums or the permission check fails, getAllAlbums posts a single empty item instead.
 */
package com.dorbebex.videoplayer.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.videoplayer.data.LocalAlbumItem
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.databases.results.AlbumVideoCountResult
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.PermissionUtil
import com.dorbebex.videoplayer.utils.SingleLiveEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalAlbumsViewModel : ViewModel() {

    /**
     * Holds the last list built by getAllAlbums; it is replaced as a whole, not edited in place.
     */
    var mLocalAlbumList: MutableList<LocalAlbumItem> = ArrayList()

    //最终要显示在界面的相册数据
    val albumList = SingleLiveEvent<MutableList<LocalAlbumItem>>()
    val isRefresh = SingleLiveEvent<Boolean>()

    /**
     * Reset to zero at the start of each simpleScan and raised by scanCallback.
     */
    var scannedFilesNum: Int = 0
    var newScannedFilesNum: Int = 0
    /**
     * Only the scan coroutine is kept; the coroutine that getAllAlbums launches is a separate
     * child of viewModelScope, so cancelling this job does not stop it.
     */
    var scanJob: Job? = null
        private set

    //扫描状态回调
    private val scanCallback: IScanCallback = object : IScanCallback {
        override fun onScanFinished() {
            // Uses postValue because the scan runs on Dispatchers.Default rather than the main
            // thread.
            isRefresh.postValue(false)
        }

        override fun onScanFile() {
            scannedFilesNum++
        }

        override fun onNewFileScan() {
            newScannedFilesNum++
        }

        override fun getScanFileDir(file: File) {
            //not to do anything
        }
    }

    fun simpleScan(context: Context) {
        scannedFilesNum = 0
        newScannedFilesNum = 0

        // Cancelling the earlier scan stops two scans from raising the same counters at once.
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                DataManager.simpleScan(context, scanCallback)
                getAllAlbums(context)
            }
        }
    }

    /**
     * 获取所有相册数据
     */
    fun getAllAlbums(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val albums: MutableList<LocalAlbumItem> = ArrayList()
                val displayAsNoMedia = SettingsManager.getInstance(context).displayAllVideosState
                val allAlbums: List<AlbumVideoCountResult> = DataManager.getAllAlbums(context, displayAsNoMedia)
                LogUtil.debug("[ VP_DEBUG ]", "localAlbumViewModel albumList Size${allAlbums.size}")
                // With three albums and permission granted, three GRID items result; with zero
                // albums or permission denied, one EMPTY item results.
                if (allAlbums.isNotEmpty() && PermissionUtil.checkPermissions(context)) {
                    for (album in allAlbums) {
                        val localAlbumItem = LocalAlbumItem(LocalAlbumItem.Type.GRID)
                        localAlbumItem.album = album
                        albums.add(localAlbumItem)
                    }
                } else {
                    val localAlbumItem = LocalAlbumItem(LocalAlbumItem.Type.EMPTY)
                    albums.add(localAlbumItem)
                }
                mLocalAlbumList = albums
                albumList.postValue(mLocalAlbumList)
            }
        }
    }
}
