/*
 * Describes the next episode's number, its after and before values, and its image URLs. It is
 * Serializable, so it can be stored or passed as a whole.
 */
package com.mivolix.mitania.models.responseModels

import java.io.Serializable

data class NextEpisode(
    var nextEpisodeNum: Int? = null,
    var after: Int? = null,
    var before: Int? = null,
    var coverImageUrl: String? = null,
    var thumbnailUrl: String? = null
) : Serializable {

    // Equality and hash only consider the episode position, not the image URLs
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes rejects subclasses, which keeps equality symmetric.
        if (javaClass != other?.javaClass) return false
        if (other !is NextEpisode) return false
        return nextEpisodeNum == other.nextEpisodeNum && after == other.after && before == other.before
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, consistent with equals treating two nulls as equal. For
        // example, 2, 1 and null give (2*31+1)*31 = 1953.
        var result = nextEpisodeNum ?: 0
        result = 31 * result + (after ?: 0)
        result = 31 * result + (before ?: 0)
        return result
    }
}
