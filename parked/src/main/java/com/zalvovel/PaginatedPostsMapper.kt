package com.zalvovel

import com.er.w
import com.sp.r
import com.sp.v
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.PaginatedResponse

/**
 * An empty page becomes a NullResponse rather than an empty result.
 */
object PaginatedPostsMapper : (PaginatedResponse<LoopPost>) -> v<out LoopPost> {
  override fun invoke(res: PaginatedResponse<LoopPost>): v<out LoopPost> =
    if (res.nodes.isEmpty()) r.o(NullResponse())
    else r.u(w.P(res.nodes))
}
