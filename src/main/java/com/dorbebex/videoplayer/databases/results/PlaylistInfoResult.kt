/*
 * Holds a playlist's id, name, last play position, creation and update times and video count, and
 * makes them Parcelable. writeToParcel writes the six values in sequence, and the Parcel
 * constructor rebuilds an equal object by reading them back in the same sequence.
 */
package com.dorbebex.videoplayer.databases.results

import android.os.Parcel
import android.os.Parcelable

class PlaylistInfoResult(
    val id:Int,
    val name:String?,
    @JvmField val lastPlayPosition:Long,
    val createTime:Long,
    val updateTime:Long,
    val videoCount:Int
):Parcelable {
    /**
     * The reads mirror writeToParcel exactly (int, string, three longs, int); changing either side
     * alone breaks every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeLong(lastPlayPosition)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeInt(videoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PlaylistInfoResult> {
        override fun createFromParcel(parcel: Parcel): PlaylistInfoResult {
            return PlaylistInfoResult(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistInfoResult?> {
            return arrayOfNulls(size)
        }
    }
}
