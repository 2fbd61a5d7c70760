/*
 * Hosts a two-page audio picker, with music tracks at page 0 and sound effects at page 1, inside a
 * swipe-locked pager. Arguments from newInstance are read in onCreateView. onViewCreated then
 * builds the adapter, wires the two selector rows and picks the opening page. highlightTab saves
 * the highlighted page through appComponent, and restoreLastTab reads it back on the next setup;
 * an intent extra can override it. Playback readiness comes from whichever page is current.
 */
package com.solnelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.resources.getString2
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.quaveza.SoundEffectsFragment
import com.evvalia.BaseUploadFragment
import com.evvalia.PlaybackReady
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.ixretra.TrackSelectionPagerFragment

class AudioSelectionFragment : BaseUploadFragment() {
    /**
     * -1 survives only when the fragment has no arguments; the value goes unchanged to both pages.
     */
    private var requiredDuration: Long = -1
    private var path: String = ""
    private var showTracks: Boolean = true
    private lateinit var pagerAdapter: TabFragmentAdapter
    override val screenName: String? = null

    companion object {
        fun newInstance(requiredDuration: Long, path: String, trackType: TrackType?, showTracks: Boolean): AudioSelectionFragment {
            return AudioSelectionFragment().apply {
                arguments = Bundle().apply {
                    putLong("REQUIRED_DURATION", requiredDuration)
                    putString("PATH", path)
                    putSerializable("TRACK_TYPE", trackType)
                    putBoolean("SHOW_TRACKS", showTracks)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle getters give 0 or false for a missing key, so the -1L and true fallbacks apply
        // only when arguments is null; a bundle without SHOW_TRACKS yields false.
        requiredDuration = arguments?.getLong("REQUIRED_DURATION") ?: -1L
        path = arguments?.getString("PATH") ?: ""
        showTracks = arguments?.getBoolean("SHOW_TRACKS") ?: true
        return inflater.inflate(R.layout.fragment_audio_selection, container, false)
    }

    override fun isPlaybackReady(): Boolean {
        // Looks up the adapter's fragment at the pager's current index; false when the view is
        // gone or that page does not implement PlaybackReady.
        return (view?.findViewById<View>(R.id.pager) as? LockableViewPager)?.currentItem?.let { ix ->
            (pagerAdapter.getItem(ix) as? PlaybackReady)?.isPlaybackReady()
        } ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTabs()
    }

    private fun setUpTabs() {
        // Insertion order fixes the indices used by the row handlers, restoreLastTab and
        // highlightTab: music is 0 and effects is 1.
        pagerAdapter = TabFragmentAdapter(childFragmentManager).apply {
            addFragment(
                TrackSelectionPagerFragment.createInstance(
                    false,
                    TrackType.BGM,
                    requiredDuration
                ),
                getString2(R.string.music)
            )
            addFragment(
                SoundEffectsFragment.newInstance(requiredDuration, path),
                getString2(R.string.effects)
            )
        }
        requireView().findViewById<LockableViewPager>(R.id.pager).apply {
            adapter = pagerAdapter
            // A limit of 2 covers both pages, so neither is torn down while the other is shown.
            offscreenPageLimit = 2
            setSwipeLocked(true)
        }
        // Hiding these rows leaves the music page in the adapter; restoreLastTab keeps the opening
        // index off 0 instead.
        requireView().findViewById<LinearLayout>(R.id.selection_select_music).setVisibilityStateDefault(showTracks)
        requireView().findViewById<View>(R.id.seperator_track_effects).setVisibilityStateDefault(showTracks)
        // Swiping is locked, so within this class these taps are the only way to change page; each
        // passes its index to N, updates the row alpha and saves the index.
        requireView().findViewById<LinearLayout>(R.id.selection_select_music).setTouchScaleFeedbackDefault {
            requireView().findViewById<LockableViewPager>(R.id.pager).N(0, false)
            highlightTab(0)
            hideKeyboard(it)
        }
        requireView().findViewById<LinearLayout>(R.id.selection_select_effect).setTouchScaleFeedbackDefault {
            requireView().findViewById<LockableViewPager>(R.id.pager).N(1, false)
            highlightTab(1)
            hideKeyboard(it)
        }
        restoreLastTab()
    }

    // Falls back to the effects tab when tracks are hidden or the requested tab is out of range.
    private fun restoreLastTab() {
        // Passes 0 as the default when reading the index that highlightTab saved.
        var lastTab = appComponent.getInt("KEY_MOST_RECENT_TAB_AUDIO", 0)
        if (!showTracks && lastTab == 0) {
            lastTab = 1
        }
        // TAB_TO_OPEN from the host intent takes precedence over the saved tab; without a host
        // activity or that extra, lastTab is used.
        val preselectedTab = hostActivity?.intent?.getIntExtra(
            "TAB_TO_OPEN",
            lastTab
        ) ?: lastTab
        (if (preselectedTab in 0..1 && (showTracks || preselectedTab != 0)) preselectedTab else 1).also { tab ->
            requireView().findViewById<LockableViewPager>(R.id.pager).N(tab, false)
            // Highlighting saves the tab again, so an extra of TAB_TO_OPEN=5, which falls back to
            // 1, becomes what the next restore reads.
            highlightTab(tab)
        }
    }


    private fun highlightTab(position: Int) {
        // Only 0 and 1 change alpha; any other position leaves both rows untouched but is still
        // saved.
        when (position) {
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.selection_select_music).alpha = 1f
                requireView().findViewById<LinearLayout>(R.id.selection_select_effect).alpha = .5f
            }
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.selection_select_music).alpha = .5f
                requireView().findViewById<LinearLayout>(R.id.selection_select_effect).alpha = 1f
            }
        }
        appComponent.putValue(
            "KEY_MOST_RECENT_TAB_AUDIO".to(
                position
            )
        )
    }
}
