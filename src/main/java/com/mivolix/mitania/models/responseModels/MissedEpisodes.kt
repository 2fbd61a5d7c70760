/*
 * Carries a nullable list of episode numbers reported as missed.
 */
package com.mivolix.mitania.models.responseModels

class MissedEpisodes {
    var missedEpisodeNumbers: List<Int>? = null
}
