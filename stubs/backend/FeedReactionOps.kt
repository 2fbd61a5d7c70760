/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the loop and the transition a feed post was made with, fetched when one records with them.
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
}
