/*
 * Stand-in for the device's media store (a host service the app reads through the content
 * resolver, authority "media"). It serves MediaStore.Video rows computed from the video files
 * below [MediaStoreStandIn.folder]: id, display name, path, size, dates and a mime type from the
 * extension. Duration, width, height and orientation are not probed (0), as for files the real
 * store has not analysed yet. A row's uri opens its file; deleting a row deletes the file, and a
 * new display name renames it. MediaStore.Images rows that apps insert (display name, mime type,
 * path) are kept by this store and served back on its images URIs.
 * The host (the tests and the start command under Robolectric) registers it; no main code does.
 */
package mediastore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaStoreStandIn : ContentProvider() {

    /** The image rows inserted into this store. */
    private val images: SQLiteDatabase by lazy {
        SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, _data TEXT)")
        }
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        if (isImages(uri)) {
            val id = uri.lastPathSegment?.toLongOrNull()
            val where = listOfNotNull(id?.let { "_id = ?" }, selection?.let { "($it)" }).joinToString(" AND ")
            val args = listOfNotNull(id?.toString()) + (selectionArgs?.toList() ?: emptyList())
            return images.query("images", projection, where.ifEmpty { null }, args.toTypedArray(), null, null, sortOrder)
        }
        // The rows go through an in-memory SQLite table so that any selection and order the
        // caller writes is applied as the real store would.
        val db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, duration INTEGER, " +
                "_size INTEGER, width INTEGER, height INTEGER, orientation INTEGER, date_added INTEGER, " +
                "date_modified INTEGER, mime_type TEXT, is_trashed INTEGER)"
        )
        videoFiles().forEach { file ->
            db.insert("video", null, ContentValues().apply {
                put(MediaStore.Video.Media._ID, idOf(file))
                put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Video.Media.DATA, file.absolutePath)
                put(MediaStore.Video.Media.DURATION, 0L)
                put(MediaStore.Video.Media.SIZE, file.length())
                put(MediaStore.Video.Media.WIDTH, 0)
                put(MediaStore.Video.Media.HEIGHT, 0)
                put(MediaStore.Video.Media.ORIENTATION, 0)
                put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000)
                put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000)
                put(MediaStore.Video.Media.MIME_TYPE, mimeOf(file))
                put(MediaStore.MediaColumns.IS_TRASHED, 0)
            })
        }
        val id = uri.lastPathSegment?.toLongOrNull()
        val where = listOfNotNull(id?.let { "_id = $it" }, selection?.let { "($it)" }).joinToString(" AND ")
        return db.query("video", projection, where.ifEmpty { null }, selectionArgs, null, null, sortOrder)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val file = fileOf(uri) ?: return 0
        return if (file.delete()) 1 else 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val file = fileOf(uri) ?: return 0
        val newName = values?.getAsString(MediaStore.Video.Media.DISPLAY_NAME) ?: return 0
        val renamed = File(file.parentFile, newName)
        if (!file.renameTo(renamed)) {
            return 0
        }
        ids[renamed.absolutePath] = ids.remove(file.absolutePath)!!
        return 1
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (!isImages(uri) || values == null) {
            return null
        }
        val id = images.insert("images", null, values)
        return if (id == -1L) null else Uri.withAppendedPath(uri, id.toString())
    }

    private fun isImages(uri: Uri) = uri.pathSegments.contains("images")

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri) ?: throw FileNotFoundException("no video $uri"), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = fileOf(uri)?.let { mimeOf(it) }

    private fun fileOf(uri: Uri): File? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        return videoFiles().firstOrNull { idOf(it) == id }
    }

    companion object {
        /** The folder whose video files the store serves (set by the host). */
        @JvmStatic
        var folder: File? = null

        private val ids = mutableMapOf<String, Long>()

        private val MIME_TYPES = mapOf(
            "mp4" to "video/mp4", "m4v" to "video/x-m4v", "3gp" to "video/3gpp", "mkv" to "video/x-matroska",
            "webm" to "video/webm", "avi" to "video/avi", "mov" to "video/quicktime", "ts" to "video/mp2ts",
            "mpg" to "video/mpeg", "mpeg" to "video/mpeg", "flv" to "video/x-flv", "wmv" to "video/x-ms-wmv"
        )

        private fun mimeOf(file: File): String? = MIME_TYPES[file.extension.lowercase()]

        private fun videoFiles(): List<File> =
            folder?.walkTopDown()?.filter { it.isFile && mimeOf(it) != null }?.sortedBy { it.absolutePath }?.toList()
                ?: emptyList()

        /** A file keeps the id it got when the store first saw it. */
        @Synchronized
        private fun idOf(file: File): Long = ids.getOrPut(file.absolutePath) { ids.size + 1L }
    }
}
