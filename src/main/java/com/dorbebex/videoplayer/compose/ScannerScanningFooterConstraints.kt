/*
 * Constraint block that anchors a composable to the parent's bottom, stretched between parent
 * start and end, with no top link.
 */
package com.dorbebex.videoplayer.compose

import androidx.constraintlayout.compose.ConstrainScope

internal class ScannerScanningFooterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
