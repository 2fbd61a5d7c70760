/*
 * Selects which journey list to show: profile active, profile participated, or contest.
 */
package com.nexus.math

enum class JourneyListType {
    USER_PROFILE_ACTIVE_JOURNEYS,
    USER_PROFILE_PARTICIPATED_JOURNEYS,
    CONTEST_ACTIVE_JOURNEYS
}
