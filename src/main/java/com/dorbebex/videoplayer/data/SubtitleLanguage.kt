/*
 * A subtitle choice by name and type; track info and source path start null.
 */
package com.dorbebex.videoplayer.data

import com.hihonor.mcs.media.common.AVTrackInfo

// 字幕语言
class SubtitleLanguage(val name: String, val type: SubtitleItem.Type) {
    var trackInfo: AVTrackInfo? = null

    var trackSourcePath: String? = null
}
