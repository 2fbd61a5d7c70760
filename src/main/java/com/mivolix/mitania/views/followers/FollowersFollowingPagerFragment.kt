/*
 * Shows one user's followers and following lists as two tabs of a ViewPager, each tab holding a
 * FragmentFollowingFollowers built from the same user id and name read from the arguments. The two
 * child fragments are created and added to the adapter only in onViewCreated, so they stay null
 * until then. onBackPressed and onResume reach them through safe calls and act only on the tab
 * currently shown. A back press first closes that tab's search state, and resuming refreshes that
 * tab's list.
 */
package com.mivolix.mitania.views.followers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.addCustomTabStyle
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.string
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter

class FollowersFollowingPagerFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated runs, so calls through it before then do nothing.
     */
    private var followerFrag: FragmentFollowingFollowers? = null
    private var followingFrag: FragmentFollowingFollowers? = null

    companion object {
        /**
         * Tab indexes follow the order in which onViewCreated adds the fragments to the adapter:
         * followers first, following second.
         */
        private const val FOLLOWER_VIEW_PAGER_POSITION = 0
        private const val FOLLOWING_VIEW_PAGER_POSITION = 1

        /**
         * Stores userId under "user" and userName under "user_name", the keys that onViewCreated
         * reads back; userName may be null.
         */
        @JvmStatic
        fun newInstance(userId: String, userName: String?) =
                FollowersFollowingPagerFragment().apply {
                    arguments = Bundle().apply {
                        putString("user", userId)
                        putString("user_name", userName)
                    }
                }
    }

    /**
     * Returns true only after taking the visible tab out of search state. It returns false when
     * that tab is not searching, when its fragment is not created yet, or when the position is
     * unknown.
     */
    override fun onBackPressed(): Boolean {
        when (requireView().findViewById<ViewPager>(R.id.follow_viewpager).currentItem) {
            FOLLOWER_VIEW_PAGER_POSITION -> {
                followerFrag?.let {
                    if (it.isSearchState()) {
                        followerFrag?.setInActiveState()
                        return true
                    } else return false
                } ?: return false
            }
            FOLLOWING_VIEW_PAGER_POSITION -> {
                followingFrag?.let {
                    if (it.isSearchState()) {
                        followingFrag?.setInActiveState()
                        return true
                    } else return false
                } ?: return false
            }
            else -> return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_followers_following_view_pager, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The literal 0 equals FOLLOWER_VIEW_PAGER_POSITION, so any other index refreshes the
        // following tab.
        if (requireView().findViewById<ViewPager>(R.id.follow_viewpager).currentItem == 0){
            followerFrag?.refreshAdapter()
        }else
            followingFrag?.refreshAdapter()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Without arguments none of the setup below runs, and the pager gets no adapter.
        arguments?.let { bun ->
            val user_name = bun.getString("user_name")
            val userId = bun.getString("user")
            val title = string(R.string.text_followers_with_count)
            val title2 = string(R.string.text_following_with_count)
            val header = requireView().findViewById<TextView>(R.id.header_text_view)
            // String concatenation turns a null name into "@null", so the check below blanks the
            // header in that case.
            header.text = "@" + user_name
            if (user_name == null)
                requireView().findViewById<TextView>(R.id.header_text_view).text = ""
            requireView().findViewById<ImageView>(R.id.right_icon).hide()
            requireView().findViewById<ImageView>(R.id.left_icon).touch {
                goToPreviousFragment()
            }

            followerFrag = FragmentFollowingFollowers.newInstance(userId, user_name)
            followingFrag = FragmentFollowingFollowers.newInstance(userId, user_name)
            // Adding order fixes the tab positions: the follower fragment lands at 0 and the
            // following fragment at 1.
            var adapter = PagerAdapter(childFragmentManager)
            followerFrag?.let { adapter.addFragment(it, title) }
            followingFrag?.let { adapter.addFragment(it, title2) }
            requireView().findViewById<ViewPager>(R.id.follow_viewpager).adapter = adapter
            requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.follow_viewpager))
            // The callback picks each tab's label by position to match the adapter order, and
            // leaves the text unchanged for any other position.
            requireView().findViewById<TabLayout>(R.id.tabs).addCustomTabStyle(requireView().findViewById<ViewPager>(R.id.follow_viewpager), 0, title) { tab, tv ->
                when (tab?.position) {
                    0 -> tv.text = title
                    1 -> tv.text = title2
                }
            }
        }
    }
}
