package com.mivolix.mitania.videoProcessing.camerarecorder.capture

/**
 * Capture for camcorder speeds information
 */

interface SpeedInfo {

    /**
     * Speed multiplier: NORMAL returns 1, faster speeds return more than 1, slower ones less.
     */
    fun getXFactor(): Float

}
