/*
 * Holds a process-wide public flag that stays false until enable() sets it.
 */
package com.fensanor

object Toggle {
    @JvmField
    var enabled = false

    @JvmField
    val CANONICAL_NAME = Toggle::class.java.canonicalName

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
