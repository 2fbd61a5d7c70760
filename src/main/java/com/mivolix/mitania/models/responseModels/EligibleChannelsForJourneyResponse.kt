/*
 * Wraps the eligible channel list for a journey.
 */
package com.mivolix.mitania.models.responseModels

data class EligibleChannelsForJourneyResponse(var channelList: EligibleChannelList? = null)
