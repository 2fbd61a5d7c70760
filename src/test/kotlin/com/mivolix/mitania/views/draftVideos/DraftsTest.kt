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
import com.mivolix.mitania.views.mainFeed.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers

/** Drafts: the submit screen saves one, the own profile's posts show its tile, the tile opens the drafts list, a tap resumes it in the creation screen, and it can be deleted. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DraftsTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun aSavedDraftIsShownOnTheProfileListedResumedAndDeleted() {
        val creation = SubmitAndUploadTest.submitScreen("Beach day")
        val draftId = creation.getViewModel().sessionId
        tap(creation.findViewById(R.id.draft))
        waitFor("the creation to close with the draft saved") { creation.isFinishing }
        // The finished creation screen goes as the system ends it; the draft outlives its submit screen.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(creation), "controller").pause().stop().destroy()
        assertEquals("DRAFT", realm().use { it.getSegmentWrapper(draftId)!!.status })

        // The own profile's posts start with the draft tile; it opens the drafts list.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById<View>(R.id.bottom_nav_user)!!)
        waitFor("the draft tile", { main.texts() }) { main.findViewById<View>(R.id.draft_count_text)?.isShown == true }
        assertEquals("1 draft", texts(main.findViewById(R.id.draft_count_text)).single())
        tap(generateSequence(main.findViewById<View>(R.id.draft_count_text)) { it.parent as? View }.first { it.id == R.id.grid_card_view })
        val open = shadowOf(main).nextStartedActivity
        assertEquals(DraftVideosActivity::class.java.name, open.component?.className)

        val drafts = Robolectric.buildActivity(DraftVideosActivity::class.java, open).setup().get()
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
