package com.dorbebex.videoplayer.utils

import com.dorbebex.videoplayer.data.PlayListItem

/**
 * Callback for dialog button actions. Every method has an empty default, so an implementer
 * overrides only those it needs.
 */
interface DialogButtonCallback {
    /**
     * 设置
     */
    fun goSetting() {}

    /**
     * 删除
     */
    fun onDelete() {}

    /**
     * 重命名
     */
    fun onRenameSuccess() {}

    /**
     * The default returns null, so callers must handle a null playlist.
     */
    fun getPlayLists(): List<PlayListItem>? = null

    fun onDataInsertSuccess() {}
}
