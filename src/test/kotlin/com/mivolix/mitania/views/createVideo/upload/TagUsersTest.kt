package com.mivolix.mitania.views.createVideo.upload

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Tagging people on a post: the submit screen's tag row opens the people the user follows, a search finds another, and the tagged ones show on the submit screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TagUsersTest {
    @After fun dropDrafts() = SubmitAndUploadTest.dropDrafts()

    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    private fun row(list: RecyclerView, username: String): View? =
        (0 until list.childCount).map(list::getChildAt).firstOrNull { username in texts(it) }

    @Test
    fun searchingAndTaggingAUserShowsThemOnTheSubmitScreen() {
        val creation = SubmitAndUploadTest.submitScreen("Street food")
        tap(creation.findViewById(R.id.tag_rumblers))
        val suggestions = creation.findViewById<RecyclerView>(R.id.tag_rumblrs_recycleview)
        // asha follows ravi (and meera).
        waitFor("the suggestions", { texts(suggestions) }) { row(suggestions, "ravi") != null }

        creation.findViewById<EditText>(R.id.search_edit_text).apply { requestFocus(); setText("kabir") }
        val results = creation.findViewById<RecyclerView>(R.id.tag_rumblrs_recycleview_search)
        waitFor("the server's search result", { texts(results) }) { row(results, "kabir") != null }
        tap(row(results, "kabir")!!)
        // Picking leaves the search: the suggestions come back with the pick first (then ravi, meera and the
        // loading row), and the tag button counts it.
        waitFor("the suggestions with the pick first", { texts(suggestions) }) { suggestions.isShown && "kabir" in texts(suggestions.getChildAt(0)) }
        assertEquals(4, suggestions.adapter!!.itemCount)
        val tagButton = creation.findViewById<TextView>(R.id.tag_btn)
        assertTrue(tagButton.isShown)
        assertEquals("Tag (1)", tagButton.text.toString())
        tap(tagButton)

        waitFor("the submit screen again") { creation.findViewById<View>(R.id.video_title)?.isShown == true }
        val tagRow = creation.findViewById<View>(R.id.tag_rumblers)
        assertEquals("Kabir Singh", tagRow.findViewById<TextView>(R.id.desc_text_view).text.toString().trim())
        assertEquals(listOf("u4"), creation.getViewModel().getSegmentWrapper().postData!!.selectedUsers!!.map { it.id })
    }
}
