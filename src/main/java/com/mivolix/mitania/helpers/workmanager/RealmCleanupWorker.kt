/*
 * Runs a database cleanup once a day as background work and skips any run while activityCount is
 * above zero. scheduleCleanupWork enqueues a 24-hour periodic request whose first run is delayed
 * until the next target time of day. It then sets a preference flag to false, so later calls skip
 * scheduling. runCleanupAsync only performs that scheduling on an IO thread and discards any
 * error.
 */
package com.mivolix.mitania.helpers.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.logging.Logger
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.nexus.math.DateUtils
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.realm.cleanUpRealm
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class RealmCleanupWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The run is skipped but still returns success, so WorkManager does not retry it and
        // simply waits for the next period.
        if (RizzleApplication.activityCount > 0) {
            Logger.tag("CLEANUP_WORK_MANAGER").info("RealmCleanup: App is foreground, Skip cleanup")
            return Result.success()
        }
        val startTime = System.currentTimeMillis()
        // The cleanup runs on the IO scheduler, but blockingAwait keeps the worker thread waiting
        // until it finishes. That makes the logged duration cover the whole cleanup.
        Completable.fromCallable {
            runRealmCleanup()
        }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
        val duration = System.currentTimeMillis() - startTime
        Logger.tag("CLEANUP_WORK_MANAGER").info("RealmCleanup: Time taken to cleanup DB => $duration ms ")
        return Result.success()
    }

    companion object {
        private const val SCHEDULE_REALM_CLEAN_UP = "SCHEDULE_REALM_CLEAN_UP"

        private fun runRealmCleanup() {
            Logger.tag("CLEANUP_WORK_MANAGER").info("RealmCleanup: Started cleanup...")
            cleanUpRealm()
        }

        private val delayUntilNextCleanup: Long
            get() {
                val currentTimeMillis = System.currentTimeMillis()
                val timeOfDayInMillis = DateUtils
                    .setTimeOfDay(
                        Calendar.getInstance(Locale.ENGLISH),
                        4,
                        0,
                        0,
                        0
                    )
                    .let {
                        // The result of setTimeOfDay is compared as epoch millis. If that time is
                        // already past, a day is added: a target 6 hours in the past becomes 18
                        // hours ahead, giving an 18-hour delay.
                        if (currentTimeMillis > it) {
                            it + TimeUnit.HOURS.toMillis(24)
                        } else {
                            it
                        }
                    }
                return timeOfDayInMillis - currentTimeMillis
            }

        fun scheduleCleanupWork() {
            if (RizzleApplication.prefs.getBoolean(SCHEDULE_REALM_CLEAN_UP, true)) {
                /**
                 * We delete all previously scheduled work request. This ensures that we run the realm cleanup at the preferred time (currently 04:00 AM)
                 */
                WorkManager.getInstance(RizzleApplication.instance)
                    .cancelAllWorkByTag("REALM_CLEAN_UP")

                val periodicWork =
                    PeriodicWorkRequestBuilder<RealmCleanupWorker>(24, TimeUnit.HOURS)
                        .setInitialDelay(delayUntilNextCleanup, TimeUnit.MILLISECONDS)
                        .addTag("REALM_CLEAN_UP")
                        .build()
                WorkManager.getInstance(RizzleApplication.instance).enqueue(periodicWork)
                // Once the flag is false, later calls leave the existing periodic work and its
                // timing untouched.
                RizzleApplication.prefs.put(SCHEDULE_REALM_CLEAN_UP to false, true)
            }
        }

        fun runCleanupAsync() {
            Completable.fromCallable {
                scheduleCleanupWork()
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                }, ErrorIgnorer)
        }

        /**
         * Passed as onError, so failures are dropped here instead of reaching RxJava's global
         * error handler.
         */
        private object ErrorIgnorer : (Throwable) -> Unit {
            override fun invoke(e: Throwable) {}
        }
    }
}
