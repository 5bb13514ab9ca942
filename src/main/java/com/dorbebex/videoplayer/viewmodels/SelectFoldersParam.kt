/*
 * Holds one listed folder's name, path, formatted creation date and observable selection flag.
 */
package com.dorbebex.videoplayer.viewmodels

import androidx.compose.runtime.MutableState

data class SelectFoldersParam(
    val name: String,
    val path: String,
    val createTime: String,
    val selectState: MutableState<Boolean>,
)
