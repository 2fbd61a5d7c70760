/*
 * Describes a zip download URL together with its version number.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikPlusZipUrlResponse(val zipUrl: String, val version: Long) {
    /**
     * Returns the text after the last slash, so "packs/a.zip" gives "a.zip".
     */
    fun getZipFileNameFromUrl() = zipUrl.substringAfterLast("/")
}
