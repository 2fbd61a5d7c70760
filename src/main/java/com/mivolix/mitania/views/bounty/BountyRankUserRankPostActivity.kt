/*
 * Shows one bounty's ranked-posts screen from a bounty id. launchIntent stores the id under the
 * BOUNTY_ID key, and onCreate sets the generic layout and places BountyRankUserPostFragment once,
 * with no back-stack entry.
 */
package com.mivolix.mitania.views.bounty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

/**
 * Hosts the signed-in user's own ranked posts of one bounty; BountyRankUserPostFragment reads the
 * BOUNTY_ID extra from this activity's intent.
 */
class BountyRankUserRankPostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)

        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // existing fragment. A new one is placed only on first creation, so the screen never holds
        // two copies.
        if (savedInstanceState == null) replaceFragment(
                BountyRankUserPostFragment.newInstance(),
                Transition.NONE,
                addToBackStack = false
        )
    }

    companion object Launcher {
        fun launchIntent(context: Context, bountyId: String): Intent =
                Intent(context, BountyRankUserRankPostActivity::class.java).apply {
                    // The key string must match the one the fragment reads, or it sees no bounty
                    // id.
                    putExtra("BOUNTY_ID", bountyId)
                }
    }
}
