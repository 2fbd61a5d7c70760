/*
 * Hosts the response page fragment in the generic layout with a light status bar, passing it the
 * "post" extra from the launching intent.
 */
package com.mivolix.mitania.views.responseScreen

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ResponsePageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        this.window?.setLightStatusBar()
        // Added only on first creation so a recreated activity keeps its restored fragment; a
        // missing "post" extra is passed on as an empty string.
        if (savedInstanceState == null) openFragment(
            ResponsePageFragment.newInstance(
                intent.getStringExtra("post")
                    ?: ""
            ), TRANSITION.NONE, addToBackStack = false
        )
    }

}
