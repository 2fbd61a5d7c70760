/*
 * Lists the premium tiers a channel can hold, plus an on-hold state.
 */
package com.mivolix.mitania.models.responseModels

enum class ChannelPremiumLevel {
    NONE, SILVER, GOLD, PLATINUM, PRIZE, BONUS,ONHOLD
}
