/*
 * Shows a transparent bottom sheet whose ViewPager holds a filters page at position 0 and an
 * effects page at position 1, with the tab strip bound to the pager. initViews must run before the
 * pager is used, since setupTabs creates both child fragments and the adapter. The current page
 * index is saved to prefs under "LAST_SELECTED_TAB" whenever the listener's c callback fires, and
 * onResume reads it back. When the view model reports the garvivik flow, the effects page cannot
 * be reached by swiping or by tapping its tab.
 */
package com.belvitro

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.zalvovel.CreationViewModel
import com.google.android.material.tabs.TabLayout
import com.nexus.setupCustomTab
import com.quabetra.getString2
import com.evvalia.BaseActivity
import com.evvalia.BaseBindingSheet
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.FragmentVisualFilterEffectPagerBottomsheetBinding

class EffectSheetFragment : BaseBindingSheet<FragmentVisualFilterEffectPagerBottomsheetBinding>() {

    /**
     * Scoped to the hosting activity through activityViewModels, so other fragments of the same
     * activity share this instance.
     */
    val viewModel: CreationViewModel by activityViewModels()

    companion object Factory {
        fun newInstance() = EffectSheetFragment()
    }

    private val inflater: (
        LayoutInflater,
        ViewGroup,
        Boolean
    ) -> FragmentVisualFilterEffectPagerBottomsheetBinding =
        FragmentVisualFilterEffectPagerBottomsheetBinding::inflate

    override fun bindingInflater(): (
        LayoutInflater,
        ViewGroup,
        Boolean
    ) -> FragmentVisualFilterEffectPagerBottomsheetBinding =
        inflater

    /**
     * These stay null until setupTabs runs, so onPause reaches the pages only through safe calls.
     */
    private var tabAdapter: TabFragmentAdapter? = null
    private var effectsFragment: VisualEffectsFragment? = null
    private var filtersFragment: VisualFiltersFragment? = null

    override fun getTheme(): Int = R.style.RizzleBottomSheetTransparent

    override fun initViews() {
        // A zero dim amount leaves the screen behind the sheet undarkened.
        dialog?.window?.dimAmount = 0.0f
        setupTabs()
    }

    override fun onPause() {
        // Position 0 is filters and 1 is effects because setupTabs adds them to the adapter in
        // that order. Only the page on screen refreshes its adapter before the sheet pauses.
        when(binding.effectSheetViewPager.currentItem){
            0 -> {
                filtersFragment?.refreshAdapter()
            }
            1 -> {
                effectsFragment?.refreshAdapter()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Defaults to 0 when nothing is stored. A stored value other than 0 or 1 leaves the pager
        // on its current page.
        when (getPrefs().getInt("LAST_SELECTED_TAB", 0)) {
            0 -> {
                binding.effectSheetViewPager.currentItem = 0
            }
            1 -> {
                binding.effectSheetViewPager.currentItem = 1
            }
        }
    }

    // Swallows touches on the second tab and explains why it is unavailable
    fun disableTabTouch(tabs: TabLayout?) {
        (tabs?.getChildAt(0) as ViewGroup)
            .getChildAt(1).setOnTouchListener { v, event ->
                return@setOnTouchListener onTabTouch(v, event)
            }
    }

    /**
     * Shows the snackbar only on ACTION_DOWN, so one gesture gives one message. Returning true for
     * every event consumes the whole gesture, so the tab never sees the tap that would select it.
     */
    private fun onTabTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            showSnackbar(
                getString2(R.string.effect_disabled_garvivik_text),
                BaseActivity.SnackType.NEUTRAL,
                Y0()
            )
        }
        return true
    }

    /**
     * Each call builds new fragments and a new adapter. Calling it again replaces the fragments
     * that onPause refreshes.
     */
    fun setupTabs() {

        val effects = getString2(R.string.tab_effects)
        val filters = getString2(R.string.tab_filters)

        filtersFragment = VisualFiltersFragment.newInstance()
        effectsFragment = VisualEffectsFragment.newInstance()

        // The child fragment manager makes the sheet, not the activity, the owner of both pages.
        tabAdapter = TabFragmentAdapter(childFragmentManager)
        tabAdapter?.let { adapter ->

            filtersFragment?.let { adapter.addFragment(it, filters) }
            // Filters is added first and effects second. That order sets the page positions that
            // onPause, onResume and the tab labels all depend on.
            effectsFragment?.let { adapter.addFragment(it, effects) }

            binding.effectSheetViewPager.adapter = adapter
            binding.effectSheetTabs.setupWithViewPager(binding.effectSheetViewPager)
            // The tab label depends on the tab's g() value: 1 gets the effects title and 0 gets
            // the filters title.
            binding.effectSheetTabs.setupCustomTab(
                binding.effectSheetViewPager,
                selectedPostion = 0,
                customTabName = filters
            ) { tab, textView ->
                when (tab?.g()) {
                    1 -> {
                        textView.text = effects
                    }
                    0 -> {
                        textView.text = filters
                    }
                }
            }

            binding.effectSheetViewPager.c(object : ViewPager.OnPageChangeListener {
                override fun c(position: Int) {
                    when (position) {
                        0 -> {
                            // Writes the page index to prefs so that onResume can reopen the same
                            // page later.
                            getPrefs().put("LAST_SELECTED_TAB" to 0)
                        }

                        1 -> {
                            getPrefs().put("LAST_SELECTED_TAB" to 1)
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun b(state: Int) {
                }
            })

            // In the garvivik flow, swiping is locked and touches on tab 1 are swallowed, blocking
            // both ways of reaching the effects page.
            if (viewModel.getSegmentWrapper().isGarvivikFlow()) {
                binding.effectSheetViewPager.setSwipeLocked(true)
                disableTabTouch(binding.effectSheetTabs)
            }

        }
    }

}
