/*
 * Sorts video items by ascending modified time; compareValues puts items with a null video or time
 * first.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

class AfterOrderModifiedTimeComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video1.video?.modifiedTime, video2.video?.modifiedTime)
    }
}
