/*
 * A named, selectable group of media models that can travel through a Parcel. The creator reads
 * the name, the selection flag as an int, the list count and then each model, in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator


data class MediaAlbum(
    var albumName : String? = null,
    var isSelected : Boolean = false,
    var urisList: MutableList<MediaModel> = mutableListOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MediaAlbum> {
        override fun createFromParcel(parcel: Parcel): MediaAlbum {
            val albumName = parcel.readString()
            val isSelected = parcel.readInt() != 0
            val size = parcel.readInt()
            val urisList = ArrayList<MediaModel>(size)
            for (i in 0 until size) {
                // Each element is rebuilt by MediaModel's own creator, which must consume exactly
                // what MediaModel.writeToParcel produced, or later elements misalign.
                urisList.add(parcelableCreator<MediaModel>().createFromParcel(parcel))
            }
            return MediaAlbum(albumName, isSelected, urisList)
        }

        override fun newArray(size: Int): Array<MediaAlbum?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The last list entry serves as the thumbnail; an empty album gives null.
     */
    val thumbnail: MediaModel?
        get() = urisList.lastOrNull()

    override fun toString(): String {
        return "$albumName -> ${urisList.size}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(albumName)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(urisList.size)
        for (uri in urisList) {
            uri.writeToParcel(parcel, flags)
        }
    }
}
