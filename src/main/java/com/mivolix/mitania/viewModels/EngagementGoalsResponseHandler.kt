/*
 * Accepts an engagement goals response as an RxJava consumer and does nothing with it.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.EngagementGoalsResponse

import io.reactivex.functions.Consumer

object EngagementGoalsResponseHandler: Consumer<EngagementGoalsResponse> {
    override fun accept(t: EngagementGoalsResponse?) {
        // empty function
    }
}
