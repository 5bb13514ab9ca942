/*
 * Defines the Room row for one video: its media id, uri, paths, dimensions, size and duration,
 * plus player state such as the hidden and deleted flags and the last playback position. Equality
 * and hashing look only at the media data, so rows that differ only in id or player state are
 * treated as the same video. writeToParcel and the Parcel constructor move all seventeen fields in
 * one order, and adding a field means editing both.
 */
package com.dorbebex.videoplayer.databases.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each listed column gets its own single-column index, which speeds lookups on it but adds work to
 * every insert and update.
 */
@Entity(tableName = "videos",
        indices = [Index(value = ["media_id"]),
                Index(value = ["uri"]),
                Index(value = ["data_path"]),
                Index(value = ["album_path"]),
                Index(value = ["name"]),
                Index(value = ["is_hidden"]),
                Index(value = ["is_deleted"])])
data class VideoEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Long? = null,

        @ColumnInfo(name = "media_id") var mediaId: Long?,

        @ColumnInfo var uri: String? = null,

        @ColumnInfo var name: String? = null,

        @ColumnInfo(name = "thumbnail_cache_data") val thumbnailCacheData: String? = null,

        @ColumnInfo var duration: Long,

        @ColumnInfo var size: Long,

        @ColumnInfo var width: Int,

        @ColumnInfo var height: Int,

        @ColumnInfo var orientation: Int,

        @ColumnInfo(name = "data_path") var dataPath: String? = null,

        @ColumnInfo(name = "album_path") var albumPath: String? = null,

        @ColumnInfo(name = "modified_time") var modifiedTime: Long,

        @ColumnInfo(name = "is_hidden") var isHidden: Boolean = false,

        @ColumnInfo(name = "is_deleted") var isDeleted: Boolean = false,

        @ColumnInfo(name = "last_playback_position") var lastPlaybackPosition: Long = 0L,

        @ColumnInfo(name = "last_play_datetime") val lastPlayDatetime: Long? = 0L) : Parcelable
{
        // Compares media properties only; id, thumbnail, visibility and playback state are ignored
        override fun equals(other: Any?): Boolean = when (other) {

                is VideoEntity -> {
                        // An unsaved copy with a null id equals the stored row holding the same
                        // media data, so a set of such entities keeps only one. For any other
                        // type, the else branch uses identity equality, which gives false.
                        mediaId == other.mediaId &&
                        uri == other.uri &&
                        name == other.name &&
                        duration == other.duration &&
                        size == other.size &&
                        width == other.width &&
                        height == other.height &&
                        orientation == other.orientation &&
                        dataPath == other.dataPath &&
                        albumPath == other.albumPath &&
                        modifiedTime == other.modifiedTime
                }

                else -> super.equals(other)
        }

        // Hashes the same media properties that equals compares
        override fun hashCode(): Int = listOf(mediaId, uri, name, duration, size, width, height,
                orientation, dataPath, albumPath, modifiedTime).hashCode()

        override fun describeContents(): Int {return 0}
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {

                // id and mediaId are nullable, so writeValue is used; readValue paired with as?
                // Long restores a null.
                writeValue(id)

                writeValue(mediaId)

                writeString(uri)

                writeString(name)

                writeString(thumbnailCacheData)

                writeLong(duration)

                writeLong(size)

                writeInt(width)

                writeInt(height)

                writeInt(orientation)

                writeString(dataPath)

                writeString(albumPath)

                writeLong(modifiedTime)

                // Each flag takes one byte. For example, isHidden = true writes 1, and the
                // constructor reads it back as true because 1 != 0.
                writeByte((if (isHidden) 1 else 0).toByte())

                writeByte((if (isDeleted) 1 else 0).toByte())

                writeLong(lastPlaybackPosition)

                // lastPlayDatetime may be null despite its 0L default, so it uses writeValue
                // rather than writeLong.
                writeValue(lastPlayDatetime)

        }

        companion object CREATOR : Parcelable.Creator<VideoEntity> {
                override fun createFromParcel(source: Parcel): VideoEntity = VideoEntity(source)
                override fun newArray(size: Int): Array<VideoEntity?>  {return arrayOfNulls(size)}
        }

        // Every read mirrors a write in writeToParcel. Pairing readValue with a writeLong, or
        // swapping two reads, shifts or mixes up every later field.
        constructor(parcel: Parcel) : this(

                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readByte().toInt() != 0,
                parcel.readByte().toInt() != 0,
                parcel.readLong(),
                parcel.readValue(Long::class.java.classLoader) as? Long)
}
