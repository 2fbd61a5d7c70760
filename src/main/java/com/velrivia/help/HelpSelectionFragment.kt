/*
 * Builds the help-and-support menu screen. onCreateView inflates the layout, and onViewCreated
 * then sets the toolbar title and fills the two row titles. Each row's debounced click opens
 * either the feedback activity or the report-problem activity with a transition. The left toolbar
 * icon hands control back to the host activity's back press.
 */
package com.velrivia.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.feedbackScreen.FeedbackActivity
import com.mivolix.mitania.views.feedbackScreen.ReportProblemActivity
import kotlinx.android.synthetic.main.fragment_help_selection.*

class HelpSelectionFragment : BaseFragment() {

    companion object {
        fun create(): HelpSelectionFragment = HelpSelectionFragment()
    }

    override fun getScreenName(): String = "SelectHelper"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The synthetic view properties resolve against the view returned by onCreateView, so the
        // rows can only be set up from this callback onward.
        setupRows()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupRows() {
        right_icon.also { view -> view.makeInvisible() }

        toolbar_title.text = getString2(R.string.help_and_support)

        // Each row is an included layout with its own row_title TextView, so the title is looked
        // up inside that row and not across the whole fragment.
        feedback_row.also { view ->
            view.findViewById<TextView>(R.id.row_title).text = getString(R.string.text_feedback)
            view.setDebouncedClickAction {
                startActivityWithTransition(Intent(hostActivity, FeedbackActivity::class.java))
            }
        }

        report_problem_row.also { item ->
            item.findViewById<TextView>(R.id.row_title).text = getString(R.string.text_report_problem)
            item.setDebouncedClickAction {
                startActivityWithTransition(Intent(hostActivity, ReportProblemActivity::class.java))
            }
        }

        left_icon.setDebouncedClickAction {
            // hostActivity is nullable, so the click does nothing when the fragment has no host.
            hostActivity?.forceBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_help_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
