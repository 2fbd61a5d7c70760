package com.mivolix.mitania.models.responseModels

import com.mivolix.mitania.AppGlobals
import com.mivolix.mitania.R

class FanQuest {
    var track: Track? = null
    var isReqCompleted: Boolean? = null
    var requestsOnTrack: Int? = null
    var user: User? = null

    val requestsString: String
        get() = when (requestsOnTrack) {
            1 -> AppGlobals.getString(R.string.fan_quest_request_number).format(requestsOnTrack)
            else -> AppGlobals.getString(R.string.fan_quest_requests_number).format(requestsOnTrack)
        }
}
