/*
 * Keeps the app's Room database of videos, playlists and play history in step with device storage,
 * and wraps the DAOs for callers. simpleScan reads MediaStore for all external videos.
 * advancedScan walks chosen folders twice: through MediaStore queries (simpleScanByFolder,
 * scanByFolder) and by listing files directly (scanDirectory, convertFileToVideoEntity).
 * MediaStore-based scans build VideoEntity objects and hand them to syncVideosFromMediaStore,
 * which updates rows matched by file path or inserts new ones. The lazily built database and the
 * insert-if-absent step share one lock, and the volatile scanningState flag lets folder scans stop
 * early.
 */
package com.dorbebex.videoplayer.databases

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.hihonor.mcs.media.extractor.AVExtractor
import com.dorbebex.videoplayer.databases.dao.PlaylistDao
import com.dorbebex.videoplayer.databases.dao.VideoDao
import com.dorbebex.videoplayer.databases.entities.PlaylistEntity
import com.dorbebex.videoplayer.databases.entities.PlaylistItemEntity
import com.dorbebex.videoplayer.databases.entities.VideoEntity
import com.dorbebex.videoplayer.databases.requests.AddPlayHistoryRequest
import com.dorbebex.videoplayer.databases.requests.RemovePlayHistoryRequest
import com.dorbebex.videoplayer.databases.requests.RemovePlaylistRequest
import com.dorbebex.videoplayer.databases.requests.RemoveVideosFromPlaylistRequest
import com.dorbebex.videoplayer.databases.requests.RenamePlaylistRequest
import com.dorbebex.videoplayer.databases.requests.SyncMediaStoreVideoRequest
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest
import com.dorbebex.videoplayer.databases.requests.VideoDeletedRequest
import com.dorbebex.videoplayer.databases.requests.VideoDisplayRequest
import com.dorbebex.videoplayer.databases.results.AlbumVideoCountResult
import com.dorbebex.videoplayer.databases.results.PlaylistInfoResult
import com.dorbebex.videoplayer.scanner.IScanCallback
import com.dorbebex.videoplayer.settings.SettingsManager
import com.dorbebex.videoplayer.utils.AppConstants
import com.dorbebex.videoplayer.utils.LogUtil
import com.dorbebex.videoplayer.utils.OtherUtils
import com.dorbebex.videoplayer.viewmodels.AdvanceScanLimit

