/*
 * Reports error code 210 to the service, whatever error is received.
 */
package com.mivolix.mitania.services

internal class RejectionCallback(private val service : VideoUploadForegroundService) : Function1<Throwable, Unit> {
    override fun invoke(error : Throwable) {
        service.reportError(210)
    }
}
