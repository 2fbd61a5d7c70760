/*
 * Hosts one of three fan quest lists in a shared generic layout, chosen by the Type carried in the
 * launching intent. createIntent (and launchIntent, which delegates to it) packs the type and an
 * optional user id as extras, and onCreate reads them back, keeps the id in userId and installs
 * the matching fragment with no transition and no back-stack entry. userId stays readable
 * afterwards for goToUserFragmentSearch.
 */
package com.mivolix.mitania.views.fanQuest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.R
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.fanQuest.currentUser.FanQuestReceivedFragment
import com.mivolix.mitania.views.fanQuest.currentUser.FanQuestSentFragment
import com.mivolix.mitania.views.fanQuest.otherUser.UserFanQuestsFragment
import timber.log.Timber

class FanQuestsActivity : BaseActivity() {

    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // A missing extra becomes an empty string, so from here on only the empty check below
        // tells that no user was given.
        userId = intent.getStringExtra(INPUT_USER_ID)?:""
        // The cast relies on callers building the intent through createIntent; an intent without
        // this extra makes the cast throw.
        val inputType = intent.getSerializableExtra(INPUT_TYPE) as Type
        // The fragment is added only on first creation; after a configuration change the system
        // restores the existing one, and adding again would stack a second copy over it.
        if (savedInstanceState == null) replaceFragment(
            when (inputType) {
                Type.OTHER_USER_FAN_QUESTS -> {
                    // finish() only schedules closing, so this branch still returns a fragment
                    // built with the empty id, which replaceFragment then installs.
                    if(userId.isNullOrEmpty()){
                        finish()
                        Timber.d(Throwable("Finishing Activity as no userId found"))
                    }
                    UserFanQuestsFragment.newInstance(userId ?: "")
                }
                Type.CURRENT_USER_SENT -> {
                    FanQuestSentFragment().apply {
                        arguments = Bundle()
                    }
                }
                Type.CURRENT_USER_RECEIVED -> {
                    FanQuestReceivedFragment().apply {
                        arguments = Bundle()
                    }
                }

            },
            BaseActivity.TransitionType.NONE,
            addToBackStack = false
        )
    }

    /**
     * Called by UserFanQuestsFragment's search button. The screen it would host,
     * UserFanQuestSearchFragment, does not compile yet (its adapter's player is unfinished), so the
     * request is only logged and the list stays shown.
     */
    fun goToUserFragmentSearch() {
        Timber.d("Fan quest search for user $userId is not available")
    }

    enum class Type {
        OTHER_USER_FAN_QUESTS,
        CURRENT_USER_SENT,
        CURRENT_USER_RECEIVED
    }

    companion object{

        private const val INPUT_USER_ID="INPUT_USER_ID"

        private const val INPUT_TYPE = "INPUT_TYPE"


        /**
         * Returns exactly what createIntent builds, so both entry points produce identical
         * intents.
         */
        fun launchIntent(context: Context, type: Type, otherUserId: String?): Intent = createIntent(context, type, otherUserId)

        fun createIntent(context: Context, type: Type,otherUserId:String?): Intent =

            Intent(context, FanQuestsActivity::class.java)
                .apply {
                    putExtra(INPUT_TYPE, type)
                    // A null otherUserId is stored as-is and read back in onCreate as an empty
                    // string.
                    putExtra(INPUT_USER_ID, otherUserId)
                }

    }
}
