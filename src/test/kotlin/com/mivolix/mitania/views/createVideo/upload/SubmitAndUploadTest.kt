package com.mivolix.mitania.views.createVideo.upload

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanranex.createParcel
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.hashtag.AllHashTagEditText
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.welsatra.SubmitScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

/**
 * The submit screen and the upload service: caption and hashtags, then the service gets signed
 * URLs from the server, posts the files there and creates the post. Recording and encoding need
 * the camera's GL frames and a codec, so the session starts as the encoder leaves it: its final
 * video written (here by ffmpeg) and marked processed.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SubmitAndUploadTest {
    @After fun dropDrafts(): Unit = Companion.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()

        /** The camera screen with one recorded segment and the encoded video in its session. */
        fun recordedSession(): VideoCreationActivity {
            val app = RuntimeEnvironment.getApplication()
            StartHooks.beforeLaunch(app)
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            // A camera start with a creation parcel (VideoCreationActivity.createDefaultCameraIntent's extras; the
            // program's own start, the create button's music tab camera button, also hands a parcel).
            val camera = Intent(app, VideoCreationActivity::class.java)
                .putExtra("video_creation_parcel", createParcel(provenance = Queries.PROVENANCE_TYPE.MAIN_CAMERA)).putExtra("LAUNCH_CAMERA_AT_TAB", 0)
            val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, camera).setup().get()
            val model = creation.getViewModel()
            model.ensureBaseDirectory()
            val wrapper = model.getSegmentWrapper()
            // One recorded second, and the final video encoded from it.
            val recorded = "${wrapper.baseDirectoryPath}/segment-1.mp4"
            for (out in listOf(recorded, wrapper.finalVideoPath())) {
                val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x112:d=1", "-pix_fmt", "yuv420p", out)
                    .inheritIO().start()
                assertEquals(0, ffmpeg.waitFor())
            }
            wrapper.segments.add(VideoSegment().apply { filePath = recorded; duration = 1000L; trimDuration = 1000L })
            wrapper.isVideoProcessed = true
            // Robolectric has no decoder: the frames the cover, the thumbnail and the cover choices are taken from are given to its retriever.
            for (timeUs in listOf(1000L) + (50_000L..950_000L step 50_000L))
                ShadowMediaMetadataRetriever.addFrame(recorded, timeUs, Bitmap.createBitmap(64, 112, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0, 0, (timeUs / 4000).toInt())) })
            return creation
        }

        /** The activity's submit screen for the recorded session, with a caption and a hashtag typed. */
        fun submitScreen(caption: String): VideoCreationActivity {
            val creation = recordedSession()
            creation.setState(VideoCreationActivity.Destination.ADD_VIDEO_DESCRIPTION)
            waitFor("the submit screen") { creation.findViewById<EditText>(R.id.video_title) != null }
            creation.findViewById<EditText>(R.id.video_title).setText(caption)
            creation.findViewById<EditText>(R.id.hash_tag_edit).setText("#rain ")
            return creation
        }

        /** Runs the upload service as the system would for the start the app asked for. */
        /** The drafts a test left: a later screen would find them (sign-out warns about unsent drafts). */
        fun dropDrafts(): Unit = realm().use { r -> r.executeTransaction { it.where(SegmentWrapper::class.java).findAll().deleteAllFromRealm() } }

        fun runUploadService(): VideoUploadForegroundService {
            val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            assertEquals(VideoUploadForegroundService::class.java.name, start.component!!.className)
            return Robolectric.buildService(VideoUploadForegroundService::class.java, start).create().startCommand(0, 1).get()
        }
    }

    @Test
    fun postUploadsTheVideoAndCreatesThePost() {
        val creation = submitScreen("Monsoon walk")
        val draftId = creation.getViewModel().sessionId
        tap(creation.findViewById(R.id.post))
        waitFor("the upload to start") { creation.isFinishing }
        runUploadService()

        val store = StartHooks.backend().store
        waitFor("the new post on the server") { store.all("posts").any { it["title"] == "Monsoon walk" } }
        val post = store.all("posts").first { it["title"] == "Monsoon walk" }
        assertEquals("u1", post["user"])
        assertEquals(listOf("rain"), post["tags"])
        val video = post["video"] as Map<*, *>
        assertTrue(video["originalUrl"].toString().endsWith(".mp4"))
        // The files arrived at the signed URLs, and the uploaded draft is gone from the device.
        assertTrue(store.all("uploads").size >= 3)
        waitFor("the draft to be removed") { realm().use { it.getSegmentWrapper(draftId) == null } }
        store.remove("posts", post["id"].toString()) // the later feed tests expect the seeded posts
    }

    @Test
    fun aScenesSoundEffectIsMixedIntoTheSceneBeforeTheSceneIsUploaded() {
        val creation = submitScreen("Monsoon walk")
        val wrapper = creation.getViewModel().getSegmentWrapper()
        // A silent scene and a tone as its sound effect; the scene lies outside the draft's folder, which the upload removes.
        val cache = RuntimeEnvironment.getApplication().cacheDir
        val scene = File(cache, "scene-1.mp4").path
        val tone = File(cache, "tone.m4a").path
        for (args in listOf(listOf("-f", "lavfi", "-i", "color=c=blue:s=64x112:d=1", "-f", "lavfi", "-i", "anullsrc=r=48000:cl=stereo", "-t", "1", "-pix_fmt", "yuv420p", scene),
                listOf("-f", "lavfi", "-i", "sine=f=440:d=1", "-af", "volume=4", tone)))
            assertEquals(0, ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).inheritIO().start().waitFor())
        wrapper.scenes.add(Scene(wrapper.id).apply {
            filePath = scene; duration = 1000L
            segments.add(VideoSegment().apply { filePath = scene; duration = 1000L; trimDuration = 1000L })
            soundEffects.add(SoundEffect().apply { id = "tone"; trimmedLocalPath = tone; startTime = 200L })
        })
        tap(creation.findViewById(R.id.post))
        waitFor("the upload to start") { creation.isFinishing }
        runUploadService()

        val store = StartHooks.backend().store
        waitFor("the new post on the server") { store.all("posts").any { it["title"] == "Monsoon walk" } }
        // The scene went up with the tone in its sound (silence is about -91 dB).
        val volume = ProcessBuilder("ffmpeg", "-hide_banner", "-i", scene, "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start()
            .inputStream.bufferedReader().readText().let { Regex("max_volume: (-?[0-9.]+) dB").find(it)!!.groupValues[1].toDouble() }
        assertTrue("max volume $volume dB", volume > -30.0)
        store.all("posts").filter { it["title"] == "Monsoon walk" }.forEach { store.remove("posts", it["id"].toString()) }
    }

    @Test
    fun twoQueuedDraftsAreEachReportedOnTheMainThreadUnderTheirOwnIds() {
        val captions = listOf("Monsoon walk", "Evening rain")
        val drafts = captions.map { caption ->
            val creation = submitScreen(caption)
            tap(creation.findViewById(R.id.post))
            waitFor("the upload to start") { creation.isFinishing }
            creation.getViewModel().sessionId
        }
        val service = runUploadService()
        // (draft id, state, on the main thread) as a bound screen's listener sees them
        val seen = java.util.Collections.synchronizedList(ArrayList<Triple<String, UPLOAD_STATE, Boolean>>())
        service.setUploadListener(object : UploadListener {
            override fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) {
                seen += Triple(segmentId, state, Looper.myLooper() == Looper.getMainLooper())
            }
        })
        waitFor("both uploads to succeed", { seen.toList() }) { seen.count { it.second == UPLOAD_STATE.SUCCESS } == 2 }
        assertEquals(drafts, seen.filter { it.second == UPLOAD_STATE.SUCCESS }.map { it.first })
        assertTrue(seen.toList().toString(), seen.all { it.third })
        val store = StartHooks.backend().store
        store.all("posts").filter { it["title"].toString() in captions }.forEach { store.remove("posts", it["id"].toString()) }
    }

    @Test
    fun aRefusedUploadMarksTheDraftFailed() {
        val creation = submitScreen("Evening rain")
        // a tag being typed is looked up on the server: its suggestion shows the tag's views (foodie's posts p2 1400 + p6 150)
        creation.findViewById<EditText>(R.id.hash_tag_edit).apply { setSelection(length()); append(" #food") }
        waitFor("foodie's views among the suggestions", { creation.texts() }) { "1550 views" in texts(creation.findViewById(R.id.hash_tag_recyclerview)) }
        val draftId = creation.getViewModel().sessionId
        tap(creation.findViewById(R.id.post))
        waitFor("the upload to start") { creation.isFinishing }
        // The session ended on the server meanwhile: it refuses the signed URLs.
        val store = StartHooks.backend().store
        synchronized(store) { store.tokens.remove(store.tokens.entries.last { it.value == "u1" }.key) }
        val service = runUploadService()
        waitFor("the failed state") { service.currentState == com.mivolix.mitania.models.UPLOAD_STATE.FAILED }
        val draft = realm().use { r -> r.getSegmentWrapper(draftId)?.let { r.copyFromRealm(it) } }!!
        assertEquals("FAILED", draft.status)
        assertNotNull(draft.errorCode)
        assertNull(draft.videoUrl)
        assertTrue(store.all("posts").none { it["title"] == "Evening rain" })
    }

    @Test
    fun pastedHashtagsKeepTheFirstEight() {
        val creation = recordedSession()
        creation.setState(VideoCreationActivity.Destination.ADD_VIDEO_DESCRIPTION)
        waitFor("the submit screen") { creation.findViewById<EditText>(R.id.hash_tag_edit) != null }
        val field = creation.findViewById<AllHashTagEditText>(R.id.hash_tag_edit)
        field.setText("#rain #sea #sun #sand #surf #wind #walk #beach #waves")
        assertEquals(listOf("rain", "sea", "sun", "sand", "surf", "wind", "walk", "beach"), field.hashTags)
    }

    @Test
    fun thePromoSubmitScreenShowsItsChannelPostAndDraftsAlone() {
        // A channel's promo video (the channel page's "Record on Mitania"): its session is marked by its source.
        val creation = recordedSession()
        creation.getViewModel().getSegmentWrapper().creationSource = "CHANNEL_PROMO"
        creation.setState(VideoCreationActivity.Destination.ADD_VIDEO_DESCRIPTION)
        waitFor("the submit screen") { creation.findViewById<View>(R.id.post)?.isShown == true }
        fun shown(ids: List<Int>) = ids.filter { creation.findViewById<View>(it).isShown }.map(creation.resources::getResourceEntryName)
        val kept = listOf(R.id.left_icon, R.id.header_text_view, R.id.thumbnail, R.id.selected_channel_title, R.id.post, R.id.draft)
        assertEquals(kept.map(creation.resources::getResourceEntryName), shown(kept))
        // Neither the caption and hashtags nor the normal flow's rows (Submit to, Tag people, the schedule) nor the collab block.
        assertEquals(emptyList<String>(), shown(listOf(R.id.video_title, R.id.hash_tag_edit, R.id.submit_to, R.id.tag_rumblers,
            R.id.schedule_post_time_label_enabled, R.id.schedule_post_switch, R.id.collab_scope_switch)))
    }

    @Test
    fun submitToListsTheChannelsTheUserSubscribesToAndTakesThePick() {
        val creation = submitScreen("Monsoon walk")
        tap(creation.findViewById(R.id.submit_to))
        // asha subscribes to Friday Covers (c1) alone.
        val list = { creation.findViewById<RecyclerView>(R.id.recycler_view) }
        waitFor("the subscribed channels", { creation.texts() }) { "Friday Covers" in texts(list()) }
        assertEquals(listOf("Friday Covers"), (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.channel_name).text.toString() })
        tap(list().getChildAt(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor("the submit screen with the pick", { creation.texts() }) { creation.findViewById<View>(R.id.submit_to)?.let { "Friday Covers" in texts(it).map(String::trim) } == true }
        assertEquals("c1", creation.getViewModel().getSegmentWrapper().postData?.submitToOtherChannel?.id)
    }

    @Test
    fun theChannelSheetListsTheUsersChannelsAndItsEpisodeTabTheNextAndMissingNumbers() {
        // Dance Diaries (asha's c3) given episodes 1 and 3 on the server: 2 is missing among them.
        val store = StartHooks.backend().store
        synchronized(store) { for (n in listOf(1L, 3L)) store.put("posts", linkedMapOf("id" to "c3-ep$n", "user" to "u1", "channel" to "c3", "episodeNum" to n, "createdAt" to 0L)) }
        try {
            val creation = submitScreen("Step three")
            val screen = creation.supportFragmentManager.fragments.filterIsInstance<SubmitScreenFragment>().single()
            val sheet = { screen.channelSheet?.view }
            fun rows(id: Int) = sheet()!!.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            fun header() = listOf(R.id.selected_channel_title, R.id.selected_channel_desc).map { creation.findViewById<TextView>(it).text.toString() }
            // Both rows are laid out: "None" and the user's channel.
            tap(creation.findViewById(R.id.selected_channel_change))
            waitFor("the sheet's channels", { sheet()?.let(::texts) }) { sheet()?.let { rows(R.id.channel_selection_rv).size } == 2 }
            assertTrue("Dance Diaries" in texts(rows(R.id.channel_selection_rv)[1]))
            assertEquals("Episode 1", rows(R.id.channel_selection_rv)[1].findViewById<TextView>(R.id.episode_item_name).text.toString())
            tap(rows(R.id.channel_selection_rv)[1])
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The channel's next episode, from the channel as the app holds it.
            val next = screen.postViewModel.getSelectedChannel()!!.getNextEpisodeNumber()
            waitFor("the channel on the submit screen", { header() }) { header() == listOf("Dance Diaries", "Episode $next") }
            // The Episode tab offers the next episode, then the missing one; a pick shows on the submit screen.
            tap(creation.findViewById(R.id.selected_channel_change))
            waitFor("the sheet") { sheet()?.isShown == true }
            tap(sheet()!!.findViewById(R.id.select_episode))
            waitFor("the episodes", { sheet()?.let(::texts) }) { sheet()?.let { rows(R.id.episode_selection_rv).size } == 2 }
            assertEquals(listOf("$next", "2"), rows(R.id.episode_selection_rv).map { it.findViewById<TextView>(R.id.episodeNumber).text.toString() })
            tap(rows(R.id.episode_selection_rv)[1])
            waitFor("the picked episode", { header() }) { header() == listOf("Dance Diaries", "Episode 2") }
        } finally {
            synchronized(store) { listOf(1, 3).forEach { store.remove("posts", "c3-ep$it") } }
            // The choice is kept for the user's next creation; the later tests start without it.
            UserManager.resetActiveChannelId(); UserManager.resetActiveEpisodeNumber()
        }
    }

    @Test
    fun aPromoPickedFromTheGalleryIsTrimmedIntoTheSessionTheUploadStartsOn() {
        // The channel page's "Select from gallery" opens creation with the picked clip (ChannelFragment.launchCreationForPromo's extras).
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val clip = File(app.cacheDir, "promo-clip.mp4").path
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=240x426:r=10:d=3", "-pix_fmt", "yuv420p", clip).inheritIO().start().waitFor())
        StartHooks.mediaFile(clip)
        val intent = Intent(app, VideoCreationActivity::class.java).putExtra("input_file", clip).putExtra("CREATION_SOURCE", "CHANNEL_PROMO")
            .putExtra("CREATION_MODE", "GALLERY_UPLOAD").putExtra("video_creation_parcel", getVideoCreationData(channelId = "c3"))
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        waitFor("the trim screen") { creation.findViewById<TextView>(R.id.txtVideoTrimSeconds)?.text?.toString() == "00:00 - 00:03" }
        tap(creation.findViewById(R.id.save_text_view))
        waitFor("the upload to start") { shadowOf(app).peekNextStartedService() != null }
        // The draft the service is started on is queued with the trimmed clip as its one segment.
        val draftId = shadowOf(app).peekNextStartedService().getStringExtra("DRAFT_ID")
        val draft = realm().use { r -> r.copyFromRealm(r.getSegmentWrapper(draftId!!)!!) }
        assertEquals("IN_QUEUE", draft.status)
        assertEquals(3000.0, draft.segments.single()!!.duration.toDouble(), 150.0)
    }
}
