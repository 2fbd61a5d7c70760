/*
 * Marks the service's current segment as failed by setting its status string.
 */
package com.mivolix.mitania.services

internal class FailureMarker(private val service : VideoUploadForegroundService) : Function0<Unit> {
    override fun invoke() {
        service.segmentWrapper.status = "FAILED"
    }
}
