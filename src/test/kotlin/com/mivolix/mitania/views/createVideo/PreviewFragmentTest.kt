package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The preview of the recorded segments, opened as the camera's next button opens it. (Its own next
 * button is not pressed here: leaving the preview pauses its players, which exist only once the GL
 * surface is up, and no GL surface comes up under Robolectric.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreviewFragmentTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun previewShowsTheRecordedSession() {
        val creation = SubmitAndUploadTest.recordedSession()
        creation.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
        val preview = { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull() }
        waitFor("the preview and its next button") { preview()?.view?.findViewById<View>(R.id.btn_next)?.isShown == true }
        // The preview shows the creation's own session: its one recorded segment.
        assertEquals(1, preview()!!.model.segmentWrapper.segments.size)
        assertEquals(creation.getViewModel().getSegmentWrapper().segments.single().filePath, preview()!!.model.segmentWrapper.segments.single().filePath)
    }
}
