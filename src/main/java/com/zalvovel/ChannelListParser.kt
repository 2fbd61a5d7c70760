/*
 * Parses a channel list response and returns the result of saving its nodes with saveChannelsToDb.
 */
package com.zalvovel

import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.responseModels.Channel
import org.json.JSONObject

object ChannelListParser : (String?) -> List<Channel?>? {
    override operator fun invoke(
        t: String?
    ): List<Channel?>? {
        // Nodes is null when channelList or its nodes array is absent, and that null is passed to
        // saveChannelsToDb as it is.
        val nodes = JSONObject(t).optJSONObject("channelList")?.optJSONArray("nodes")
        return saveChannelsToDb(nodes)
    }
}
