/*
 * Hosts TrackSelectionPagerFragment and passes it the track filters and options read from the
 * launch intent. createIntent builds that intent, and onCreate reads the same keys back.
 * TrackListAdapter also reads the TRACK extra from its host activity's intent to mark the track
 * already chosen. The fragment is added only on a fresh start, and the provenance extra, when
 * present, is logged as a screen event.
 */
package com.mivolix.mitania.views.createVideo.music

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.ixretra.TrackSelectionPagerFragment

class TrackSelectionActivity : BaseActivity() {
    companion object {
        const val TRACK_TYPE = "TRACK_TYPE"
        const val MAX_DURATION = "MAX_DURATION"
        const val SHOW_BOUNTY_VIEW = "SHOW_BOUNTY_VIEW"
        const val HIDE_SELECTED_LAYOUT = "HIDE_SELECTED_LAYOUT"
        const val TRACK_CATEGORY_NAME = "TRACK_CATEGORY_NAME"
        const val TRACK = "TRACK"
        const val SHOW_TRIM_SHEET = "SHOW_TRIM_SHEET"
        const val PROVENANCE = "PROVENANCE"

        fun createIntent(context: Context, type: TrackType? = null, maxDuration: Long = -1L,
                         showBountyView: Boolean = true, hideSelectedLayout: Boolean? = false,
                         track: Track? = null, categoryName: String? = null, showTrimSheet: Boolean = false, provenance: String? = null): Intent {
            // Every extra is written even when null or left at its default, for example
            // maxDuration -1 when the caller sets no limit. onCreate reads -1 back as its own
            // default.
            return Intent(context, TrackSelectionActivity::class.java).apply {
                putExtra(TRACK_TYPE, type)
                putExtra(MAX_DURATION, maxDuration)
                putExtra(SHOW_BOUNTY_VIEW, showBountyView)
                putExtra(TRACK, track)
                putExtra(HIDE_SELECTED_LAYOUT, hideSelectedLayout)
                putExtra(TRACK_CATEGORY_NAME, categoryName)
                putExtra(SHOW_TRIM_SHEET, showTrimSheet)
                putExtra(PROVENANCE, provenance)
            }
        }

        fun logProvenance(provenance: String?) {
            // Nothing is logged when provenance is null.
            provenance?.let {
                val bundle = Bundle()
                bundle.putString("provenance", provenance)
                RizzleEvent.screen_track_selection.log(bundle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // createIntent defaults type to null, which filters the tracks by no type.
        val trackType: TrackType? = intent.getSerializableExtra(TRACK_TYPE) as TrackType?
        val maxDuration: Long = intent.getLongExtra(MAX_DURATION, -1L)
        val track: Track? = intent?.getParcelableExtra(TRACK)
        val hideLayout: Boolean? = intent?.getBooleanExtra(HIDE_SELECTED_LAYOUT, false)
        val trackCategoryName = intent?.getStringExtra(TRACK_CATEGORY_NAME)
        val showTrimSheet = intent?.getBooleanExtra(SHOW_TRIM_SHEET, false) ?: false
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) addFragment(
                TrackSelectionPagerFragment.newInstance(
                false,
                trackType,
                maxDuration,
                track,
                hideLayout,
                trackCategoryName,
                showTrimSheet),
                TRANSITION.NONE, addToBackStack = false)
        // Runs on every onCreate, including recreation, so one visit can log the screen event more
        // than once.
        logProvenance(intent?.getStringExtra(PROVENANCE))
    }
}
