/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the loop and the transition a feed post was made with, fetched when one records with them, and
 * a moderator's action on a post or a channel (kept on it as "moderation").
 */
package com.mivolix.mitania.backend

internal fun Backend.feedReactionOps() {
    /** The loop or transition with its user and track filled in. */
    fun withRefs(collection: String, name: String, c: Backend.Call): Obj {
        val o = store.get(collection, c.str("id")) ?: throw GqlError("$name not found", 404, "NOT_FOUND")
        return copy(o).apply {
            put("user", userView(store.get("users", o["user"]), c.viewer))
            put("track", store.get("tracks", o["track"])?.let { copy(it) })
        }
    }
    on("loopById") { c -> withRefs("loops", "Loop", c) }
    on("transitionById") { c -> withRefs("transitions", "Transition", c) }
    fun moderator(c: Backend.Call) {
        val privileges = (c.user()["meta"] as? Map<*, *>)?.get("privileges") as? List<*> ?: emptyList<Any>()
        if ("MODERATOR" !in privileges && "SUPER_USER" !in privileges) throw GqlError("Not a moderator", 403, "FORBIDDEN")
    }
    on("postModeration") { c ->
        moderator(c)
        val post = store.get("posts", c.str("postId")) ?: throw GqlError("Post not found", 404, "NOT_FOUND")
        post["moderation"] = c.str("action")
        linkedMapOf("success" to true)
    }
    on("channelModeration") { c ->
        moderator(c)
        val channel = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        channel["moderation"] = c.str("action")
        linkedMapOf("success" to true)
    }
}
