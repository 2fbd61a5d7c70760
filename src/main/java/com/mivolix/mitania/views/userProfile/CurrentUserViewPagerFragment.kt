/*
 * Hosts a two-page pager for the signed-in user, with the profile first and the settings second.
 * The pages and adapter are built the first time the fragment resumes and rebuilt after every
 * login callback, using UserManager.userId at that moment. Page changes show or hide the parent
 * MainFragment's bottom bar, and back from settings returns to the profile instead of leaving.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.MainFragment

/**
 * These indices must match the order of the list built in loadUserPagerFragments.
 */
const val CURRENT_USER_PROFILE_POSITION = 0
const val CURRENT_USER_SETTINGS_POSITION = 1

class CurrentUserViewPagerFragment : BaseFragment() {
    /**
     * Stays null until the first load; onResume uses that to build the pages only once.
     */
    private var adapter: PagerAdapter? = null
    private var fragments: List<Fragment>? = null

    /**
     * Rebuilds whatever the success flag says, so the profile page picks up the new user id.
     */
    override fun onLoginSuccess(success: Boolean) {
        loadUserPagerFragments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_viewpager, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (adapter == null)
            loadUserPagerFragments()
    }

    private fun loadUserPagerFragments() {
        fragments = listOf(UserProfileFragment.newInstance(UserManager.userId), UserSettingsFragment())

        adapter = PagerAdapter(childFragmentManager)
        fragments?.forEach {
            adapter?.addFragment(it, "")
        }
        requireView().findViewById<LockableViewPager>(R.id.main_view_pager).adapter = adapter
        requireView().findViewById<LockableViewPager>(R.id.main_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    // If the parent is not a MainFragment, the safe cast yields null and the bar
                    // is left alone.
                    CURRENT_USER_PROFILE_POSITION -> (parentFragment as? MainFragment)?.showBottomBar()
                    CURRENT_USER_SETTINGS_POSITION -> (parentFragment as? MainFragment)?.hideBottomBar()
                }
            }
        })
    }

    /***
     * Set user fragment UserProfile position
     **/
    fun setUserFragmentInViewpager() {
        if (requireView().findViewById<LockableViewPager>(R.id.main_view_pager)?.currentItem != CURRENT_USER_PROFILE_POSITION) {
            requireView().findViewById<LockableViewPager>(R.id.main_view_pager)?.currentItem = CURRENT_USER_PROFILE_POSITION
        }
    }

    /**
     * Returns true when it handled back by switching from settings to profile; false lets the
     * caller handle it.
     */
    override fun onBackPressed(): Boolean {
        return when (requireView().findViewById<LockableViewPager>(R.id.main_view_pager).currentItem) {
            CURRENT_USER_SETTINGS_POSITION -> {
                requireView().findViewById<LockableViewPager>(R.id.main_view_pager).currentItem = CURRENT_USER_PROFILE_POSITION
                return true
            }
            else -> false
        }
    }
}
