/*
 * Pairs one page of payout entries with its paging info object.
 */
package com.mivolix.mitania.models.responseModels

data class UserPayoutNodes(
        val nodes: List<UserPayout>,
        val pageInfo: PageInfo
)
