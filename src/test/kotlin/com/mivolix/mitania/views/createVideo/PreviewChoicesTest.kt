package com.mivolix.mitania.views.createVideo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.imagecropper.CropImageActivity
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.effects.ApplyFiltersAdapter
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.renrenix.VideoEffectsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowImageDecoder
import android.graphics.ImageDecoder
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import java.awt.image.BufferedImage

/**
 * The choices made over the preview of a recorded session (effects, transitions, stickers): each reaches the
 * session and what the preview's renderer is told. The preview's GL surface comes up as on a device (start.PreviewSurfaces).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreviewChoicesTest {
    @After fun dropDrafts() {
        SubmitAndUploadTest.dropDrafts()
        // The effects screen remembers its tab in the app's preferences, which outlive a test.
        RizzleApplication.prefs.edit().remove("PREVIEW_EFFECTS_LAST_SELECTED_TAB").commit()
    }

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun preview(creation: VideoCreationActivity): PreviewFragment {
        creation.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
        val preview = { creation.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().singleOrNull() }
        // Its players start once its surface is up (the renderer hands the surfaces over on the main thread).
        waitFor("the preview and its players") {
            preview()?.view?.findViewById<View>(R.id.effects_icon)?.isShown == true && preview()!!.field("previewPlayer")?.field("surface1") != null
        }
        return preview()!!
    }

    private inline fun <reified F> VideoCreationActivity.shown(): F? = supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull()

    @Test
    fun anEffectHeldOnItsScreenIsSavedToTheSessionAndTheRendererDrawsIt() {
        val creation = SubmitAndUploadTest.recordedSession()
        tap(preview(creation).requireView().findViewById(R.id.effects_icon))
        val list = { creation.shown<VideoEffectsFragment>()?.view?.findViewById<RecyclerView>(R.id.video_effects_rv) }
        // The Filters tab shows each filter's picture, then back to the effects.
        val tabs = { creation.shown<VideoEffectsFragment>()?.view?.findViewById<TabLayout>(R.id.effTabLayout)?.takeIf { it.tabCount > 1 } }
        waitFor("the screen's tabs") { tabs() != null }
        tabs()!!.getTabAt(0)!!.select()
        waitFor("each filter's picture") { list()!!.let { l -> l.adapter is ApplyFiltersAdapter && l.childCount > 0 && (0 until l.childCount).all { l.getChildAt(it).findViewById<ImageView>(R.id.iv_cam_effect_img).drawable is BitmapDrawable } } }
        tabs()!!.getTabAt(1)!!.select()
        // Every effect gets its own row side by side (Mono, Invert), not only the first.
        waitFor("the server's effects, each row laid out") { list()?.let { it.childCount > 1 && it.childCount == it.adapter?.itemCount } == true }
        // An effect is applied by holding it (a long press), then letting go.
        val row = list()!!.getChildAt(0)
        val t = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val pipeline = creation.shown<VideoEffectsFragment>()!!.field("previewPlayer")!!.field("renderer")!!.field("pipeline")!!
        waitFor("the effect in the renderer") { (pipeline.field("filters") as List<*>).map { (it as RenderFilter).name } == listOf("Mono") }
        tap(creation.shown<VideoEffectsFragment>()!!.requireView().findViewById(R.id.save_text_view))
        waitFor("the effects screen to close") { creation.shown<VideoEffectsFragment>() == null }
        assertEquals(listOf("Mono" to "SHADER"), creation.getViewModel().getSegmentWrapper().videoFilters.map { it.name to it.type })
    }

    @Test
    fun aLabelStartingAfterTheSessionsEndIsDroppedWhenTheEditsAreReset() {
        val creation = SubmitAndUploadTest.recordedSession()
        val wrapper = creation.getViewModel().getSegmentWrapper()
        wrapper.labels.add(com.mivolix.mitania.models.dataModels.Label().apply { startTime = wrapper.totalDuration + 1000L; duration = 500L })
        creation.getViewModel().resetEdits()
        assertEquals(0, wrapper.labels.size)
    }

    @Test
    fun aTransitionChosenBetweenTwoSegmentsIsSavedToTheSecond() {
        val creation = SubmitAndUploadTest.recordedSession()
        val wrapper = creation.getViewModel().getSegmentWrapper()
        val second = "${wrapper.baseDirectoryPath}/segment-2.mp4"
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=red:s=64x112:d=1", "-pix_fmt", "yuv420p", second).inheritIO().start().waitFor())
        wrapper.segments.add(VideoSegment().apply { filePath = second; duration = 1000L; trimDuration = 1000L })
        // The screen's segment strip shows each segment's first frame (Robolectric's retriever knows only frames it is given).
        for (segment in wrapper.segments) ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(segment.actualFilePath), 1L, 55, 100, Bitmap.createBitmap(55, 100, Bitmap.Config.ARGB_8888))
        val preview = preview(creation)
        // The camera backs the session up after each recorded segment; the transitions screen reads that copy.
        preview.model.backUpData()
        tap(preview.requireView().findViewById(R.id.transition_icon))
        val screen = { creation.shown<TransitionsFragment>() }
        val list = { screen()?.view?.findViewById<RecyclerView>(R.id.transitions_rv) }
        // "no transition" first, then the server's transitions; the screen's players start once its surface is up.
        waitFor("the server's transitions and the players") { list()?.findViewHolderForAdapterPosition(1) != null && screen()!!.field("fromPlayer") != null }
        tap(list()!!.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(screen()!!.requireView().findViewById(R.id.save_text_view))
        waitFor("the transitions screen to close") { screen() == null }
        assertNull(wrapper.segments[0].transition)
        assertEquals("Crossfade" to 500L, wrapper.segments[1].transition!!.let { it.name to it.duration })
    }

    @Test
    @Config(shadows = [FileImageDecoder::class])
    fun aPictureFromTheGalleryBecomesAStickerOfTheSession() {
        val creation = SubmitAndUploadTest.recordedSession()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(preview(creation).requireView().findViewById(R.id.sticker_icon))
        // The cropper asks the gallery for a picture, the user picks a PNG and taps "Select".
        val cropRequest = shadowOf(creation).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
        val png = File(crop.cacheDir, "sticker.png").also { ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        crop.tapText(crop.getString(R.string.text_select))
        shadowOf(creation).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val sticker = creation.getViewModel().getSegmentWrapper().stickers.single()
        assertEquals("IMAGE", sticker.type)
        assertEquals(true, File(sticker.path!!).isFile)
    }

    @Test
    fun theVisualAndSplitTabsListTheServersEffectsAndASplitHeldIsSavedToTheSession() {
        val creation = SubmitAndUploadTest.recordedSession()
        tap(preview(creation).requireView().findViewById(R.id.effects_icon))
        val list = { creation.shown<VideoEffectsFragment>()?.view?.findViewById<RecyclerView>(R.id.video_effects_rv) }
        val tabs = { creation.shown<VideoEffectsFragment>()?.view?.findViewById<TabLayout>(R.id.effTabLayout)?.takeIf { it.tabCount > 4 } }
        // A tab's one row: the server's effect of the tab's type, with its picture.
        val row = { name: String -> list()?.takeIf { it.childCount == 1 }?.getChildAt(0)?.takeIf { r ->
            r.findViewById<android.widget.TextView>(R.id.txt_cam_effect_name).text == name && r.findViewById<ImageView>(R.id.iv_cam_effect_img).drawable is BitmapDrawable } }
        waitFor("the screen's tabs") { tabs() != null }
        // Visual: the overlay; a tap fetches its file from the server's media.
        tabs()!!.getTabAt(2)!!.select()
        waitFor("Sparkles and its picture") { row("Sparkles") != null }
        tap(row("Sparkles")!!)
        waitFor("the overlay's file") { File(com.nexus.math.DeviceHelper.getVideoEffectsDir(), "fx4_1.mp4").length() > 0 }
        // Split: held, then saved to the session as the effects are.
        tabs()!!.getTabAt(4)!!.select()
        waitFor("Mirror and its picture") { row("Mirror") != null }
        val t = SystemClock.uptimeMillis()
        row("Mirror")!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        list()!!.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, 1f, 1f, 0))
        tap(creation.shown<VideoEffectsFragment>()!!.requireView().findViewById(R.id.save_text_view))
        waitFor("the effects screen to close") { creation.shown<VideoEffectsFragment>() == null }
        assertEquals(listOf("Mirror" to "SPLIT"), creation.getViewModel().getSegmentWrapper().videoFilters.map { it.name to it.type })
    }
}

/**
 * Robolectric's ImageDecoder for its legacy graphics (the tests' mode) lacks the file-descriptor entry Android 15
 * calls (nCreate(fd, length, preferAnimation, source)), so an ImageView shown a picture file would get no decoder;
 * this hands the file's stream to the legacy decoder's stream entry.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false)
class FileImageDecoder : ShadowImageDecoder() {
    companion object {
        @JvmStatic @Implementation
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            ShadowImageDecoder::class.java.getDeclaredMethod("ImageDecoder_nCreateInputStream", InputStream::class.java, ByteArray::class.java, ImageDecoder.Source::class.java)
                .apply { isAccessible = true }.invoke(null, FileInputStream(fd), ByteArray(16 * 1024), src) as ImageDecoder
    }
}
