/*
 * Turns one page of posts into a single post: the first node when the page has any, otherwise an
 * error.
 */
package com.zalvovel

import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.PaginatedResponse

object PaginatedPostsMapper : (PaginatedResponse<LoopPost>) -> SingleSource<out LoopPost> {
  /**
   * An empty page fails with NullResponse, so subscribers get an error rather than a post; nodes
   * after the first are dropped.
   */
  override fun invoke(res: PaginatedResponse<LoopPost>): SingleSource<out LoopPost> =
    if (res.nodes.isEmpty()) Single.error(NullResponse())
    else Single.just(res.nodes.first())
}
