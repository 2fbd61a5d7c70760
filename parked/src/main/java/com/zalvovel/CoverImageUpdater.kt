/*
 * Takes a cover image URL, stores it on the held patch when it is non-empty, and sends the patch
 * for the held post ID to the feed repository's updatePost.
 */
package com.zalvovel

import com.sp.f
import com.mivolix.mitania.models.requestModels.UpdatePostInputPatch
import com.mivolix.mitania.models.requestModels.UpdatePostPatch

class CoverImageUpdater(
  private val patch: UpdatePostInputPatch,
  private val creation: CreationViewModel,
  private val postId: String
) : (String) -> f {
  override fun invoke(coverImageUrl: String): f {
    // An empty URL leaves the patch's earlier coverImageUrl in place, so the update still goes out
    // with whatever the patch already held.
    if (coverImageUrl.isNotEmpty()) {
      patch.coverImageUrl = coverImageUrl
    }
    return creation.getFeedRepo().updatePost(UpdatePostPatch(postId, patch))
  }
}
