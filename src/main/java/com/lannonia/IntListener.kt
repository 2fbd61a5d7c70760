/*
 * Callback with a single method that receives an Int index when it changes.
 */
package com.lannonia

interface IntListener {
    fun onIndexChanged(index: Int)
}
