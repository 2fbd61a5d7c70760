/*
 * Walks the help screens from the help activity's report row, through the problem categories the
 * backend serves, to one question's answer. Robolectric does not launch started activities on its
 * own. Each hop therefore reads the intent the current screen started, checks that it targets
 * ReportProblemActivity, and builds that activity from it. The category screen and the answer
 * screen are both ReportProblemActivity instances, told apart only by the intent each one
 * receives.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.start.tap
import com.mivolix.mitania.start.texts
import com.mivolix.mitania.start.waitFor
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

/** Help and support: report a problem by category, down to one FAQ answer from the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HelpAndSupportTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * Consumes the next started intent, so each call must follow the tap that started a screen.
     */
    private fun next(from: Activity): ReportProblemActivity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ReportProblemActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ReportProblemActivity::class.java, intent).setup().get()
    }

    /**
     * Only laid-out children are searched. first throws NoSuchElementException when no row's texts
     * include the given text.
     */
    private fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { text in texts(it) }

    @Test
    fun aProblemCategoryLeadsToItsAnswers() {
        StartHooks.beforeLaunch(RuntimeEnvironment.getApplication())
        val help = Robolectric.buildActivity(HelpAndSupportActivity::class.java).setup().get()
        tap(help.findViewById(R.id.report_problem_row))
        val categories = next(help)
        val list = categories.findViewById<RecyclerView>(R.id.recycler_view)
        // The category list is complete when the backend's two categories are laid out.
        waitFor("the server's FAQ categories", { categories.texts() }) { list.childCount == 2 }
        tap(list.row("Account and login"))
        // The chosen category's title appearing on the new screen shows that the intent carried
        // the category.
        val answers = next(categories)
        assertTrue("Account and login" in answers.texts())
        tap(answers.findViewById<RecyclerView>(R.id.recycler_view).row("I cannot sign in"))
        waitFor("the answer", { answers.texts() }) { "Sign out, then sign in again with the same Google account." in answers.texts() }
    }
}