import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object DataManager {
    /**
     * Built on first use by requireDatabase and reused for the life of the process; every DAO
     * access goes through it.
     */
    private var db: AppDatabase? = null
    /**
     * Guards creation of db and the check-then-insert step in syncVideosFromMediaStore, so
     * concurrent scans cannot create two databases or insert the same mediaId twice through that
     * path.
     */
    private val lock = Any()

    /**
     * Read once when the object is initialised; getAlbumPath compares every file path against this
     * root.
     */
    private val absolutePath = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Read by the folder scans before and during their walk, so another thread can set it to false
     * to make advancedScan skip the remaining folders and scanDirectory return early.
     */
    @Volatile
    var scanningState = false

    /**
     * Fills album_path for every existing row when the schema goes from version 1 to 2.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        @SuppressLint("RestrictedApi")
        override fun migrate(database: SupportSQLiteDatabase) {
            // Walks the old table row by row; the cursor is closed by use even if an update
            // throws.
            database.query("SELECT * FROM videos").use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val dataPath = cursor.getString(cursor.getColumnIndexOrThrow("data_path"))
                    // Uses the same getAlbumPath plus formatAlbumPath rule as the scans, so
                    // migrated rows group into albums exactly like rows added later.
                    val albumPath = formatAlbumPath(getAlbumPath(dataPath))
                    val values = ContentValues().apply {
                        put("album_path", albumPath)
                    }
                    // Updates only the row with this _id, passing the id as the single bound
                    // argument.
                    database.update("videos", 4, values, "_id = ?", arrayOf(id))
                }
            }
        }
    }

    /**
     * Returns the number of rows the content resolver reports as deleted, or 0 when the call
     * throws for any reason, such as a malformed uri or missing permission.
     */
    fun deleteVideoByUri(context: Context, uri: String): Int {
        return try {
            context.contentResolver.delete(Uri.parse(uri), null, null)
        } catch (error: Exception) {
            LogUtil.error("[ VP_ERROR ]", "deleteVideoByUri failed in $error")
            0
        }
    }

    /**
     * Double access is serialised by lock, so the database is built at most once; the context from
     * the first call is the one handed to the builder.
     */
    private fun requireDatabase(context: Context): AppDatabase? {
        synchronized(lock) {
            if (db == null) {
                // The database file is named "videos" and carries MIGRATION_1_2, so an installed
                // version 1 database is upgraded in place.
                db = Room.databaseBuilder(context, AppDatabase::class.java, "videos")
                    .addMigrations(MIGRATION_1_2)
                    .build()
            }
            return db
        }
    }

    /**
     * Both DAO getters go through requireDatabase and so share the single database instance.
     */
    private fun requireVideoDao(context: Context): VideoDao? {
        return requireDatabase(context)?.videoDao()
    }

    private fun requirePlaylistDao(context: Context): PlaylistDao? {
        return requireDatabase(context)?.playListDao()
    }

    /**
     * Full MediaStore scan: checks that an external volume is mounted, removes stored rows whose
     * files are gone, reads every non-trashed video newest first, fills missing durations with the
     * extractor, filters by extension and by the stored row's hidden and deleted flags, then
     * passes the survivors to syncVideosFromMediaStore. onScanFinished is reported on every path
     * through the method, including when the query fails.
     */
    @SuppressLint("Range")
    fun simpleScan(context: Context, callback: IScanCallback?) {
        val volumeNames = MediaStore.getExternalVolumeNames(context)
        for (volumeName in volumeNames) {
            LogUtil.info("DataManager", "simpleScan volume name: $volumeName")
        }

        // Skips the scan only when neither volume name is listed; either one is enough to
        // continue.
        if (volumeNames.contains("external").not() && volumeNames.contains("external_primary").not()) {
            LogUtil.warn("DataManager", "volume external not available, skip scan")
            callback?.onScanFinished()
            return
        }

        // One extractor serves every row of the scan and is released after the cursor loop.
        val aVExtractor = AVExtractor()
        val queryUri = MediaStore.Video.Media.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
        )
        // A rejected query is logged and treated as no rows, so the method still falls through to
        // release the extractor and finish the callback.
        val query: Cursor? = try {
            context.contentResolver.query(
                queryUri,
                projection,
                MediaStore.Files.FileColumns.IS_TRASHED + " != ?",
                arrayOf("1"),
                MediaStore.Video.Media.DATE_MODIFIED + " DESC"
            )
        } catch (e: IllegalArgumentException) {
            LogUtil.error("DataManager", "SimpleScan Failed in ${e.message}")
            null
        }
        // Everything inside runs only when a cursor came back, and use closes it afterwards.
        query?.use {
            // Column indexes are looked up once, before the loop, instead of per row.
            val idIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val dataNameIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val dataIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val durationIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val widthIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
            val heightIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
            val orientationIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.ORIENTATION)
            val modifiedTimeIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
            val scanVideoList = mutableListOf<VideoEntity>()
            val videoDao = requireVideoDao(context)
            // Includes hidden rows, so stale hidden entries are pruned too.
            val allVideoList = videoDao!!.getAllVideos(true)
            // Removes stored rows whose dataPath no longer exists on storage before new rows are
            // compared, so a file that vanished does not stay in the library.
            requireVideoDao(context)!!.deleteVideos(allVideoList.filter { OtherUtils.fileExitStorage(it.dataPath!!).not() })
            while (query.moveToNext()) {
                val id = query.getLong(idIndex)
                val displayName = query.getString(dataNameIndex)
                val dataPath = query.getString(dataIndex)
                val albumPath = getAlbumPath(dataPath)

                // MediaStore stores DATE_MODIFIED in seconds; multiplying by 1000 gives
                // milliseconds, the same unit convertFileToVideoEntity gets from
                // File.lastModified.
                val displayDate = query.getLong(modifiedTimeIndex) * 1000
                val duration = query.getLong(durationIndex)
                val size = query.getLong(sizeIndex)
                val orientation = query.getInt(orientationIndex)
                val width = query.getInt(widthIndex)
                val height = query.getInt(heightIndex)
                val uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                ).toString()
                // id is null so Room assigns one on insert; mediaId carries the MediaStore _ID.
                val videoEntity = VideoEntity(
                    id = null, mediaId = id, uri = uri, name = displayName, duration = duration,
                    size = size, width = width, height = height, orientation = orientation,
                    dataPath = dataPath, albumPath = formatAlbumPath(albumPath), modifiedTime = displayDate
                )

                // A zero duration means MediaStore has not filled it in; the row is read with the
                // extractor, and dropped from this scan if the extractor rejects the file.
                if (videoEntity.duration == 0L) {
                    if (!readFromExtractor(aVExtractor, videoEntity, "SimpleScan")) continue
                }
                // Takes the text from the last dot, uppercased: "clip.mp4" gives ".MP4". A name
                // without a dot gives the whole name uppercased, since the start index is clamped
                // to 0.
                val extension = videoEntity.name?.substring(
                    videoEntity.name!!.lastIndexOf(".").coerceAtLeast(0), videoEntity.name!!.length
                )?.uppercase(Locale.getDefault())
                // Looks up any stored row with the same MediaStore id to decide whether the user
                // hid or deleted it.
                val entity = videoDao.getVideoByMediaId(videoEntity.mediaId!!)
                val displayAllVideos =
                    SettingsManager.getInstance(context).displayAllVideosState
                LogUtil.debug(
                    "[ VP_DEBUG ]",
                    "simpleScan entity $entity\n" +
                            "video $videoEntity\n" +
                            "displayAllVideosState $displayAllVideos"
                )
                if (AppConstants.VIDEO_TYPE_ARRAY.contains(extension)) {
                    // The && binds tighter than ||, so the rule reads: no stored row, or a stored
                    // row that is not deleted and is either visible or hidden while all videos are
                    // to be shown. A hidden row with displayAllVideos off, or any deleted row, is
                    // left out.
                    if (entity.isEmpty() || ((entity[0].isHidden && displayAllVideos || !entity[0].isHidden) && !entity[0].isDeleted)) {
                        scanVideoList.add(videoEntity)
                    }
                }
            }
            // fromFolder is false, so each matched video reports onScanFile and deleted flags are
            // left as stored.
            syncVideosFromMediaStore(context, scanVideoList, callback, false)
        }
        aVExtractor.release()
        callback?.onScanFinished()
    }

    /**
     * Folder-chosen scan. Stored rows whose files are missing are collected first; each folder is
     * then scanned through MediaStore and by a direct file walk, and whatever remains in the
     * collected list at the end is removed from the database before onScanFinished.
     */
    fun advancedScan(
        context: Context,
        pathList: MutableList<String>,
        ignoreNomediaFile: Boolean,
        callback: IScanCallback,
        limit: AdvanceScanLimit?
    ) {
        val storagePath = Environment.getExternalStorageDirectory().path
        // Shared with every level of scanDirectory's recursion, which adds and removes entries
        // while walking; a copy-on-write list keeps iteration stable while it changes.
        val scanDeletedVideoList = CopyOnWriteArrayList<VideoEntity>()
        // Excludes hidden rows here, unlike simpleScan's pruning, which includes them.
        requireVideoDao(context)!!.getAllVideos(false)
            .filter { OtherUtils.fileExitStorage(it.dataPath!!).not() }
            .forEach { videoEntity -> scanDeletedVideoList.add(videoEntity) }
        // When the storage root is among the chosen paths it alone is scanned, since the recursive
        // walk of the root already covers every other folder.
        if (pathList.contains(storagePath)) {
            simpleScanByFolder(context, File(storagePath), callback, limit)
            scanDirectory(
                context,
                File(storagePath),
                ignoreNomediaFile,
                callback,
                limit,
                scanDeletedVideoList
            )
        } else {
            pathList.forEach { path ->
                val dir = File(path)
                // Non-directories are skipped, and once scanningState turns false no further
                // folders are started.
                if (dir.isDirectory && scanningState) {
                    simpleScanByFolder(context, dir, callback, limit)
                    scanDirectory(
                        context,
                        dir,
                        ignoreNomediaFile,
                        callback,
                        limit,
                        scanDeletedVideoList
                    )
                }
            }
        }
        requireVideoDao(context)!!.deleteVideos(scanDeletedVideoList)
        callback.onScanFinished()
    }

    /**
     * MediaStore pass for one folder: gathers rows under it via scanByFolder, then syncs them with
     * fromFolder true so rows previously marked deleted can be revived. Nothing happens unless dir
     * is a directory and scanningState is true.
     */
    fun simpleScanByFolder(
        context: Context,
        dir: File,
        callback: IScanCallback?,
        limit: AdvanceScanLimit?
    ) {
        val aVExtractor = AVExtractor()
        try {
            if (dir.isDirectory && scanningState) {
                val scanVideoList = mutableListOf<VideoEntity>()
                // For the storage root a single prefix query covers everything; for other folders
                // each direct child's path is used as its own query prefix.
                if (dir.path == Environment.getExternalStorageDirectory().path) {
                    scanByFolder(context, dir.path, aVExtractor, limit, scanVideoList)
                } else {
                    // listFiles returns null when the folder cannot be read, which leaves
                    // scanVideoList empty.
                    val files = dir.listFiles()
                    files?.forEach { file ->
                        val path = file.path
                        scanByFolder(context, path, aVExtractor, limit, scanVideoList)
                    }
                }
                syncVideosFromMediaStore(context, scanVideoList, callback, true)
            }
        } finally {
            // Released in finally so the extractor is freed even when a query or sync throws.
            aVExtractor.release()
        }
    }

    /**
     * Appends to scanVideoList every MediaStore video whose DATA path starts with path followed by
     * a slash, has a known extension, is not flagged deleted or hidden on the newly built entity,
     * and passes the size and duration limit.
     */
    @SuppressLint("Range")
    private fun scanByFolder(
        context: Context,
        path: String,
        aVExtractor: AVExtractor,
        limit: AdvanceScanLimit?,
        scanVideoList: MutableList<VideoEntity>
    ) {
        val queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
        )
        // Unlike simpleScan, this query has no try block and no trash filter or ordering; an
        // exception here propagates to simpleScanByFolder, whose finally still releases the
        // extractor.
        val query: Cursor? = context.contentResolver.query(
            queryUri,
            projection,
            MediaStore.Video.Media.DATA + " like ?",
            arrayOf("$path/%"),
            null
        )
        query?.use {
            val idIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val dataNameIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val dataIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val durationIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val widthIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
            val heightIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
            val orientationIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.ORIENTATION)
            val modifiedTimeIndex = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
            while (query.moveToNext()) {
                val id = query.getLong(idIndex)
                val displayName = query.getString(dataNameIndex)
                val dataPath = query.getString(dataIndex)
                val albumPath = getAlbumPath(dataPath)
                val displayDate = query.getLong(modifiedTimeIndex) * 1000
                val duration = query.getLong(durationIndex)
                val size = query.getLong(sizeIndex)
                val orientation = query.getInt(orientationIndex)
                val width = query.getInt(widthIndex)
                val height = query.getInt(heightIndex)
                val uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                ).toString()
                val videoEntity = VideoEntity(
                    id = null, mediaId = id, uri = uri, name = displayName, duration = duration,
                    size = size, width = width, height = height, orientation = orientation,
                    dataPath = dataPath, albumPath = formatAlbumPath(albumPath), modifiedTime = displayDate
                )
                // A file still being written keeps its zero duration and skips the extractor;
                // otherwise an extractor failure drops the row from this pass.
                if (videoEntity.duration == 0L && !OtherUtils.isFileBeingWritten(File(videoEntity.dataPath!!))) {
                    if (!readFromExtractor(aVExtractor, videoEntity, "scanByFolder")) continue
                }
                val extension = videoEntity.name?.substring(
                    videoEntity.name!!.lastIndexOf(".").coerceAtLeast(0), videoEntity.name!!.length
                )?.uppercase(Locale.getDefault())
                // isVideoConstrained returns true when limit is null, so without a limit only the
                // extension and flags decide.
                if (AppConstants.VIDEO_TYPE_ARRAY.contains(extension) && !videoEntity.isDeleted && !videoEntity.isHidden && isVideoConstrained(
                        limit,
                        videoEntity
                    )
                ) {
                    scanVideoList.add(videoEntity)
                }
            }
        }
    }

    /**
     * Reads the duration, orientation and video size of the file into videoEntity, as described in
     * simpleScan. False when the extractor rejects the file.
     */
    private fun readFromExtractor(aVExtractor: AVExtractor, videoEntity: VideoEntity, scan: String): Boolean {
        // Overwrites duration, orientation and, when a matching track is found, width and height
        // on the entity in place; the caller keeps using the same object.
        try {
            aVExtractor.setDataSource(videoEntity.dataPath)
            // The extractor's duration is divided by 1000 before being stored in the entity's
            // duration field.
            videoEntity.duration = aVExtractor.duration / 1000L
            videoEntity.orientation = aVExtractor.rotation.toInt()
            var videoTrackIndex = -1
            val trackCount = aVExtractor.trackCount
            // Stops at the first track whose type is 0 and keeps its trackId for the size lookups.
            for (index in 0 until trackCount) {
                if (aVExtractor.trackInfo[index].trackType == 0) {
                    videoTrackIndex = aVExtractor.trackInfo[index].trackId
                    break
                }
            }
            // When no track of type 0 exists, width and height keep the values read from
            // MediaStore.
            if (videoTrackIndex >= 0) {
                videoEntity.width = aVExtractor.getWidth(videoTrackIndex)
                videoEntity.height = aVExtractor.getHeight(videoTrackIndex)
            }
        } catch (e: IllegalArgumentException) {
            LogUtil.error("[ VP_ERROR ]", "$scan Failed in $e")
            return false
        }
        return true
    }

    /**
     * Each read helper below returns an empty list when the DAO is unavailable instead of null.
     */
    fun getAllVideos(context: Context, includeHidden: Boolean): List<VideoEntity> {
        return requireVideoDao(context)?.getAllVideos(includeHidden) ?: emptyList()
    }

    fun getAllAlbums(context: Context, includeHidden: Boolean): List<AlbumVideoCountResult> {
        val absolutePath = Environment.getExternalStorageDirectory().absolutePath
        // The storage root with a trailing slash is passed to the DAO query along with the hidden
        // flag.
        val list = requireVideoDao(context)?.getAlbumsInfo(includeHidden, "$absolutePath/")
            ?: emptyList()
        return list.map {
            AlbumVideoCountResult(
                name = it.name?.split("/")?.let { parts -> parts[parts.size - 2] },
                path = it.path,
                thumbnail_video_uri = it.thumbnail_video_uri,
                count = it.count,
            )
        }
    }

    fun getVideosInAlbum(context: Context, path: String, includeHidden: Boolean): List<VideoEntity> {
        return requireVideoDao(context)?.getVideosInAlbum(path, includeHidden) ?: emptyList()
    }

    fun searchVideos(context: Context, key: String, includeHidden: Boolean): List<VideoEntity> {
        return requireVideoDao(context)?.searchVideos(key, includeHidden) ?: emptyList()
    }

    /**
     * Builds one display request per id with the hidden flag set; unHideVideos does the same with
     * it cleared. Returns the DAO's result, or null when the DAO is unavailable.
     */
    fun hideVideos(context: Context, videos: MutableList<Long>): Int? {
        val requests = videos.map { VideoDisplayRequest(it, true) }
        return requireVideoDao(context)?.updateVideosDisplayStatus(requests)
    }

    fun unHideVideos(context: Context, videos: MutableList<Long>): Int? {
        val requests = videos.map { VideoDisplayRequest(it, false) }
        return requireVideoDao(context)?.updateVideosDisplayStatus(requests)
    }

    /**
     * Marks every id as deleted in the database first. With deleteFiles, each matching row is then
     * removed from storage and from the table; without it the rows stay, flagged as deleted, and
     * only the in-memory copies are updated.
     */
    fun deleteVideos(context: Context, videos: List<Long>, deleteFiles: Boolean): Int? {
        val requests = videos.map { VideoDeletedRequest(it, true) }
        requireVideoDao(context)?.updateVideosDeletedStatus(requests)

        val entityList = requireVideoDao(context)?.queryForDelete(videos)
        val deleteVideoList = mutableListOf<VideoEntity>()
        entityList?.forEach { videoEntity ->
            if (deleteFiles) {
                deleteVideoList.add(videoEntity)
                // Rows without a MediaStore id came from the direct file walk, so their file is
                // deleted through File; the others go through the content resolver.
                if (videoEntity.mediaId == null || videoEntity.mediaId == -1L) {
                    val videoFile = File(videoEntity.dataPath.toString())
                    if (videoFile.exists()) {
                        videoFile.delete()
                    }
                } else {
                    deleteVideoByMediaId(context, videoEntity.mediaId!!)
                }
            } else {
                videoEntity.isDeleted = true
            }
        }
        // Without deleteFiles the list is empty, so this call removes nothing.
        requireVideoDao(context)!!.deleteVideos(deleteVideoList)
        // Returns how many rows were handled: removed rows with deleteFiles, otherwise the rows
        // returned by queryForDelete.
        return if (deleteFiles) deleteVideoList.size else entityList!!.size
    }

    /**
     * Deletes the MediaStore entry for mediaId under the external video uri; returns the
     * resolver's count, or 0 when the call throws.
     */
    fun deleteVideoByMediaId(context: Context, mediaId: Long): Int {
        val contentResolver = context.contentResolver
        val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
        return try {
            contentResolver.delete(uri, null, null)
        } catch (error: Exception) {
            LogUtil.error("[ VP_ERROR ]", "deleteVideoByMediaId failed in $error")
            0
        }
    }

    /**
     * Renames on storage first and touches the database only when that succeeds. The result is the
     * DAO's renameVideo count on success, 0 when neither the file rename nor the MediaStore update
     * changed anything, and null when the DAO is unavailable.
     */
    @SuppressLint("RestrictedApi")
    fun renameVideos(context: Context, video: VideoEntity, newName: String): Int? {
        var count: Int? = null
        var isRename = false
        // Videos found by the file walk have no MediaStore id (null or -1), so they are renamed in
        // place with File.renameTo in the same folder.
        if (video.mediaId == null || video.mediaId == -1L) {
            if (OtherUtils.fileExitStorage(video.dataPath.toString())) {
                val videoFile = File(video.dataPath.toString())
                // The file is renamed only if it still exists on storage; otherwise isRename stays
                // false and the result is 0.
                isRename = videoFile.renameTo(File(videoFile.parent, newName))
            }
        } else {
            val contentResolver = context.contentResolver
            val uri = video.mediaId?.let {
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it)
            }

            // MediaStore videos are renamed by updating DISPLAY_NAME; count is the number of rows
            // the resolver changed.
            val values = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, newName)
            }
            count = uri?.let {
                contentResolver.update(it, values, null, null)
            }
        }

        // Example: a MediaStore update that changed 1 row gives count 1 and the row is updated; a
        // failed File.renameTo with count still null gives 0 and the database is left alone.
        if (isRename || (count ?: 0) > 0) {
            val videoDao = requireVideoDao(context)
            count = videoDao?.renameVideo(video.apply {
                this.name = newName
                // A renamed file-only video keeps a file uri, now pointing at the new name.
                this.uri = if (isRename) Uri.fromFile(File(File(this.dataPath.toString()).parent, newName)).toString()
                else ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId!!).toString()
                // Assigned after the uri line because that line reads the old dataPath's parent
                // folder; both keep the folder and swap only the file name.
                this.dataPath = File(File(this.dataPath.toString()).parent, newName).path
            })
        } else {
            count = 0
        }
        return count
    }

    /**
     * Returns the new row id from the DAO, or null when the DAO is unavailable.
     */
    fun createPlaylist(context: Context, name: String): Long? {
        val playlistEntity = PlaylistEntity(name = name)
        return requirePlaylistDao(context)?.createPlayList(playlistEntity)
    }

    fun removePlaylist(context: Context, playlistId: Int): Int? {
        val request = RemovePlaylistRequest(playlistId)
        return requirePlaylistDao(context)?.removePlayList(request)
    }

    fun renamePlaylist(context: Context, playlistId: Int, name: String): Int? {
        val request = RenamePlaylistRequest(playlistId, name)
        return requirePlaylistDao(context)?.renamePlayList(request)
    }

    /**
     * Appends the ids after the playlist's current end. Example: next position 5 and ids [a, b, c]
     * gives positions 5, 6 and 7; an empty position result starts at 0.
     */
    fun addVideosToPlaylist(context: Context, playlistId: Int, videoIds: List<Long>) {
        val playlistDao = requirePlaylistDao(context)
        val nextPositionList = playlistDao?.getNextPositionInPlaylist(playlistId) ?: emptyList()
        val startIndex = if (nextPositionList.isEmpty()) 0 else nextPositionList[0].nextPosition

        // Positions follow the order of videoIds, so the caller's order is the playlist order.
        val requests = videoIds.mapIndexed { index, id ->
            PlaylistItemEntity(playlistId = playlistId, videoId = id, playlistPosition = startIndex + index)
        }
        requirePlaylistDao(context)?.addVideosToPlaylist(requests)
    }

    /**
     * One request per video id, all against the same playlist.
     */
    fun removeVideosFromPlaylist(context: Context, playlistId: Int, videoIds: List<Long>) {
        val requests = videoIds.map { RemoveVideosFromPlaylistRequest(playlistId, it) }
        requirePlaylistDao(context)?.removeVideosFromPlaylist(requests)
    }

    fun getAllPlaylist(context: Context, includeHidden: Boolean): List<PlaylistInfoResult> {
        // The flag picks between two separate DAO queries instead of being passed through.
        return if (includeHidden) {
            requirePlaylistDao(context)?.getAllPlaylistWithinHidden() ?: emptyList()
        } else {
            requirePlaylistDao(context)?.getAllPlaylistWithoutHidden() ?: emptyList()
        }
    }

    /**
     * includeHidden defaults to false, so callers that omit it get visible videos only.
     */
    fun getPlaylistById(context: Context, playlistId: Int, includeHidden: Boolean = false): List<VideoEntity> {
        return requirePlaylistDao(context)?.getPlaylistById(playlistId, includeHidden) ?: emptyList()
    }

    fun addPlayHistory(
        context: Context,
        videoId: Long,
    ) {
        // Wraps the id in a request; what the DAO records for it is decided in the DAO.
        val request = AddPlayHistoryRequest(videoId)
        requireVideoDao(context)?.addPlayHistory(request)
    }

    fun updateLastPlaybackPosition(
        context: Context,
        request: UpdatePlaybackPositionRequest
    ) {
        // Passes the request straight through; nothing happens when the DAO is unavailable.
        requireVideoDao(context)?.updateLastPlaybackPosition(request)
    }

    fun getPlayHistory(context: Context, includeHidden: Boolean): List<VideoEntity> {
        return requireVideoDao(context)?.getPlayHistory(includeHidden) ?: emptyList()
    }

    fun removePlayHistory(context: Context, videoIds: List<Long>) {
        val requests = videoIds.map { RemovePlayHistoryRequest(it) }
        requireVideoDao(context)?.removePlayHistory(requests)
    }

    /**
     * Picks the album folder for a file path, relative to the storage root. With root
     * "/storage/emulated/0": a file directly in the root gives the root;
     * "/storage/emulated/0/DCIM/Camera/a.mp4" gives ".../DCIM/Camera";
     * "/storage/emulated/0/Movies/x/y.mp4" gives ".../Movies". Paths outside the root give their
     * parent folder. The path must contain a slash.
     */
    private fun getAlbumPath(path: String): String {
        val value = if (path.substring(0, path.lastIndexOf("/")) == absolutePath) {
            path.substring(0, path.lastIndexOf("/"))
        } else {
            // DCIM and Pictures are grouped one level deeper than other folders, so each of their
            // subfolders becomes its own album.
            if (path.contains("$absolutePath/DCIM")) {
                getFolderPath(path, "$absolutePath/DCIM")
            } else if (path.contains("$absolutePath/Pictures")) {
                getFolderPath(path, "$absolutePath/Pictures")
            } else {
                if (path.contains(absolutePath)) {
                    // Cuts at the first slash after the root, leaving the top-level folder under
                    // the root.
                    path.substring(0, path.indexOf("/", absolutePath.length + 1))
                } else {
                    path.substring(0, path.lastIndexOf("/"))
                }
            }
        }
        return value
    }

    /**
     * Returns storagePath plus the first folder below it, or storagePath itself when the file sits
     * directly in it: "root/DCIM/a.mp4" gives "root/DCIM", while "root/DCIM/Camera/a.mp4" gives
     * "root/DCIM/Camera".
     */
    private fun getFolderPath(path: String, storagePath: String): String {
        val targetFolderPath =  path.substring((storagePath.length + 1))
        var folderPath = storagePath
        if (targetFolderPath.contains("/")) {
            folderPath += "/" + targetFolderPath.substring(0, targetFolderPath.indexOf("/"))
        }
        return folderPath
    }

    /**
     * Writes scanned MediaStore videos to the database. A video whose dataPath matches exactly one
     * stored row updates that row; one with no stored row is inserted unless its mediaId is
     * already present; several matching rows leave the database untouched. Changed rows are
     * collected and written in one batch at the end.
     */
    private fun syncVideosFromMediaStore(
        context: Context,
        videos: MutableList<VideoEntity>,
        callback: IScanCallback?,
        fromFolder: Boolean
    ) {
        val requests = mutableListOf<VideoEntity>()
        val videoDao = requireVideoDao(context)!!
        val mediaIds = mutableListOf<Long>()
        videos.forEach { video ->
            if (video.mediaId == null) {
                // A missing MediaStore id is stored as -1, the same marker renameVideos and
                // deleteVideos treat as a file-only video.
                video.mediaId = -1L
            }
            mediaIds.add(video.mediaId!!)

            // The file path, not the MediaStore id, is the key used to find the stored row.
            val dataPathVideos = videoDao.getVideoByDataPath(video.dataPath!!)
            if (dataPathVideos.size == 1) {
                val entity = dataPathVideos[0]
                entity.id?.let { id ->
                    if (entity != video) {
                        entity.apply {
                            this.mediaId = video.mediaId
                            this.name = video.name
                            this.uri = video.uri
                            this.duration = video.duration
                            this.size = video.size
                            this.orientation = video.orientation
                            this.width = video.width
                            this.height = video.height
                            this.dataPath = video.dataPath
                            this.albumPath = video.albumPath
                            this.modifiedTime = video.modifiedTime
                        }
                        requests.add(entity)
                    }
                    // Runs whenever a single row matched, changed or not, writing the entity's
                    // current fields by id.
                    videoDao.updateVideoById(
                        SyncMediaStoreVideoRequest(
                            id = id, mediaId = entity.mediaId, uri = entity.uri,
                            name = entity.name, duration = entity.duration, size = entity.size,
                            orientation = entity.orientation, width = entity.width, height = entity.height,
                            dataPath = entity.dataPath, modifiedTime = entity.modifiedTime
                        ))

                    // Looks the row up again by mediaId to read its deleted flag after the update.
                    val entityList = requireVideoDao(context)!!.getVideoByMediaId(video.mediaId!!)
                    if (fromFolder) {
                        // Only the folder scan clears the deleted flag, so a row the user deleted
                        // comes back only when its folder is scanned explicitly.
                        if (entityList.isNotEmpty() && entityList[0].isDeleted) {
                            entityList[0].isDeleted = false
                            requests.add(entityList[0])
                        }
                    } else {
                        callback?.onScanFile()
                    }
                }
            } else {
                // A file-only video is counted with onScanFile but never inserted here.
                if (video.mediaId == -1L) {
                    callback?.onScanFile()
                } else if (dataPathVideos.isEmpty()) {
                    if (!fromFolder) {
                        callback?.onScanFile()
                    }
                    callback?.onNewFileScan()
                    Log.i("DataManager", "onNewFileScan:" +  video.mediaId)
                    // The lookup and insert run under lock so two scans cannot both find no row
                    // for the same mediaId and both insert it; a row already present skips the
                    // insert for this video.
                    synchronized(lock) {
                        val videoByMediaId = videoDao.getVideoByMediaId(video.mediaId!!)
                        if (videoByMediaId.isNotEmpty()) {
                            return@forEach
                        }
                        videoDao.insertVideo(video)
                    }
                }
            }
        }

        // Rows changed in the loop, including revived ones, are written in one DAO call; no call
        // is made when nothing changed.
        if (requests.isNotEmpty()) {
            videoDao.updateVideos(requests)
        }
    }

    /**
     * Custom scan, without using media store
     *
     */
    private fun scanDirectory(
        context: Context,
        dir: File,
        ignoreNomediaFile: Boolean,
        callback: IScanCallback,
        limit: AdvanceScanLimit?,
        scanDeletedVideoList: CopyOnWriteArrayList<VideoEntity>
    ) {
        // Strips any slash prefix so the name check below compares only the last path segment.
        val dirName = if (dir.name.contains("/")) {
            dir.name.substring(dir.name.lastIndexOf("/"), dir.name.length)
        } else {
            dir.name
        }
        // Folders with the recycle name, and a fixed theme cache path, are never walked.
        if (dirName != ".File_Recycle") {
            if (dir.path.startsWith("/storage/emulated/0/Honor/Themes/.cache")) {
                return
            }
            if (dir.isDirectory && scanningState) {
                val scanVideoList = mutableListOf<VideoEntity>()
                // Read once per folder level and used by duplicationFilter for every file in this
                // folder.
                val allVideoList = requireVideoDao(context)!!.getAllVideos(true)
                val files = dir.listFiles()
                // Recurses depth-first into subfolders before finishing the current folder,
                // reporting each subfolder through getScanFileDir.
                files?.forEach { file ->
                    if (ignoreNomediaFile && isNoMediaDirectory(dir)) {
                        return@forEach
                    }
                    if (file.isDirectory) {
                        callback.getScanFileDir(file)
                        scanDirectory(context, file, ignoreNomediaFile, callback, limit, scanDeletedVideoList)
                    } else {
                        if (scanningState.not()) {
                            // Returns from this whole call, so scanVideoList for this folder is
                            // not written when scanning stops mid-folder.
                            return
                        }
                        val entity = convertFileToVideoEntity(context, file)
                        entity?.let {
                            // Every converted file is recorded in the shared list, and the stored
                            // row for the same path is removed from it when an equal entry is
                            // present.
                            scanDeletedVideoList.add(it)
                            val videoEntityList = requireVideoDao(context)?.queryForScan(it.dataPath!!)
                            if (videoEntityList.isNullOrEmpty().not()) {
                                val videoEntity =
                                    requireVideoDao(context)?.queryForScan(it.dataPath.toString())
                                // A stored row flagged deleted is revived only if it passes the
                                // limit and no row in allVideoList has the same path, ignoring
                                // case.
                                if (videoEntity!![0].isDeleted && isVideoConstrained(limit, videoEntity[0]) && duplicationFilter(videoEntity[0], allVideoList)) {
                                    videoEntity[0].isDeleted = false
                                    scanVideoList.add(videoEntity[0])
                                    callback.onNewFileScan()
                                }
                                if (scanDeletedVideoList.contains(videoEntity[0])) {
                                    scanDeletedVideoList.remove(videoEntity[0])
                                }
                                // Hidden rows are still checked and revived but do not count
                                // towards onScanFile.
                                if (!videoEntity[0].isHidden) {
                                    callback.onScanFile()
                                }
                            } else {
                                // Files with no stored row are inserted at once, not batched, and
                                // only if they pass the limit.
                                if (isVideoConstrained(limit, it)) {
                                    callback.onScanFile()
                                    callback.onNewFileScan()
                                    requireVideoDao(context)?.insertVideo(it)
                                }
                            }
                        }
                    }
                }
                // Revived rows are written in one batch per folder level after its files are
                // walked.
                if (scanVideoList.isNotEmpty()) {
                    requireVideoDao(context)?.updateVideos(scanVideoList)
                }
            }
        }
    }

    /**
     * Returns false as soon as any listed row has the same dataPath, compared ignoring case; true
     * for an empty list.
     */
    private fun duplicationFilter(
        video: VideoEntity,
        allVideoList: List<VideoEntity>
    ): Boolean {
        allVideoList.forEach {
            if (video.dataPath.equals(it.dataPath, true)) {
                return false
            }
        }
        return true
    }

    /**
     * True only when dir is a directory that lists a file named exactly ".nomedia"; an unreadable
     * folder counts as false.
     */
    private fun isNoMediaDirectory(dir: File): Boolean {
        if (dir.isDirectory) {
            val noMediaFile =
                dir.listFiles()?.let { files -> files.filter { file -> file.name == ".nomedia" } }
            return noMediaFile?.isNotEmpty() ?: false
        }
        return false
    }

    /**
     * Builds an entity straight from a file for the file walk, with a file uri and no MediaStore
     * id. Returns null for folders and for names whose uppercased extension is not in the known
     * list. Extractor failures leave duration, orientation, width and height at 0 instead of
     * dropping the file.
     */
    private fun convertFileToVideoEntity(context: Context, file: File): VideoEntity? {
        // "movie.MKV" gives ".MKV"; a name without a dot gives an empty extension, which is
        // rejected below.
        val extension = if (file.name.contains(".")) {
            file.name.substring(file.name.lastIndexOf("."), file.name.length).uppercase(Locale.getDefault())
        } else {
            ""
        }
        var videoEntity: VideoEntity? = null
        if (file.isFile && AppConstants.VIDEO_TYPE_ARRAY.contains(extension)) {
            // Each file gets its own extractor, released in finally even when setDataSource
            // throws.
            val aVExtractor = AVExtractor()
            val videoPath = file.absolutePath
            val uri = Uri.fromFile(file).toString()
            val displayName = file.name
            val size = file.length()
            val dataPath = videoPath
            val albumPath = formatAlbumPath(getAlbumPath(dataPath))
            // File.lastModified is already in milliseconds, matching the MediaStore scans after
            // their conversion.
            val displayDate = file.lastModified()
            var duration = 0L
            var orientation = 0
            var width = 0
            var height = 0
            try {
                aVExtractor.setDataSource(videoPath)
                duration = aVExtractor.duration / 1000L
                orientation = aVExtractor.rotation.toInt()
                val trackCount = aVExtractor.trackCount
                var videoTrackIndex = -1
                for (index in 0 until trackCount) {
                    if (aVExtractor.trackInfo[index].trackType == 0) {
                        videoTrackIndex = aVExtractor.trackInfo[index].trackId
                        break
                    }
                }
                if (videoTrackIndex >= 0) {
                    width = aVExtractor.getWidth(videoTrackIndex)
                    height = aVExtractor.getHeight(videoTrackIndex)
                }
            } catch (_: IllegalArgumentException) {

            } finally {
                aVExtractor.release()
            }

            // Positional arguments; the second (mediaId) is null, which syncVideosFromMediaStore
            // and deleteVideos treat as a file-only video. albumPath is already formatted, and
            // formatting again leaves it unchanged.
            videoEntity = VideoEntity(null, null, uri, displayName, null, duration, size, width, height,
                    orientation, dataPath, formatAlbumPath(albumPath), displayDate)
        }
        return videoEntity
    }

    /**
     * Checks size and duration against the limit, where an end value of -1 means no upper bound.
     * Example: size 0..-1 and duration 1000..5000 fail the first range test because 0..-1 is
     * empty, then pass through the open-size branch when size is at least 0 and duration lies in
     * 1000..5000.
     */
    private fun isVideoConstrained(limit: AdvanceScanLimit?, videoEntity: VideoEntity): Boolean {
        // No limit means every video passes.
        if (limit == null) {
            return true
        }
        // Both values inside closed ranges pass directly; a range with end -1 is empty here, so
        // open bounds are handled below.
        if ((limit.startVideoSize..limit.endVideoSize).contains(videoEntity.size) &&
            (limit.startVideoDuration..limit.endVideoDuration).contains(videoEntity.duration)) {
            return true
        }
        // Both ends open: the video passes when it reaches both start values.
        if (limit.endVideoSize == -1L && limit.endVideoDuration == -1L) {
            return !(limit.startVideoSize > videoEntity.size ||
                    limit.startVideoDuration > videoEntity.duration)
        }
        // Only the duration end open: duration must reach its start, and size must fall in its
        // closed range.
        return if (limit.endVideoDuration == -1L) {
            if ((limit.startVideoDuration <= videoEntity.duration) &&
                (limit.startVideoSize..limit.endVideoSize).contains(videoEntity.size)) {
                return true
            }
            false
        } else {
            // Only the size end open: size must reach its start, and duration must fall in its
            // closed range; otherwise both ranges were closed and already failed above.
            if (limit.endVideoSize == -1L) {
                if ((limit.startVideoSize <= videoEntity.size) &&
                    (limit.startVideoDuration..limit.endVideoDuration).contains(videoEntity.duration)) {
                    return true
                }
                false
            } else {
                false
            }
        }
    }

    /**
     * Ensures a trailing slash so album paths compare consistently: "/a/b" becomes "/a/b/",
     * "/a/b/" stays, and null stays null.
     */
    private fun formatAlbumPath(path: String?): String? {
        return if (path == null) {
            null
        } else if (path.endsWith("/")) {
            path
        } else {
            "$path/"
        }
    }
}
