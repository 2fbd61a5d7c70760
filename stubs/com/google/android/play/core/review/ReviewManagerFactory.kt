// Stand-in for Play Core's in-app review (com.google.android.play:review), which needs the Play
// Store app. This machine has none, so a review flow can never be requested: the request task
// fails and callers fall back to their own path (AppReview opens the store page).
package com.google.android.play.core.review

import android.content.Context

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}
