/*
 * Holds before and after cursors, a post id and an in-progress flag; resetData restores all four
 * constructor defaults.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

class SecondaryFeedQueryState(
        var beforeCursor: String? = "",
        var afterCursor: String? = "",
        var postId: String? = null,
        var queryInProgress: Boolean = false
) {
    fun resetData() {
        beforeCursor = ""
        afterCursor = ""
        postId = null
        queryInProgress = false
    }
}
