/*
 * Shows one user's contest posts: createIntent stores the contest id under "JOURNEY_ID" and the
 * user id under "user", and onCreate requires both to be non-empty, finishing otherwise. On a
 * first start it shows UserContestPostsFragment without adding to the back stack.
 */
package com.mivolix.mitania.views.contest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alrario.UserContestPostsFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class UserAllContestPostActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (intent?.extras != null) {
            val contestId = intent.getStringExtra("JOURNEY_ID")
            val userId = intent.getStringExtra("user")
            // Either id missing closes the screen; a missing extras bundle leaves it open and
            // empty.
            if(contestId.isNullOrEmpty() || userId.isNullOrEmpty())
                // Note the argument order: user id first, then contest id.
                finish()
            else if (savedInstanceState == null) replaceFragment(UserContestPostsFragment.newInstance(userId,contestId), BaseActivity.TransitionType.NONE, addToBackStack = false)
        }
    }

    companion object {
        /**
         * The contest id is stored under the same "JOURNEY_ID" key the contest activities use, so
         * ContestLeaderBoardAdapter can pass its fragment's journeyId straight through.
         */
        fun createIntent(context: Context, contestId: String?,userId:String?): Intent {
            return Intent(context, UserAllContestPostActivity::class.java).apply {
                putExtra("user", userId)
                putExtra("JOURNEY_ID", contestId)
            }
        }
    }

}
