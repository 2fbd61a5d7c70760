/*
 * Opens a screen for one explore section. launchIntent puts the section's id and name into the
 * Intent, and onCreate reads them back to host an ExploreViewAllFragment built from both. Only the
 * id is required.
 */
package com.mivolix.mitania.views.exploreScreen.exploreViewAllSection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.transparentStatusBarColor
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.views.baseViews.BaseActivity

class ExploreViewAllActivity : BaseActivity() {

    companion object {
        const val SECTION_ID = "SECTION_ID"
        const val SECTION_NAME = "SECTION_NAME"

        /**
         * Only builds the Intent; the caller must start it.
         */
        fun launchIntent(context: Context?, section: CommonSection): Intent {
            val intent = Intent(context, ExploreViewAllActivity::class.java)
            intent.putExtra(SECTION_ID, section.sectionId)
            intent.putExtra(SECTION_NAME, section.sectionName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        // transparent status bar
        window?.run { transparentStatusBarColor(this) }

        val sectionId = intent.getStringExtra(SECTION_ID)
        val sectionName = intent.getStringExtra(SECTION_NAME)
        // Throws when the activity is started without the id extra, for example by not going
        // through launchIntent.
        if (sectionId == null)
            throw IllegalArgumentException("Need section id")

        // Because the fragment is not on the back stack, Back closes the activity rather than
        // first removing the fragment.
        this.addFragment(ExploreViewAllFragment.newInstance(sectionName, sectionId), BaseActivity.TRANSITION.NONE, addToBackStack = false)
    }
}
