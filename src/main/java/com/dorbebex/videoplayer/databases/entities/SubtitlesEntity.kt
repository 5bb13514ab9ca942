/*
 * Holds one subtitle option as a nullable name, numeric id and player track.
 */
package com.dorbebex.videoplayer.databases.entities

import com.hihonor.mcs.media.common.AVTrackInfo

data class SubtitlesEntity(
    val name: String?,
    val id: Int?,
    val track: AVTrackInfo?
)
