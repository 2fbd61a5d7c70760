/*
 * Shows PromptsFragment inside the generic layout with a light status bar.
 */
package com.mivolix.mitania.views.prompts

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class PromptsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // The fragment is loaded only on a fresh start, so recreation does not add a second
        // PromptsFragment over the restored one.
        if (savedInstanceState == null) {
            loadFragment(PromptsFragment(), BaseActivity.FragmentTransition.NONE, addToBackStack = false, replace = false)
        }
    }

    companion object {
    }

}
