/*
 * Binds one moderation value to a ModerateChannelAction so it can run later as a no-argument
 * callback.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.models.graphql.Queries

class ModerateChannelRowAction(
    private val channel: Queries.MODERATE_CHANNEL,
    private val rowList: List<*>,
    private val moderate: ModerateChannelAction
) : () -> Unit {
    override fun invoke() {
        moderate(channel)
    }
}
