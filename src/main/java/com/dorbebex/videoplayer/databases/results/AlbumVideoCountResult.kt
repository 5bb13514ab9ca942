/*
 * Holds an album's name, path, thumbnail video URI and video count, and makes them Parcelable so
 * they can travel inside Android Parcels. writeToParcel writes the four values in a fixed order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.dorbebex.videoplayer.databases.results

import android.os.Parcel
import android.os.Parcelable

/**
 * 相册视频数量查询结果
 */
class AlbumVideoCountResult (
    var name:String?,
    var path:String?,
    var thumbnail_video_uri:String?,
    var count:Int
):Parcelable{
    /**
     * The reads must follow writeToParcel's order (three strings, then an int), or values land in
     * the wrong fields; a null string written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(thumbnail_video_uri)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlbumVideoCountResult> {
        override fun createFromParcel(parcel: Parcel): AlbumVideoCountResult {
            return AlbumVideoCountResult(parcel)
        }

        override fun newArray(size: Int): Array<AlbumVideoCountResult?> {
            return arrayOfNulls(size)
        }
    }
}
