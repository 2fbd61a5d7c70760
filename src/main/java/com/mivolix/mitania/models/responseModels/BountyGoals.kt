/*
 * Carries a bounty goal's text, icons, state, count, winner and award fields, with no logic.
 */
package com.mivolix.mitania.models.responseModels

/**
 * Every property defaults to null, so a no-argument instance is valid.
 */
data class BountyGoals(
    var id: String? = null,
    var goalType: String? = null,
    var winnerInfo: String? = null,
    var icons: List<String>? = null,
    var title: String? = null,
    var description: String? = null,
    var bountyState: String? = null,
    var milestoneText: String? = null,
    var bountyColor: String? = null,
    var currentCount: Int? = null,
    var order: String? = null,
    var goalClosedText: String? = null,
    var winnerUrls: List<String>? = null,
    var award: Award? = null
)
