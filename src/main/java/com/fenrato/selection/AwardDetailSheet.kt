/*
 * Shows one award's detail: its icon, name, description and available count, above a two-page
 * pager of award give/receive lists. A caller builds it with newInstance, passing a full Award, or
 * with newInstanceWithId, passing only an id. onCreate reads those arguments back, then
 * onViewCreated calls bindViews, which fills the header through bindAward and wires the tabs.
 * Every view lookup goes through requireView, so bindViews and bindAward work only after
 * onCreateView has returned the inflated layout.
 */
package com.fenrato.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setupCustomTab
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.models.responseModels.Award

class AwardDetailSheet : BaseFragment() {

    override fun getScreenName(): String {
        return title ?: super.getScreenName()
    }

    private var title: String? = null
    private var award: Award? = null
    private var userId: String? = null
    private var awardId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        award = arguments?.getParcelable("AWARD")
        userId = arguments?.getString("USER_ID")
        // An explicit AWARD_ID wins; otherwise the id of the parcelled award is used, so either
        // factory yields an id whenever the caller supplied one.
        awardId = arguments?.getString("AWARD_ID") ?: award?.id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_award_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    fun bindViews() {
        bindAward(award)
        val receivedText = getString2(R.string.text_received)
        val givenText = getString2(R.string.text_given)
        val upNavigation = requireView().findViewById<ImageView>(R.id.right_icon)
        upNavigation.makeInvisible()

        val cancel = requireView().findViewById<ImageView>(R.id.left_icon)
        cancel.setTouchScaleFeedback { goBack() }

        val title = requireView().findViewById<TextView>(R.id.header_title)
        title.text = award?.name

        // Both pages are built from the same awardId and userId; they differ only by the label and
        // position they are added under.
        val receivedFragment = AwardGiveReceiveFragment.newInstance(awardId, userId)
        val givenFragment = AwardGiveReceiveFragment.newInstance(awardId, userId)

        // Titles are read by index below, so this order must match the order of the addFragment
        // calls: index 0 is received, index 1 is given.
        val tabTitleList = listOf(
            receivedText,
            givenText
        )
        val adapter = TabFragmentAdapter(childFragmentManager)
        adapter.addFragment(receivedFragment, tabTitleList[0])
        adapter.addFragment(givenFragment, tabTitleList[1])
        // The adapter is attached before setupWithViewPager because the TabLayout builds its tabs
        // from the pager's adapter at that call.
        requireView().findViewById<ViewPager>(R.id.award_viewpager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.award_viewpager))
        // The callback relabels the tab's title view by position; a null tab or a position other
        // than 0 or 1 leaves the text as it was.
        requireView().findViewById<TabLayout>(R.id.tabs).setupCustomTab(requireView().findViewById<ViewPager>(R.id.award_viewpager), 0, receivedText, onPageSelected = { tab, titleText ->
            when(tab?.position) {
                0 -> {
                    titleText.text = receivedText
                }
                1 -> {
                    titleText.text = givenText
                }
            }
        })
    }

    fun bindAward(award: Award?) {
        // A missing award, context or count falls back to 0L, so newInstanceWithId, which passes
        // no Award, shows "0" here and an empty name and description below.
        requireView().findViewById<TextView>(R.id.award_count).text = (award?.context?.totalAvailableForUser
            ?: 0L).toString()
        Glide.with(this)
            .loadUrlImage(award?.iconURLnoBg, size = ImageSize.AWARD_BIG)
            .placeholder(R.drawable.ic_award_placeholder)
            .into(requireView().findViewById<ImageView>(R.id.award_image))

        requireView().findViewById<TextView>(R.id.award_name).text = award?.name ?: ""
        requireView().findViewById<TextView>(R.id.award_description).text = award?.description ?: ""
    }

    /**
     * The two factories differ only in whether the bundle carries a parcelled Award or a bare id;
     * USER_ID is stored either way.
     */
    companion object {
        fun newInstance(award: Award?, userId: String?): AwardDetailSheet {
            val args = Bundle()
            args.putParcelable("AWARD", award)
            args.putString("USER_ID", userId)
            val fragment = AwardDetailSheet()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithId(awardId: String?, userId: String?): AwardDetailSheet {
            val args = Bundle()
            args.putString("AWARD_ID", awardId)
            args.putString("USER_ID", userId)
            val fragment = AwardDetailSheet()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
