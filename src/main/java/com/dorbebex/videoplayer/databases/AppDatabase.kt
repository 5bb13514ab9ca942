/*
 * Room database over the video, playlist and playlist-item tables; Room generates the
 * implementation that returns the DAOs below.
 */
package com.dorbebex.videoplayer.databases

import androidx.room.Database
import androidx.room.RoomDatabase

import com.dorbebex.videoplayer.databases.dao.PlaylistDao
import com.dorbebex.videoplayer.databases.dao.VideoDao
import com.dorbebex.videoplayer.databases.entities.PlaylistEntity
import com.dorbebex.videoplayer.databases.entities.PlaylistItemEntity
import com.dorbebex.videoplayer.databases.entities.VideoEntity

/**
 * Changing entities or schema needs this version raised plus a migration, or opening existing
 * databases fails.
 */
@Database(
    entities = [
        VideoEntity::class,
        PlaylistEntity::class,
        PlaylistItemEntity::class,
    ],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun videoDao(): VideoDao
    abstract fun playListDao(): PlaylistDao

    companion object
}
