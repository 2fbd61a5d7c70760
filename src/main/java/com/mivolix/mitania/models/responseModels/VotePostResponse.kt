/*
 * Vote reply holding a success flag and contest voting info, both possibly null.
 */
package com.mivolix.mitania.models.responseModels

data class VotePostResponse(
    var success: Boolean? = null,
    var contestVotingInfo: ContestVotingInfo? = null
)
