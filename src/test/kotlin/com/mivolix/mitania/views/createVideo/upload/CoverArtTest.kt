package com.mivolix.mitania.views.createVideo.upload

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanranex.CreationPagerFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.PreviewFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.prompts.PromptsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Cover art: the submit screen's cover menu, "select from video", the video's frames, one picked and saved as the post's cover. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CoverArtTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun withText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aFrameOfTheVideoBecomesTheCover() {
        val creation = SubmitAndUploadTest.submitScreen("Kite flying")
        val wrapper = creation.getViewModel().getSegmentWrapper()
        pickTheThirdFrame(creation)
        // The third of the sampled frames (every 50 ms) is the cover.
        assertEquals(150L, wrapper.coverImageStartTime)
        assertTrue(wrapper.isCoverImageChanged)
        assertTrue(File(wrapper.coverImagePath()).length() > 0)
        // Picking a cover keeps the session: the recorded segment is still there to be posted.
        assertEquals(1, wrapper.segments.size)
    }

    @Test
    fun aCoverPickedOverTheCreationPagerBringsItsPromptsBack() {
        // A gallery video's preview is added over the creation pager (here on its prompts tab); the
        // cover screen replaces them all, and its save brings the pager and its pages back.
        val creation = SubmitAndUploadTest.recordedSession()
        val prompts = { creation.supportFragmentManager.fragments.filterIsInstance<CreationPagerFragment>().singleOrNull()?.childFragmentManager?.fragments?.filterIsInstance<PromptsFragment>()?.singleOrNull() }
        val categoriesShown = { prompts()?.view?.findViewById<View>(R.id.prompts_view_pager)?.isShown == true }
        waitFor("the prompt categories", { creation.texts() }) { categoriesShown() }
        creation.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
        val preview = { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull() }
        val next = { preview()?.view?.findViewById<View>(R.id.btn_next) }
        // Its players start once its surface is up, as a user sees the preview play before tapping Next.
        waitFor("the preview and its players") { next()?.isShown == true && preview()!!.field("previewPlayer")?.field("surface1") != null }
        tap(next()!!)
        pickTheThirdFrame(creation)
        waitFor("the prompt categories again", { creation.texts() }) { categoriesShown() }
        assertEquals(150L, creation.getViewModel().getSegmentWrapper().coverImageStartTime)
    }

    private fun pickTheThirdFrame(creation: VideoCreationActivity) {
        val wrapper = creation.getViewModel().getSegmentWrapper()
        tap(creation.findViewById(R.id.select_cover))
        val menu = ShadowDialog.getLatestDialog()
        val option = withText(menu.window!!.decorView, creation.getString(R.string.select_from_video))!!
        tap(generateSequence(option) { it.parent as? View }.first { it.hasOnClickListeners() })

        val frames = creation.findViewById<RecyclerView>(R.id.cover_frames_list)
        // The third frame is the one chosen; what the screen had is named if it never comes.
        waitFor("the video's frames", { "${frames.adapter?.itemCount} frames of ${wrapper.segments.map { it.trimDuration to it.actualFilePath }}" }) { frames.adapter?.itemCount ?: 0 >= 3 }
        tap(frames.getChildAt(2))
        tap(creation.findViewById(R.id.save_text_view))
        waitFor("the submit screen again") { creation.findViewById<View>(R.id.video_title)?.isShown == true }
    }
}
