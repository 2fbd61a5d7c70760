/*
 * Subscribes to the given JSON source on the IO scheduler and maps its result through
 * ParseFeedMapper, which stores posts and records the page cursor.
 */
package com.zalvovel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.responseModels.ForYouFeed

class FetchFeedAction(private val dataSource: Single<String>, private val repo: FeedRepository) : () -> Single<List<ForYouFeed>> {
    override fun invoke(): Single<List<ForYouFeed>> =
            dataSource
                    .subscribeOn(Schedulers.io())
                    .map(ParseFeedMapper(repo))
}
