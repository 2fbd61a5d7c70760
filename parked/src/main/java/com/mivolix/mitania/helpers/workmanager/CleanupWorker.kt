/*
 * Runs each listed cleanup task as a WorkManager job, blocking the worker thread until every
 * task's Completable has finished on the io scheduler, then reports success and prints the elapsed
 * time. A flag on the application object skips the whole run.
 */
package com.mivolix.mitania.helpers.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mivolix.mitania.RizzleApplication
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CleanupWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    val cleanupTasks = listOf(
        CleanupType.REALM_CLEANUP
    )


    enum class CleanupType() {
        REALM_CLEANUP,
    }

    override fun doWork(): Result {
        // Skipping still returns success, so WorkManager does not retry the run.
        if (RizzleApplication.skipCleanup) {
            return Result.success()
        }
        val time = System.currentTimeMillis()
        // Run every cleanup task on the io scheduler and wait until all are done
        Observable.fromIterable(cleanupTasks)
            .flatMapCompletable(CleanupTypeMapper::mapType)
            .toObservable<Any>()
            .toList()
            .subscribeOn(Schedulers.io())
            .blockingGet()
        val timeTakenEnd = System.currentTimeMillis() - time
        println("doWork clean up took $timeTakenEnd milliseconds to run")
        return Result.success()
    }
}
