/*
 * Defines the Room row that places one video at a numbered position in one playlist, and makes
 * that row parcelable. Queries that filter on playlist_id or item_video_id can each use their own
 * index. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dorbebex.videoplayer.databases.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "playlist_item",
        indices = [Index(value = ["playlist_id"]), Index(value = ["item_video_id"])])
data class PlaylistItemEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int? = null,

        @ColumnInfo(name = "playlist_id") val playlistId: Int,

        @ColumnInfo(name = "item_video_id") val videoId: Long,

        @ColumnInfo(name = "playlist_position") var playlistPosition: Int) : Parcelable
{

        override fun describeContents(): Int {return 0}
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {

                // An unsaved item has a null id. Going through writeValue lets that null survive
                // the round trip instead of becoming 0.
                writeValue(id)

                writeInt(playlistId)

                writeLong(videoId)

                writeInt(playlistPosition)

        }

        companion object CREATOR : Parcelable.Creator<PlaylistItemEntity> {
                override fun createFromParcel(source: Parcel): PlaylistItemEntity = PlaylistItemEntity(source)
                override fun newArray(size: Int): Array<PlaylistItemEntity?>  {return arrayOfNulls(size)}
        }

        // Reads the fields in the order they were written. Moving one read, for example the
        // videoId readLong, would misread every field after it.
        constructor(parcel: Parcel) : this(

                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt())
}
