package com.dorbebex.videoplayer.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

object PermissionUtil {

    /**
     * Whether the app may read the videos on storage: READ_MEDIA_VIDEO from Android 13 (API 33)
     * on, READ_EXTERNAL_STORAGE below. A null context counts as not granted.
     */
    fun checkPermissions(context: Context?): Boolean {
        if (context == null) return false
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_VIDEO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Whether the app holds "all files access" (MANAGE_EXTERNAL_STORAGE), which deleting and
     * renaming files on storage need.
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkManageExternalStorage(context: Context): Boolean {
        return Environment.isExternalStorageManager()
    }
}
