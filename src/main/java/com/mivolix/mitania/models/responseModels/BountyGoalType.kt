/*
 * Enumerates the fixed set of goal kinds a bounty can carry.
 */
package com.mivolix.mitania.models.responseModels

enum class BountyGoalType {
    FIRST_10POST, FIRST_100POST, VIEWS_10K, VIEWS_100K, LIKES_100K
}
