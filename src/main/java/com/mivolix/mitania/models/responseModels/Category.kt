/*
 * A category stored in Realm, whose equality and hash depend only on its name, with a chip label
 * that can put the emoji before the name.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.isNullOrNullString
import io.realm.RealmObject

open class Category : RealmObject() {
    var name: String? = null
    var isDeviceSelected: Boolean = false
    var emoji: String? = null

    /**
     * Two categories with the same name but a different emoji or selection count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Category && name == other.name
    }

    override fun hashCode(): Int {
        // A null name hashes as 0.
        var result = name.hashCode()
        return result
    }

    override fun toString(): String {
        return name.toString()
    }

    fun getChipName(): String? {
        // For example, emoji "🍕" and name "Food" give the label "🍕 Food".
        return if (emoji.isNullOrNullString) name else "$emoji $name"
    }
}
