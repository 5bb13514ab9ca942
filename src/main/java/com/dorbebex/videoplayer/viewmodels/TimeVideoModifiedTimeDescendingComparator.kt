/*
 * Orders video items by modified time from largest to smallest; the swapped compareValues
 * arguments put null videos or times last.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

/**
 * Descending order by modified time
 */
class TimeVideoModifiedTimeDescendingComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video2.video?.modifiedTime, video1.video?.modifiedTime)
    }
}
