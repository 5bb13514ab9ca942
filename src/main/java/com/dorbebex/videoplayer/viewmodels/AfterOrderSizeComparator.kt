/*
 * Sorts video items by ascending size; items lacking a video or size compare as null and come
 * first.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

class AfterOrderSizeComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video1.video?.size, video2.video?.size)
    }
}
