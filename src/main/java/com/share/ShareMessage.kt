/*
 * Holds a mutable share message; reset restores the constructor defaults.
 */
package com.share

class ShareMessage(
    var title: String = "",
    var subtitle: String = "",
    var url: String? = null,
    var enabled: Boolean = false
) {
    fun reset() {
        title = ""
        subtitle = ""
        url = null
        enabled = false
    }
}
