/*
 * Holds a fan quest's track, user and request count; requestsString uses the singular resource for
 * exactly 1 and the plural one otherwise, including null.
 */
package com.mivolix.mitania.models.responseModels

import com.app.resources.getString2
import com.mivolix.mitania.R

class FanQuest {
    var track: Track? = null
    var isReqCompleted: Boolean? = null
    var requestsOnTrack: Int? = null
    var user: User? = null

    val requestsString: String
        get() = when (requestsOnTrack) {
            1 -> getString2(R.string.fan_quest_request_number).format(requestsOnTrack)
            else -> getString2(R.string.fan_quest_requests_number).format(requestsOnTrack)
        }
}
