/*
 * Robolectric tests of the channel creation screen, run on a paused main looper against the
 * in-process server that StartHooks.beforeBoot starts once for the class. Each test calls
 * StartHooks.beforeLaunch before it builds any activity, then drives views by touch or click and
 * waits on the shared store, on Realm or on the screen's texts. The first test walks the whole
 * flow: the manage screen starts the creation screen, and the name and category steps lead to the
 * channel page. A second creation activity, opened with the name-edit intent, then renames the
 * same stored channel. The other tests check that the category step survives a recreation and that
 * the description's length cap holds.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.views.channelManage.ManageChannelActivity
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryFragment
import io.realm.Realm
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

/** A channel is created (name, then two categories, which its page shows) from the user's channels and its name is then edited; both on the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChannelCreationTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    @Test
    fun createsAChannelAndRenamesIt() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // The store hands back live maps, so a channel read from it later already shows the
        // server's writes without being fetched again.
        val store = StartHooks.backend().store
        val manage = Robolectric.buildActivity(ManageChannelActivity::class.java).setup().get()
        tap(manage.findViewById<View>(R.id.create_channel_text_view)!!)
        // The creation screen is not launched directly: the intent the manage screen started is
        // taken from its shadow, so any extras that intent carries reach the new activity.
        val create = Robolectric.buildActivity(ChannelCreationActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        // With the looper paused, work posted during setup, such as adding the first step's
        // fragment, runs only when the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // An empty name is refused.
        tap(create.findViewById<View>(R.id.image_forward)!!)
        // The check passes once the length error string appears among the screen's texts.
        waitFor("the name refused", { create.texts() }) { app.getString(R.string.error_channel_length) in create.texts() }
        // No ChannelCategoryFragment has been added, so the refused name kept the flow on the name
        // step.
        assertTrue(create.supportFragmentManager.fragments.none { it is ChannelCategoryFragment })

        create.findViewById<EditText>(R.id.channel_name_edit_text)!!.setText("Street Eats")
        // The name typed reaches the screen's model, which asks the server's programs: the channel screens keep them
        // (an owner's channel page offers each in its options).
        waitFor("the programs") { Realm.getDefaultInstance().where(Program::class.java).findAll().any { it.title == "Rising Creators" } }
        tap(create.findViewById<View>(R.id.image_forward)!!)
        val chips = { create.findViewById<RecyclerView>(R.id.channel_category_chips) }
        // The adapter count and the laid-out child count must both be above zero. Items can exist
        // before the RecyclerView has attached any rows, and getChildAt would then return null in
        // the clicks below.
        waitFor("the categories", { create.texts() }) { (chips()?.adapter?.itemCount ?: 0) > 0 && chips()!!.childCount > 0 }
        // A second of clock time passes before the clicks, so work the chips have scheduled on the
        // main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        // Indices 0 and 1 select exactly two categories, the count the stored channel's list is
        // checked against below.
        for (i in 0..1) chips()!!.getChildAt(i).findViewById<View>(R.id.category_name_parent)!!.performClick()
        tap(create.findViewById<View>(R.id.channel_category_next)!!)
        var pageIntent: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in pageIntent
        // for building the page. The check passes only when that intent names ChannelPageActivity.
        waitFor("the channel page", { create.texts() }) { shadowOf(create).nextStartedActivity?.also { pageIntent = it }?.component?.className == ChannelPageActivity::class.java.name }
        // single fails if no channel, or more than one, has this title, so a channel left over
        // from an earlier test would fail here; this test removes its channel at the end.
        val made = store.all("channels").single { it["title"] == "Street Eats" }
        // The new channel belongs to u1, the user StartHooks launches when the user property is
        // not set.
        assertEquals("u1", made["user"])
        // Each category is a map, and its name field becomes one topic string checked on the page.
        val topics = (made["categories"] as List<*>).map { (it as Map<*, *>)["name"].toString() }
        assertEquals(2, topics.size)
        // The page shows each of its topics.
        val page = Robolectric.buildActivity(ChannelPageActivity::class.java, pageIntent).setup().get()
        waitFor("both topics on the page", { page.texts() }) { page.texts().containsAll(topics) }
        // A new channel's views: "0", once the server's answer is in.
        val views = page.findViewById<View>(R.id.views_layout).findViewById<TextView>(R.id.value_text_view)
        // The count sits in the value_text_view inside views_layout, and it reads "0" only after
        // the page's own request has answered.
        waitFor("the new channel's views", { views.text }) { views.text.toString() == "0" }

        // Renamed from its settings' name editor.
        val id = made["id"].toString()
        // The name editor is checked below for the stored name already filled in, so the channel
        // has to be in Realm before that editor is built.
        waitFor("the channel kept") { Realm.getDefaultInstance().getChannel(id) != null }
        // create serves only as the Context for the name-edit intent of the new channel's id.
        val edit = Robolectric.buildActivity(ChannelCreationActivity::class.java, ChannelCreationActivity.createNameEditIntent(create, id)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val name = edit.findViewById<EditText>(R.id.channel_name_edit_text)!!
        assertEquals("Street Eats", name.text.toString())
        name.setText("Street Eats Daily")
        // Half a second of clock time passes after the new name is typed and before save is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        edit.findViewById<View>(R.id.save_text_view)!!.performClick()
        waitFor("the name saved") { edit.isFinishing }
        // made is the same live map fetched before the rename, so the server's change of title
        // shows here.
        assertEquals("Street Eats Daily", made["title"])
        // The channel is removed because the store is shared by every test in the JVM, and the
        // single lookup above would otherwise meet a duplicate.
        store.remove("channels", id)
    }

    @Test
    fun theCategoryStepStaysAfterARotation() {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        // No launch mode: a channel is created.
        val controller = Robolectric.buildActivity(ChannelCreationActivity::class.java, android.content.Intent(app, ChannelCreationActivity::class.java)).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        controller.get().findViewById<EditText>(R.id.channel_name_edit_text)!!.setText("Street Eats")
        tap(controller.get().findViewById<View>(R.id.image_forward)!!)
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is ChannelCategoryFragment })
        // recreate tears the activity down and rebuilds it from saved state. The assertion after
        // it checks that the fragment manager restored ChannelCategoryFragment instead of the
        // screen restarting at the name step.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is ChannelCategoryFragment })
    }

    @Test
    fun aCharacterTypedMidDescriptionAtTheLimitIsTheOneLeftOut() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // host only provides the Context for the description-edit intent of channel c3.
        val host = Robolectric.buildActivity(ChannelCreationActivity::class.java).setup().get()
        val edit = Robolectric.buildActivity(ChannelCreationActivity::class.java, ChannelCreationActivity.createDescriptionEditIntent(host, "c3")).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val field = edit.findViewById<EditText>(R.id.description_et)!!
        // "Street food walks. " is 19 characters, so seven copies make 133, and "Eat out" adds 7
        // for 140.
        val full = "Street food walks. ".repeat(7) + "Eat out" // 140 characters, the limit
        field.setText(full)
        field.setSelection(10)
        // Inserting through the Editable runs the field's input filters, as typing would. With the
        // text already at 140, the X at offset 10 is dropped and the text stays exactly as it was,
        // rather than being cut at its end.
        field.text.insert(10, "X")
        assertEquals(full, field.text.toString())
    }
}
