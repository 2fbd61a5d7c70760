/*
 * Holds a mutable share label and link, reset to defaults.
 */
package com.share

class SharePayload(
    var label: String = "",
    var link: String? = null,
    var selected: Boolean = false,
) {
    fun reset() {
        label = ""
        link = null
        selected = false
    }
}
