/*
 * Lets implementers opt into moeLogging, which is off unless overridden.
 */
package com.mivolix.mitania.analytics

interface RizzleEventExtras {
    val moeLogging: Boolean
        get() = false
}
