/*
 * Runs a moderation action on the fragment's current channel and keeps the subscription in the
 * fragment's subscriptions. Results are observed on the main thread because they show a snack: the
 * action's enum name on success, the error message on failure.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers

class ModerateChannelAction(
    private val fragment: ChannelFragment
) : (Queries.MODERATE_CHANNEL) -> Unit {
    override fun invoke(action: Queries.MODERATE_CHANNEL) {
        fragment.subscriptions += fragment.model.moderateChannel(fragment.currentChannelId, action)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fragment.showSnack(action.name, BaseActivity.SNACK.SUCCESS)
            }, {
                fragment.showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
            })
    }
}
