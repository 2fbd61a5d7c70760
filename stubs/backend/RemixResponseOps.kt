/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the responses screen (a post and the posts that respond to it) and the remix screen (the posts
 * a post can be remixed with, and a search of them by user, with all of them as suggestions; a remix
 * request made of the picked posts, kept in the store's remixRequests).
 */
package com.mivolix.mitania.backend

internal fun Backend.remixResponseOps() {
    fun post(id: String?): Obj = store.get("posts", id) ?: throw GqlError("Post not found", 404, "NOT_FOUND")
    fun paging(c: Backend.Call) = c.input["paging"] as? Map<*, *>
    fun postsPage(list: List<Obj>, c: Backend.Call) = page(list, paging(c)) { postView(it, c.viewer) }

    /** Responses: posts made as a response to it, then the other posts on the same prompt. */
    fun responses(p: Obj, viewer: Obj?): List<Obj> = visiblePosts(viewer).filter { it["id"] != p["id"] }.let { all ->
        all.filter { it["immediateParentId"] == p["id"] } +
            all.filter { it["immediateParentId"] != p["id"] && p["prompt"] != null && it["prompt"] == p["prompt"] }
    }
    fun responseSection(p: Obj, c: Backend.Call) = linkedMapOf<String, Any?>(
        "sectionId" to "RESPONSES", "sectionName" to "Responses", "type" to "POST", "layoutType" to "GRID",
        "posts" to postsPage(responses(p, c.viewer), c))

    // A collab template's page asks for the template as a post.
    on("post") { c -> store.get("collabTemplates", c.root.args["id"])?.let { collabView(it, c.viewer) } ?: postView(post(c.root.args["id"]?.toString()), c.viewer) }
    on("responseSections") { c ->
        linkedMapOf("sections" to listOf(responseSection(post(c.str("postId")), c)), "pageInfo" to linkedMapOf("endCursor" to null))
    }

    /** Remix: the post itself first, then the other posts on its track. */
    fun remixable(p: Obj, viewer: Obj?): List<Obj> =
        listOf(p) + visiblePosts(viewer).filter { it["id"] != p["id"] && p["musicTrack"] != null && it["musicTrack"] == p["musicTrack"] }
    on("remixVideos") { c -> linkedMapOf("posts" to postsPage(remixable(post(c.str("postId")), c.viewer), c)) }
    on("remixVideoSearchByUser") { c ->
        val term = c.str("searchTerm").orEmpty()
        val all = remixable(post(c.str("postId")), c.viewer)
        val found = all.filter { p -> store.get("users", p["user"])?.let { u -> listOf("name", "username").any { (u[it] as? String)?.contains(term, true) == true } } == true }
        linkedMapOf("searchTerm" to term, "posts" to postsPage(found, c), "suggestions" to postsPage(all, c))
    }
    // The remix screen's Next (origin CLIENT) and Remix lite's "Create a remix" (CLIENT_CREATE_REQUEST): the picked posts, in order.
    on("remixVideoCreation") { c ->
        val posts = (c.input["postIds"] as? List<*>).orEmpty().map { post(it?.toString())["id"] }
        store.put("remixRequests", linkedMapOf("id" to store.newId("rx"), "user" to c.user()["id"], "postIds" to posts, "origin" to c.str("origin")))
        success()
    }
}
