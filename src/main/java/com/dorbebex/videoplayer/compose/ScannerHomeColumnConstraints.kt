/*
 * Constraint block that links a composable to the parent's top, start and end and ends it at the
 * top of the given column reference, so it takes the space above that column.
 */
package com.dorbebex.videoplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ScannerHomeColumnConstraints(
    private val column: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // Linking to column.top rather than parent.bottom keeps this item from overlapping the
            // column.
            bottom.linkTo(column.top)
            end.linkTo(parent.end)
        }
    }
}
