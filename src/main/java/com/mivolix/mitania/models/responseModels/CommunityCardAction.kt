/*
 * Names the actions that a community card's main or secondary button can trigger.
 */
package com.mivolix.mitania.models.responseModels

enum class CommunityCardAction {
    INVITE,
    SHARE,
    FOLLOW,
    FOLLOW_BACK,
    JOIN,
    GOTO_USER,
    UNFOLLOW,
}
