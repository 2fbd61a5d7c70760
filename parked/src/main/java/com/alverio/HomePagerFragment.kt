/*
 * Shows a two-page pager, with the current user's profile first and the settings screen second.
 * onCreateView only inflates the layout. setupPager later fills the LockableViewPager with new
 * pages, a new TabFragmentAdapter on childFragmentManager, and a callback that toggles bottom UI
 * on H0(). isPlaybackReady and resetToFirstPage both move the pager back to page 0.
 */
package com.alverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.app.resources.ViewIds
import com.login.BaseLoginSheet
import com.melsadex.MainFeedFragment
import com.evvalia.BaseUploadFragment
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.customViews.LockableViewPager

class HomePagerFragment : BaseUploadFragment() {

    private var title: String? = null
    private var fragments: List<Fragment>? = null
    private var pagerAdapter: TabFragmentAdapter? = null


    override fun onResume() {
        super.onResume()
        // The pager is built on the first resume of each view; a login result rebuilds it regardless.
        if (pagerAdapter == null) setupPager()
    }

    override fun onLoginResult(
        success: Boolean,
        signUpType: BaseLoginSheet.SheetType,
    ) {
        setupPager()
    }

    /**
     * Acts only when item 1 is showing: it then moves to item 0 and returns true. At item 0 it
     * leaves the pager alone and returns false.
     */
    override fun isPlaybackReady(): Boolean {
        var returnVal = false
        val currentItem = requireView().findViewById<LockableViewPager>(ViewIds.viewPager).currentItem
        if (currentItem == 1) {
            requireView().findViewById<LockableViewPager>(ViewIds.viewPager).currentItem = 0
            returnVal = true
        }
        return returnVal
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_main_viewpager,
            container,
            false
        )
    }

    /**
     * Each call replaces both pages, so the profile page is built for whatever UserManager.userId
     * holds at that moment. It needs an attached view, since requireView throws otherwise.
     */
    private fun setupPager() {
        fragments = listOf(
            ProfileFragment.newInstance(UserManager.userId),
            UserSettingsFragment()
        )
        pagerAdapter = TabFragmentAdapter(childFragmentManager)
        fragments?.forEach { pagerAdapter?.addFragment(it, "") }
        requireView().findViewById<LockableViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        requireView().findViewById<LockableViewPager>(ViewIds.viewPager)
            .c(object : ViewPager.i {
                override fun b(position: Int) {}
                override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Position 0 shows the bottom layout and position 1 hides the bottom bar. If H0()
                // is not a MainFeedFragment, the as? cast gives null and neither call happens.
                override fun c(position: Int) {
                    when (position) {
                        0 -> {
                            (H0() as? MainFeedFragment)?.showBottomLayout()
                        }

                        1 -> {
                            (H0() as? MainFeedFragment)?.hideBottomBar()
                        }

                    }
                }
            })
    }

    fun resetToFirstPage() {
        // Does nothing when there is no view or the pager is already on page 0.
        if (view?.findViewById<LockableViewPager>(ViewIds.viewPager)?.currentItem == 0) return
        view?.findViewById<LockableViewPager>(ViewIds.viewPager)?.currentItem = 0
    }

    override fun getScreenName() = title

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter makes the next onResume build a fresh pager for the new view.
        pagerAdapter = null
    }
}
