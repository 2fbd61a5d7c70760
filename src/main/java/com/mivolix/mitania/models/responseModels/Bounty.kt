/*
 * Mutable record whose seven fields are all nullable and default to null, with bountyCount stored
 * as a Long and bountyGoals as a list of BountyGoals.
 */
package com.mivolix.mitania.models.responseModels

data class Bounty(
    var id: String? = null,
    var startTime: String? = null,
    var sourceId: String? = null,
    var bountyCount: Long? = null,
    var bountyType: String? = null,
    var title: String? = null,
    var bountyGoals: List<BountyGoals>? = null
)
