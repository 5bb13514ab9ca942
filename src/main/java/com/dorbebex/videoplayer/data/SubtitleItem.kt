/*
 * Describes one subtitle choice marked internal or external, with its track info, language and
 * source path.
 */
package com.dorbebex.videoplayer.data

import com.hihonor.mcs.media.common.AVTrackInfo

class SubtitleItem(val type: Type) {
    enum class Type {
        INTERNAL, EXTERNAL
    }
    var trackInfo: AVTrackInfo? = null // 原始视频字幕流
    var language: String = ""
    var trackSourcePath: String = ""
}
