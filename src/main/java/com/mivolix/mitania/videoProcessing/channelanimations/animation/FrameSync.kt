/*
 * Lets a frame source signal new frames and a consumer ask whether one arrived.
 */
package com.mivolix.mitania.videoProcessing.channelanimations.animation

interface FrameSync {
    fun onFrameAvailable()
    val isFrameUpdated: Boolean
}
