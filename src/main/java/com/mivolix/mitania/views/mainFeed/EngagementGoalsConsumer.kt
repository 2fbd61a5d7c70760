/*
 * Receives engagement-goals responses and ignores them, so successful results cause no action.
 */
package com.mivolix.mitania.views.mainFeed

import com.mivolix.mitania.models.responseModels.EngagementGoalsResponse
import io.reactivex.functions.Consumer

object EngagementGoalsConsumer: Consumer<EngagementGoalsResponse> {
  override fun accept(it: com.mivolix.mitania.models.responseModels.EngagementGoalsResponse?) {
  }

}
