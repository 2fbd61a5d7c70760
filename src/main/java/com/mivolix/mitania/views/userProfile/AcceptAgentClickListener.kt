/*
 * Click handler that accepts the agent nomination for one channel. It then hides the agent action
 * buttons and reports the outcome in a snackbar.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers

class AcceptAgentClickListener(private val fragment: UserProfileFragment,
                               private val channelId: String) : (View) -> Unit {
    override fun invoke(it: View) {
        // The OK result is set as soon as the click happens, so the activity reports OK even when
        // the request later fails.
        fragment.activity?.setResult(Activity.RESULT_OK)
        // Adding the request to the fragment's subscriptions lets the fragment own it. Results
        // move to the main thread because the callbacks touch views.
        fragment.subscriptions += fragment.model.acceptAgentNomination(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ acceptAgent ->
                    fragment.view!!.findViewById<View>(R.id.agent_action_layout).gone()
                    // A false result from the model still hides the buttons but is shown as a
                    // network error.
                    if (acceptAgent) {
                        fragment.showAgentNominationAcceptedSnack(channelId)
                    } else {
                        fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                    }
                }, {
                    // On error the action layout stays visible and the throwable's message is
                    // shown.
                    fragment.showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                })
    }
}
