/*
 * Sorts video items by ascending name; a null video or name sorts ahead of any named item.
 */
package com.dorbebex.videoplayer.viewmodels

import com.dorbebex.videoplayer.data.LocalVideoItem

class AfterOrderNameComparator : Comparator<LocalVideoItem> {
    override fun compare(video1: LocalVideoItem, video2: LocalVideoItem): Int {
        return compareValues(video1.video?.name, video2.video?.name)
    }
}
