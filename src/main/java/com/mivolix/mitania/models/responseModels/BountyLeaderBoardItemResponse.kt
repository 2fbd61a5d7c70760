/*
 * Pairs a user and post with a leaderboard order and participation time.
 */
package com.mivolix.mitania.models.responseModels

data class BountyLeaderBoardItemResponse(
    var user: User? = null,
    var post: ForYouFeed? = null,
    var order : Int? = null,
    var participationTime : String? = null,
)
