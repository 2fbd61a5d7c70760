/*
 * Pass-through mapper that clears the user's active channel when this channel is the active one,
 * and returns its input unchanged.
 */
package com.zalvovel

import com.mivolix.mitania.models.UserManager

class ActiveChannelReset(
    private val channelId: String
) : (String?) -> String? {
    override operator fun invoke(
        it: String?
    ): String? {
        if (channelId == UserManager.activeChannelId) {
            UserManager.resetActiveChannelId()
        }
        return it
    }
}
