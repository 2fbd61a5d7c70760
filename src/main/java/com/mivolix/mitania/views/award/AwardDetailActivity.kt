/*
 * Screen that shows one award in an AwardDetailSheet, built from intent extras: a parcelled award
 * model, a user id and an award id. The activity refuses to start when all three extras are
 * missing.
 */
package com.mivolix.mitania.views.award

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenrato.selection.AwardDetailSheet
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award

class AwardDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)
        // These keys match the extras written by createIntent; AWARD_ID is read here but not
        // written there.
        val award = intent?.getParcelableExtra<Award>("AWARD")
        val userId = intent?.getStringExtra("USER_ID")
        val awardId = intent?.getStringExtra("AWARD_ID")
        // With no user id, either the award model or the award id is required. With a user id,
        // neither is checked.
        if (award == null && awardId == null && userId == null) {
            throw IllegalArgumentException("Need award model or user id")
        }
        // The model is preferred when present; otherwise the sheet is built from the award id.
        // This happens only on first creation, not after recreation.
        if (savedInstanceState == null) replaceFragment(if (award != null) AwardDetailSheet.newInstance(award, userId) else AwardDetailSheet.newInstanceWithId(awardId, userId),
                BaseActivity.AnimationType.NONE, addToBackStack = false)
    }

    companion object {
        /**
         * Sets only the award model and user id extras; either may be null.
         */
        fun createIntent(context: Context, award: Award?, user: String?) : Intent {
            var intent: Intent = Intent(context, AwardDetailActivity::class.java)
            intent.apply {
                putExtra("AWARD", award)
                putExtra("USER_ID", user)
            }
            return intent
        }
    }
}
