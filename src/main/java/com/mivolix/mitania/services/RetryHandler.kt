package com.mivolix.mitania.services

import timber.log.Timber
import com.mivolix.mitania.models.UploadCancelledException
import java.io.FileNotFoundException
import java.net.SocketException
import java.net.UnknownHostException

// Rethrows errors that should not be retried; an I/O error after the user cancelled ends the upload.
internal class RetryHandler(private val service : VideoUploadForegroundService) : Function2<Throwable, Int, Int> {
    override fun invoke(error : Throwable, attempt : Int) : Int {
        Timber.d("In bi function : ${error.message} $attempt")
        // An unknown host is never retried, and any attempt number above 3 rethrows the original
        // error.
        if (error is UnknownHostException || attempt > 3) {
            throw error
        }
        // Socket and missing-file errors count as cancellation only when the service reports it
        // was cancelled.
        if ((error is SocketException || error is FileNotFoundException)
            && service.isCancelled()
        ) {
            throw UploadCancelledException()
        }
        return attempt
    }
}
