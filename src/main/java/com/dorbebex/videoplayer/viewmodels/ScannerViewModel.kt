/*
 * Lists the top-level folders of external storage for a folder picker and tracks which paths are
 * selected. It keeps scan counters and turns slider fractions into size and duration limits stored
 * in advanceScanLimit. fileList is filled once from the folders getter when the view model is
 * built, and initAllFoldersList copies its paths into allFoldersList. The scan code reports
 * progress through scanCallback, which updates the counters, the shared folder text in
 * ScanningFragment and scanState. release puts most fields back to their starting values.
 */
package com.dorbebex.videoplayer.viewmodels

import android.os.Environment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.dorbebex.videoplayer.fragments.ScanningFragment
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.utils.RangeSliderUnit
import com.dorbebex.videoplayer.utils.TimeUtil
import kotlinx.coroutines.Job
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes

class ScannerViewModel : ViewModel() {
    var scanModel: Int = 0
    var scanJob: Job? = null
    /**
     * These are plain Ints rather than snapshot state, so incrementing them from scanCallback
     * triggers no recomposition by itself.
     */
    var scannedFilesNum: Int = 0
    var newScannedFilesNum: Int = 0
    var isDisplaySelectFoldersNum: Boolean = false
    /**
     * Built by one read of folders at construction; later reads of folders return new lists that
     * are not this one.
     */
    var fileList: SnapshotStateList<SelectFoldersParam> = folders

    var selectedFoldersList: MutableList<String> = mutableListOf()
    var allFoldersList: MutableList<String> = mutableListOf()

    var isDisplayNoFolderSelected: MutableState<Boolean> = mutableStateOf(false)

    var scanState = mutableStateOf(false)

    val advanceScanLimit = AdvanceScanLimit

    fun getPathPrefix(text: String): String {
        // Drops the first 19 characters only when the text is longer than 19, so a 25-character
        // path returns its last 6 characters and a 19-character one comes back unchanged.
        var path = text
        if (path.length > 19) {
            path = path.substring(19)
        }
        return path
    }

    val folders: SnapshotStateList<SelectFoldersParam> get() {

        // Only the top level of external storage is listed, not subfolders. Each read lists the
        // folders again.
        val file =
            File(Environment.getExternalStorageDirectory().absolutePath).listFiles() ?: emptyArray<File>()
        val folders = mutableStateListOf<SelectFoldersParam>()
        folders.let { folder ->
            file.forEach { it1 ->
                if (it1.isDirectory) {
                    // An IOException from readAttributes is not caught here and leaves the getter.
                    val basicFileAttributes: BasicFileAttributes =
                        Files.readAttributes(it1.toPath(), BasicFileAttributes::class.java)
                    folder.add(
                        SelectFoldersParam(
                            it1.name,
                            it1.absolutePath,
                            TimeUtil.formatTimestamp(basicFileAttributes.creationTime().toMillis(), "yyyy/MM/dd"),
                            mutableStateOf(false),
                        )
                    )
                }
            }
        }
        return folders
    }

    /**
     * @description: 初始化所有文件夹路径，保存至allFoldersList
     */
    fun initAllFoldersList() {
        allFoldersList.clear()
        fileList.forEach {
            allFoldersList.add(it.path)
        }
    }

    /**
     * @description: 设置搜索的视频大小
     */
    fun setSizeLimit(values: MutableList<Number>, rangeSliderUnit: RangeSliderUnit) {
        // Clamps the lower handle to 0.9 and writes it back into the caller's list, so the caller
        // sees the change too.
        if (values[0].toFloat() >= 0.9f) {
            values[0] = 0.9f
        }
        var size1: Long = rangeSliderUnit.getVideoSize(values[0].toFloat())
        val size2: Long = rangeSliderUnit.getVideoSize(values[1].toFloat())
        // A getVideoSize result of Long.MAX_VALUE is stored as -1, for both bounds.
        size1 = if (size1 == Long.MAX_VALUE) {
            -1L
        } else {
            size1
        }
        advanceScanLimit.startVideoSize = size1
        advanceScanLimit.endVideoSize = if (size2 == Long.MAX_VALUE) {
            -1L
        } else {
            size2
        }
    }

    /**
     * @description: 设置搜索的视频时长
     */
    fun setDurationLimit(values: MutableList<Number>) {
        // 大于90%后直接置为90%
        if (values[0].toFloat() >= 0.9f) {
            values[0] = 0.9f
        }
        var startDuration = 0L
        var endDuration = 0L
        // values[0] is at most 0.9 here, so the -1 branch is not reached for the start; 0.9 gives
        // 7200000 ms, and 0.5 gives 0.5 / 0.9 × 7200000 ≈ 4000000 ms.
        startDuration = if (values[0].toFloat() == 1f) {
            -1L
        } else if (values[0].toFloat() in 0.9f..1F) {
            // 2小时内均匀分配，大于2小时的视频文件加剧重在0.9-1区间整体展示
            7200000L
        } else {
            ((values[0].toDouble() / 0.9) * 7200000L).toLong()
        }

        // The end handle is not clamped: exactly 1 gives -1, from 0.9 up to just below 1 gives
        // 7200000 ms, and below 0.9 it scales linearly as for the start.
        endDuration = if (values[1].toFloat() == 1f) {
            -1L
        } else if (values[1].toFloat() in 0.9f..1F) {
            7200000L
        } else {
            ((values[1].toDouble() / 0.9) * 7200000L).toLong()
        }

        advanceScanLimit.startVideoDuration = startDuration
        advanceScanLimit.endVideoDuration = endDuration
    }

    /**
     * 扫描回调
     */
    val scanCallback = object : IScanCallback {
        override fun getScanFileDir(file: File) {
            // Writes into ScanningFragment's shared scanningFolderText state, not into this view
            // model.
            ScanningFragment.scanningFolderText.value = file.absolutePath
        }

        override fun onScanFile() {
            scannedFilesNum++
        }

        override fun onNewFileScan() {
            newScannedFilesNum++
        }

        override fun onScanFinished() {
            scanState.value = false
        }
    }

    fun release() {
        // fileList is emptied in place and not reloaded, so a later initAllFoldersList finds no
        // paths; advanceScanLimit and scanJob are left as they are.
        fileList.clear()
        allFoldersList.clear()
        selectedFoldersList.clear()
        isDisplaySelectFoldersNum = false
        isDisplayNoFolderSelected.value = false
        scanState.value = false
        scannedFilesNum = 0
        newScannedFilesNum = 0
        scanModel = 0
    }
}
