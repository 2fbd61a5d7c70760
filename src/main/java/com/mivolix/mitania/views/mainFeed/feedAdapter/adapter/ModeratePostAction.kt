/*
 * A deferred action that passes the stored moderation query to the adapter's moderatePost when
 * invoked.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.models.graphql.Queries

public class ModeratePostAction(val post: Queries.MODERATE_POST, val adapter: FeedAdapter) : ()->Unit {
    override fun invoke() {
        adapter.moderatePost(post)
    }
}
