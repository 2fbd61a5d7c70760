/*
 * Holds leaderboard entries plus a separate entry for the current user.
 */
package com.mivolix.mitania.models.responseModels

data class ContestLeaderBoardResponse(
    var nodes: List<ContestLeaderBoardItemResponse>? = null,
    var currentUser: ContestLeaderBoardItemResponse? = null
)
