/*
 * Carries vote counts and per-journey and per-post vote limits for a contest, all nullable.
 */
package com.mivolix.mitania.models.responseModels

data class ContestVotingInfo(
    var userVotesLeft: Int? = null,
    var participantsVotes: Int? = null,
    var journeyTotalVotes: Int? = null,
    var isJourneyVotesLimitReached: Boolean? = null,
    var maxVotesPerJourney: Int? = null,
    var maxVotesPerPost: Int? = null
)
