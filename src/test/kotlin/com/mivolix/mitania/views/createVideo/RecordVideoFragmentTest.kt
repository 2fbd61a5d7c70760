package com.mivolix.mitania.views.createVideo

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimActivity
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.filters.TimeProgressFilter
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SEGMENT_STATE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveSegmentWrapper
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.GlPreview
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipPreviewRenderer
import com.media.render.SpriteRenderer
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.createVideo.effects.VisualEffectsAdapter
import com.mivolix.mitania.views.customViews.VisualEffectsBottomSheet
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.mainFeed.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import android.hardware.camera2.CaptureRequest
import com.mivolix.mitania.videoProcessing.camerarecorder.Camera2Engine
import java.io.File
import java.time.Duration

/** The camera screen: the effects sheet's filters and effects and what they hand the camera pipeline, a resumed draft's clips, the gallery button. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RecordVideoFragmentTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun camera(): VideoCreationActivity {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, VideoCreationActivity.createDefaultCameraIntent(main, null)).setup().get()
        waitFor("the camera tab", { creation.texts() }) { creation.findViewById<View>(R.id.filters_add) != null }
        return creation
    }

    private fun FragmentManager.find(match: (Fragment) -> Boolean): Fragment? =
        fragments.firstNotNullOfOrNull { if (match(it)) it else it.childFragmentManager.find(match) }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }

    @Test
    fun filtersAndEffectsChosenOnTheCameraGoToThePipeline() {
        val creation = camera()
        val model = ViewModelProvider(creation)[VideoCreationViewModel::class.java]
        tap(creation.findViewById(R.id.filters_add))
        val sheet = creation.supportFragmentManager.find { it is VisualEffectsBottomSheet }!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.cam_filters_recycler)

        // The filters tab lists the enabled filters; a pick becomes the camera's filter at full intensity.
        waitFor("the filters", { texts(list) }) { "RIFT" in texts(list) }
        tap(row(list, "RIFT"))
        assertEquals(VideoFilter.RIFT, model.currentFilter.value)
        assertEquals(VideoFilter.get(VideoFilter.RIFT)!!.javaClass, model.glFilter!!.javaClass)
        val slider = sheet.findViewById<AppCompatSeekBar>(R.id.filter_effect_slider)
        assertTrue(slider.isEnabled)
        assertEquals(100, slider.progress)
        // The user moves the slider down: the filter handed to the camera renders at that intensity.
        repeat(2) { slider.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)) }
        assertTrue(slider.progress < 100)
        assertEquals(slider.progress / 100f, model.glFilter!!.filterIntensity, 0.001f)
        assertEquals(slider.progress, model.getCurrentFilterIntensityPercent())

        // The effects tab lists the server's shader effects; a pick becomes the camera's effect.
        tap(sheet.findViewById(R.id.effects_tv))
        waitFor("the server's effects", { list.adapter?.itemCount }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // frames: the list lays out its rows
            list.adapter is VisualEffectsAdapter && list.adapter?.itemCount == 2 && list.childCount > 0
        }
        tap(list.getChildAt(0))
        val effect = model.currentEffect.value!!
        assertEquals("fx1", effect.id)
        val shader = StartHooks.backend().store.get("effects", "fx1")!!["fragmentShader"]
        assertEquals(shader, (effect.getGlEffect() as TimeProgressFilter).fragmentShaderSource)
        creation.finish()
    }

    @Test
    fun aClipRecordedWithStartAndStopJoinsTheSegmentsAndTheProgress() {
        val creation = camera()
        tap(creation.findViewById(R.id.tab_camera))
        val model = ViewModelProvider(creation)[VideoCreationViewModel::class.java]
        val record = creation.findViewById<View>(R.id.record_animation_view)
        // The record button counts down (3 s by default), then records into the next segment's file
        // while the timeline grows with the clock.
        tap(record)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        // The recorder starts on its own threads.
        waitFor("the recording to start") { model.currentSegment?.filePath != null }
        val file = File(model.currentSegment!!.filePath!!)
        val before = model.totalDuration
        assertTrue(before > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(2000.0, (model.totalDuration - before).toDouble(), 100.0)
        // Stop (the tap itself takes 400 ms): the encoders finish on their own threads, then the clip joins the segments
        // with the length read from the file the recorder wrote, which spans the recorder's start to its stop.
        val recorded = model.totalDuration
        tap(record)
        waitFor("the recorded segment on the screen", { model.segmentWrapper.segments }) {
            creation.findViewById<View>(R.id.btn_remove).isShown
        }
        val segment = model.segmentWrapper.segments.single()
        assertEquals(file.path, segment.filePath)
        assertTrue("${segment.duration} ms recorded, the timeline counted $recorded ms before the tap", segment.duration in recorded + 400..recorded + 1500)
        assertEquals(SEGMENT_STATE.RECORDED.name, segment.segmentState)
        assertEquals(msToMMSS(model.maxSeconds - segment.duration), creation.findViewById<TextView>(R.id.timer).text.toString())
        // Back on the camera with a clip: the sheet to reshoot, save the session as a draft or exit.
        creation.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(texts(sheet.window!!.decorView).toString(), sheet.isShowing && "Save to drafts" in texts(sheet.window!!.decorView))
        sheet.dismiss()
        creation.finish()
    }

    /** A video the device's media framework knows: a file with its size and length. */
    private fun video(file: File, width: Int, height: Int, durationMs: Long): File {
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(64))
        for (source in listOf(DataSource.toDataSource(file.path), DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)))) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        }
        return file
    }

    @Test
    fun aDraftOpensOnTheCameraWithItsClipsAndTheLastClipCanBeDeleted() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A draft an earlier session kept: two recorded clips of 4 s and 3 s.
        val clips = listOf(4000L, 3000L).mapIndexed { i, ms -> video(File(app.filesDir, "drafts/clip$i.mp4"), 720, 1280, ms) to ms }
        val draft = SegmentWrapper().apply {
            clips.forEach { (file, ms) ->
                segments.add(VideoSegment("draft1").apply { filePath = file.path; duration = ms; trimDuration = ms; segmentState = SEGMENT_STATE.RECORDED.name })
            }
        }
        realm().use { it.executeTransaction { r -> r.saveSegmentWrapper("draft1", draft) } }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, VideoCreationActivity.createResumeDraftIntent(main, "draft1")).setup().get()
        waitFor("the camera", { creation.texts() }) { creation.findViewById<View>(R.id.btn_remove) != null }
        val model = ViewModelProvider(creation)[VideoCreationViewModel::class.java]
        assertEquals(clips.map { it.first.path }, model.segmentWrapper.segments.map { it.filePath })
        val timer = creation.findViewById<TextView>(R.id.timer)
        assertEquals(msToMMSS(model.maxSeconds - 7000), timer.text.toString())

        // Remove, confirm: the last clip and its file go, and the time left grows back.
        tap(creation.findViewById(R.id.btn_remove))
        val dialog = creation.supportFragmentManager.find { it is RizzleDialog }!!
        tap(dialog.requireView().findViewById(R.id.btnSuccess))
        assertEquals(listOf(clips[0].first.path), model.segmentWrapper.segments.map { it.filePath })
        assertFalse(clips[1].first.exists())
        assertEquals(msToMMSS(model.maxSeconds - 4000), timer.text.toString())
        // The camera backs the change up under the draft's own id.
        assertEquals(setOf("draft1"), realm().use { it.where(SegmentWrapper::class.java).findAll().filter { w -> w.segments.isNotEmpty() }.map { w -> w.id }.toSet() })
        creation.finish()
    }

    @Test
    fun aGalleryVideoGoesThroughTheTrimScreenToThePreview() {
        // asha holds the GALLERY_UPLOAD privilege on the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val creation = camera()
        tap(creation.findViewById(R.id.tab_camera))
        val model = ViewModelProvider(creation)[VideoCreationViewModel::class.java]
        // The gallery button opens the system's video picker; the user picks a 10 s video.
        tap(creation.findViewById(R.id.btn_gallery))
        val picker = shadowOf(creation).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picked = video(File(creation.cacheDir, "picked.mp4"), 720, 1280, 10_000)
        shadowOf(creation).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The video passes the checks and goes to the trim screen, which writes the trimmed clip
        // into the next segment's file and answers with what it trimmed.
        waitFor("the trim screen") { shadowOf(creation).peekNextStartedActivityForResult() != null }
        val trim = shadowOf(creation).nextStartedActivityForResult.intent
        assertEquals(VideoTrimActivity::class.java.name, trim.component!!.className)
        assertEquals(picked.path, trim.getStringExtra(VideoTrimActivity.INPUT_FILE))
        val trimmed = video(File(trim.getStringExtra(VideoTrimActivity.OUTPUT_FILE)!!), 720, 1280, 8_000)
        shadowOf(creation).receiveResult(trim, Activity.RESULT_OK, Intent().putExtra("brollInfo", SegmentInfo(originalPath = picked.path)))
        // The clip becomes the session's one segment and the preview opens on it.
        waitFor("the preview", { creation.texts() }) { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull()?.view?.findViewById<View>(R.id.btn_next)?.isShown == true }
        val segment = model.segmentWrapper.segments.single()
        assertEquals(trimmed.path, segment.filePath)
        assertEquals(8_000L, segment.duration)
        assertEquals(NOTCH_TYPE.GALLERY_UPLOAD, segment.notchType)
        assertEquals(picked.path, segment.originalPath)
        creation.finish()
    }

    @Test
    fun aGalleryVideoPickedForPictureInPictureGoesToTheCameraRenderer() {
        val prefs = com.mivolix.mitania.RizzleApplication.prefs
        val savedPreview = prefs.getString(PipRenderer.LAST_SAVED_PIP_PREVIEW_STATE, null)
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(VideoCreationActivity::class.java, VideoCreationActivity.createDefaultCameraIntent(main, null)).setup()
        val creation = controller.get()
        try {
            waitFor("the camera tab", { creation.texts() }) { creation.findViewById<View>(R.id.btn_pip) != null }
            tap(creation.findViewById(R.id.tab_camera))
            val model = ViewModelProvider(creation)[VideoCreationViewModel::class.java]
            // The pip button asks for a picture or a video; the picker covers the camera.
            tap(creation.findViewById(R.id.btn_pip))
            val picker = shadowOf(creation).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            controller.pause().stop()
            // The picker answers with a 10 s video (the program tells a video from a picture by its URI)
            // before the camera starts again; the video goes to the trim screen.
            val picked = video(File(creation.cacheDir, "video/pip.mp4"), 720, 1280, 10_000)
            shadowOf(creation).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            controller.restart().resume()
            waitFor("the trim screen") { shadowOf(creation).peekNextStartedActivityForResult() != null }
            val trim = shadowOf(creation).nextStartedActivityForResult.intent
            assertEquals(VideoTrimActivity::class.java.name, trim.component!!.className)
            assertEquals(VideoTrimActivity.PIP, trim.getIntExtra(VideoTrimActivity.LAUNCHED_FOR, -1))
            // The trim screen answers for a pip with the source and the chosen range (it encodes nothing).
            controller.pause().stop()
            shadowOf(creation).receiveResult(trim, Activity.RESULT_OK, Intent().putExtra("brollInfo", SegmentInfo(originalPath = picked.path, trimStartTime = 1_000, trimEndTime = 7_000)))
            controller.restart().resume()
            val pip = model.pipState!!
            assertEquals(PipRenderer.PipState.MediaType.VIDEO, pip.mediaType)
            assertEquals(picked.path, pip.pipVideoPath)
            assertEquals(6_000L - 10, pip.duration())
            // The camera comes back with the pip renderer drawing over its preview.
            val fragment = creation.supportFragmentManager.find { it is RecordVideoFragment } as RecordVideoFragment
            fun renderer(): Any? = fragment.cameraRecorder?.let { ReflectionHelpers.getField<Any>(it, "previewRenderer") }?.let { ReflectionHelpers.getField<Any?>(it, "pipRenderer") }
            waitFor("the pip renderer", { renderer() }) { renderer() is PipRenderer }
        } finally {
            controller.pause().stop()
            prefs.edit().putString(PipRenderer.LAST_SAVED_PIP_PREVIEW_STATE, savedPreview).apply()
        }
    }

    @Test
    fun aPipTurnedAQuarterOnAPortraitSurfaceIsDrawnAndTouchedAQuarterTurned() {
        // A full-size pip turned 90 degrees on a 720x1280 surface: its right edge (1, 0) is drawn
        // 360 px above the centre, y 360 / 640, and the turned quad, 1280 px wide, takes a touch at x 1.7.
        val preview = PipPreviewRenderer().apply {
            setup(720, 1280)
            initScaleTranslateValues(PipRenderer.State(1f, 0f, 0f, 90f))
        }
        assertEquals(0f, preview.mvpMatrix[0], 0.001f)
        assertEquals(0.5625f, preview.mvpMatrix[1], 0.001f)
        assertTrue(preview.isPreviewSelected(1.7f, 0f, null, PipRenderer.PipCameraPreviewType.PREVIEW_IN_BACKGROUND))
        val sprite = SpriteRenderer().apply { aspectRatio = 720f / 1280f; rotation = 90f }
        assertEquals(0f, sprite.getMatrix()[0], 0.001f)
        assertEquals(0.5625f, sprite.getMatrix()[1], 0.001f)
        assertTrue(sprite.containsPoint(1.7f, 0f))
    }

    @Test
    fun aSecondPreviewStartScalesOnlyTheAxisItsSourceOverflows() {
        // On a 720x1280 surface a 480x640 preview overflows sideways (960/720 of the width); a later 720x1440 one
        // overflows up and down (1440/1280 of the height) at the surface's full width.
        val preview = GlPreview(enableSaveFrameBuffer = false).apply {
            scalePreview(480, 640, 720, 1280)
            scalePreview(720, 1440, 720, 1280)
        }
        val corners = (0 until 4).flatMap { listOf(preview.VERTICES_DATA[5 * it], preview.VERTICES_DATA[5 * it + 1]) }
        assertEquals(listOf(-1f, 1.125f, 1f, 1.125f, -1f, -1.125f, 1f, -1.125f), corners)
    }

    @Test
    fun theGalleryStaysClosedWithoutTheGalleryUploadPrivilege() {
        // ravi holds no GALLERY_UPLOAD privilege on the server: the gallery button explains instead of opening a picker.
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        System.setProperty(StartHooks.USER_PROPERTY, "ravi")
        val creation = try { camera() } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        tap(creation.findViewById(R.id.btn_gallery))
        val dialog = creation.supportFragmentManager.find { it is RizzleDialog }!!
        assertEquals(creation.getString(R.string.unlock_gallery_upload_title), dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertNull(shadowOf(creation).nextStartedActivityForResult)
        creation.finish()
    }

    @Test
    fun theFlashLightsTheScreenOnTheFrontCameraAndTheTorchOnTheBackOne() {
        val prefs = com.mivolix.mitania.RizzleApplication.prefs
        val lens = prefs.getString("lens_facing_setting", null)
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(VideoCreationActivity::class.java, VideoCreationActivity.createDefaultCameraIntent(main, null)).setup()
        val creation = controller.get()
        try {
            waitFor("the camera tab", { creation.texts() }) { creation.findViewById<View>(R.id.btn_flash) != null }
            val fragment = creation.supportFragmentManager.find { it is RecordVideoFragment } as RecordVideoFragment
            // The camera's surface comes up: the preview's renderer starts the camera engine on the front camera.
            fun engine(): Camera2Engine? = fragment.cameraRecorder?.let { ReflectionHelpers.getField(it, "cameraEngine") }
            fun flashMode() = engine()?.let { ReflectionHelpers.getField<CaptureRequest.Builder?>(it, "requestBuilder") }?.get(CaptureRequest.FLASH_MODE)
            waitFor("the front camera's session") { engine()?.let { ReflectionHelpers.getField<Boolean>(it, "captureSessionCreated") } == true }
            val flash = creation.findViewById<View>(R.id.btn_flash)
            // The front camera has no flash: the screen lights up at full brightness instead.
            tap(flash)
            assertTrue(creation.findViewById<View>(R.id.front_flash).isShown)
            assertEquals(1f, creation.window.attributes.screenBrightness)

            // On the back camera the engine reports its flash, and the button turns the torch on and off.
            tap(creation.findViewById(R.id.btn_switch_camera))
            assertFalse(creation.findViewById<View>(R.id.front_flash).isShown)
            waitFor("the back camera's flash") { fragment.isFlashSupported }
            tap(flash)
            waitFor("the torch", { flashMode() }) { flashMode() == CaptureRequest.FLASH_MODE_TORCH }
            tap(flash)
            waitFor("the flash off", { flashMode() }) { flashMode() == CaptureRequest.FLASH_MODE_OFF }
        } finally {
            // Leaving the screen closes the camera and ends the engine's thread.
            controller.pause().stop()
            prefs.edit().putString("lens_facing_setting", lens).apply()
        }
    }
}
