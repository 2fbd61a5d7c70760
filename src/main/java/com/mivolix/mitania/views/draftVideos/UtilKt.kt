/*
 * Reads and updates the episode numbering stored locally in Realm for a channel, chooses the
 * default channel ID and counts the saved drafts. Each helper opens its own Realm instance through
 * use, so the instance is closed when the helper returns.
 */
package com.mivolix.mitania.views.draftVideos

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.realm.getDraftsCount
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm

fun updateLocalChannelEpisodeCount(data: VideoCreationParcel?) {
    val parsedEpisodeNumber = data?.episode
    data?.channelId?.let {
        realm().use { realm ->
            realm.executeTransaction { r ->
                val channel = r.getChannel(it, true)
                val localChannelEpisodeNumber = channel?.latestEpisodeNumber
                // The stored number only ever goes up: with 3 stored, episode 5 sets it to 5 and
                // episode 2 leaves it at 3. A null stored value counts as 0.
                if (parsedEpisodeNumber != null && parsedEpisodeNumber > (localChannelEpisodeNumber
                                ?: 0) && channel != null) {
                    channel.latestEpisodeNumber = parsedEpisodeNumber
                }
            }
        }
    }
}

fun getNextEpisode(channelId: String?): Int? {
    var nextEpisodeNumber: Int? = null
    realm().use { realm ->
        realm.executeTransaction { r ->
            val channel = r.getChannel(channelId, true)
            // With 5 stored locally and 7 in the channel meta, the larger value is 7, so this
            // returns 8. A missing channel gives 0, so it returns 1.
            val localChannelEpisodeNumber = channel?.latestEpisodeNumber ?: 0
            val channelEpisodeNumber = channel?.meta?.inclusiveEpisodeCount ?: 0
            val latestEpisodeNumber = localChannelEpisodeNumber.coerceAtLeast(channelEpisodeNumber)
            nextEpisodeNumber = latestEpisodeNumber + 1
        }
    }
    return nextEpisodeNumber
}

fun getDefaultChannelId(): String? {
    // Returns null whenever the channel feature is disabled, whatever activeChannelId holds.
    return if(UserManager.isChannelEnabled()) {
        UserManager.activeChannelId
    } else null
}

fun getNumberOfDrafts() = realm().use { realm -> realm.getDraftsCount() }
