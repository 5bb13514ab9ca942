/*
 * Constraint block that links a composable to the parent's top, start and end and ends it at the
 * top of the given button reference.
 */
package com.dorbebex.videoplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ScannerScanningButtonConstraints(private val button: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // Because the bottom edge stops at button.top, the composable fills only the space
            // above the button.
            bottom.linkTo(button.top)
            end.linkTo(parent.end)
        }
    }
}
