/*
 * Wraps one ChannelEarningsList, null until set, as a mutable response.
 */
package com.mivolix.mitania.models.responseModels

data class EarningsByChannelResponse(
        var channelEarningsList: ChannelEarningsList? = null
)
