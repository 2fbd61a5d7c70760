/*
 * Gives implementers a default adjustToken that each can override.
 */
package com.mivolix.mitania.analytics

interface EventExtra {
    fun adjustToken(): String = ""
}
