/*
 * Realm-stored journey record with derived checks for voting expiry, user participation and
 * participation eligibility. Participation reads the nested context, and eligibility also needs
 * scheduleStatus to be ACTIVE; meta holds the counters.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.DateUtils
import io.realm.RealmObject

open class Journey : RealmObject() {
    var id: String? = ""
    var title: String? = null
    var category: String? = null
    var description: String? = null
    var expireTime: String? = null // Timestamp
    var websiteLink: String? = null
    var scheduleStatus: String? = null // e.g. ACTIVE
    var journeyOngoingImageUrl: String? = null
    var journeyIconUrl: String? = null
    var participatedImageUrl: String? = null
    var votingEnabled: Boolean? = null
    var context: JourneyContext? = null
    var meta: JourneyMeta? = null

    fun isVotingTimeExpired(): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // A null expireTime becomes 0, so voting counts as already expired.
        val journeyTimestamp = expireTime?.let { DateUtils.parseTimestamp(it) } ?: 0L

        return currentTimestamp > journeyTimestamp
    }

    fun hasUserParticipated(): Boolean {
        // A null context or a null or empty channelId counts as not participated.
        return !this.context?.channelId.isNullOrEmpty()
    }

    fun canUserParticipate(): Boolean {
        // A null eligibility flag counts as false; the status must match "ACTIVE" exactly.
        return context?.isContestEligible == true && scheduleStatus == "ACTIVE"
    }
}
