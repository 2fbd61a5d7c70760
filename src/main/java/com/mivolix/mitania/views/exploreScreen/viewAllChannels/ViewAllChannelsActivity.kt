/*
 * Hosts the view-all section fragment for one channel section. createIntent stores the section id,
 * section name and an optional user id as extras, and onCreate reads them back and requires the
 * id. The fragment is added only on first creation, since after a restore the fragment manager
 * brings back the existing one.
 */
package com.mivolix.mitania.views.exploreScreen.viewAllChannels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.ixnelio.channels.ViewAllSectionFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonSection
import com.nexus.math.setLightStatusBar

class ViewAllChannelsActivity : BaseActivity() {

    companion object{
        fun createIntent(context: Context?, section: CommonSection, userId: String? = null ) : Intent{
            val intent = Intent(context,ViewAllChannelsActivity::class.java)

            intent.putExtra("SECTION_ID", section.sectionId)
            intent.putExtra("SECTION_NAME", section.sectionName)
            // A null userId is stored as a null extra, so getStringExtra later returns null for
            // it.
            intent.putExtra("USER_ID", userId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        val sectionId = intent.getStringExtra("SECTION_ID")
        val sectionName = intent.getStringExtra("SECTION_NAME")
        val userId = intent.getStringExtra("USER_ID")
        if(sectionId == null)
            // Fails before any fragment is built when the intent has no section id.
            throw IllegalArgumentException("Need section id")
        if (savedInstanceState == null) replaceFragment(ViewAllSectionFragment.newInstance(sectionName, sectionId,
            userId), BaseActivity.TransitionType.NONE, addToBackStack = false, allowStateLoss = false)
    }
}
