/*
 * Shows three pages (a vocal track list, prompts and ValvoTro) in a pager with swiping locked, so
 * pages change only through the three tab TextViews. initViews, run from onViewCreated, builds the
 * adapter, wires the tabs and picks the start page. Both the tap handlers and selectTab go through
 * selectTabLayout, which dims the inactive tabs and saves the position to pref. The next visit
 * therefore reopens that tab unless the launch intent names another. Back presses are forwarded to
 * the visible page when it implements OnBackPressedInterface.
 */
package com.mivolix.mitania.views.preCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.OnBackPressedInterface
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.valvoTro.ValvoTroFragment
import com.mivolix.mitania.views.createVideo.music.TrackListPagerFragment
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.prompts.PromptsFragment

class PreCameraFragment : BaseFragment() {
    private lateinit var pagerAdapter: PagerAdapter

    /**
     * The adapter order of these pages must match TAB_MUSIC, TAB_PROMPTS and TAB_COLLABS (0, 1,
     * 2), since tab indices are used directly as pager positions.
     */
    private var musicFragment = TrackListPagerFragment.newInstance(cameraCtaEnable = true, type = TrackType.VOCAL)
    private var promptsFragment = PromptsFragment.newInstance()
    private var collabsFragment = ValvoTroFragment.newInstance()

    companion object {
        private const val KEY_MOST_RECENT_TAB = "KEY_MOST_RECENT_TAB"

        fun newInstance() = PreCameraFragment()
    }

    private fun initViews() {
        pagerAdapter = PagerAdapter(childFragmentManager).apply {
            addFragment(musicFragment, musicFragment::class.java.simpleName)
            addFragment(promptsFragment, promptsFragment::class.java.simpleName)
            addFragment(collabsFragment, collabsFragment::class.java.simpleName)
        }

        requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).run {
            adapter = pagerAdapter
            // A limit of 2 keeps all three pages alive from any position, so switching tabs does
            // not recreate them.
            offscreenPageLimit = 2
            swipeLocked = true
        }

        requireView().findViewById<TextView>(R.id.pre_camera_select_music).touch {
            eventPayload.inc("tapped_music")
            // Passing false jumps without the scroll animation; the highlight is then updated and
            // the tab saved.
            requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).setCurrentItem(PreCameraActivity.TAB_MUSIC, false)
            selectTabLayout(PreCameraActivity.TAB_MUSIC)
        }
        requireView().findViewById<TextView>(R.id.pre_camera_select_prompts).touch {
            eventPayload.inc("tapped_prompt")
            requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).setCurrentItem(PreCameraActivity.TAB_PROMPTS, false)
            selectTabLayout(PreCameraActivity.TAB_PROMPTS)
        }
        requireView().findViewById<TextView>(R.id.pre_camera_select_collabs).touch {
            eventPayload.inc("tapped_collab")
            requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).setCurrentItem(PreCameraActivity.TAB_COLLABS, false)
            selectTabLayout(PreCameraActivity.TAB_COLLABS)
        }
        selectTab()
    }

    private fun selectTab() {
        // The saved tab is the default and a TAB_TO_OPEN extra overrides it, e.g. saved 2 with an
        // extra of 0 opens music, while no extra keeps 2.
        var currentTab: Int = pref.getInt(KEY_MOST_RECENT_TAB, 0)
        currentTab = activity?.intent?.getIntExtra(PreCameraActivity.TAB_TO_OPEN, currentTab) ?: currentTab

        // Any out-of-range value, such as an extra of 5, falls back to the prompts tab.
        if (currentTab !in 0..2) {
            requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).setCurrentItem(PreCameraActivity.TAB_PROMPTS, false)
            selectTabLayout(PreCameraActivity.TAB_PROMPTS)
        } else {
            requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager).setCurrentItem(currentTab, false)
            selectTabLayout(currentTab)
        }
    }

    /**
     * Highlights the chosen tab at full alpha, dims the other two to 0.2, then stores the position
     * as the most recent tab.
     */
    private fun selectTabLayout(position: Int) {
        when (position) {
            PreCameraActivity.TAB_MUSIC -> {
                requireView().findViewById<TextView>(R.id.pre_camera_select_music).alpha = 1F
                requireView().findViewById<TextView>(R.id.pre_camera_select_prompts).alpha = 0.2F
                requireView().findViewById<TextView>(R.id.pre_camera_select_collabs).alpha = 0.2F
            }
            PreCameraActivity.TAB_PROMPTS -> {
                requireView().findViewById<TextView>(R.id.pre_camera_select_music).alpha = 0.2F
                requireView().findViewById<TextView>(R.id.pre_camera_select_prompts).alpha = 1F
                requireView().findViewById<TextView>(R.id.pre_camera_select_collabs).alpha = 0.2F
            }
            PreCameraActivity.TAB_COLLABS -> {
                requireView().findViewById<TextView>(R.id.pre_camera_select_music).alpha = 0.2F
                requireView().findViewById<TextView>(R.id.pre_camera_select_prompts).alpha = 0.2F
                requireView().findViewById<TextView>(R.id.pre_camera_select_collabs).alpha = 1F
            }
        }
        pref.put(KEY_MOST_RECENT_TAB to position)
    }

    override fun onBackPressed(): Boolean {
        // Returns false when the pager view is missing or the current page does not implement
        // OnBackPressedInterface; otherwise the page's own answer decides whether the back press
        // was consumed.
        return (pagerAdapter.getItem(requireView().findViewById<LockableViewPager>(R.id.pre_camera_pager)?.currentItem
                ?: return false) as? OnBackPressedInterface)?.onBackPressed()
                ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pre_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run after inflation because every lookup it makes goes through
        // requireView.
        initViews()
    }
}
