/*
 * Shows one tab of a bounty leaderboard: the tab's description, its ranked entries in a list, and
 * a card for the current user's own entry. A caller builds it through create, which stores the
 * user id and tab data in plain fields. onViewCreated then fills every view from that data in one
 * pass. Clicks on the card or the ranking link either start the user's rank-post screen or open
 * the main feed for one post, chosen by a flag read from the parent pager fragment.
 */
package com.ralreria.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.gone
import com.nexus.math.loadUrlImage
import com.nexus.math.onClick
import com.nexus.math.visible
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem
import com.mivolix.mitania.views.bounty.BountyLeaderBoardAdapter
import com.mivolix.mitania.views.bounty.BountyRankUserRankPostActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.fragment_bounty_leaderboard_tab.*

class BountyLeaderBoardTabFragment : BaseFragment() {
    private var title: String? = null
    private var userId: String? = null
    private var tabItem: BountyLeaderBoardTabItem? = null

    companion object {
        /**
         * Sets the private fields directly, not through arguments; either value may be null, and a
         * null item makes populateLeaderboard show the empty-state view and hide the current-user
         * card.
         */
        fun create(userId: String?, item: BountyLeaderBoardTabItem?): BountyLeaderBoardTabFragment {
            val fragment = BountyLeaderBoardTabFragment()
            fragment.userId = userId
            fragment.tabItem = item
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bounty_leaderboard_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateLeaderboard()
    }

    private fun startUserRankPost(userId: String?) {
        // A null id starts nothing, so a click on the card or link is ignored.
        userId ?: return
        BountyRankUserRankPostActivity.createIntent(requireContext(), userId)
            .let { startActivityFromFragment(it) }
    }

    // Opens the feed with all posts of this tab, starting at the given position.
    fun openFeedAt(position: Int) {
        // Items without a post id are left out of the feed list. The position is shifted back by
        // the number of such items before it.
        tabItem?.leaderboardItems?.let { items ->
            MainActivity.launchWithPostIds(getHostActivity(), feedIds = items.mapNotNull { it.post?.id },
                initialFeedIndex = items.take(position).count { it.post?.id != null })
        }
    }

    private fun populateLeaderboard() {
        // The let block ends in an assignment, so it yields Unit and the elvis branch runs only
        // when tabItem is null. An empty list shows the empty-state view but still sets an
        // adapter; a null list fails the isEmpty check, so the empty-state view stays as laid out.
        tabItem?.let { item ->
            if(item.leaderboardItems?.isEmpty() == true){
                no_record_found.visible()
            }
            bounty_description.text = item.description
            leaderboard_recycler.adapter = BountyLeaderBoardAdapter(this).apply {
                setItems(item.leaderboardItems)
            }
        } ?: no_record_found.visible()
        (rank_number?.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(getDimension2(R.dimen.padding_12).toInt(), 0, 0, 0)
        (rank_post_thumbnail?.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(0, 0, getDimension2(R.dimen.padding_24).toInt(), 0)
        // Requires the parent to be a BountyLeaderBoardPagerFragment; any other parent, or none,
        // makes this cast throw. Its response supplies the moreFromSameUser flag checked below.
        val leaderBoardResponse = (parentFragment as BountyLeaderBoardPagerFragment).getLeaderboardResponse()
        // With a current-user entry the participate button is hidden and the card shown; without
        // one only the card is hidden.
        tabItem?.currentUser?.let { currentUser ->
            bounty_participate.gone()
            bounty_current_user_layout.visible()
            Glide.with(this).loadUrlImage(
                currentUser.user?.profileImage?.originalUrl,
                transform = com.l5.i.circleCropTransform(),
                imageSize = ImageSize.PROFILE_PIC_SMALL).into(current_user_profile_image)
            Glide.with(this)
                .loadUrlImage(currentUser.post?.video?.coverUrl, imageSize = ImageSize.GRID_4_4)
                .transform(com.c5.z(dpToPx(2f))).into(rank_post_thumbnail)
            current_user_name.text = getString2(R.string.current_user_name)
                .format(currentUser.user?.name)
            current_user_username.text = currentUser.user?.username
            // The order is zero-padded to two digits, so 7 shows as "07" and 12 as "12"; a null
            // order shows the text_na string.
            rank_number.text = if (currentUser.order == null) getString2(R.string.text_na)
                else String.format("%02d", currentUser.order)
            // A null participation time sets the text to null, leaving the field blank.
            participation_time.text = currentUser.participationTime?.let {
                DateUtils.timeAgo(it)
            }
        } ?: bounty_current_user_layout.gone()
        // When the user has more ranked posts, both the ranking link and the card open the
        // rank-post screen for userId. Otherwise only the card gets a listener, and it opens the
        // feed with just the current user's post, doing nothing if that post has no id.
        if(leaderBoardResponse?.moreFromSameUser == true){
            ranking_posts.visible()
            ranking_posts.onClick {
                startUserRankPost(userId)
            }
            bounty_current_user_layout.onClick {
                startUserRankPost(userId)
            }
        } else {
            bounty_current_user_layout.onClick { tabItem?.currentUser?.post?.id?.let { id ->
                MainActivity.launchWithPostIds(getHostActivity(), listOf(id))
            } }
        }
    }

    override fun getScreenName(): String? {
        return title
    }
}
