/*
 * Declares upload callbacks with empty default bodies, so implementers override only the ones they
 * need.
 */
package com.mivolix.mitania.models

interface UploadListener {
    fun onPostCreated(postIds: List<String>) { }
    fun onProgressUpdated(segmentId: String, progress: Progress) { }
    fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) { }
    fun onPromoUpdated(channelId: String) { }
}
