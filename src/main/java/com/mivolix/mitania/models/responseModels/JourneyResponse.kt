/*
 * Wraps one journey with its voting info and tag line; every field is optional.
 */
package com.mivolix.mitania.models.responseModels

data class JourneyResponse(
    var journey: Journey? = null,
    var contestVotingInfo: ContestVotingInfo? = null,
    var tagLine: String? = null
)
