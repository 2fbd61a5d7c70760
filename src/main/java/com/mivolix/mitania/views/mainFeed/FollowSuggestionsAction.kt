/*
 * An RxJava Action whose run does nothing when called.
 */
package com.mivolix.mitania.views.mainFeed

import io.reactivex.functions.Action

object FollowSuggestionsAction: Action {
  override fun run() {
  }

}
