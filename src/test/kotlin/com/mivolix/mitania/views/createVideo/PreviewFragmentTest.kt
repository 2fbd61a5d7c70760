package com.mivolix.mitania.views.createVideo

import android.util.Size
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.evlalor.StickerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.sticker.StickerImageView
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.zalreren.ExternalOesFilter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/**
 * The preview of the recorded segments, opened as the camera's next button opens it.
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

    @Test
    fun aLabelWrittenOnThePreviewJoinsTheSession() {
        val creation = SubmitAndUploadTest.recordedSession()
        creation.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
        val preview = { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull() }
        waitFor("the preview") { preview()?.view?.findViewById<View>(R.id.label_icon)?.isShown == true }
        tap(preview()!!.requireView().findViewById(R.id.label_icon))
        val editor = { creation.supportFragmentManager.fragments.filterIsInstance<LabelEditFragment>().singleOrNull()?.view }
        waitFor("the label editor") { editor()?.findViewById<View>(R.id.edit_label) != null }
        editor()!!.findViewById<EditText>(R.id.edit_label).setText("Rain dance")
        tap(editor()!!.findViewById(R.id.save_text_view))
        // The label is the session's, from where the preview stood to the end of the video.
        val label = creation.getViewModel().getSegmentWrapper().labels.single()
        assertEquals("Rain dance", label.text)
        assertEquals(creation.getViewModel().getSegmentWrapper().totalDuration - label.startTime, label.duration)
        // Another screen covers the preview and goes back, then covers it again: the label stays the session's.
        creation.navigateToFragment(Fragment(), addToBackStack = true)
        waitFor("the preview covered") { preview() == null }
        creation.supportFragmentManager.popBackStack()
        waitFor("the preview again") { preview()?.view?.findViewById<View>(R.id.label_icon)?.isShown == true }
        creation.navigateToFragment(Fragment(), addToBackStack = true)
        waitFor("the preview covered again") { preview() == null }
        assertEquals(listOf("Rain dance"), creation.getViewModel().getSegmentWrapper().labels.map { it.text })
    }

    @Test
    fun aStickerPutOnAViewThatShowsAnotherLeavesTheOthersTransform() {
        val app = RuntimeEnvironment.getApplication()
        val moved = { Sticker("v1").apply { scale = 2f; rotation = 30f; translateX = 40f; translateY = 80f } }
        val transform = { s: Sticker -> listOf(s.scale, s.rotation, s.translateX, s.translateY) }
        // The canvas's sticker view and the sticker image view, each given a moved sticker, then a new one.
        val first = moved()
        StickerView(app).apply { sticker = first; sticker = Sticker("v1") }
        val second = moved()
        StickerImageView(app).apply { sticker = second; sticker = Sticker("v1") }
        assertEquals(listOf(2f, 30f, 40f, 80f), transform(first))
        assertEquals(listOf(2f, 30f, 40f, 80f), transform(second))
    }

    @Test
    fun aPortraitSourceOnASquareTargetKeepsItsAspect() {
        // The preview's input layer fits a 720x1280 source to a 1080x1080 target's width: it stands 1920 high, so its
        // quad reaches 1920/1080 of the target's half-height up and down, the overflow cropped.
        val layer = ExternalOesFilter(false).apply { setAspectRatio(Size(720, 1280), Size(1080, 1080)) }
        val reach = 1920f / 1080f
        assertArrayEquals(floatArrayOf(reach, reach, -reach, -reach), FloatArray(4) { layer.quadVertices[5 * it + 1] }, 1e-4f)
    }
}
