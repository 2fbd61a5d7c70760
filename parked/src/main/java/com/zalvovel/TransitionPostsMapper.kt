package com.zalvovel

import com.sp.r
import com.sp.v
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.responseModels.PaginatedResponse
import com.mivolix.mitania.models.responseModels.TransitionPost

class TransitionPostsMapper(private val creation: CreationViewModel) :
  (PaginatedResponse<TransitionPost>) -> v<out List<TransitionPost>> {
  override fun invoke(res: PaginatedResponse<TransitionPost>): v<out List<TransitionPost>> {
    // The cursor is saved before the empty check, so empty pages update it too.
    creation.getTaskHolder().query = res.pageInfo?.endCursor
    // An empty page signals ErrorNoMoreData instead of returning an empty list.
    return if (res.nodes.isEmpty()) r.o(ErrorNoMoreData())
    else r.u(res.nodes)
  }
}
