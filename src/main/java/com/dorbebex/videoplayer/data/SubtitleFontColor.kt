package com.dorbebex.videoplayer.data

/**
 * 字幕颜色选项
 */
data class SubtitleFontColor(
    val name: String,

    val color: Int,
)
