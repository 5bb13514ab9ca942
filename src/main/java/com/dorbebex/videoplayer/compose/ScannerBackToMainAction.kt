/*
 * Zero-argument callable that returns navigation to the main fragment.
 */
package com.dorbebex.videoplayer.compose

import androidx.navigation.NavController
import com.dorbebex.videoplayer.R

internal class ScannerBackToMainAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Passing false pops every destination above mainFragment but keeps mainFragment itself on
        // the stack.
        navController.popBackStack(R.id.mainFragment, false)
    }
}
