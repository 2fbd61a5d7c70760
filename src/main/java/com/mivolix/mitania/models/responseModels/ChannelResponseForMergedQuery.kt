/*
 * Gson target for a merged query that returns a channel, its sections and its valid sponsor levels
 * at once; absent parts stay null.
 */
package com.mivolix.mitania.models.responseModels

import com.google.gson.annotations.SerializedName

class ChannelResponseForMergedQuery {
    @SerializedName("channel")
    var channel: Channel? = null
    @SerializedName("channelSections")
    var channelSections: CommonSectionResponse? = null
    @SerializedName("validSponsorLevelsAndroidV2")
    var validSponsorLevelsAndroidV2: ValidSponsorLevelsResponseV2? = null
}
