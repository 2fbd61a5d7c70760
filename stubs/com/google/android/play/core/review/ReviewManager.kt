// Stand-in for Play Core's ReviewManager (see ReviewManagerFactory): requests always fail.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo> =
        Tasks.forException(IllegalStateException("In-app review needs the Play Store, which is not available"))

    /**
     * Fails here, while in Play Core this task succeeds even when no review dialog is shown.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo?): Task<Void> =
        Tasks.forException(IllegalStateException("In-app review needs the Play Store, which is not available"))
}
