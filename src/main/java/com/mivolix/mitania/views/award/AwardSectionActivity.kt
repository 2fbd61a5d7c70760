/*
 * Hosts AwardSectionFragment for one user's award section inside a generic layout. createIntent
 * stores the section id, user id and title as extras, and onCreate reads them back under the same
 * keys. It refuses to start without both ids.
 */
package com.mivolix.mitania.views.award

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fenrato.selection.AwardSectionFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class AwardSectionActivity : BaseActivity() {

    companion object {

        /**
         * Any argument may be null here, but onCreate throws when the user id or section id is
         * missing.
         */
        fun createIntent(context: Context?, sectionId: String?, userId: String?, title: String?): Intent {
            val intent = Intent(context, AwardSectionActivity::class.java)
            intent.putExtra("SECTION_ID", sectionId)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("SECTION_NAME", title)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        val userId = intent?.getStringExtra("USER_ID")
        val sectionId = intent?.getStringExtra("SECTION_ID")
        val title = intent?.getStringExtra("SECTION_NAME")
        // The title may be absent, but the fragment cannot be built without both ids.
        if (userId == null || sectionId == null) throw IllegalArgumentException("Need userId or section id")
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the fragment already added, so adding it again would stack a duplicate.
        if (savedInstanceState == null) replaceFragment(AwardSectionFragment.newInstance(userId, sectionId, title), transition = Transition.NONE, addToBackStack = false)
    }
}
