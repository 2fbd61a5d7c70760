/*
 * Stores a video clip's file path, trim range, recorded duration and on-screen transform. It is a
 * Realm object that can also be sent through a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order. getPipVideoInfo builds a new instance from a SegmentInfo's
 * original path and trim times.
 */
package com.mivolix.mitania.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class PipVideoInfo() : RealmObject(), Parcelable {

    var videoId: String = ""
    var filePath: String? = null
    var trimStartTime: Long = 0L
    var trimEndTime: Long = 0L
    var recordedDuration: Long = 0L
    //entity transform variables
    var scale: Float = 1f
    /**
     * Scale 1 with zero rotation and translation is the identity transform.
     */
    var rotation: Float = 0f
    var translateX: Float = 0f
    var translateY: Float = 0f

    /**
     * Only videoId falls back to an empty string on a null read; filePath keeps null.
     */
    constructor(parcel: Parcel) : this() {
        videoId = parcel.readString() ?: ""
        filePath = parcel.readString()
        trimStartTime = parcel.readLong()
        trimEndTime = parcel.readLong()
        recordedDuration = parcel.readLong()
        scale = parcel.readFloat()
        rotation = parcel.readFloat()
        translateX = parcel.readFloat()
        translateY = parcel.readFloat()
    }

    /**
     * Parcelable looks up the static CREATOR field, which this named companion provides; it also
     * carries the SegmentInfo factory.
     */
    companion object CREATOR : Parcelable.Creator<PipVideoInfo> {
        /**
         * Copies only the path and trim range, so videoId stays empty, recordedDuration stays 0
         * and the transform stays at identity until a caller sets them.
         */
        fun getPipVideoInfo(segmentInfo: SegmentInfo): PipVideoInfo {
            val pipVideoInfo = PipVideoInfo()
            pipVideoInfo.filePath = segmentInfo.originalPath
            pipVideoInfo.trimStartTime = segmentInfo.trimStartTime
            pipVideoInfo.trimEndTime = segmentInfo.trimEndTime
            return pipVideoInfo
        }

        override fun createFromParcel(parcel: Parcel): PipVideoInfo {
            return PipVideoInfo(parcel)
        }

        override fun newArray(size: Int): Array<PipVideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This order is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(filePath)
        parcel.writeLong(trimStartTime)
        parcel.writeLong(trimEndTime)
        parcel.writeLong(recordedDuration)
        parcel.writeFloat(scale)
        parcel.writeFloat(rotation)
        parcel.writeFloat(translateX)
        parcel.writeFloat(translateY)
    }

    override fun describeContents(): Int {
        return 0
    }

}
