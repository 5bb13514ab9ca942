package com.dorbebex.videoplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Runs on each text layout; readyToDraw is set only once a layout no longer overflows, or the font
 * is at or below 9sp.
 */
internal class ScannerHomeTextFit(
    private val textCustomStyle: MutableState<TextStyle>,
    private val readyToDraw: MutableState<Boolean>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        // While the text overflows and its font is above 9sp, change the style and wait for the next layout.
        if (it.didOverflowHeight && textCustomStyle.value.fontSize > 9.sp) {
            textCustomStyle.value = textCustomStyle.value.copy(
                fontSize = textCustomStyle.value.fontSize.times(0.9f)
            )
            // Leaves readyToDraw false, so the overflowing layout is never drawn.
            return
        }
        readyToDraw.value = true
    }
}
