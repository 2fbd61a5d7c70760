/*
 * Implementers that don't override isOneTime report false.
 */
package com.mivolix.mitania.analytics

interface PropertyExtra {
    val isOneTime: Boolean
        get() = false
}
