package com.mivolix.mitania.models.responseModels

/**
 * One page of user earnings together with its page info.
 */
data class UserChannelSponsorNodes(
        val nodes : List<UserEarning>,
        val pageInfo : PageInfo
)
