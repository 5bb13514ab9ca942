package com.dorbebex.videoplayer.data

/**
 * 字幕尺寸
 */
data class SubtitleFontSize(
    val name: String,

    val fontSize: Int,

    val lineHeight: Int,
)
