package com.solvato

import com.mivolix.mitania.models.UserManager

/**
 * Validates if feed statistics represent meaningful view data
 */
object FeedStatsValidator {

    /**
     * Stats count only when they exist, the feed is valid, an access token is present and
     * viewedDuration is positive. A viewedDuration still at its default of 0 fails.
     */
    fun isFeedStatsValid(stats: PlaybackStats?): Boolean {
        if (stats == null) {
            return false
        }

        // Validate feed exists
        if (stats.feed?.isValid() != true) {
            return false
        }

        // Validate user is logged in
        if (UserManager.hasNoAccessToken) {
            return false
        }

        // Validate sufficient view duration
        if (stats.viewedDuration <= 0) {
            return false
        }

        return true
    }
}
