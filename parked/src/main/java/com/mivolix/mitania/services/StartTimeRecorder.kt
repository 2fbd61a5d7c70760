package com.mivolix.mitania.services

import com.tp.c
import kotlin.jvm.internal.Ref

internal class StartTimeRecorder(private val startTime : Ref.LongRef) : Function1<c, Unit> {
    override fun invoke(disposable : c) {
        // The ref lets FailureLogger compute elapsed milliseconds from this start.
        startTime.element = System.currentTimeMillis()
    }
}
