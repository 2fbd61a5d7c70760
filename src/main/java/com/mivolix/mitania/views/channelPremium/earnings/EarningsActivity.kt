/*
 * Activity that hosts EarningsFragment and passes on the screen name given to newInstance.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.briravo.EarningsFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.R

class EarningsActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Context, sourceScreen: String): Intent {
            return Intent(context, EarningsActivity::class.java)
                .putExtra("SOURCE_SCREEN", sourceScreen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_earnings)
        window?.setLightStatusBar()

        // Null when the activity was started without this extra.
        val sourceScreen = intent.getStringExtra("SOURCE_SCREEN")

        // Added only on first creation, since a recreated activity gets its fragment back from
        // saved state.
        if (savedInstanceState == null) replaceFragment(EarningsFragment.newInstance(sourceScreen), BaseActivity.AnimationType.NONE, addToBackStack = false)
    }
}
