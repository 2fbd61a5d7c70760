/*
 * Mutable progress holder for a percentage, optional text and downloaded size; toString joins them
 * with spaces.
 */
package com.mivolix.mitania.models

class Progress(
    var progressPercent: Int = 0,
    var progressText: String? = null,
    var downloadedSize: Long = 0L
) {
    override fun toString(): String {
        return "Progress $progressPercent $progressText $downloadedSize"
    }
}
