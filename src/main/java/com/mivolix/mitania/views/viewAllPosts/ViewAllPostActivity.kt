/*
 * Hosts an EpisodesFragment in a generic layout and configures it entirely from intent extras.
 * createIntent sets the section id and name and merges in a caller's bundle. onCreate reads these
 * back, along with other optional keys, before adding the fragment.
 */
package com.mivolix.mitania.views.viewAllPosts

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fo.EpisodesFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonSection

class ViewAllPostActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context?, section: CommonSection, bundle: Bundle?): Intent {
            val intent = Intent(context, ViewAllPostActivity::class.java)
            intent.putExtra("SECTION_ID", section.sectionId)
            intent.putExtra("SECTION_NAME", section.sectionName)

            // Bundle extras are added after the section keys, so a bundle holding SECTION_ID or
            // SECTION_NAME replaces them.
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()
        // Each missing string extra becomes an empty string and IS_PLAYLIST defaults to false, so
        // the fragment never gets null values.
        val videoId = intent.getStringExtra("GENERIC_ID") ?: ""
        val type = intent.getStringExtra("SORT_TYPE") ?: ""
        val sectionId = intent.getStringExtra("SECTION_ID") ?: ""
        val sectionName = intent.getStringExtra("SECTION_NAME") ?: ""
        val navigateFrom = intent.getStringExtra("NAVIGATED_FROM") ?: ""
        val isPlaylist = intent.getBooleanExtra("IS_PLAYLIST" , false)

        // The fragment is created only on first launch; after recreation the fragment manager
        // restores the existing one, so no second copy is added.
        if (savedInstanceState == null) openFragment(
                EpisodesFragment.newInstance(
                        title = sectionName,
                        genericId = videoId,
                        setType = type,
                        sectionId = sectionId,
                        navigateFrom = navigateFrom,
                        isPlaylist = isPlaylist
                ),
                BaseActivity.AnimationType.NONE,
                addToBackStack = false
        )
    }
}
