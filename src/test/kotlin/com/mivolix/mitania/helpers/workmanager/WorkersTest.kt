/*
 * Each test puts data into the local Realm store or the personalised list, then enqueues one
 * worker class through the real WorkManager as a one-time request. It polls the work's WorkInfo
 * until a finished state and checks the store afterwards. The server starts once per class, and a
 * launch session is set up before every test. The cleanup tests set activityCount to zero before
 * running the worker. The nexus tests first empty the stored list or delete the template zips, so
 * that the worker's effect shows as a change.
 */
package com.mivolix.mitania.helpers.workmanager

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.NexusPersonalisationRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File

/** The app's WorkManager workers, each run by WorkManager itself on a store with data. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WorkersTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * beforeLaunch runs ahead of every test, so each one starts from a fresh launch session.
     */
    @Before
    fun session() = StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())

    /**
     * W is reified so that W::class.java names the worker class at runtime. isFinished is true for
     * SUCCEEDED, FAILED and CANCELLED alike, so callers must assert the state they expect.
     */
    private inline fun <reified W : ListenableWorker> run(): WorkInfo {
        val request = OneTimeWorkRequest.Builder(W::class.java).build()
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        work.enqueue(request)
        var info: WorkInfo? = null
        waitFor("${W::class.java.simpleName} to finish", { info }) {
            // get() blocks on the future that getWorkInfoById returns. The result is kept in info,
            // which is also what the second argument hands to waitFor.
            info = work.getWorkInfoById(request.id).get()
            info?.state?.isFinished == true
        }
        return info!!
    }

    /**
     * Blocks on the repo's Single to count the rows of the stored personalised list.
     */
    private fun storedNexusCount() = NexusPersonalisationRepo().getPersonalisedNexusInDbCount().blockingGet()

    @Test
    fun realmCleanupWorkerDeletesRowsNothingUses() {
        // Users nothing in the store refers to (no feed row, no draft, no search): the cleanup removes them.
        val backend = StartHooks.backend()
        // Up to four non-guest users other than u1 are taken from the backend's seed, and at least
        // three are required.
        val seeded = backend.store.all("users").filter { it["isGuest"] != true && it["id"] != "u1" }.take(4)
        assertTrue("the seed has users to copy", seeded.size >= 3)
        // Each copy is the server's user JSON under a new id prefixed with unused-, so no copy
        // shares an id with a user the session stored.
        val unused = seeded.map { JSONObject(backend.backend.userView(it, null)!!).put("id", "unused-${it["id"]}") }
        saveUsers(JSONArray(unused))
        val ids = unused.map { it.getString("id") }
        // Every copy must be readable before the worker runs, or its absence afterwards would
        // prove nothing.
        ids.forEach { assertNotNull(realm().use { r -> r.getUser(it) }) }

        RizzleApplication.activityCount = 0 // the app is in the background, as when the worker runs at 04:00
        assertEquals(WorkInfo.State.SUCCEEDED, run<RealmCleanupWorker>().state)

        val left = ids.count { id -> realm().use { r -> r.getUser(id) } != null }
        // deleteUsers keeps the most recent searched users: one row with no search time stays among them.
        assertTrue("$left of ${unused.size} unused users left", left <= 1)
        // The row that UserManager.userId names must survive the cleanup.
        assertNotNull("the current user stays", realm().use { it.getUser(UserManager.userId) })
    }

    @Test
    fun realmCleanupWorkerDeletesFeedRowsNeverCachedForPlayback() {
        // Posts stored from feed pages and never cached for playback: the cleanup removes every one of them.
        val backend = StartHooks.backend()
        // Three backend posts become the server's post JSON under ids prefixed with stale-. The
        // count check below confirms all three were stored before the worker runs.
        val posts = backend.store.all("posts").take(3).map { JSONObject(backend.backend.postView(it, null)!!).put("id", "stale-${it["id"]}") }
        savePostsToDb(JSONArray(posts))
        val ids = posts.map { it.getString("id") }
        assertEquals(3, ids.count { id -> realm().use { r -> r.getPost(id) } != null })

        RizzleApplication.activityCount = 0
        assertEquals(WorkInfo.State.SUCCEEDED, run<RealmCleanupWorker>().state)

        assertEquals(0, ids.count { id -> realm().use { r -> r.getPost(id) } != null })
    }

    @Test
    fun personalisedNexusApiWorkerReplacesTheStoredList() {
        // Emptying the list first means the count afterwards reflects only what the worker saved.
        NexusPersonalisationRepo().deleteAllPersonalisedNexusInDB().blockingAwait()
        assertEquals(0, storedNexusCount())
        assertEquals(WorkInfo.State.SUCCEEDED, run<PersonalisedNexusAPIWorker>().state)
        // One stored entry is expected per template the backend holds.
        assertEquals(StartHooks.backend().store.all("templates").size, storedNexusCount())
    }

    @Test
    fun personalisedNexusDownloadWorkerDownloadsAStoredNexusZip() {
        val repo = NexusPersonalisationRepo()
        // andThen makes the fresh fetch-and-save run only after the delete completes, leaving the
        // worker a stored list to download from.
        repo.deleteAllPersonalisedNexusInDB().andThen(repo.getPersonalisedNexusListAndSaveToDB()).blockingAwait()
        assertTrue(storedNexusCount() > 0)
        // Each zip path comes from a Template with only its id set. Every such file is deleted, so
        // any zip present afterwards was written by the worker.
        val zips = StartHooks.backend().store.all("templates").map { File(Template().apply { id = it["id"].toString() }.getZipPath()) }
        zips.forEach { it.delete() }

        assertEquals(WorkInfo.State.SUCCEEDED, run<PersonalisedNexusDownloadWorker>().state)
        // The check passes when any one zip exists and is non-empty. It does not require all of
        // them.
        assertTrue("a template zip was downloaded: $zips", zips.any { it.isFile && it.length() > 0 })
    }
}
