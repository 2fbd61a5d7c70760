/*
 * Wraps leaderboard tabs with bounty flags; only leaderboardTabItems is required, having no
 * default.
 */
package com.mivolix.mitania.models.responseModels

data class BountyLeaderBoardResponse(
    val trackId: String? = null,
    var isBountyActive: Boolean? = null,
    var moreFromSameUser: Boolean? = null,
    var leaderboardTabItems: List<BountyLeaderBoardTabItem>
)
