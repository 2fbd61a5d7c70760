/*
 * Shows the contest leaderboard for one journey: createIntent stores the id under "JOURNEY_ID",
 * and onCreate reads it back, finishes when it is null or empty, and otherwise shows
 * ContestLeaderBoardFragment without adding to the back stack.
 */
package com.mivolix.mitania.views.contest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ContestLeaderBoardActivity : BaseActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // When the intent has no extras, nothing is added and the activity is not finished.
        if (intent?.extras != null) {
            intent.getStringExtra("JOURNEY_ID").let {
                // The else branch sees a non-empty id, and the savedInstanceState check keeps a
                // recreated activity from stacking a second fragment.
                if(it.isNullOrEmpty()) finish()
                else
                    if (savedInstanceState == null) replaceFragment(ContestLeaderBoardFragment.newInstance(it), BaseActivity.TransitionType.NONE, addToBackStack = false)
            }

        }

    }

    companion object {
        fun createIntent(context: Context, journeyId: String?): Intent {
            return Intent(context, ContestLeaderBoardActivity::class.java).apply {
                putExtra("JOURNEY_ID", journeyId)
            }
        }
    }

}
