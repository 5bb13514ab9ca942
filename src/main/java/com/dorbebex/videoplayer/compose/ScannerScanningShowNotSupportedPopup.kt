/*
 * Zero-argument callable that sets notSupportedFilesPopupTag to true; nothing here sets it back to
 * false.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.runtime.MutableState

internal class ScannerScanningShowNotSupportedPopup(
    private val notSupportedFilesPopupTag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        notSupportedFilesPopupTag.value = true
    }
}
