/*
 * Hosts the pre-camera screen: launchIntent packs an optional tab index and track category as
 * extras, and onCreate sets the generic layout, makes the status bar transparent and adds a
 * PreCameraFragment, which reads the tab extra itself.
 */
package com.mivolix.mitania.views.preCamera

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.transparentStatusBarColor
import com.mivolix.mitania.views.baseViews.BaseActivity

class PreCameraActivity : BaseActivity() {

    companion object {
        const val TAB_TO_OPEN = "TAB_TO_OPEN"
        const val TAB_MUSIC = 0
        const val TAB_PROMPTS = 1
        const val TAB_COLLABS = 2

        const val TRACK_CATEGORY = "TRACK_CATEGORY"

        /**
         * A null argument adds no extra, so the fragment falls back to its saved tab.
         */
        fun launchIntent(context: Context, tabToOpen: Int? = null, trackCategory: String? = null) = Intent(context, PreCameraActivity::class.java).apply {
            trackCategory?.let {
                putExtra(TRACK_CATEGORY, it)
            }
            tabToOpen?.let {
                putExtra(TAB_TO_OPEN, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.transparentStatusBarColor()
        // This is skipped on recreation, where the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) addFragment(PreCameraFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = false)
    }
}
