/*
 * Saves the page's end cursor on the task holder, then emits the page's nodes, or ErrorNoMoreData
 * when the page has none.
 */
package com.zalvovel

import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.responseModels.PaginatedResponse
import com.mivolix.mitania.models.responseModels.TransitionPost

class TransitionPostsMapper(private val creation: CreationViewModel) :
  (PaginatedResponse<TransitionPost>) -> SingleSource<out List<TransitionPost>> {
  override fun invoke(res: PaginatedResponse<TransitionPost>): SingleSource<out List<TransitionPost>> {
    // The cursor is saved before the empty check, so an empty page still updates it; a null
    // pageInfo stores null.
    creation.taskHolder.query = res.pageInfo?.endCursor
    return if (res.nodes.isEmpty()) Single.error(ErrorNoMoreData())
    else Single.just(res.nodes)
  }
}
