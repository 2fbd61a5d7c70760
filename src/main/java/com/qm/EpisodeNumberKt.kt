package com.qm

import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realmExecute

/**
 * Reads the channel's current latest episode number and
 * meta.inclusiveEpisodeCount from Realm, and returns the next episode number.
 *
 * The next episode number is computed as:
 *   max(channel.latestEpisodeNumber ?: 0, meta.inclusiveEpisodeCount ?: 0) + 1
 *
 * @param channelId The channel for which to compute the next episode number.
 */
fun nextEpisodeNumber(channelId: String?): Int? {
    // The block runs synchronously, so episodeNum is set before the return.
    var episodeNum: Int? = null
    realmExecute(true) { innerRealm ->
        val channel = innerRealm.getChannel(channelId, true)
        val latestEpisodeNumber = channel?.latestEpisodeNumber ?: 0
        // A missing channel or meta counts as 0, so the result is then 1; with latest 4 and
        // inclusive count 7 it is 8.
        val inclusiveEpisodeCount = channel?.meta?.inclusiveEpisodeCount ?: 0
        val maxEpisode = Math.max(latestEpisodeNumber, inclusiveEpisodeCount)
        episodeNum = maxEpisode + 1
    }
    return episodeNum
}

/**
 * Stores the parcel's episode number as the channel's latest episode number in Realm
 * when it is higher than the current latestEpisodeNumber.
 *
 * @param videoCreationParcel The parcel holding the channel id and the episode number.
 */
fun syncLatestEpisode(videoCreationParcel: VideoCreationParcel?) {
    val serverEpisodeCount = videoCreationParcel?.episode
    val channelId = videoCreationParcel?.channelId
    // A null parcel or channel id leaves Realm untouched.
    if (channelId != null) {
        realmExecute{ innerRealm ->
            val channel = innerRealm.getChannel(channelId, true)
            val localLatest = channel?.latestEpisodeNumber ?: 0
            // Only ever raises the stored value; a parcel episode of 3 against a stored 5 changes
            // nothing.
            if (serverEpisodeCount != null && serverEpisodeCount > localLatest) {
                channel?.latestEpisodeNumber = serverEpisodeCount
            }
        }
    }
}
