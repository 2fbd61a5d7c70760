/*
 * Holds one leaderboard entry: a user, vote count, position and winner text.
 */
package com.mivolix.mitania.models.responseModels

data class ContestLeaderBoardItemResponse(
    var user: User? = null,
    var voteCount: Int? = null,
    var order: Int? = null,
    var winnerText: String? = null
)
