/*
 * Shows a post's awards as pager tabs: the first tab covers every award and each later tab covers
 * one award from the loaded count result. setData stores the post id and the fetched pair, puts a
 * blank Award at position 0 and then the result's award nodes after it, and notifies the pager.
 * getItem, getPageTitle and createTabView all index that same list, so position 0 is treated as
 * the all-awards tab everywhere. Titles for position 0 come from the stored totals, and titles for
 * other tabs come from each award's own count.
 */
package com.fenrato.selection

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.AwardCountForPost
import com.mivolix.mitania.models.responseModels.AwardedUsersForPost

class AwardTabPagerAdapter(
    fm: FragmentManager,
    private val sheet: AwardsBottomSheet
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var postId: String? = null
    private var awardsResult: Pair<AwardCountForPost?, AwardedUsersForPost?>? = null

    /**
     * Position 0 holds a placeholder Award, and real awards start at index 1, so every index here
     * lines up with a pager position.
     */
    private var awards = mutableListOf<Award>()

    override fun getCount(): Int = awards.size

    /**
     * Only the first tab gets the awarded-users half of the stored result. Other tabs get just the
     * award id and the post id.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            AwardTabFragment.newInstanceWithPost(
                awards[position].id,
                postId,
                awardsResult?.second
            )
        else AwardTabFragment.newInstance(
            awards[position].id,
            postId
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The first title fills the overall total into a format string; a missing total is
        // formatted as "null". Other titles are the award's per-post count as text, or null when
        // the award has no context or count.
        return if(position == 0) {
            val total = awardsResult?.first?.total
            String.format(getString2(R.string.text_all_awards), total)
        }
        else awards[position].context?.totalCountForPost?.toString()
    }

    fun createTabView(position: Int): View {
        val view = LayoutInflater.from(sheet.requireContext())
            .inflate(R.layout.layout_custom_tab, null)

        view.findViewById<AppCompatTextView>(R.id.custom_tab_textView).text = getPageTitle(position)

        // The first tab shows only its text, so its icon view is hidden.
        if (position == 0) {
            val imageView = view.findViewById<ImageView>(R.id.custom_tab_imageView)
            imageView.hideView()
        }

        Glide.with(sheet)
            .loadUrlImageDefault(
                awards[position].iconURLnoBg,
                imageSize = ImageSize.AWARD_SMALL
            )
            .placeholder(R.drawable.ic_award_placeholder)
            .into(view.findViewById<ImageView>(R.id.custom_tab_imageView))
        return view
    }

    fun setData(
        result: Pair<AwardCountForPost?, AwardedUsersForPost?>?,
        postId: String?
    ) {
        this.awardsResult = result
        this.postId = postId
        // The first tab is the "all awards" tab
        awards.add(Award())
        // A null result or a null node list leaves only the placeholder, giving a count of 1.
        result?.first?.awards?.nodes?.let { awards.addAll(it) }
        notifyDataSetChanged()
    }
}
