/*
 * Carries one video list row, tagged with a row type, as a Parcelable so it can pass between
 * Android components. Type writes itself as its int value and is rebuilt by searching the enum for
 * that value. The item writes its fields in a fixed order that the Parcel constructor reads back
 * in the same order. Equality and hash code follow the video id when a video is set.
 */
package com.dorbebex.videoplayer.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.videoplayer.databases.entities.VideoEntity

/**
 * 视频数据类
 */
data class LocalVideoItem(var type: Type) : Parcelable {
    enum class Type(val value: Int) : Parcelable {
        ITEMGRID(0), ITEMTIMELINEHEAD(1), ITEMTIMELINE(2), ITEMEMPTY(3), ITEMLINEAR(4);

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                val value = parcel.readInt()
                // Maps the stored int back to its constant; first throws NoSuchElementException if
                // no constant has that value.
                return values().first { it.value == value }
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls<Type>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    var video: VideoEntity? = null
    var timeDate: String? = null
    var isSelected = false
    var modifiedTime: String? = null
    override fun equals(other: Any?): Boolean {
        // Items whose videos share an id are equal whatever their type or selection; otherwise the
        // fallback is the reference identity from Any.
        return if (other is LocalVideoItem && video != null && other.video != null && video?.id == other.video?.id) {
            true
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        // Matches equals: an item with a video hashes by its id, so equal items share a hash.
        return video?.let { it.id.hashCode() } ?: super.hashCode()
    }

    /**
     * Reads type, video, timeDate, the selection byte and modifiedTime, in the same order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readValue(Type::class.java.classLoader) as Type) {
        // Android 13 and above use the typed readParcelable overload; older versions use the
        // untyped one.
        video = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(VideoEntity.CREATOR.javaClass.classLoader, VideoEntity::class.java)
        } else {
            parcel.readParcelable(VideoEntity::class.java.classLoader)
        }
        timeDate = parcel.readString()
        isSelected = parcel.readByte() != 0.toByte()
        modifiedTime = parcel.readString()
    }


    /**
     * Any change to this order must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeParcelable(video, flags)
        parcel.writeString(timeDate)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(modifiedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalVideoItem> {
        override fun createFromParcel(parcel: Parcel): LocalVideoItem {
            return LocalVideoItem(parcel)
        }

        override fun newArray(size: Int): Array<LocalVideoItem?> {
            return arrayOfNulls(size)
        }
    }
}
