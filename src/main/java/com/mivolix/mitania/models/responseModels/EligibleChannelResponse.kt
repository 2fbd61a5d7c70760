/*
 * Holds one channel, whether it is eligible, and a message.
 */
package com.mivolix.mitania.models.responseModels

data class EligibleChannelResponse(var channel: Channel? = null,
                                   var isEligible: Boolean? = false,
                                   var message: String? = "")
