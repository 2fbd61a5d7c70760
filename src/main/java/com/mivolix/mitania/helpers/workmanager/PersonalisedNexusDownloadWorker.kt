/*
 * Runs as periodic WorkManager work that downloads the zip of the stored personalised nexus
 * through TemplateRepo, blocking on each repository call inside doWork. An empty store ends the
 * run as a success without downloading. Failures are logged, and network timeouts and unknown
 * hosts are kept out of the analytics error report. A failed run is retried with backoff until the
 * attempt limit, then marked failed.
 */
package com.mivolix.mitania.helpers.workmanager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.logging.Logger
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.NexusPersonalisationRepo
import com.mivolix.mitania.models.TemplateRepo
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * Downloads the zip of one stored personalised nexus ahead of use, so the template cache already
 * holds it when the user opens it. The list itself is kept fresh by PersonalisedNexusAPIWorker.
 */
class PersonalisedNexusDownloadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        try {
            val repo = NexusPersonalisationRepo()
            // The count is checked first, so an empty store ends the run as a success without a
            // fetch.
            if (repo.getPersonalisedNexusInDbCount().blockingGet() == 0) {
                Logger.tag(TAG).info("Personalized Template download: no stored nexus, nothing to download")
                return Result.success()
            }
            val template = repo.getPersonalisedNexusFromDB().blockingGet()
            TemplateRepo().downloadNexusZip(template, null).blockingAwait()
            Logger.tag(TAG).info("Personalized Template download: DOWNLOADED NEXUS ${template.id}")
        } catch (e: Exception) {
            Logger.tag(TAG).error("Personalized Template download: ERROR: ${e.localizedMessage}")
            // Timeouts and unknown hosts, thrown directly or as the cause, are only logged; every
            // other exception is also reported to analytics.
            if (e !is SocketTimeoutException && e !is UnknownHostException &&
                e.cause !is SocketTimeoutException && e.cause !is UnknownHostException)
                ThirdPartyAnalytics.logNonFatalError(e)
            // runAttemptCount starts at 0, so attempts 0 to 2 retry and the fourth run fails.
            return if (runAttemptCount < MAX_REATTEMPT_COUNT) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "NEXUS_DOWNLOAD_WORK_MANAGER"
        private const val NEXUS_PERSONALISATION_ZIP_DOWNLOAD = "NEXUS_PERSONALISATION_ZIP_DOWNLOAD"
        private const val MAX_REATTEMPT_COUNT = 3

        /**
         * Enqueues the daily download once; an already scheduled one is kept as it is.
         */
        fun schedule() {
            // Runs only on an unmetered network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build()
            // Daily period. A retried run first waits 10 minutes, and the wait doubles per attempt
            // under exponential backoff.
            val periodicWorker = PeriodicWorkRequestBuilder<PersonalisedNexusDownloadWorker>(1, TimeUnit.DAYS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(NEXUS_PERSONALISATION_ZIP_DOWNLOAD)
                .build()
            // KEEP under this unique name leaves an existing schedule untouched, so calling this
            // repeatedly does not restart the period.
            WorkManager.getInstance(RizzleApplication.instance)
                .enqueueUniquePeriodicWork(NEXUS_PERSONALISATION_ZIP_DOWNLOAD, ExistingPeriodicWorkPolicy.KEEP, periodicWorker)
        }
    }
}
