/*
 * Holds the earnings-by-channel results for active and expired earnings together.
 */
package com.mivolix.mitania.models.responseModels

data class ActiveAndPastEarningsByChannelResponse(
    var activeEarningsByChannelId:EarningsByChannelResponse? = null,
    var expiredEarningsByChannelId:EarningsByChannelResponse? =null)
