/*
 * Holds an FAQ category with its nested FaqSubCategory entries and flattens it into an Android
 * Parcel and back. writeToParcel and createFromParcel must handle the same fields in the same
 * order, because a Parcel carries no field names.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

data class FaqCategory(
    var id: String? = null,
    var order: Long? = null,
    var title: String? = null,
    var type: String? = null,
    var subCategoryList: List<String>? = null,
    var faqList: List<FaqSubCategory>? = null
) : Parcelable{
    companion object CREATOR: Parcelable.Creator<FaqCategory> {
        override fun createFromParcel(parcel: Parcel): FaqCategory {
            // A flag int of 0 means null, so order 5 arrives as 1 then 5, and a null order arrives
            // as just 0.
            return FaqCategory(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else ArrayList<FaqSubCategory>().apply {
                    // The count written before the items sets how many FaqSubCategory records are
                    // read from the shared parcel.
                    repeat(parcel.readInt()) {
                        add(FaqSubCategory.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<FaqCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        if (order == null) writeInt(0) else {
            writeInt(1)
            writeLong(order!!)
        }
        writeString(title)
        writeString(type)
        writeStringList(subCategoryList)
        if (faqList == null) writeInt(0) else {
            writeInt(1)
            writeInt(faqList!!.size)
            faqList!!.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
