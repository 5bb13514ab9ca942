/*
 * Sorts video items by ascending duration; compareValues ranks a null video or duration before any
 * value.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

class AfterOrderDurationComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video1.video?.duration, video2.video?.duration)
    }
}
