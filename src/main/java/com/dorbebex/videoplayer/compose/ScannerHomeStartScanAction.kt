/*
 * Zero-argument callable that starts a scan. It marks the view model's scanState active, sets
 * scanModel to 0, records the scanning state in DataManager, navigates to the scanning screen and
 * then reports a fixed event code. ScannerStopScanAction clears the same two flags.
 */
package com.dorbebex.videoplayer.compose

import androidx.navigation.NavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.utils.BigDataReporter
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

internal class ScannerHomeStartScanAction(
    private val viewModel: ScannerViewModel,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        viewModel.scanState.value = true
        viewModel.scanModel = 0
        DataManager.setScanningState(true)
        navController.navigate(R.id.action_scanFilesFragment_to_scanningFragment)
        BigDataReporter.report(990992012)
    }
}
