package com.mivolix.mitania.views.award

import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.backend.Obj
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The "award a post" sheet (PostAwardSheet), opened from a post of the main feed: its give tab lists the viewer's awards, a tap gives one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PostAwardSheetTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private val store get() = StartHooks.backend().store

    @Suppress("UNCHECKED_CAST")
    @Test
    fun givingAnAwardIsRecordedOnTheServerAndClosesTheSheet() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { main.findViewById<RecyclerView>(R.id.feed_recycler_view) }
        waitFor("the feed's post", { main.texts() }) { (list()?.adapter as? FeedAdapter)?.getCurrentVisiblePost() != null }
        val adapter = list().adapter as FeedAdapter
        val post = adapter.getCurrentVisiblePost()!!
        // The first award asha holds and has not given to this post yet (the sheet lists the awards in the server's order).
        val me = store.get("users", "u1")!!; val wallet = me["awardsAvailable"] as MutableMap<String, Any?>
        val given = store.all("awardGifts").filter { it["postId"] == post.id && it["giverId"] == "u1" }.map { it["awardId"] }
        val awards = store.all("awards").toList()
        val index = awards.indexOfFirst { it["id"] !in given && ((wallet[it["id"]] as? Number)?.toLong() ?: 0L) > 0 }
        val award = awards[index]
        val saved = Triple(HashMap(wallet), HashMap(me["meta"] as Obj), store.get("posts", post.id)!!.let { p -> p["awardsReceived"]?.let { ArrayList(it as List<*>) } })
        val receiver = store.get("users", store.get("posts", post.id)!!["user"])!!; val receiverMeta = HashMap(receiver["meta"] as Obj)
        val gifts = store.all("awardGifts").map { it["id"].toString() }.toSet()
        try {
            tap(list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.award_layout))
            val sheet = { ShadowDialog.getLatestDialog() }
            val rows = { sheet()?.findViewById<RecyclerView>(R.id.award_selection_rv) }
            waitFor("the awards to give", { sheet()?.window?.decorView?.let { texts(it) } }) {
                award["name"] in texts(rows()?.getChildAt(index))
            }
            tap(rows()!!.getChildAt(index))
            // Read under the store's lock, which the server holds while it adds the gift.
            waitFor("the award on the server") { synchronized(store) { store.all("awardGifts").any { it["postId"] == post.id && it["giverId"] == "u1" && it["awardId"] == award["id"] } } }
            assertEquals((saved.first[award["id"]] as Number).toLong() - 1, (wallet[award["id"]] as Number).toLong())
            waitFor("the sheet to close") { sheet()?.isShowing != true }
        } finally {
            // The server as it was: asha's wallet and counts, the post's awards and the receiver's count; the new gift goes.
            wallet.clear(); wallet.putAll(saved.first); me["meta"] = saved.second; receiver["meta"] = receiverMeta
            store.get("posts", post.id)!!.let { p -> if (saved.third == null) p.remove("awardsReceived") else p["awardsReceived"] = saved.third }
            store.all("awardGifts").map { it["id"].toString() }.filter { it !in gifts }.forEach { store.remove("awardGifts", it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun anAwardTheServerRefusesShowsItsReasonAndLeavesTheSheetOpen() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { main.findViewById<RecyclerView>(R.id.feed_recycler_view) }
        waitFor("the feed's post", { main.texts() }) { (list()?.adapter as? FeedAdapter)?.getCurrentVisiblePost() != null }
        val post = (list().adapter as FeedAdapter).getCurrentVisiblePost()!!
        // An award asha holds and has not given to this post yet, as in the case above.
        val wallet = store.get("users", "u1")!!["awardsAvailable"] as MutableMap<String, Any?>
        val given = store.all("awardGifts").filter { it["postId"] == post.id && it["giverId"] == "u1" }.map { it["awardId"] }
        val awards = store.all("awards").toList()
        val index = awards.indexOfFirst { it["id"] !in given && ((wallet[it["id"]] as? Number)?.toLong() ?: 0L) > 0 }
        val award = awards[index]
        val saved = HashMap(wallet)
        try {
            tap(list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.award_layout))
            val sheet = { ShadowDialog.getLatestDialog() }
            val rows = { sheet()?.findViewById<RecyclerView>(R.id.award_selection_rv) }
            waitFor("the awards to give", { sheet()?.window?.decorView?.let { texts(it) } }) { award["name"] in texts(rows()?.getChildAt(index)) }
            // asha's last one of this award went from another device meanwhile: the server has none left to give.
            wallet[award["id"].toString()] = 0L
            tap(rows()!!.getChildAt(index))
            val reason = "No ${award["name"]} award left to give"
            waitFor("the server's reason", { main.texts() }) { reason in main.texts() }
            assertTrue(sheet()?.isShowing == true)
        } finally {
            wallet.clear(); wallet.putAll(saved)
        }
    }
}
