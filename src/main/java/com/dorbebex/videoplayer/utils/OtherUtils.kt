package com.dorbebex.videoplayer.utils

import java.io.File

object OtherUtils {

    /**
     * Whether a file exists at this path in storage.
     */
    @JvmStatic
    fun fileExitStorage(path: String): Boolean = File(path).exists()

    /**
     * A file modified within the last [WRITING_WINDOW_MS] is taken to be still being written (a
     * recording or a copy in progress), so it is not probed yet.
     */
    @JvmStatic
    fun isFileBeingWritten(file: File): Boolean =
        file.exists() && System.currentTimeMillis() - file.lastModified() < WRITING_WINDOW_MS

    private const val WRITING_WINDOW_MS = 2000L
}
