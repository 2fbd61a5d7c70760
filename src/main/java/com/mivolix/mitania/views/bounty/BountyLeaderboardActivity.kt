package com.mivolix.mitania.views.bounty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track

class BountyLeaderboardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)

        val track = intent?.getParcelableExtra<Track>("MUSIC_TRACK")
        var bountyId = intent?.getStringExtra("BOUNTY_ID")
        val bountyTitle = intent?.getStringExtra("BOUNTY_TITLE")

        // The track's bounty id wins over the BOUNTY_ID extra. The extra is used only when the
        // track is absent or has no bounty. With no bounty id from either, the screen throws instead
        // of opening.
        bountyId = track?.bounty?.bountyId ?: bountyId
        if(bountyId != null) {

            replaceFragment(
                    BountyLeaderBoardPagerFragment.newInstance(bountyId, bountyTitle),
                    Transition.NONE,
                    addToBackStack = false
            )
        } else throw IllegalArgumentException("Need track model or bounty id")
    }


    companion object Launcher {
        /**
         * This intent never carries MUSIC_TRACK, so the screen opens only when bountyId is
         * non-null.
         */
        fun createIntent(context: Context, bountyId: String?, bountyTitle: String? = null): Intent =
                Intent(context, BountyLeaderboardActivity::class.java).apply {
                    putExtra("BOUNTY_ID", bountyId)
                    putExtra("BOUNTY_TITLE", bountyTitle)
                }
    }
}
