package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.EngagementGoalsResponse

import h.d.c0.c

/**
 * The response is accepted and ignored; no state is updated.
 */
object EngagementGoalsResponseHandler: c<EngagementGoalsResponse> {
    override fun accept(t: EngagementGoalsResponse?) {
        // empty function
    }
}
