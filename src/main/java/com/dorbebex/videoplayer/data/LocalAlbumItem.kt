/*
 * Wraps an optional album count result in an item tagged with a display type.
 */
package com.dorbebex.videoplayer.data

import com.dorbebex.videoplayer.databases.results.AlbumVideoCountResult

/**
 * 默认相册数据类
 */
data class LocalAlbumItem(val type: Type) {
    enum class Type(val value: Int) {
        GRID(0), EMPTY(3)
    }

    var album: AlbumVideoCountResult? = null
}
