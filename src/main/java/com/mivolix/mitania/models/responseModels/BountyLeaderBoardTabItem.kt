/*
 * Groups one tab's title, description, entries and a separate currentUser entry, all nullable.
 */
package com.mivolix.mitania.models.responseModels

data class BountyLeaderBoardTabItem(
    var title: String? = null,
    var leaderboardItems: List<BountyLeaderBoardItemResponse>? = null,
    var description: String? = null,
    var currentUser: BountyLeaderBoardItemResponse? = null,
)
