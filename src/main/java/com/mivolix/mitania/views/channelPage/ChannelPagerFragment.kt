/*
 * Hosts a swipeable pager whose first page is a channel screen or a user profile, chosen from the
 * fragment arguments. The pager can later gain a profile page at index 1. The factories write the
 * "channel", "user" and FEED_POST_ID arguments, and onCreate reads them to build the page list.
 * onViewCreated loads that list into an adapter on the child fragment manager. Back presses go
 * first to the current page, then move from the profile page back to the channel page.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.OnBackPressedInterface
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.userProfile.UserProfileFragment

import kotlinx.android.synthetic.main.fragment_channel_viewpager.*

class ChannelPagerFragment : BaseFragment() {

    companion object {
        const val FEED_POST_ID = "FEED_POST_ID"
        /**
         * userId defaults to an empty string, so callers that pass only a channel leave the
         * profile out of the choice made in onCreate.
         */
        fun newInstance(channelID: String?, userId: String? = ""): ChannelPagerFragment {
            val args = Bundle()
            args.putString("channel", channelID)
            args.putString("user", userId)
            val instance = ChannelPagerFragment()
            instance.arguments = args
            return instance
        }

        /**
         * A null feed or a missing id stores null, which the getString default in onCreate turns
         * into an empty string.
         */
        fun newInstance(feed: ForYouFeed?): ChannelPagerFragment {
            val args = Bundle()
            args.putString("channel", feed?.channel?.id)
            args.putString("user", feed?.user?.id)
            args.putString(FEED_POST_ID, feed?.id)
            val instance = ChannelPagerFragment()
            instance.arguments = args
            return instance
        }
    }

    private var pagerAdapter: PagerAdapter? = null
    private var fragments: MutableList<Fragment> = mutableListOf()

    // Both page fragments are created along with this fragment, and onCreate and
    // addUserProfileFragment reuse these same instances as pages.
    internal var channelFragment: ChannelFragment? = ChannelFragment()
    private var userProfileFragment: UserProfileFragment? = UserProfileFragment()

    fun getFeedPostId() = arguments?.getString(FEED_POST_ID, null)

    fun notifyChannelUpdate(): Unit? = channelFragment?.updateChannelData()

    fun addUserProfileFragment(userId: String) {
        // The profile page is already present once the pager holds two pages
        if ((pagerAdapter?.count ?: 2) >= 2) return
        // Before onViewCreated the adapter is null and the fallback of 2 returns early, so the
        // profile page is only added to a pager that is already set up.
        userProfileFragment?.let {
            it.arguments = Bundle().apply {
                putString("user", userId)
            }
            // Index 1 puts the profile after the channel page, both in the list that onBackPressed
            // indexes and in the adapter.
            fragments.add(POSITION_USER_PROFILE, it)
            pagerAdapter?.addFragment(it, "")
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    // The current page gets the back press first. If it does not consume it while the profile page
    // shows, the pager returns to the channel page and consumes it; otherwise false leaves the
    // press to the caller.
    override fun onBackPressed(): Boolean = (fragments[view_pager.currentItem] as? OnBackPressedInterface)?.onBackPressed() == true
        || if (view_pager.currentItem == POSITION_USER_PROFILE) {
            view_pager.currentItem = POSITION_CHANNEL_PAGE
            true
        }
        else false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val channelId = it.getString("channel", "")
            val userId = it.getString("user", "")
            // A channel id wins over a user id. With channel "" and user "u1", the single page is
            // the profile; with neither, a channel page with no arguments is shown.
            fragments = when {
                channelId.isNotEmpty() -> {
                    channelFragment?.arguments = Bundle().apply {
                        putString("channel", channelId)
                    }
                    mutableListOf(channelFragment as Fragment)
                }
                userId.isNotEmpty() -> {
                    userProfileFragment?.arguments = Bundle().apply {
                        putString("user", userId)
                    }
                    mutableListOf(userProfileFragment as Fragment)
                }
                else -> {
                    mutableListOf(channelFragment as Fragment)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = PagerAdapter(childFragmentManager)
        fragments.forEach {
            pagerAdapter?.addFragment(it, "")
        }
        view_pager.adapter = pagerAdapter
        // A limit of 2 keeps the neighbouring page alive while swiping between the channel page
        // and the profile.
        view_pager.offscreenPageLimit = 2
        view_pager.currentItem = POSITION_CHANNEL_PAGE
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Swiping to index 1 tags the channel fragment's event payload with the reason the
            // channel page was left.
            override fun onPageSelected(position: Int) {
                if (position == POSITION_USER_PROFILE) {
                    channelFragment?.eventPayload?.put("reason_left", "swiped_to_profile")
                }
            }
        })
    }

    fun switchToPosition(position: Int) {
        // The safe call makes this do nothing while the view does not exist.
        view_pager?.currentItem = position
    }
}
