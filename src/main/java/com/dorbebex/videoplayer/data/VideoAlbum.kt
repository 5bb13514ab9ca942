/*
 * Groups videos under an album id, name and path.
 */
package com.dorbebex.videoplayer.data

import com.dorbebex.videoplayer.databases.entities.VideoEntity

/**
 * 相册数据类
 */
data class VideoAlbum(
    var id: Int,
    var name: String,
    var albumPath: String,
    var contentVideos: MutableList<VideoEntity>
) {
    /**
     * Compares all four properties; list equality means the same videos in the same order count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAlbum) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (albumPath != other.albumPath) return false
        if (contentVideos != other.contentVideos) return false

        return true
    }

    /**
     * Combines the same four properties by multiplying by 31, so equal albums hash alike; mutating
     * any var or the list changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + albumPath.hashCode()
        result = 31 * result + contentVideos.hashCode()
        return result
    }


}
