/*
 * Sorts video items by descending size, largest first, with a null video or size placed last by
 * the swapped arguments.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

class AfterOrderSizeDescendingComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video2.video?.size, video1.video?.size)
    }
}
