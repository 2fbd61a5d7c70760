/*
 * Reports error code 103 for the held service, whatever throwable it receives.
 */
package com.mivolix.mitania.services

class ErrorCode103Handler(private val service: VideoUploadForegroundService) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        VideoUploadForegroundService.reportError(service, errorCode = 103)
    }
}
