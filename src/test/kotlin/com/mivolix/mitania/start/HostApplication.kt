package com.mivolix.mitania.start

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.mivolix.mitania.RizzleApplication
import java.util.concurrent.Executor

/**
 * The app as Robolectric hosts it for the tests and the start command (robolectric.properties):
 * RizzleApplication itself, with WorkManager's work and its database calls run on the calling
 * thread against an in-memory database. Robolectric deletes each test's files when the test ends;
 * WorkManager's own threads would still be writing its database file there, and native SQLite
 * then aborts the whole JVM.
 */
class HostApplication : RizzleApplication() {
    override fun onCreate() {
        WorkManagerImpl.getInstance()?.workDatabase?.close() // the previous test's
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, config, WorkManagerTaskExecutor(direct), true))
        super.onCreate()
    }
}
