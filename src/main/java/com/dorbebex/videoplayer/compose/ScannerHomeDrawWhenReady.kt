/*
 * Draw-with-content callback that draws nothing until readyToDraw becomes true.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class ScannerHomeDrawWhenReady(
    private val readyToDraw: MutableState<Boolean>,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        // While false, nothing is drawn, but the layout still measures and keeps its space.
        if (readyToDraw.value) drawWithContent.drawContent()
    }
}
