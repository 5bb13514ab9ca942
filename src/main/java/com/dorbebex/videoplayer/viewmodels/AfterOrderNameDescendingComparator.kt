/*
 * Sorts video items by descending name: video2 is compared against video1, which also moves null
 * videos or names to the end.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

/**
 * Descending order
 */
class AfterOrderNameDescendingComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video2.video?.name, video1.video?.name)
    }
}
