package com.zalvovel

import android.os.SystemClock
import com.tp.c
import kotlin.jvm.internal.Ref

/**
 * Saves the start time in the shared LongRef; the argument is ignored.
 */
class ElapsedTimeStamper(private val startTime: Ref.LongRef) : (c) -> Unit {
  override fun invoke(subscription: c) {
    startTime.element = SystemClock.elapsedRealtime()
  }
}
