/*
 * Declares an interface whose getPackageName has a default body returning an empty string.
 */
package com.mivolix.mitania.models.requestModels

interface AppMeta {
    fun getPackageName(): String {
        return ""
    }
}
