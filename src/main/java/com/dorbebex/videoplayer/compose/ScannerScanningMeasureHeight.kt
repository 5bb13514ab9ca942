/*
 * Layout-position callback that writes the parent layout's height, in pixels, into
 * noSupportHeight.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ScannerScanningMeasureHeight(
    private val noSupportHeight: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // parentCoordinates is nullable; the !! throws if this node has no parent layout.
        noSupportHeight.value = coordinates.parentCoordinates!!.size.height
    }
}
