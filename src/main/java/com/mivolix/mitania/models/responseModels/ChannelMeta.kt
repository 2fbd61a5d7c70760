package com.mivolix.mitania.models.responseModels

import com.google.gson.annotations.SerializedName
import com.nexus.math.DateUtils
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Instant

open class ChannelMeta : RealmObject() {
    @PrimaryKey
    var id: String? = ""
    var viewCountDisplay: String? = null
    // Not in the schema (DefaultMigration 92->93 dropped it); filled from the API json only.
    @Ignore
    var agentPopup: Boolean? = null
    var episodeCount: Int? = null
    var inclusiveEpisodeCount: Int? = null
    @SerializedName("subscriptionCount")
    var subscriptionCount: Long? = null

    // Edit channel related
    @SerializedName("editNameMinDate")
    var editNameMinDate: String? = null

    // Channels without episodes can always be renamed; otherwise only after the minimum date
    val canEditChannelName: Boolean
        get() {
            if (episodeCount == 0  ) return true
            // A null episode count also lands here, so with no minimum date renaming is refused.
            val minTime = editNameMinDate ?: return false
            // Renaming opens at the exact instant of the minimum date, not before.
            return if (System.currentTimeMillis() < DateUtils.parseTimestamp(minTime)) false else true
        }

    val editNameDaysDiff: Int?
        get() {
            if (editNameMinDate == null)
                return null
            // The early null return covers editNameMinDate changing between the check and this
            // read.
            val dateTime = DateTime(Instant(DateUtils.parseTimestamp(editNameMinDate ?: return null)))
            // Counts whole days only and turns negative once the date has passed; 36 hours ahead
            // gives 1.
            val daysDifference = Days.daysBetween(DateTime.now(), dateTime)
            return daysDifference.days
        }

}
