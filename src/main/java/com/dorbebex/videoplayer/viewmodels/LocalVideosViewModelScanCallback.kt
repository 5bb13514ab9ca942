/*
 * Feeds scanner progress into the view model. Each scanned file and each new file bump separate
 * counters, and the end of a scan posts false to isRefresh.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.scanner.IScanCallback

import java.io.File

class LocalVideosViewModelScanCallback(
    private val model: LocalVideosViewModel,
) : IScanCallback {
    override fun onScanFile() {
        model.scannedFilesNum += 1
    }

    override fun onNewFileScan() {
        model.newScannedFilesNum += 1
    }

    override fun onScanFinished() {
        model.isRefresh.postValue(false)
    }

    override fun getScanFileDir(file: File) {
        // Scanned directories are not tracked here
    }
}
