/*
 * Holds one response feed query's cursor, post id and in-progress flag; resetData restores the
 * constructor defaults.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

class ResponseFeedQueryState(
        var endCursor: String? = "",
        var postId: String? = null,
        var queryInProgress: Boolean = false
) {

    fun resetData() {
        endCursor = ""
        postId = null
        queryInProgress = false
    }
}
