/*
 * Logs an upload failure as an analytics event that carries the milliseconds elapsed since the
 * shared start time.
 */
package com.mivolix.mitania.services

import android.os.Bundle
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import kotlin.jvm.internal.Ref

internal class FailureLogger(private val startTime : Ref.LongRef) : Function1<Throwable, Unit> {
    override fun invoke(error : Throwable) {
        // startTime is shared by reference, so this reads whatever StartTimeRecorder last stored.
        val delta = System.currentTimeMillis() - startTime.element
        Bundle().apply {
            putLong("failed_upload", delta)
            RizzleEvent.uploading_data.log(this)
        }
    }
}
