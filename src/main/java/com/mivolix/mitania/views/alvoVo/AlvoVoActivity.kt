/*
 * Hosts the AlvoVo fragment in the generic layout with a light status bar.
 */
package com.mivolix.mitania.views.alvoVo

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class AlvoVoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        this.window?.setLightStatusBar()
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) openFragment(AlvoVoFragment.newInstance(), Transition2.NONE, addToBackStack = false)
    }

}
