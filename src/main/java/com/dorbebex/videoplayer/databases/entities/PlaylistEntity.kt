/*
 * Defines the Room row for a playlist and lets the same object travel through an Android Parcel.
 * writeToParcel and the Parcel constructor handle the five fields in one fixed order (id, name,
 * last play position, create time, update time), so both must change together.
 */
package com.dorbebex.videoplayer.databases.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until Room inserts the row and generates a key. Both timestamps default to the
 * clock reading taken when the object is constructed, not when it is saved.
 */
@Entity(tableName = "playlist")
data class PlaylistEntity(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Int? = null,

        @ColumnInfo var name: String? = null,

        @ColumnInfo(name = "last_play_position") var lastPlayPosition: Int = 0,

        @ColumnInfo(name = "create_time") var createTime: Long = System.currentTimeMillis(),

        @ColumnInfo(name = "update_time") var updateTime: Long = System.currentTimeMillis()) : Parcelable
{

        override fun describeContents(): Int {return 0}
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {

                // writeValue is used because id may be null; it stores a type tag so readValue can
                // return null again.
                writeValue(id)

                writeString(name)

                writeInt(lastPlayPosition)

                writeLong(createTime)

                writeLong(updateTime)

        }

        companion object CREATOR : Parcelable.Creator<PlaylistEntity> {
                override fun createFromParcel(source: Parcel): PlaylistEntity = PlaylistEntity(source)
                override fun newArray(size: Int): Array<PlaylistEntity?>  {return arrayOfNulls(size)}
        }

        constructor(parcel: Parcel) : this(

                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong())
}
