/*
 * Reports error code 201 to the service for any error it receives.
 */
package com.mivolix.mitania.services

internal class UploadErrorCallback(private val service : VideoUploadForegroundService) : Function1<Throwable, Unit> {
    override fun invoke(error : Throwable) {
        service.reportError(201)
    }
}
