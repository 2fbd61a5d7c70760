/*
 * Wraps two GraphQL calls as Singles subscribed on the IO scheduler: a paged fetch of twenty items
 * after a cursor, and a scheduled-post delete.
 */
package com.mivolix.mitania.models

import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class AlvoVoRepo : BaseRepo() {

    fun getAlvoVo(after: String?) =
            NetworkClient.graphQuery(Queries.getAlvoVo(after, 20)).subscribeOn(Schedulers.io())

    fun deleteScheduledPost(postId: String?) =
            NetworkClient.graphQuery(Queries.deleteScheduledPost(postId)).subscribeOn(Schedulers.io())
}
