/*
 * Semantics callback with an empty body, so it sets no semantics properties.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ScannerSelectFolderSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
