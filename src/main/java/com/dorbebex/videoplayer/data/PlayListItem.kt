/*
 * Holds a playlist row with a type tag, its playlist info, and selection and visibility flags.
 */
package com.dorbebex.videoplayer.data

import com.dorbebex.videoplayer.databases.results.PlaylistInfoResult
import java.io.Serializable

/**
 * 播放列表数据类
 */
data class PlayListItem(val type: Type) : Serializable {
    enum class Type(val value: Int) {
        LINER(1), EMPTY(0), HEAD(2)
    }

    /**
     * Calls Any.equals, so items compare by reference, not by type.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    var vidoplaylist: PlaylistInfoResult? = null
    var isSelected = false
    var isShow = false

}
