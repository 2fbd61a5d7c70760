/*
 * Combines a channel with lifetime earnings and earnings lists, each in a plain and local variant,
 * plus an agent flag; every field is mutable and nullable.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelAndAgentEarningType(
    var channel: Channel? = null,
    var lifeTimeEarnings: Float? = null,
    var lifeTimeEarningsLocal: Float? = null,
    var earnings: List<EarningsType>? = null,
    var earningsLocal: List<EarningsType>? = null,
    var isAgent: Boolean? = null
)
