/*
 * Refreshes the locally stored personalised list in a background worker and manages its weekly
 * schedule. doWork clears the stored list, then downloads and saves a new one, blocking on each
 * step. Failures are reported to analytics, except timeouts and unknown-host errors, and are
 * retried until the attempt limit. scheduleIfAbsent looks for existing tagged work; if there is
 * none, it fetches remote config and then calls rescheduleDownload, which cancels all tagged work
 * and enqueues a fresh periodic request.
 */
package com.mivolix.mitania.helpers.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.tasks.Task
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.NexusPersonalisationRepo
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class PersonalisedNexusAPIWorker(context: Context, private val workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            val repo = NexusPersonalisationRepo()
            // Deletion runs before the download, so if the download fails the stored list stays
            // empty until a later attempt succeeds.
            repo.deleteAllPersonalisedNexusInDB().blockingAwait()
            Logger.tag(TAG).info("Personalized Template download: DELETED EXISTING NEXUS LIST FROM DB")
            repo.getPersonalisedNexusListAndSaveToDB().blockingAwait()
            Logger.tag(TAG).info("Personalized Template download: DOWNLOAD NEW NEXUS LIST SUCCESS")
        } catch (e: Exception) {
            Logger.tag(TAG).error("Personalized Template download: ERROR: ${e.localizedMessage}")
            // Network failures are checked both directly and as the cause, because the exception
            // from blockingAwait may wrap the original; only other errors go to analytics.
            if (e !is SocketTimeoutException && e !is UnknownHostException &&
                e.cause !is SocketTimeoutException && e.cause !is UnknownHostException)
                ThirdPartyAnalytics.logNonFatalError(e)
            // runAttemptCount is 0 on the first run, so runs 0, 1 and 2 return retry and the
            // fourth run returns failure.
            return if (runAttemptCount < MAX_REATTEMPT_COUNT) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "NEXUS_API_WORK_MANAGER"
        private const val NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED = "NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED"
        private const val MAX_REATTEMPT_COUNT = 3

        fun rescheduleDownload(task: Task<Void>) {
            WorkManager.getInstance(RizzleApplication.instance)
                .cancelAllWorkByTag(NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED)
            Logger.tag(TAG).info("Personalized Template download: Cancelled all $NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED periodic works")
            schedulePeriodicWork()
            Logger.tag(TAG).info("Personalized Template download: Personalised templates download scheduled now")
        }

        private fun schedulePeriodicWork() {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Repeats every 7 days and only on a connected network, with the first run at least a
            // minute away. Retries back off exponentially, starting from 10 minutes.
            val periodicWorker = PeriodicWorkRequestBuilder<PersonalisedNexusAPIWorker>(7, TimeUnit.DAYS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .addTag(NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED)
                .build()
            WorkManager.getInstance(RizzleApplication.instance).enqueue(periodicWorker)
        }

        fun scheduleIfAbsent() {
            // get() blocks the calling thread until WorkManager answers the query.
            val list = WorkManager.getInstance(RizzleApplication.instance)
                .getWorkInfosByTag(NEXUS_PERSONALISATION_DOWNLOAD_SCHEDULED)
                .get()
            if (list.isEmpty()) {
                // The completion listener fires whether the fetch succeeds or fails, so the
                // download is scheduled in either case.
                DeviceHelper.getRemoteConfig().fetch().addOnCompleteListener {
                    rescheduleDownload(it)
                }
            } else {
                Logger.tag(TAG).info("Personalized Template download: Personalised templates download is already scheduled with work size : ${list.size} )")
            }
        }
    }
}
