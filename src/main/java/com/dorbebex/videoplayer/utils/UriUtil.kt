package com.dorbebex.videoplayer.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object UriUtil {

    private const val TAG = "UriUtil"

    /**
     * The file system path behind a uri: the path itself for a file uri or a bare path, the DATA
     * column for a content uri that has one. Null when the provider gives no path or the query
     * fails.
     */
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> queryColumn(context, uri, MediaStore.MediaColumns.DATA)
            else -> null
        }
    }

    /**
     * The display name of the file behind a uri: the last path element for a file uri, the
     * DISPLAY_NAME column for a content uri. Null when neither is known.
     */
    fun getFileName(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).name }
            ContentResolver.SCHEME_CONTENT -> queryColumn(context, uri, OpenableColumns.DISPLAY_NAME)
            else -> null
        }
    }

    private fun queryColumn(context: Context, uri: Uri, column: String): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            // Providers that do not know the column throw instead of returning no column.
            LogUtil.error(TAG, "query $column failed: ${e.message}")
            null
        }
    }
}
