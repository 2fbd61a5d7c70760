/*
 * Shows the contest screen for one journey: createIntent stores the id under "JOURNEY_ID", and
 * onCreate reads it back, finishes when it is null or empty, and otherwise shows ContestFragment
 * without adding to the back stack.
 */
package com.mivolix.mitania.views.contest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ContestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // When the intent carries no extras at all, neither branch runs and the activity stays
        // open with no fragment added.
        if (intent?.extras != null) {
            intent.getStringExtra("JOURNEY_ID").let {
                // The fragment is added only on a first start, because after recreation the
                // fragment manager has already restored it.
                if(it.isNullOrEmpty()) finish()
                else
                    if (savedInstanceState == null) replaceFragment(ContestFragment.newInstance(it), BaseActivity.TransitionType.NONE, addToBackStack = false)
            }

        }

    }

    companion object {
        fun createIntent(context: Context, journeyId: String?): Intent {
            return Intent(context, ContestActivity::class.java).apply {
                putExtra("JOURNEY_ID", journeyId)
            }
        }
    }

}
