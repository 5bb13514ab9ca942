/*
 * Zero-argument callable that stops a scan. It clears the scanning state in DataManager and in the
 * view model's scanState, then cancels scanJob.
 */
package com.dorbebex.videoplayer.compose

import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

internal class ScannerStopScanAction(
    private val viewModel: ScannerViewModel,
) : () -> Unit {
    override fun invoke() {
        DataManager.setScanningState(false)
        viewModel.scanState.value = false
        // When scanJob is null, no cancel call is made.
        viewModel.scanJob?.cancel()
    }
}
