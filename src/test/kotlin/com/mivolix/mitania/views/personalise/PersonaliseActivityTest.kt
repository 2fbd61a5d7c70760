/*
 * Tests the personalisation steps a new user goes through, and two rules behind them. The first
 * case signs in as nila and picks a language, then a category, and checks what reaches her stored
 * meta and that MainActivity is started next. The second checks that a category matched by name
 * alone equals the backend's one with its emoji, including in a hash set. The third checks that
 * recreating the screen leaves exactly one language step. The first case snapshots nila's meta and
 * writes it back afterwards.
 */
package com.mivolix.mitania.views.personalise

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import com.mivolix.mitania.viewModels.PersonaliseViewModel
import com.mivolix.mitania.views.mainFeed.MainActivity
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

/** Onboarding's personalisation: languages, then categories, saved to the server; the feed follows. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PersonaliseActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Searches only the rows laid out now and matches a substring of any text in the row; first()
     * throws if no row holds it.
     */
    private fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { row -> texts(row).any { text in it } }

    @Test
    fun aNewUsersLanguagesAndCategoriesReachTheServerThenTheFeedOpens() {
        val was = System.getProperty(StartHooks.USER_PROPERTY)
        // The user property is switched only around beforeLaunch and put back at once, so only
        // that call sees nila and other cases keep their user.
        System.setProperty(StartHooks.USER_PROPERTY, "nila")
        try { StartHooks.beforeLaunch(RuntimeEnvironment.getApplication()) } finally {
            if (was == null) System.clearProperty(StartHooks.USER_PROPERTY) else System.setProperty(StartHooks.USER_PROPERTY, was)
        }
        // u5 is the record whose meta the screen's choices are checked in.
        val nila = StartHooks.backend().store.get("users", "u5")!!
        @Suppress("UNCHECKED_CAST") val meta = nila["meta"] as MutableMap<String, Any?>
        // A shallow copy of meta, taken before the screen writes, for the restore in finally.
        val saved = HashMap(meta)
        try {
            // As OnBoardingActivity opens it for a new user.
            val intent = PersonaliseActivity.launchIntent(RuntimeEnvironment.getApplication(), false, false, false, "LOGIN_SCREEN")
            val screen = Robolectric.buildActivity(PersonaliseActivity::class.java, intent).setup().get()
            val languages = screen.findViewById<RecyclerView>(R.id.personalise_language_recycler)
            // The language step counts as loaded when four rows are laid out.
            waitFor("the server's languages", { screen.texts() }) { languages.childCount == 4 }
            tap(languages.row("English"))
            tap(screen.findViewById(R.id.personalise_language_next))
            waitFor("the categories", { screen.texts() }) {
                (screen.findViewById<RecyclerView>(R.id.personalise_category_recycler)?.childCount ?: 0) == 5
            }
            tap(screen.findViewById<RecyclerView>(R.id.personalise_category_recycler).row("Food")
                .findViewById(R.id.category_name_parent))
            tap(screen.findViewById(R.id.personalise_category_done))
            // The screen finishing marks the end of the steps; only then are the saved choices
            // read.
            waitFor("the feed", { screen.texts() }) { screen.isFinishing }
            // The expected list holds "hi" ahead of the tapped "en", and the order is part of the
            // check.
            assertEquals(listOf("hi", "en"), meta["languages"])
            assertEquals(listOf("Food"), (meta["categories"] as List<*>).map { (it as Map<*, *>)["name"] })
            assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        } finally {
            // Cleared and refilled in place, so the map held by the user record stays the same
            // object with its old contents.
            meta.clear(); meta.putAll(saved)
        }
    }

    @Test
    fun aCategoryNamedAsTheServersIsTheSameKeyWithoutItsEmoji() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        // The server's Food has its emoji; the same category by name alone (as a choice is sent) equals it, and finds it in a set.
        val food = PersonaliseViewModel().getCategories().blockingGet().first { it.name == "Food" }
        val byName = Category().apply { name = "Food" }
        assertTrue(food.emoji != null && food == byName)
        // Set membership needs equal hash codes as well as equals, so this checks that hashing
        // also ignores the emoji.
        assertTrue(byName in hashSetOf(food))
    }

    @Test
    fun aRecreatedScreenShowsOneLanguageStep() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val intent = PersonaliseActivity.launchIntent(RuntimeEnvironment.getApplication(), showLanguage = true)
        // A rotation: the restored language step stays alone, no second one is added on top.
        val screen = Robolectric.buildActivity(PersonaliseActivity::class.java, intent).setup().recreate().get()
        // Idling runs the fragment transactions still pending after recreation before the
        // fragments are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is PersonaliseLanguageFragment })
    }
}
