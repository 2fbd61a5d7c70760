/*
 * Tests of the template flow on the creation screen and of its media-picker sheet: pictures from
 * the device gallery, stock pictures and videos from the server filling template slots, a
 * picture's crop tapped after its list is cleared, and the sheet used gallery-only to pick a cover
 * for cropping. Pictures are written as PNG files into a per-test temporary "Camera" folder, and
 * their paths are handed to DeviceGallery.hold before the sheet opens. openTheTemplatesSheet
 * drives the creation screen up to a template's sheet. The fragments helper flattens nested
 * fragment managers so the sheet and its stock lists are found wherever they sit. cleanUp then
 * removes the folder, the remembered stock tab and the stored Realm rows.
 */
package com.mivolix.mitania.views.createVideo.templates

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.altezo.MediaPickerSheet
import com.altezo.StockMediaFragment
import com.altezo.StockSelectionFragment
import com.mivolix.mitania.views.customViews.galleryBottomSheet.adapter.StockSelectionAdapter
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.backend.Media
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.responseModels.RecentMedia
import com.mivolix.mitania.models.responseModels.StockResourceCategory
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.start.DeviceGallery
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.field
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.start.withText
import com.mivolix.mitania.helpers.imagecropper.CropImageActivity
import com.mivolix.mitania.views.createVideo.upload.SubmitAndUploadTest
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.template.flow.TemplatePreviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** Templates after the zip: the template is set up from its files, the gallery sheet lists the device's pictures, and the picks fill the template for its preview. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TemplateGalleryTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own temporary
     * directory, with a "Camera" folder created inside it.
     */
    private val camera = Files.createTempDirectory("gallery").toFile().resolve("Camera").apply { mkdirs() }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After fun cleanUp() {
        // This deletes the temporary directory itself, the Camera folder's parent, so nothing is
        // left behind.
        camera.parentFile.deleteRecursively()
        // The sheet keeps the tab last chosen (the Browse tab in one test).
        RizzleApplication.prefs.edit().remove("last_visited_stock_tab").commit()
        // use closes the Realm instance afterwards. A single transaction deletes every RecentMedia
        // and SegmentWrapper row, so recent picks and creation sessions do not show up in the next
        // test.
        realm().use { r -> r.executeTransaction { it.where(RecentMedia::class.java).findAll().deleteAllFromRealm(); it.where(SegmentWrapper::class.java).findAll().deleteAllFromRealm() } }
    }

    /**
     * Depth-first over nested fragment managers: each fragment comes before its own children.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Returns the first MediaPickerSheet found anywhere in the creation's fragments, or null when
     * there is none.
     */
    private fun sheet(creation: VideoCreationActivity) = fragments(creation.supportFragmentManager).filterIsInstance<MediaPickerSheet>().firstOrNull()

    /** The creation's Template tab, "Birthday slideshow", Create now: the template is set up and its gallery sheet opens. */
    private fun openTheTemplatesSheet(): VideoCreationActivity {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // Storage permission is granted as well as camera and microphone, since the sheet lists
        // the device's pictures.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Tab index 1 opens the creation screen on the tab that lists "Birthday slideshow".
        val intent = Intent(app, VideoCreationActivity::class.java).putExtra("LAUNCH_CAMERA_AT_TAB", 1)
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        waitFor("the template tab", { creation.texts() }) { creation.texts().contains("Birthday slideshow") }
        // Climbs from the title's text view to the first view with a click listener, which is the
        // view that actually opens the template.
        tap(generateSequence(withText(creation.window.decorView, "Birthday slideshow")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's feed", { creation.texts() }) { creation.findViewById<View>(R.id.btn_layout)?.isShown == true }
        tap(creation.findViewById(R.id.btn_layout))
        // The sheet counts as open only once its gallery fragment has a view.
        waitFor("the template's gallery sheet", { creation.texts() }) { sheet(creation)?.galleryFragment?.view != null }
        return creation
    }

    @Test
    fun thePicturesPickedFromTheGalleryFillTheTemplate() {
        // Writes three 72×128 PNGs, p0 to p2, each with its own rgb value, and keeps their paths
        // in that order.
        val pictures = listOf(0xcc3333, 0x33cc33, 0x3333cc).mapIndexed { i, rgb -> camera.resolve("p$i.png").apply { writeBytes(Media.png(72, 128, rgb)) }.path }
        DeviceGallery.hold(pictures)
        val creation = openTheTemplatesSheet()

        // The zip is unzipped and its config read: three pictures to pick; the gallery sheet lists the device's three.
        val grid = { sheet(creation)?.view?.findViewById<RecyclerView>(R.id.gallery_media_recycler) }
        // The grid has to show exactly the three pictures held for the device.
        waitFor("the gallery sheet with the device's pictures", { creation.texts() }) { grid()?.childCount == 3 }
        val template = creation.getViewModel().template!!
        // The template's config asks for three photos, and its audio is already on disk with a
        // non-empty trimmed file.
        assertEquals(3, template.templateConfig!!.photos.size)
        assertTrue(File(template.audio!!.trimmedLocalPath!!).length() > 0)
        (0 until 3).forEach { tap(grid()!!.getChildAt(it)) }
        // With all three slots filled, Next hands the picks to the template.
        tap(sheet(creation)!!.requireView().findViewById(R.id.btn_next))

        waitFor("the template's preview") { fragments(creation.supportFragmentManager).any { it is TemplatePreviewFragment && it.isResumed } }
        // The comparison is order-sensitive, so it passes only when the picks, tapped from grid
        // positions 0 to 2, come out in the order the paths were held.
        assertEquals(pictures, template.selectedMedia.map { it.path })
    }

    @Test
    fun aStockPictureOfTheServerFillsTheFirstSlot() {
        val creation = openTheTemplatesSheet()
        // Tab 0 is the first tab of the sheet's tab layout.
        tap(sheet(creation)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        // The Browse tab: the server's stock tags as tabs, the first tag's pictures.
        val stock = { fragments(creation.supportFragmentManager).filterIsInstance<StockSelectionFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The pictures a tag's tab shows (its list's rows with a picture; the loading footer has none).
        val pictures = { tag: String ->
            val list = fragments(creation.supportFragmentManager).filterIsInstance<StockSelectionFragment>()
                .firstOrNull { (it.arguments?.getSerializable("CATEGORY") as StockResourceCategory).name == tag }?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            (0 until (list?.childCount ?: 0)).count { list!!.getChildAt(it).findViewById<View>(R.id.ivMedia) != null }
        }
        // Waits until both tag names show and Party's list holds two picture rows.
        waitFor("the server's stock pictures", { texts(sheet(creation)?.view) }) {
            texts(sheet(creation)?.view).containsAll(listOf("Party", "Beach")) && pictures("Party") == 2
        }
        tap(stock()!!.getChildAt(0))
        // The picture is downloaded from the server's media and takes the first slot.
        val slots = { sheet(creation)!!.galleryFragment!!.selectedMediaAdapter.getSelectedMedia() }
        // The download is asynchronous, so the slot fills only after the server's media arrives.
        waitFor("the stock picture in the first slot", { slots() }) { slots().size == 1 }
        // The slot's file exists and is not empty.
        assertTrue(File(slots().single().path!!).length() > 0)
        // The Beach tab shows its one picture.
        tap(generateSequence(withText(sheet(creation)!!.requireView(), "Beach")) { it.parent as? View }.first { it.isClickable })
        // Beach's own list holds one picture row.
        waitFor("Beach's picture", { pictures("Beach") }) { pictures("Beach") == 1 }
    }

    @Test
    fun aStockPicturesCropTappedRightAfterItsListIsClearedSelectsNothing() {
        val creation = openTheTemplatesSheet()
        tap(sheet(creation)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        val stock = { fragments(creation.supportFragmentManager).filterIsInstance<StockSelectionFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        waitFor("the server's stock pictures", { texts(sheet(creation)?.view) }) { stock()?.getChildAt(0)?.findViewById<View>(R.id.stock_media_image_crop) != null }
        // The crop view is taken before the clear, so that the click lands on a row the adapter no
        // longer has.
        val crop = stock()!!.getChildAt(0).findViewById<View>(R.id.stock_media_image_crop)
        (stock()!!.adapter as StockSelectionAdapter).clearItems()
        crop.performClick()
        // The click on a cleared list leaves every slot empty.
        assertTrue(sheet(creation)!!.galleryFragment!!.selectedMediaAdapter.getSelectedMedia().isEmpty())
    }

    @Test
    fun aGalleryPictureGoesToTheCoverCropperOfTheSubmitScreen() {
        val picture = camera.resolve("cover.png").apply { writeBytes(Media.png(72, 128, 0x884422)) }.path
        DeviceGallery.hold(listOf(picture))
        // Opens the submit screen of a recorded session titled "Gallery cover".
        val creation = SubmitAndUploadTest.submitScreen("Gallery cover")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(creation.findViewById(R.id.select_cover))
        // The cover menu's gallery entry opens the sheet.
        creation.tapText(creation.getString(R.string.select_from_gallery))
        // The gallery-only sheet for one picture: a tap on it hands it on at once.
        val grid = { sheet(creation)?.view?.findViewById<RecyclerView>(R.id.gallery_media_recycler) }
        waitFor("the gallery sheet with the device's picture", { texts(sheet(creation)?.view) }) { grid()?.childCount == 1 }
        // A single tap is enough here: there is no Next step, and the cropper starts at once.
        tap(grid()!!.getChildAt(0))
        val cropper = shadowOf(creation).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, cropper.component?.className)
        // The cropper receives the picked file as the CROP_IMAGE_EXTRA_SOURCE URI, and its path
        // equals the written file's path.
        assertEquals(picture, cropper.getParcelableExtra<Uri>("CROP_IMAGE_EXTRA_SOURCE")?.path)
    }

    @Test
    fun aStockVideoOfTheServerFillsTheTravelTemplatesVideoSlot() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, Intent(app, VideoCreationActivity::class.java).putExtra("LAUNCH_CAMERA_AT_TAB", 1)).setup().get()
        // This time the template is reached through the template tab's search and not by tapping
        // its tile.
        waitFor("the template tab's search", { creation.texts() }) { creation.findViewById<View>(R.id.search_cta)?.isShown == true }
        tap(creation.findViewById(R.id.search_cta))
        val results = { creation.findViewById<View>(R.id.searchResultsRecyclerId) }
        waitFor("the suggestions", { creation.texts() }) { "Travel montage" in texts(results()) }
        tap(generateSequence(withText(results(), "Travel montage")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitFor("the template's page", { creation.texts() }) { creation.findViewById<View>(R.id.btn_layout)?.isShown == true }
        tap(creation.findViewById(R.id.btn_layout))
        waitFor("the template's gallery sheet", { creation.texts() }) { sheet(creation)?.galleryFragment?.view != null }
        // The template's first pick takes a photo or a video: Browse's menu offers both, Video lists the stock videos.
        tap(sheet(creation)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        waitFor("the stock tags", { texts(sheet(creation)?.view) }) { texts(sheet(creation)?.view).containsAll(listOf("Party", "Beach")) }
        // There must be exactly one StockMediaFragment, the Browse tab's host.
        val browse = fragments(creation.supportFragmentManager).filterIsInstance<StockMediaFragment>().single()
        tap(browse.requireView().findViewById(R.id.category_ll))
        // The menu is read from the fragment's bottomSheet field. Its listView stays null until
        // the popup shows, which is why the wait below allows null.
        val menu = { (browse.field("bottomSheet") as ListPopupWindow).listView }
        waitFor("the menu's VIDEO", { texts(menu()) }) { menu()?.let { withText(it, "VIDEO") } != null }
        tap(generateSequence(withText(menu()!!, "VIDEO")) { it.parent as? View }.first { it.hasOnClickListeners() })
        // Once VIDEO is chosen, "Video" shows in the sheet next to the stock tags.
        waitFor("the stock tags of the videos", { texts(sheet(creation)?.view) }) { texts(sheet(creation)?.view).containsAll(listOf("Video", "Party", "Beach")) }
        // Beach's video, with its length.
        tap(generateSequence(withText(sheet(creation)!!.requireView(), "Beach")) { it.parent as? View }.first { it.isClickable })
        // Looks through every Beach list's rows for the first tile showing a visible duration of
        // 00:06; it returns null until one shows.
        val tile = { fragments(creation.supportFragmentManager).filterIsInstance<StockSelectionFragment>()
            .filter { (it.arguments?.getSerializable("CATEGORY") as StockResourceCategory).name == "Beach" }.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
            .flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }.firstOrNull { it.findViewById<TextView>(R.id.video_duration)?.run { isShown && text == "00:06" } == true } }
        waitFor("the stock video's tile", { texts(sheet(creation)?.view) }) { tile() != null }
        tap(tile()!!)
        // Its clip is downloaded from the server's media (a real six-second video) and takes the video slot.
        val slots = { sheet(creation)!!.galleryFragment!!.selectedMediaAdapter.getSelectedMedia() }
        waitFor("the stock video in the first slot", { slots() }) { slots().size == 1 }
        // Runs ffprobe from the PATH on the slot's file. With these options it prints only the
        // container duration in seconds, as a bare number.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", slots().single().path!!).start()
        // A delta of 0.2 accepts any duration from 5.8 to 6.2 seconds.
        assertEquals(6.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.2)
    }
}
