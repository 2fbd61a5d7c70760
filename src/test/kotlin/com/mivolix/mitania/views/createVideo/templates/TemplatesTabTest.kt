package com.mivolix.mitania.views.createVideo.templates

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.tapInSheet
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.nexus.math.DownloadCallback
import com.teltero.TemplateDownloadController
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.util.Collections

/** Templates: the creation's template tab lists the server's categories and templates; a chosen one opens in the template feed and Create now hands it to the creation. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TemplatesTabTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /** The creation opened at its template tab, as its launchers do, for a returning user who granted the camera. */
    private fun openTheTemplateTab(): VideoCreationActivity {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, VideoCreationActivity::class.java).putExtra("LAUNCH_CAMERA_AT_TAB", 1)
        return Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTemplateOfTheServerIsChosenForTheCreation() {
        val creation = openTheTemplateTab()
        waitFor("the template categories and the first one's templates", { creation.texts() }) {
            creation.texts().containsAll(listOf("Celebrations", "Travel", "Birthday slideshow"))
        }
        tap(generateSequence(withText(creation.window.decorView, "Birthday slideshow")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's feed", { creation.texts() }) { creation.findViewById<TextView>(R.id.template_caption)?.text.toString() == "Birthday slideshow" }

        // The card's Share: its downloaded video goes to the chooser through the app's FileProvider.
        tap(creation.findViewById(R.id.share_layout))
        var chooser: Intent? = null
        waitFor("the share's chooser", { creation.texts() }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            chooser = generateSequence { shadowOf(creation).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val video = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.mivolix.mitania.fileprovider", "${video.scheme}://${video.authority}")

        tap(creation.findViewById(R.id.btn_layout))
        val model = creation.getViewModel()
        assertEquals("tp1", model.getTemplateProjection()?.id)
        // The template's files come from the server's media: its zip is fetched, unzipped (and deleted) and its config read.
        waitFor("the template's config from its zip") { model.template!!.templateConfig != null }
        assertTrue(creation.texts().contains("Birthday slideshow"))

        // The card page's report: the server records it, and the page ends on its last item.
        tap(creation.findViewById(R.id.right_icon))
        tapInSheet(creation.getString(R.string.title_report)) { creation.texts() }
        tapInSheet("Spam or misleading") { creation.texts() }
        val reports = StartHooks.backend().store.reports
        waitFor("the server's report", { reports }) { reports.any { it["templateId"] == "tp1" && it["objectType"] == "TEMPLATE" && it["reportType"] == "SPAM" } }
        waitFor("the page's last item", { creation.texts() }) { creation.findViewById<View>(R.id.last_item_text)?.isShown == true }
    }

    /** A second report on the page's last item, where no template plays any more, leaves the page as it is. */
    @Test
    fun aSecondReportOnTheLastItemKeepsThePage() {
        val creation = openTheTemplateTab()
        waitFor("the template categories", { creation.texts() }) { creation.texts().contains("Birthday slideshow") }
        tap(generateSequence(withText(creation.window.decorView, "Birthday slideshow")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's feed", { creation.texts() }) { creation.findViewById<TextView>(R.id.template_caption)?.text.toString() == "Birthday slideshow" }
        repeat(2) {
            tap(creation.findViewById(R.id.right_icon))
            tapInSheet(creation.getString(R.string.title_report)) { creation.texts() }
            tapInSheet("Spam or misleading") { creation.texts() }
            waitFor("the page's last item", { creation.texts() }) { creation.findViewById<View>(R.id.last_item_text)?.isShown == true }
        }
    }

    /** The search screen's bar holds its field and clear icon, and each typed word lists the matching templates. */
    @Test
    fun theTemplateSearchFindsATemplateOfTheServer() {
        val creation = openTheTemplateTab()
        waitFor("the template tab's search", { creation.texts() }) { creation.findViewById<View>(R.id.search_cta)?.isShown == true }
        tap(creation.findViewById(R.id.search_cta))
        waitFor("the search screen", { creation.texts() }) { creation.findViewById<View>(R.id.searchResultsRecyclerId) != null }
        creation.findViewById<EditText>(R.id.search_edit_text).setText("birth")
        waitFor("the matching template among the results", { creation.texts() }) {
            "Birthday slideshow" in texts(creation.findViewById(R.id.searchResultsRecyclerId))
        }
        // A second word is searched anew, and a word that matches nothing says so above the server's suggestions.
        creation.findViewById<EditText>(R.id.search_edit_text).setText("trav")
        waitFor("the second word's template among the results", { creation.texts() }) {
            "Travel montage" in texts(creation.findViewById(R.id.searchResultsRecyclerId))
        }
        creation.findViewById<EditText>(R.id.search_edit_text).setText("zzqx")
        waitFor("no results, then the suggestions", { creation.texts() }) { creation.texts().containsAll(listOf("No results", "Suggestions")) }
    }

    /** The search's second suggestion opens its own page (not the first one's), and Create now chooses it. */
    @Test
    fun aSecondTemplateOpensItsOwnPage() {
        val creation = openTheTemplateTab()
        waitFor("the template tab's search", { creation.texts() }) { creation.findViewById<View>(R.id.search_cta)?.isShown == true }
        tap(creation.findViewById(R.id.search_cta))
        val results = { creation.findViewById<View>(R.id.searchResultsRecyclerId) }
        waitFor("the suggestions", { creation.texts() }) { texts(results()).containsAll(listOf("Suggestions", "Birthday slideshow", "Travel montage")) }
        tap(generateSequence(withText(results(), "Travel montage")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's own page", { creation.texts() }) { creation.findViewById<TextView>(R.id.template_caption)?.text.toString() == "Travel montage" }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(creation.findViewById(R.id.btn_layout))
        assertEquals("tp2", creation.getViewModel().getTemplateProjection()?.id)
        // The device's gallery is empty: its sheet says so.
        waitFor("the empty gallery's message") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.empty_gallery)?.run { isShown && text.isNotBlank() } == true }
    }

    /** A template downloaded for a listener tells it first that the download started, and only at its end that it is over. */
    @Test
    fun aTemplateDownloadTellsItsListenerItStartedFirst() {
        val creation = openTheTemplateTab()
        waitFor("the template categories", { creation.texts() }) { creation.texts().contains("Birthday slideshow") }
        val host = creation.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().first { it.isResumed }
        val calls = Collections.synchronizedList(mutableListOf<String>())
        TemplateDownloadController(host, object : TemplateDownloadController.DownloadListenerCallbacks {})
            .downloadNexusMediaWithListener(null, Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_GRID, "tp1", object : DownloadCallback {
                override fun downloadUpdate(progress: Progress) {}
                override fun downloadStarted() { calls += "started" }
                override fun downloadCanceled() { calls += "over" }
            })
        waitFor("the download's end", { calls }) { "over" in calls }
        assertEquals(listOf("started", "over"), calls.toList())
    }

    /** A template download shows its progress dialog from the thread that starts it, before any download work runs. */
    @Test
    fun aTemplateDownloadShowsItsProgressFromTheStartingThread() {
        val creation = openTheTemplateTab()
        waitFor("the template categories", { creation.texts() }) { creation.texts().contains("Birthday slideshow") }
        val host = creation.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().first { it.isResumed }
        val controller = TemplateDownloadController(host, object : TemplateDownloadController.DownloadListenerCallbacks {})
        // The download's background work is held: only the main thread runs.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        try {
            controller.downloadNexusMedia(null, Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_GRID, "tp1")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(creation.supportFragmentManager.findFragmentByTag("NewProgressDialog") != null)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            controller.cancelDownload()
        }
    }
}
