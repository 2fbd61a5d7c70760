/*
 * Hosts one collab template screen: createIntent stores the template id as an extra, onCreate
 * reads it back to show the matching fragment, and the activity finishes at once when no id
 * arrives.
 */
package com.mivolix.mitania.views.collabTemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class CollabTemplateActivity: BaseActivity(){

    companion object {
        fun createIntent(context: Context, templateId: String?) = Intent(context, CollabTemplateActivity::class.java).apply {
            putExtra("COLLAB_TEMPLATE_ID", templateId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        val id = intent.getStringExtra("COLLAB_TEMPLATE_ID")
        id?.let {
            // Runs only on first creation, since after recreation the fragment manager restores
            // the earlier fragment and adding one again would duplicate it.
            if (savedInstanceState == null) replaceFragment(CollabTemplateFragment.newInstance(id), Transition2.NONE, addToBackStack = false)
        } ?: finish()
    }
}
