/*
 * Zero-argument callable that moves from the scan-files screen to the advance-scan screen, then
 * reports a fixed event code.
 */
package com.dorbebex.videoplayer.compose

import androidx.navigation.NavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.utils.BigDataReporter

internal class ScannerHomeAdvanceScanAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(R.id.action_scanFilesFragment_to_advanceScanFragment)
        // Runs only after navigate returns, so an exception from navigate skips the report.
        BigDataReporter.report(990992013)
    }
}
