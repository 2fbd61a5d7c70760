package com.mivolix.mitania.views.draftVideos

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Drafts: the submit screen saves one, the drafts screen lists it, a tap resumes it in the creation screen, and it can be deleted. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DraftsTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun aSavedDraftIsListedResumedAndDeleted() {
        val creation = SubmitAndUploadTest.submitScreen("Beach day")
        val draftId = creation.getViewModel().sessionId
        tap(creation.findViewById(R.id.draft))
        waitFor("the creation to close with the draft saved") { creation.isFinishing }
        assertEquals("DRAFT", realm().use { it.getSegmentWrapper(draftId)!!.status })

        val drafts = Robolectric.buildActivity(DraftVideosActivity::class.java).setup().get()
        val list = drafts.findViewById<RecyclerView>(R.id.draft_recycler_view)
        waitFor("the draft in the list", { drafts.texts() }) { "Beach day" in texts(list) }

        // A tap on the row (under its day's header) opens the creation screen on that draft.
        val row = { (0 until list.childCount).map(list::getChildAt).first { "Beach day" in texts(it) } }
        tap(row())
        val resume = shadowOf(drafts).nextStartedActivity
        assertEquals(draftId, resume.getStringExtra("DRAFT_ID"))
        val resumed = Robolectric.buildActivity(VideoCreationActivity::class.java, resume).setup().get()
        assertEquals(draftId, resumed.getViewModel().sessionId)
        assertEquals("Beach day", resumed.getViewModel().getSegmentWrapper().postData?.title)
        resumed.finish()

        tap(row().findViewById(R.id.upload_options))
        waitFor("the delete dialog") { drafts.supportFragmentManager.fragments.any { it is RizzleDialog } }
        tap(drafts.supportFragmentManager.fragments.first { it is RizzleDialog }.requireView().findViewById<View>(R.id.btnSuccess))
        waitFor("the draft removed", { drafts.texts() }) { "Beach day" !in texts(list) }
        assertEquals(null, realm().use { it.getSegmentWrapper(draftId) })
    }
}
