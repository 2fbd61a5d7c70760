/*
 * Tests the main feed's per-post actions inside MainActivity against the store of the backend that
 * StartHooks starts: like, share with copy link, report, delete, moderation, and the respond and
 * collab icons. The respond icon starts a different creation screen and mode depending on the
 * post's fields. Many tests put a copy of a seeded post into the store with a createdAt later than
 * every other post, so that it opens the feed. They remove it in finally because the store
 * outlives each test. served() reproduces the feed's order for finding a post's index, and
 * waitUntil polls conditions while advancing the paused main looper.
 */
package com.mivolix.mitania.views.mainFeed

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.backend.Obj
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.views.remix.RemixActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.CopyLinkActivity
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The main feed's post actions (like, share, report, delete) and the secondary feed of given posts. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedFragmentTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * A getter, so every use reads the store of the backend as it stands at that moment.
     */
    private val store get() = StartHooks.backend().store

    /**
     * Polls for up to 10 s of wall time. Each round advances the paused main looper by 50 ms of
     * virtual time, then sleeps 20 ms so background threads can make progress.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // On timeout, check throws IllegalStateException with a message naming what was
            // awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Prepares the application before each launch. Without an intent, MainActivity opens its
     * primary feed.
     */
    private fun launch(intent: Intent? = null): Activity {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun feed(activity: Activity) = activity.findViewById<RecyclerView>(R.id.feed_recycler_view)

    /** Waits for the feed and for its post on screen; returns that post's item view. */
    private fun postOnScreen(activity: Activity, position: Int = 0): View {
        val list = feed(activity)
        // Both conditions are needed: the adapter has a current post, and the row at position is
        // laid out, so its item view can be returned.
        waitUntil("post $position on screen") {
            (list.adapter as FeedAdapter).getCurrentVisiblePost() != null && list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The cast and the !! throw if the post is missing or its meta is not a map.
     */
    private fun meta(postId: String): Map<*, *> = store.get("posts", postId)!!["meta"] as Map<*, *>

    /** Clicks the row of the sheet on screen that shows text. */
    private fun clickSheetRow(text: String) {
        // ShadowDialog keeps the most recently shown dialog, so each call acts on whichever sheet
        // opened last.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue("a sheet is showing", dialog.isShowing)
        // Depth-first search for the first TextView whose text equals the given text exactly.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(dialog.window!!.decorView) ?: throw AssertionError("no row '$text' in the sheet")
        // The label is often not the clickable view, so the search climbs to the nearest ancestor
        // that has a click listener.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Runs the work the click posted on the paused looper, such as opening the next sheet.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun likeAndUnlikeChangeTheCountTheIconAndTheServersCount() {
        val activity = launch()
        val item = postOnScreen(activity)
        val post = (feed(activity).adapter as FeedAdapter).getCurrentVisiblePost()!!
        val id = post.id!!
        // A post nobody liked may have no likedBy list, which counts as empty here.
        val likedBy = store.get("posts", id)!!["likedBy"] as? List<*> ?: emptyList<Any?>()
        val wasLiked = "u1" in likedBy
        val count = (meta(id)["likeCount"] as Number).toLong()
        val icon = item.findViewById<View>(R.id.ivLike)
        val shown = item.findViewById<TextView>(R.id.like_count)
        assertEquals(wasLiked, icon.isSelected)

        // If u1 already liked the post, the click unlikes it. Example: 12 likes and not liked
        // gives step +1, so 13 is expected on the server and on screen.
        val step = if (wasLiked) -1 else 1
        icon.performClick()
        waitUntil("the server's like count") { (meta(id)["likeCount"] as Number).toLong() == count + step }
        assertEquals((count + step).toString(), shown.text.toString())
        assertEquals(!wasLiked, icon.isSelected)
        // The server's likedBy list flips together with the count and the icon's selected state.
        assertEquals(!wasLiked, "u1" in (store.get("posts", id)!!["likedBy"] as List<*>))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        icon.performClick()
        // The second click reverses the first, bringing the count back to what it was at the
        // start.
        waitUntil("the server's like count back") { (meta(id)["likeCount"] as Number).toLong() == count }
        assertEquals(count.toString(), shown.text.toString())
        assertEquals(wasLiked, icon.isSelected)
    }

    @Test
    fun likingTheNextPostBeforeTheListSettlesOnItLikesThatPost() {
        val activity = launch()
        postOnScreen(activity)
        val list = feed(activity)
        val onScreen = (list.adapter as FeedAdapter).getCurrentVisiblePost()!!.id!!
        // served()[1] is the post the feed shows second, taken from the order the server uses.
        val id = served()[1]["id"].toString()
        list.scrollToPosition(1)
        // Only the layout settles on row 1, not the adapter's current post, which is why the test
        // is about the row that gets tapped.
        waitUntil("post 1 laid out") { list.findViewHolderForAdapterPosition(1) != null }
        val item = list.findViewHolderForAdapterPosition(1)!!.itemView
        val count = (meta(id)["likeCount"] as Number).toLong()
        val onScreenCount = (meta(onScreen)["likeCount"] as Number).toLong()
        val step = if ("u1" in (store.get("posts", id)!!["likedBy"] as? List<*> ?: emptyList<Any?>())) -1 else 1

        item.findViewById<View>(R.id.ivLike).performClick()
        waitUntil("the server's like count") { (meta(id)["likeCount"] as Number).toLong() == count + step }
        assertEquals((count + step).toString(), item.findViewById<TextView>(R.id.like_count).text.toString())
        // The post still current in the adapter keeps its count, so the like went to the post of
        // the tapped row.
        assertEquals(onScreenCount, (meta(onScreen)["likeCount"] as Number).toLong())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        item.findViewById<View>(R.id.ivLike).performClick()
        waitUntil("the server's like count back") { (meta(id)["likeCount"] as Number).toLong() == count }
    }

    @Test
    fun shareOpensTheShareSheetWithTheServersLinkAndCopyLinkPutsItOnTheClipboard() {
        val activity = launch()
        val item = postOnScreen(activity)
        val id = (feed(activity).adapter as FeedAdapter).getCurrentVisiblePost()!!.id!!
        val shares = (meta(id)["shareCount"] as Number).toLong()

        item.findViewById<View>(R.id.ll_share).performClick()
        var chooser: Intent? = null
        waitUntil("the share sheet") {
            // Started intents are drained until a chooser appears, and any others started before
            // it are discarded.
            chooser = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        // The link the test expects is the backend's base URL followed by /post/ and the post id.
        val link = "${StartHooks.backend().baseUrl}/post/$id"
        // The store maps each created share link to a pair of the object id and its type.
        assertEquals(id to "POST", store.sharedLinks[link])
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(link, shared.getStringExtra(Intent.EXTRA_TEXT))
        waitUntil("the server's share count") { (meta(id)["shareCount"] as Number).toLong() == shares + 1 }

        // "Copy link", the sheet's extra choice.
        val copy = chooser!!.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
            .single { it.component?.className == CopyLinkActivity::class.java.name }
        // Building the copy-link activity from the chooser's extra intent performs the copy.
        Robolectric.buildActivity(CopyLinkActivity::class.java, copy).setup()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The posts as the server serves the feed to u1: newest first, without those u1 reported. */
    private fun served(): List<Obj> {
        // Collects the post ids of u1's reports. A report without a postId puts null into the
        // list, and null matches no post id.
        val hidden = store.reports.filter { it["userId"] == "u1" }.map { it["postId"] }
        // Sorts the stored posts newest first by createdAt, which is the order the feed is
        // expected to show them.
        return store.all("posts").filter { it["id"] !in hidden }.sortedByDescending { (it["createdAt"] as Number).toLong() }
    }

    @Test
    fun reportingAPostRecordsItOnTheServerAndTheFeedDropsIt() {
        // Another user's post further down the feed.
        val position = 9
        // The index is taken before launch, from the same store state the feed loads.
        val post = served()[position]
        val id = post["id"].toString()
        val activity = launch()
        postOnScreen(activity)
        val list = feed(activity)
        val adapter = list.adapter as FeedAdapter
        list.scrollToPosition(position)
        waitUntil("post $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        // The scroll settles on it: it is the post on screen.
        adapter.onVisiblePostChanged()
        // Its username must be the seeded author's, so the menu opened below belongs to another
        // user's post.
        val holder = list.findViewHolderForAdapterPosition(position)!!
        val before = adapter.itemCount
        assertEquals(store.get("users", post["user"])!!["username"], holder.itemView.findViewById<TextView>(R.id.user_name).text.toString())
        try {
            holder.itemView.findViewById<View>(R.id.more_options).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickSheetRow(activity.getString(R.string.title_report))
            clickSheetRow("Spam or misleading")
            waitUntil("the server's report") { store.reports.any { it["postId"] == id } }
            // Exactly one report exists for this post, and its fields equal these three.
            assertEquals(listOf(linkedMapOf<String, Any?>("userId" to "u1", "postId" to id, "reportType" to "SPAM")),
                store.reports.filter { it["postId"] == id })
            // The feed drops the reported post by one row, while the server keeps the post itself,
            // as the next assertion checks.
            assertEquals(before - 1, adapter.itemCount)
            assertTrue(store.get("posts", id) != null)
        } finally {
            // Removing the report matters because served() hides reported posts, which would shift
            // indexes in later tests.
            store.reports.removeIf { it["postId"] == id }
        }
    }

    /** A copy of one of the signed-in user's posts under [id], newest of all, so it opens the feed. */
    private fun putNewestOwnPost(id: String): String {
        // Takes the first stored post by u1, and throws if that user has none.
        val own = store.all("posts").first { it["user"] == "u1" }
        // The copy constructor copies the map shallowly, so meta is copied separately and edits to
        // the new post's meta stay off the original post.
        val mine: Obj = LinkedHashMap(own)
        mine["meta"] = LinkedHashMap(own["meta"] as Map<*, *>)
        mine["id"] = id
        // A createdAt 1000 above the newest stored value puts the copy first in served order.
        mine["createdAt"] = store.all("posts").maxOf { (it["createdAt"] as Number).toLong() } + 1000
        // Store writes are synchronized on the store, as in every test that changes posts.
        synchronized(store) { store.put("posts", mine) }
        return id
    }

    @Test
    fun deletingOnesOwnPostRemovesItFromTheServerAndTheFeed() {
        // A post of the signed-in user, newest of all, so it opens the feed.
        val id = putNewestOwnPost("p-own-delete")
        try {
            val activity = launch()
            val item = postOnScreen(activity)
            val adapter = feed(activity).adapter as FeedAdapter
            // The copy must be the post on screen, otherwise the menu would act on another post.
            assertEquals(id, adapter.getCurrentVisiblePost()!!.id)
            // Her own post offers her no follow.
            assertEquals(View.INVISIBLE, item.findViewById<View>(R.id.follow).visibility)
            val before = adapter.itemCount

            item.findViewById<View>(R.id.more_options).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickSheetRow(activity.getString(R.string.delete_post))
            // First the server removes the post, then the feed shrinks by exactly one row.
            waitUntil("the server's delete") { store.get("posts", id) == null }
            waitUntil("the feed without it") { adapter.itemCount == before - 1 }
            assertFalse(adapter.getCurrentVisiblePost()?.id == id)
        } finally {
            // Removal in finally clears the copy even when the delete never reached the server.
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun aDeleteTheServerRefusesKeepsThePostAndShowsTheServersMessage() {
        // Shown as one's own post, but on the server it is another user's by the time of the delete.
        val id = putNewestOwnPost("p-own-refused")
        try {
            val activity = launch()
            val item = postOnScreen(activity)
            val adapter = feed(activity).adapter as FeedAdapter
            assertEquals(id, adapter.getCurrentVisiblePost()!!.id)
            val before = adapter.itemCount
            // The post is reassigned to u2 after the feed has loaded. The screen still treats it
            // as u1's post, but the server's creator check fails.
            synchronized(store) { store.get("posts", id)!!["user"] = "u2" }

            item.findViewById<View>(R.id.more_options).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickSheetRow(activity.getString(R.string.delete_post))
            // Collects only TextViews that are shown, so the message must actually be visible on
            // screen.
            fun texts(v: View): List<String> = when {
                v is TextView && v.isShown -> listOf(v.text.toString())
                v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else -> emptyList()
            }
            waitUntil("the server's message") { "Only the creator can delete a post" in texts(activity.window.decorView) }
            // A refused delete leaves both the feed's rows and the stored post untouched.
            assertEquals(before, adapter.itemCount)
            assertTrue(store.get("posts", id) != null)
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun secondaryFeedShowsExactlyTheGivenPostsFromTheGivenIndex() {
        val ids = arrayListOf("p5", "p2", "p7")
        // Another screen opens the posts with MainActivity.launchWithPostIds, asking for them from
        // the server (as CommonPostAdapter does with SKIP_DB_DATA).
        val host = launch() as MainActivity
        // Start index 1, and SKIP_DB_DATA set to true so the posts are requested from the server.
        MainActivity.launchWithPostIds(host, ids, 1, android.os.Bundle().apply { putBoolean("SKIP_DB_DATA", true) })
        // The first started intent that carries FEED_DATA is the one for the secondary feed.
        val intent = generateSequence { shadowOf(host).nextStartedActivity }.first { it.hasExtra(MainActivity.FEED_DATA) }
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = feed(activity)
        val adapter = list.adapter as FeedAdapter
        // The count must equal exactly 3, so the feed holds no posts beyond the given ones.
        waitUntil("the given posts") { adapter.itemCount == ids.size && list.findViewHolderForAdapterPosition(1) != null }
        waitUntil("the post on screen") { adapter.getCurrentVisiblePost() != null }
        // Index 1 of p5, p2, p7 is p2, so the secondary feed opens on the requested index.
        assertEquals("p2", adapter.getCurrentVisiblePost()!!.id)
        assertEquals(1, (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())
        // Scrolls to each index in turn and reads that row's username once it is laid out.
        val shownUsers = ids.indices.map { i ->
            list.scrollToPosition(i)
            waitUntil("post $i laid out") { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.user_name).text.toString()
        }
        // The usernames must match the authors of the given ids, in the given order.
        assertEquals(ids.map { store.get("users", store.get("posts", it)!!["user"])!!["username"] }, shownUsers)
        // The secondary feed hides the main screen's bottom layout.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_layout).visibility)
    }

    @Test
    fun aRejectedPostOpenedAmongTheGivenPostsShowsWhyItWasRejected() {
        // A copy of p2 under a new id, marked rejected and given a reason.
        val rejected: Obj = LinkedHashMap(store.get("posts", "p2")!!)
        val id = "p-rejected"
        rejected["id"] = id
        rejected["postStatus"] = linkedMapOf("isGuestPost" to false, "isNew" to false, "isFeatured" to false, "isRejected" to true)
        rejected["rejectReason"] = "The music in this post is not licensed."
        synchronized(store) { store.put("posts", rejected) }
        try {
            val host = launch() as MainActivity
            // Index 1 makes the rejected post the one the feed opens on.
            MainActivity.launchWithPostIds(host, arrayListOf("p5", id), 1, android.os.Bundle().apply { putBoolean("SKIP_DB_DATA", true) })
            val intent = generateSequence { shadowOf(host).nextStartedActivity }.first { it.hasExtra(MainActivity.FEED_DATA) }
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get() as MainActivity
            var dialog: androidx.fragment.app.DialogFragment? = null
            waitUntil("the rejection dialog") {
                // The rejection dialog is looked up by its fragment tag, and the wait lasts until
                // its view exists.
                dialog = activity.supportFragmentManager.findFragmentByTag("RizzleDialog") as? androidx.fragment.app.DialogFragment
                dialog?.view != null
            }
            // Unlike the texts function of the refused-delete test, this one also collects hidden
            // TextViews.
            fun texts(v: View): List<String> = when (v) {
                is TextView -> listOf(v.text.toString())
                is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else -> emptyList()
            }
            val shown = texts(dialog!!.requireView())
            assertTrue(shown.toString(), activity.getString(R.string.post_rejected_text) in shown)
            assertTrue(shown.toString(), "The music in this post is not licensed." in shown)
            // The rejected post itself stays the current post behind the dialog.
            assertEquals(id, (feed(activity).adapter as FeedAdapter).getCurrentVisiblePost()?.id)
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    /** A copy of another user's post under [id] with [fields] changed, newest of all, so it opens the feed. */
    private fun putNewestPost(id: String, vararg fields: Pair<String, Any?>) {
        // Starts from a copy of p2, another user's post, with meta copied separately so edits stay
        // off p2.
        val post: Obj = LinkedHashMap(store.get("posts", "p2")!!)
        post["meta"] = LinkedHashMap(post["meta"] as Map<*, *>)
        post["id"] = id
        // p2 was made with template tp1 (its flair page's post); the copy is made with none unless [fields] say so.
        post["flair"] = null; post["template"] = null
        // A createdAt 1000 above the newest stored value makes the copy the first post of the
        // feed.
        post["createdAt"] = store.all("posts").maxOf { (it["createdAt"] as Number).toLong() } + 1000
        // Keys prefixed with meta. go into the copied meta map, and all others go onto the post.
        // For example, "meta.isRemixAllowed" to false sets isRemixAllowed inside meta.
        fields.forEach { (k, v) -> if (k.startsWith("meta.")) (post["meta"] as Obj)[k.removePrefix("meta.")] = v else post[k] = v }
        synchronized(store) { store.put("posts", post) }
    }

    /** Taps [iconId] on the post on screen and returns the creation screen it started for a result. */
    private fun creationStartedFrom(activity: Activity, iconId: Int): Intent {
        // Waits for the post on screen, taps the icon, then waits for the started creation screen.
        postOnScreen(activity).findViewById<View>(iconId).performClick()
        return startedCreation(activity)
    }

    @Test
    fun theRespondIconOpensCreationToRespondToThePostOnScreen() {
        // A plain post (p2's copy: no remix, loop, template...), so it is responded to.
        val id = "p-respond"
        putNewestPost(id)
        try {
            val activity = launch()
            val intent = creationStartedFrom(activity, R.id.respond_image_container)
            val adapter = feed(activity).adapter as FeedAdapter
            // NORMAL mode with the post as parent means a plain respond.
            assertEquals("NORMAL", intent.getStringExtra("CREATION_MODE"))
            assertEquals(id, intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.parentFeedId)
            // The fragment records respond_icon_clicked as the reason it was left.
            assertEquals("respond_icon_clicked", adapter.fragment.eventPayload["reason_left"].asString)
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun theRespondIconOfARemixablePostOpensTheRemixScreenWithIt() {
        // The seed's newest post, p1, allows remixes.
        val activity = launch()
        // p1 is the newest seeded post and allows remixes, so no copy is needed here.
        postOnScreen(activity).findViewById<View>(R.id.respond_image_container).performClick()
        // The remix screen is started without a result request, so the plain started-activity
        // queue is read.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RemixActivity::class.java.name, started.component?.className)
        assertEquals("p1", started.getStringExtra("clicked_post_id"))
        assertEquals(Queries.PROVENANCE_TYPE.RIMIX_ICON, started.getSerializableExtra("PROVENANCE_INPUT"))
    }

    /** Puts a post of a reaction type (p2's copy with [fields]), taps its respond icon, returns the creation screen started. */
    private fun creationForReactionPost(id: String, vararg fields: Pair<String, Any?>): Intent {
        // The finally block runs after creationStartedFrom has returned the intent, so the post is
        // removed only once the screen has started.
        putNewestPost(id, *fields)
        try {
            return creationStartedFrom(launch(), R.id.respond_image_container)
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun theRespondIconOfALoopPostOpensCreationInLoopsModeWithTheServersLoop() {
        val intent = creationForReactionPost("p-loop", "loop" to mapOf("id" to "lp1", "title" to "Monsoon loop"))
        assertEquals("LOOPS", intent.getStringExtra("CREATION_MODE"))
        val loop = intent.getParcelableExtra<LoopPost>("INPUT_LOOP_POST")!!
        assertEquals("lp1", loop.id)
        // The map handed in has no break point, so 7500 comes from the server's loop lp1.
        assertEquals(7500L, loop.loopBreakPoint)
    }

    @Test
    fun theRespondIconOfATransitionPostOpensCreationInTransitionsModeWithTheServersTransition() {
        val intent = creationForReactionPost("p-transition", "transition" to mapOf("id" to "tr1", "title" to "Swipe cut"))
        assertEquals("TRANSITIONS", intent.getStringExtra("CREATION_MODE"))
        val transition = intent.getParcelableExtra<TransitionPost>("INPUT_TRANSITION_POST")!!
        assertEquals("tr1", transition.id)
        // The total recording duration is not in the given map either, so it comes from the
        // server's transition tr1.
        assertEquals(15400L, transition.totalRecordingDuration)
    }

    @Test
    fun theRespondIconOfATemplatePostOpensCreationOnItsTemplate() {
        val intent = creationForReactionPost("p-template", "template" to mapOf("id" to "tp1", "title" to "Birthday slideshow"))
        assertEquals(arrayListOf("tp1"), intent.getStringArrayListExtra("INPUT_SLIDESHOW_TEMPLATE_ID"))
        // Creation is told that the post's side icon is the source.
        assertEquals("NEXUS_SIDE_ICON", intent.getStringExtra("NEXUS_SOURCE"))
    }

    @Test
    fun theRespondIconOfAGarvivikPostOpensCreationWithItsGarvivikTemplate() {
        val intent = creationForReactionPost("p-garvivik", "garvivik" to mapOf("id" to "g1", "title" to "Neon"))
        assertEquals("g1", intent.getStringExtra("INPUT_GARVIVIK_TEMPLATE_ID"))
    }

    @Test
    fun theRespondIconOfAMotionTrackingPostOpensCreationWithMotionTrackingToRespondToIt() {
        // Only the post's type is changed, and motion tracking follows from that type.
        val intent = creationForReactionPost("p-motion", "type" to "MOTION_TRACKING")
        assertTrue(intent.getBooleanExtra("MOTION_TRACKING_ENABLED", false))
        assertEquals("p-motion", intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.parentFeedId)
    }

    @Test
    fun theRespondIconOfAGarvivikPlusPostOpensCreationWithGarvivikPlusToRespondToIt() {
        val intent = creationForReactionPost("p-garvivik-plus", "type" to "GARVIVIK_PLUS")
        assertTrue(intent.getBooleanExtra("AUTO_APPLY_GARVIVIK_PLUS", false))
        assertEquals("p-garvivik-plus", intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.parentFeedId)
    }

    @Test
    fun theRespondIconOfAReactPostDownloadsItsVideoAndOpensCreationToReactOverIt() {
        val id = "p-react"
        // The RSERIES program with remixes disallowed makes the respond icon react over the post
        // instead of opening the remix screen.
        putNewestPost(id, "postProgram" to "RSERIES", "meta.isRemixAllowed" to false)
        try {
            val activity = launch()
            val intent = creationStartedFrom(activity, R.id.respond_image_container)
            val post = (feed(activity).adapter as FeedAdapter).getCurrentVisiblePost()!!
            assertEquals("PIP_REACT", intent.getStringExtra("CREATION_MODE"))
            assertEquals(id, intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.parentFeedId)
            // The download of the post's video: the media store writes it to the file the app hands on.
            assertEquals(SystemUtils.prepareDiskFile(post.reactUrl()!!).absolutePath, intent.getStringExtra("PIP_REACT_VIDEO_PATH"))
            // The downloaded file must exist and be non-empty.
            assertTrue(File(intent.getStringExtra("PIP_REACT_VIDEO_PATH")!!).length() > 0)
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun theCollabIconOfACollabPostOpensCreationToCollaborateOnIt() {
        val id = "p-collab"
        putNewestPost(id, "type" to "COLLAB_TEMPLATE", "collabScope" to "PUBLIC", "collabTemplateId" to "ct1")
        try {
            val activity = launch()
            // The collab icon is shown only for a collab post.
            assertEquals(View.VISIBLE, postOnScreen(activity).findViewById<View>(R.id.collab_image_container).visibility)
            val intent = creationStartedFrom(activity, R.id.collab_image_container)
            assertEquals("COLLAB_RESPONDER", intent.getStringExtra("CREATION_MODE"))
            assertEquals(id, intent.getStringExtra("post"))
        } finally {
            synchronized(store) { store.remove("posts", id) }
        }
    }

    @Test
    fun aModeratorModeratesThePostOnScreenFromItsMenu() {
        // u1's privileges are changed in place on the stored map, and the old value is restored in
        // finally.
        val meta = store.get("users", "u1")!!["meta"] as MutableMap<String, Any?>
        val privileges = meta["privileges"]
        meta["privileges"] = listOf("MODERATOR")
        try {
            val activity = launch()
            postOnScreen(activity).findViewById<View>(R.id.more_options).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickSheetRow(activity.getString(R.string.text_moderate))
            // The second sheet lists moderation actions by name, and FEATURE is picked from it.
            clickSheetRow("FEATURE")
            waitUntil("the server's moderation") { store.get("posts", "p1")!!["moderation"] != null }
            assertEquals("FEATURE", store.get("posts", "p1")!!["moderation"])
        } finally {
            meta["privileges"] = privileges
            // Clears the stored moderation so later tests see p1 unmoderated.
            synchronized(store) { store.get("posts", "p1")!!.remove("moderation") }
        }
    }

    @Test
    fun theSeededModeratorKabirModeratesThePostOnScreen() {
        // The signed-in seed user is chosen through a system property. The old value is saved so
        // finally can restore it, or clear it if it was unset.
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        System.setProperty(StartHooks.USER_PROPERTY, "kabir")
        var id: String? = null
        try {
            val activity = launch()
            val item = postOnScreen(activity)
            id = (feed(activity).adapter as FeedAdapter).getCurrentVisiblePost()!!.id!!
            item.findViewById<View>(R.id.more_options).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickSheetRow(activity.getString(R.string.text_moderate))
            clickSheetRow("PROFILE_ONLY")
            waitUntil("the server's moderation") { store.get("posts", id)!!["moderation"] == "PROFILE_ONLY" }
        } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
            // id stays null if the test failed before reading the post, and then nothing is
            // cleared.
            id?.let { synchronized(store) { store.get("posts", it)!!.remove("moderation") } }
        }
    }

    /** Swipes the feed (its second page loaded) to the seeded post [id]; returns that post's item view once it is the post on screen. */
    private fun seededPostOnScreen(activity: Activity, id: String): View {
        val list = feed(activity)
        val adapter = list.adapter as FeedAdapter
        waitUntil("the feed") { adapter.getCurrentVisiblePost() != null }
        val index = served().indexOfFirst { it["id"] == id }
        // If the post lies beyond the loaded rows, scrolling to the last row loads the next page.
        // For example, index 14 with 10 rows loaded scrolls to row 9.
        if (adapter.itemCount <= index) list.smoothScrollToPosition(adapter.itemCount - 1)
        waitUntil("the feed's page with $id") { adapter.itemCount > index }
        list.smoothScrollToPosition(index)
        // The smooth scroll must settle with the target as the adapter's current post and its row
        // laid out.
        waitUntil("$id on screen") { adapter.getCurrentVisiblePost()?.id == id && list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** The creation screen [activity] started for a result. */
    private fun startedCreation(activity: Activity): Intent {
        var started: Intent? = null
        waitUntil("the creation screen") {
            // The creation screen is started for a result, so this reads the for-result queue, not
            // nextStartedActivity.
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            started != null
        }
        assertEquals(VideoCreationActivity::class.java.name, started!!.component?.className)
        return started!!
    }

    @Test
    fun theSeededReactPostReadsTapToReactAndReactsOverItsDownloadedVideo() {
        val activity = launch()
        // The main screen's respond bar is set for the post (it shows outside the primary feed); the post's respond icon reacts.
        seededPostOnScreen(activity, "p-rseries").findViewById<View>(R.id.respond_image_container).performClick()
        // The main screen's respond bar reads the tap-to-react text for this post.
        assertEquals(activity.getString(R.string.text_tap_to_react), activity.findViewById<TextView>(R.id.tap_to_action_text).text.toString())
        val intent = startedCreation(activity)
        assertEquals("PIP_REACT", intent.getStringExtra("CREATION_MODE"))
        assertEquals("p-rseries", intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")!!.parentFeedId)
        assertTrue(intent.getStringExtra("PIP_REACT_VIDEO_PATH")!!.isNotEmpty())
        // Done on the react trim: the camera, with the trim's processing dialog closed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The camera and audio permissions granted just before let the creation screen open its
        // camera after the trim.
        val creation = Robolectric.buildActivity(VideoCreationActivity::class.java, intent).setup().get()
        // The trim range label reaches 00:00 - 00:22 once the downloaded video has loaded.
        waitUntil("the react trim") { creation.findViewById<TextView>(R.id.txtVideoTrimSeconds)?.text?.toString() == "00:00 - 00:22" }
        tap(creation.findViewById(R.id.save_text_view))
        waitUntil("the camera") { creation.findViewById<View>(R.id.btn_switch_camera) != null }
        // No ProgressDialog fragment is left after the camera appears.
        assertTrue(creation.supportFragmentManager.fragments.none { it is ProgressDialog })
    }

    @Test
    fun theSeededGarvivikPostsOpenCreationWithTheirTemplateOrGarvivikPlus() {
        val activity = launch()
        seededPostOnScreen(activity, "p-mirror").findViewById<View>(R.id.respond_image_container).performClick()
        // The mirror post passes its garvivik template gt1 to creation.
        assertEquals("gt1", startedCreation(activity).getStringExtra("INPUT_GARVIVIK_TEMPLATE_ID"))
        seededPostOnScreen(activity, "p-gplus").findViewById<View>(R.id.respond_image_container).performClick()
        // The gplus post makes creation apply garvivik plus on its own.
        assertTrue(startedCreation(activity).getBooleanExtra("AUTO_APPLY_GARVIVIK_PLUS", false))
    }

    @Test
    fun theSeededPublicCollabPostsStartTheCollabResponderFromTheirCollabIcon() {
        val activity = launch()
        val template = seededPostOnScreen(activity, "p-collab-tpl")
        // A collab template post reads tap to collab before its icon is tapped.
        assertEquals(activity.getString(R.string.text_tap_to_collab), activity.findViewById<TextView>(R.id.tap_to_collab_text).text.toString())
        template.findViewById<View>(R.id.collab_image_container).performClick()
        assertEquals("p-collab-tpl", startedCreation(activity).getStringExtra("post"))
        seededPostOnScreen(activity, "p-collabed").findViewById<View>(R.id.collab_image_container).performClick()
        // An already-collabed post shows the collab-now text instead.
        assertEquals(activity.getString(R.string.collab_now), activity.findViewById<TextView>(R.id.tap_to_collab_text).text.toString())
        val intent = startedCreation(activity)
        assertEquals("COLLAB_RESPONDER", intent.getStringExtra("CREATION_MODE"))
        assertEquals("p-collabed", intent.getStringExtra("post"))
    }
}
