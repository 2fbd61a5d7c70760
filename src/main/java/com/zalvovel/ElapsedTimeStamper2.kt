package com.zalvovel

import android.os.SystemClock
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * Saves the start time in the shared LongRef; the argument is ignored.
 */
class ElapsedTimeStamper2(private val startTime: Ref.LongRef) : (Disposable) -> Unit {
  override fun invoke(subscription: Disposable) {
    startTime.element = SystemClock.elapsedRealtime()
  }
}
