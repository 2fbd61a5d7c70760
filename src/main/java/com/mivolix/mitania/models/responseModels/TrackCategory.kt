/*
 * Describes a track category as a serializable BaseResponseCategory. Equality and hashing use only
 * the name, so two categories with different ids but the same name count as duplicates in sets and
 * maps.
 */
package com.mivolix.mitania.models.responseModels

import java.io.Serializable

open class TrackCategory : BaseResponseCategory, Serializable {
    final override var name: String = ""
    final override var id: String = ""
    override var iconUrl: String? = ""
    private var trackCount: Long? = null


    override fun equals(other: Any?): Boolean {
        return other is TrackCategory && other.name == this.name
    }

    override fun hashCode(): Int {

        return name.hashCode()
    }

    companion object {
        const val TRACK_CATEGORY_ID = "TRACK_CATEGORY_ID"
        const val GARVIVIK_PLUS_TRACK_CATEGORY_ID = "GarvivikPlusId"
    }
}
