/*
 * Realm-stored language whose equality and hash depend only on its name.
 */
package com.mivolix.mitania.models

import io.realm.RealmObject

open class Language(
    var name: String? = null
) : RealmObject() {

    var isDeviceSelected: Boolean = false

    var text: String? = null

    /**
     * The selection flag and text are ignored, so two languages with the same name are equal,
     * including two with null names.
     */
    override fun equals(other: Any?): Boolean {
        return other is Language && other.name == this.name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return this.name.toString()
    }
}
