/*
 * Enumerates the three states a bounty can report, from none to goal filled.
 */
package com.mivolix.mitania.models.responseModels

enum class BountyState {
    NO_PARTICIPATION, SOME_PARTICIPATION, GOAL_FILL
}
