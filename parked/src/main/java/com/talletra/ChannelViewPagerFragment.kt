/*
 * Hosts a lockable view pager whose first page is either a channel page or a profile page, chosen
 * in onCreate from the "channel" and "user" arguments. addUserTab can later insert a profile page
 * as the second page. onViewCreated copies the fragments list into a TabFragmentAdapter, so the
 * list must be settled before the view is created. Later insertions update both the list and the
 * adapter so that list index and pager position stay aligned. Page 1 is treated as the profile
 * page: selecting it tags the channel page's event params, and isPlaybackReady moves back from it
 * to page 0.
 */
package com.talletra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alverio.ProfileFragment
import com.nexus.math.addJsonString
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.evvalia.PlaybackReady
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.customViews.LockableViewPager

class ChannelViewPagerFragment : BaseFragment() {

    var title: String? = null
    var fragments: MutableList<Fragment> = mutableListOf()

    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Created eagerly, so getChannelFragment and the page listener have an instance even when it
     * never becomes a page.
     */
    private var channelFragment: ChannelPageFragment = ChannelPageFragment()
    private var userFragment: ProfileFragment = ProfileFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getString with a default returns "" both for a missing key and for a key stored
        // as null, as fromFeed can do. So a channel id wins over a user id, and having neither
        // still shows the channel page without arguments.
        arguments?.let {
            val channelId = it.getString("channel", "")
            val userId = it.getString("user", "")
            fragments = if( channelId.isNotEmpty() ) {
                channelFragment?.arguments = Bundle().apply { putString("channel", channelId) }
                mutableListOf( channelFragment )
            } else if( userId.isNotEmpty() ) {
                userFragment?.arguments = Bundle().apply { putString( "user", userId ) }
                mutableListOf( userFragment )
            } else {
                mutableListOf( channelFragment )
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater!!.inflate( R.layout.fragment_channel_viewpager, container, false )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = TabFragmentAdapter( childFragmentManager )
        // Pages are added in list order, so list index equals pager position, which
        // isPlaybackReady relies on.
        fragments.forEach {
            pagerAdapter?.addFragment(it, "")
        }

        val pager = requireView().findViewById<LockableViewPager>(R.id.pager_container)
        pager.adapter = pagerAdapter
        pager.offscreenPageLimit = 2
        pager.currentItem = 0

        pager.addOnPageChangeListener( object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(value: Int) {
            }

            override fun onPageSelected(page: Int) {
                // Page 1 exists only after addUserTab puts the profile page there, so this records
                // that the user left the channel by swiping.
                if( page == 1 ) {
                    channelFragment?.eventParams?.addJsonString(
                        "reason_left",
                        "swiped_to_profile"
                    )
                }
            }
        })
    }

    override fun isPlaybackReady(): Boolean {

        // Looks up the current page by pager position in fragments, so the two must stay in the
        // same order; a page that does not implement PlaybackReady counts as not ready.
        val pager = requireView().findViewById<LockableViewPager>(R.id.pager_container)
        // Otherwise, leaving the profile page goes back to the channel page
        return (fragments[pager.currentItem] as? PlaybackReady)
            ?.isPlaybackReady() == true || if( pager.currentItem == 1 ) {
                pager.currentItem = 0
                true
        } else {
            false
        }
    }

    override fun allowBackNavigation() = false

    /**
     * Takes effect only after onViewCreated: before it the adapter is null, the count falls back
     * to 2 and the guard returns. With a single page (count 1), the profile fragment is inserted
     * at list index 1 and appended to the adapter, which puts it at position 1 in both.
     */
    fun addUserTab( userId: String ) {
        // The profile tab is added only once, as the second page
        if( (pagerAdapter?.count ?: 2) >= 2 ) return
        userFragment?.arguments = Bundle().apply { putString( "user", userId ) }
        userFragment?.let { fragment ->
            fragments.add( 1, fragment )
            pagerAdapter?.addFragment( fragment, "" )
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    fun getChannelFragment() = channelFragment

    override fun getScreenName() = title ?: super.getScreenName()
    override fun isTermsRequired() = swipeEnabled

    fun getFeedPostId() = arguments?.getString("FEED_POST_ID", null)

    fun selectPage( page: Int ) {
        view?.findViewById<LockableViewPager>(R.id.pager_container)?.currentItem = page
    }

    companion object ChannelViewPagerFragmentFactory {
        /**
         * Stores the feed's navigation channel id, user id and post id; any missing value is
         * stored as null, which onCreate reads as empty.
         */
        fun fromFeed( feed: ForYouFeed? ) = ChannelViewPagerFragment().apply {
            arguments = Bundle().apply {
                putString( "channel", feed?.navigationChannel?.id )
                putString( "user", feed?.user?.id )
                putString( "FEED_POST_ID", feed?.id )
            }
        }

        /**
         * With the default empty user, onCreate falls back to the channel page whether or not
         * channel is set.
         */
        fun newInstance(channel: String?, user: String? = "") = ChannelViewPagerFragment().apply {
            arguments = Bundle().apply {
                putString( "channel", channel )
                putString( "user", user )
            }
        }
    }

    /**
     * Returned by isTermsRequired, so terms are required exactly while swiping is enabled.
     */
    var swipeEnabled = true
}
