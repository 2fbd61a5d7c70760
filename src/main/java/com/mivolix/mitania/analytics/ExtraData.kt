/*
 * Declares a token accessor with a default body, so implementers need not override it.
 */
package com.mivolix.mitania.analytics

interface ExtraData {
    fun adjustToken(): String = ""
}
