/*
 * Schedules the background cleanup worker through WorkManager so it first runs at the next 4 AM
 * and then repeats every 24 hours. The scheduling runs on a computation thread. It is gated by a
 * preference flag that defaults to true and is cleared after enqueueing, so later calls skip it.
 */
package com.mivolix.mitania.helpers.workmanager

import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.put

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

internal const val TAG_REALM_CLEAN_UP = "REALM_CLEAN_UP"

internal const val SCHEDULE_REALM_CLEAN_UP = "SCHEDULE_REALM_CLEAN_UP"

// Get duration between now and next 4 AM in milliseconds
private fun getInitialDelay(): Long {
    val currentTime = System.currentTimeMillis()
    val next4AM = DateUtils.getTimeInMillis(Calendar.getInstance(Locale.ENGLISH), 4, 0, 0, 0)
    val diff = next4AM - currentTime
    // If the 4 AM target has already passed, diff is negative and one day is added: at 22:00 with
    // that day's 04:00 target, diff is -18 h and the delay becomes 6 h.
    return if (currentTime > next4AM) diff + TimeUnit.HOURS.toMillis(24) else diff
}

fun scheduleCleanupTask() {
    fun performSchedule() {
        RizzleApplication.apply {
            if (prefs.getBoolean(SCHEDULE_REALM_CLEAN_UP, true)) {
                // Cancels earlier work carrying this tag so the new request does not run alongside
                // an older one.
                WorkManager.getInstance(RizzleApplication.instance)
                    .cancelAllWorkByTag(TAG_REALM_CLEAN_UP)
                val uploadWorkRequest = PeriodicWorkRequestBuilder<CleanupWorker>(
                    24, TimeUnit.HOURS
                )
                    .setInitialDelay(getInitialDelay(), TimeUnit.MILLISECONDS)
                    .addTag(TAG_REALM_CLEAN_UP)
                    .build()

                WorkManager.getInstance(RizzleApplication.instance)
                    .enqueue(uploadWorkRequest)

                prefs.put(SCHEDULE_REALM_CLEAN_UP to false, true)
            }
        }
    }

    Completable
        .fromCallable {
            performSchedule()
        }
        .subscribeOn(Schedulers.computation())
        .subscribe(
            {
            },
            {
            }
        )
}
