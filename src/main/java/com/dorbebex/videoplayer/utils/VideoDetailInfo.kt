package com.dorbebex.videoplayer.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * The texts the video details dialog shows, already formatted for display. Parcelable so the dialog
 * can keep them across recreation.
 */
data class VideoDetailInfo(
    val name: String,
    val modifiedTime: String,
    val path: String,
    val size: String,
    val codecType: String,
    val durationTime: String,
    val durationTimeForAccessibility: String,
    val resolution: String,
    val resolutionForAccessibility: String
) : Parcelable {

    // The parcel holds the nine strings in declaration order; writeToParcel and this constructor
    // must keep the same order.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(modifiedTime)
        dest.writeString(path)
        dest.writeString(size)
        dest.writeString(codecType)
        dest.writeString(durationTime)
        dest.writeString(durationTimeForAccessibility)
        dest.writeString(resolution)
        dest.writeString(resolutionForAccessibility)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoDetailInfo> {
        override fun createFromParcel(source: Parcel): VideoDetailInfo = VideoDetailInfo(source)

        override fun newArray(size: Int): Array<VideoDetailInfo?> = arrayOfNulls(size)
    }
}
