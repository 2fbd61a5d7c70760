/*
 * Shows a bottom sheet that describes the user's current engagement goal and links to awards. The
 * goal comes from the FeedViewModel scoped to the host activity, so the sheet shows whatever the
 * feed screen last published there. Views are filled only after onViewCreated, because initViews
 * reads them through requireView. Each goal emission rewrites the image, name, target and
 * progress. The two links start AwardsActivity for UserManager.userId or open the FAQ URL.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.EngagementGoal
import com.mivolix.mitania.viewModels.FeedViewModel
import com.mivolix.mitania.views.award.AwardsActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

class EngagementGoalSheet : BaseBottomSheetDialogFragment() {

    /**
     * Shared with the host activity through activityViewModels rather than created for each sheet.
     */
    val model: FeedViewModel by activityViewModels()

    companion object {
        const val TAG = "EngagementGoalSheet"
        // Arguments are an empty Bundle, since the sheet needs no input.
        fun newInstance(): EngagementGoalSheet {
            val sheet = EngagementGoalSheet()
            sheet.arguments = Bundle()
            return sheet
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sheet_engagement_goal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. A null goal
        // leaves the name and progress text empty and passes null to Glide.
        model.engagement.current.observe(this, Observer<EngagementGoal?> {
            Glide.with(this).load(it?.award?.iconURLnoBg).into(requireView().findViewById<ImageView>(R.id.engagement_goal_image))
            requireView().findViewById<TextView>(R.id.engagement_goal_name).text = it?.award?.name
            // The target line is the text_sheet_engagement_target_text template filled with
            // minCountToReachGoal.
            requireView().findViewById<TextView>(R.id.engagement_goal_total_text).text =
                    string(R.string.text_sheet_engagement_target_text)
                            .format(it?.minCountToReachGoal)
            requireView().findViewById<TextView>(R.id.engagement_goal_progress).text = it?.progressString
        })
        // The awards link is an included layout, so its label is found inside it by
        // label_text_view.
        requireView().findViewById<View>(R.id.engagement_goal_goto_awards).findViewById<TextView>(R.id.label_text_view).text = string(R.string.text_sheet_engagement_award_recent)
        requireView().findViewById<View>(R.id.engagement_goal_goto_awards).touch { goToRecentAwards() }
        requireView().findViewById<TextView>(R.id.engagement_goal_learn_more).touch { openAwardsFaq() }
    }

    private fun goToRecentAwards() {
        startActivity(AwardsActivity.createIntent(
                requireContext(),
                UserManager.userId
        ))
    }

    private fun openAwardsFaq() {
        activity?.launchChromeTab(string(R.string.engagement_awards_url_faq))
    }

}
