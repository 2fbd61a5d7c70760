/*
 * Ignores the delete response's content and tells the adapter the post was deleted.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.models.responseModels.BooleanResponse

class DeleteSuccessHandler(
    private val adapter: FeedAdapter
) : (BooleanResponse) -> Unit {

    override fun invoke(response: BooleanResponse) {
        adapter.onPostDeleted()
    }
}
