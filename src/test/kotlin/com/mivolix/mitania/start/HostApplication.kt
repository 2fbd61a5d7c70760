package com.mivolix.mitania.start

import android.os.Environment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.mivolix.mitania.RizzleApplication
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executor

/**
 * The app as Robolectric hosts it for the tests and the start command (robolectric.properties):
 * RizzleApplication itself, with WorkManager's work and its database calls run on the calling
 * thread against an in-memory database. Robolectric deletes each test's files when the test ends;
 * WorkManager's own threads would still be writing its database file there, and native SQLite
 * then aborts the whole JVM.
 * Its files lie where a device keeps them (/data/user/0/<package>/files, a shape the app reads: ForYouFeed.isDraft),
 * inside the test's own directory; Robolectric's is <tmp>/robolectric-<test>/userDataDir, which the
 * activities' contexts use: the device path links to it, so both are one folder.
 * Its public folders (DCIM ...) lie in its external storage, as on a device (Robolectric keeps them beside it).
 */
class HostApplication : RizzleApplication() {
    private val deviceFilesDir by lazy {
        File(dataDir.parentFile, "data/user/0/$packageName/files").apply { if (parentFile.mkdirs()) Files.createSymbolicLink(toPath(), super.getFilesDir().toPath()) }
    }
    override fun getFilesDir(): File = deviceFilesDir

    override fun onCreate() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        WorkManagerImpl.getInstance()?.workDatabase?.close() // the previous test's
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, config, WorkManagerTaskExecutor(direct), true))
        super.onCreate()
    }
}
