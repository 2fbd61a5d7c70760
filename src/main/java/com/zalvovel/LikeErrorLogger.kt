/*
 * On any error, logs an info line carrying the given post id.
 */
package com.zalvovel

import com.logging.Logger

class LikeErrorLogger(private val postId: String): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.instance.info("Error while Liked $postId")
    }
}
