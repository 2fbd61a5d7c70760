/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the explore screens, search, hashtag and track pages and the notifications
 * list, registered from Backend's init. Explore sections are seeded ("exploreSections": each
 * names its items by id, a NEXUS section's promos by template; a creators list leaves out the viewer); the hashtag and track pages are
 * built from the posts that carry the tag or use the track.
 */
package com.mivolix.mitania.backend

internal fun Backend.exploreOps() {
    // ---- explore ----
    on("sections") { c ->
        linkedMapOf("sections" to page(store.all("exploreSections").toList(), c.input["paging"] as? Map<*, *>) { sectionView(it, c.viewer) })
    }
    on("sectionsByIds") { c ->
        val wanted = (c.input["sectionIds"] as? List<*>).orEmpty().map { it.toString() }
        linkedMapOf("sections" to linkedMapOf("nodes" to wanted.mapNotNull { store.get("exploreSections", it) }.map { sectionView(it, c.viewer) }))
    }

    // ---- search: a case-insensitive match of the term; the answer repeats the term ----
    on("searchUsers") { c ->
        val term = c.str("searchTerm").orEmpty()
        val users = store.all("users").filter { it["isGuest"] != true && matches(term, it["name"], it["username"]) }
        linkedMapOf("searchTerm" to term, "users" to page(users, c.input["paging"] as? Map<*, *>) { userView(it, c.viewer) })
    }
    on("searchChannels") { c ->
        val term = c.str("searchTerm").orEmpty()
        val channels = store.all("channels").filter { matches(term, it["title"]) }
        linkedMapOf("searchTerm" to term, "channelList" to page(channels, c.input["paging"] as? Map<*, *>) { channelView(it, c.viewer) })
    }
    on("searchTags") { c ->
        val term = c.str("searchTerm").orEmpty().removePrefix("#")
        val tags = store.all("tags").filter { matches(term, it["name"]) }
        linkedMapOf("searchTerm" to c.str("searchTerm").orEmpty(), "tags" to page(tags, c.input["paging"] as? Map<*, *>) { tagView(it) })
    }
    // the submit screen's hashtag suggestions: the tags by their posts' views, most first
    on("trendingHashtags") { c ->
        page(store.all("tags").map { tagView(it) }.sortedByDescending { (it["meta"] as Map<*, *>)["postsViewCount"] as Long }, pagingOf(c.input["paging"] as? Map<*, *>)) { it }
    }
    on("searchTracks") { c ->
        val term = c.str("searchTerm").orEmpty()
        val type = c.str("type")?.takeIf { it != "NONE" }
        val tracks = store.all("tracks").filter { (type == null || it["type"] == type) && matches(term, it["trackName"], it["artist"]) }
        linkedMapOf("searchTerm" to term, "tracks" to page(tracks, c.input["paging"] as? Map<*, *>) { trackView(it, c.viewer) })
    }

    // ---- hashtag page ----
    on("fetchTag") { c -> tagView(tagNamed(c.str("tag"))) }
    on("tagSections") { c ->
        val tag = tagNamed(c.str("tag"))
        linkedMapOf(
            "sections" to listOf(
                tagPostsSection(tag, c.input["paging"] as? Map<*, *>, c.viewer),
                linkedMapOf("sectionId" to "SIMILAR_TAG", "sectionName" to "Similar hashtags", "type" to "TAG", "layoutType" to "LONG_LIST",
                    "tags" to linkedMapOf("nodes" to store.all("tags").filter { it["name"] != tag["name"] }.map { tagView(it) }, "pageInfo" to linkedMapOf("endCursor" to null)))
            ),
            "pageInfo" to linkedMapOf("endCursor" to null)
        )
    }
    on("tagSectionById") { c ->
        linkedMapOf("section" to tagPostsSection(tagNamed(c.str("tag")), c.input["paging"] as? Map<*, *>, c.viewer))
    }
    on("reportHashtag") { c ->
        val tag = tagNamed(c.str("hashtag"))
        store.reports += linkedMapOf("userId" to c.user()["id"], "hashtag" to tag["name"], "reportType" to c.str("reportType"))
        success()
    }

    // ---- track page ----
    on("trackById") { c -> linkedMapOf("track" to trackView(track(c.str("trackId")), c.viewer), "rimixPostId" to null) }
    on("trackSections") { c ->
        val track = track(c.str("trackId"))
        val posts = visiblePosts(c.viewer).filter { it["musicTrack"] == track["id"] }
        linkedMapOf(
            "sections" to if (posts.isEmpty()) emptyList() else listOf(linkedMapOf(
                "sectionId" to "TRACK_POSTS", "sectionName" to "Videos with this sound", "type" to "POST", "layoutType" to "GRID",
                "posts" to page(posts, pagingOf(c.input["paging"] as? Map<*, *>)) { postView(it, c.viewer) }
            )),
            "pageInfo" to linkedMapOf("endCursor" to null)
        )
    }

    // ---- notifications: the signed-in user's, newest first ----
    on("notifications") { c ->
        val me = c.user()
        val type = c.str("type")
        val mine = store.all("notifications").filter { it["userId"] == me["id"] && (type != "MENTION" || it["type"] == "MENTION") }
            .sortedByDescending { it["timestamp"]?.toString().orEmpty() }
        linkedMapOf("notifications" to page(mine, pagingOf(c.input["paging"] as? Map<*, *>)) { notificationView(it) })
    }
    on("readMessages") { c ->
        val me = c.user()
        val ids = when (val v = c.input["messageIds"]) { is List<*> -> v.map { it.toString() }; null -> emptyList(); else -> listOf(v.toString()) }
        ids.mapNotNull { store.get("notifications", it) }.filter { it["userId"] == me["id"] }.forEach { it["isRead"] = true }
        success()
    }
    on("deleteMessage") { c ->
        val n = store.get("notifications", c.str("messageId"))
        if (n == null || n["userId"] != c.user()["id"]) throw GqlError("Message not found", 400, "NOT_FOUND")
        store.remove("notifications", n["id"].toString()); success()
    }
}

private fun matches(term: String, vararg values: Any?): Boolean =
    values.any { it?.toString()?.contains(term.trim(), ignoreCase = true) == true }

/** The app sends a missing cursor as the text "null". */
private fun pagingOf(paging: Map<*, *>?): Map<*, *>? = paging?.filterValues { it != "null" && it != "" }

private fun Backend.sectionView(s: Obj, viewer: Obj?): Obj = copy(s).apply {
    put("sectionId", s["id"])
    remove("id")
    put("journeys", (s["journeys"] as? List<*>)?.mapNotNull { store.get("journeys", it)?.let { j -> journeyView(j, viewer) } })
    put("channels", (s["channels"] as? List<*>)?.mapNotNull { store.get("channels", it)?.let { c ->
        channelView(c, viewer).apply {
            put("user", store.get("users", c["user"])?.let { u -> linkedMapOf("id" to u["id"], "name" to u["name"]) })
            // The episode a card's play button starts the channel player on: the viewer's next (the first once they watched none or all),
            // its cursors for postsByEpisodeNumber (episode numbers: the player pages after n - 1 and before n) and its picture.
            val n = ((get("nextEpisode") as? Map<*, *>)?.get("nextEpisodeNum") as? Long) ?: 1L
            val video = store.all("posts").firstOrNull { it["channel"] == c["id"] && (it["episodeNum"] as? Number)?.toLong() == n }?.get("video") as? Map<*, *>
            if (video != null) put("nextEpisode", linkedMapOf("nextEpisodeNum" to n, "after" to n - 1, "before" to n,
                "coverImageUrl" to video["coverImageUrl"], "thumbnailUrl" to video["thumbnailUrl"]))
        }
    } })
    put("tags", (s["tags"] as? List<*>)?.map { tagView(tagNamed(it?.toString())) })
    put("rumblrs", (s["rumblrs"] as? List<*>)?.filter { it != viewer?.get("id") }?.mapNotNull { userView(store.get("users", it), viewer) })
    put("posts", (s["posts"] as? List<*>)?.mapNotNull { postView(store.get("posts", it), viewer) })
    put("prompts", (s["prompts"] as? List<*>)?.mapNotNull { store.get("prompts", it)?.let { p -> promptView(p, viewer) } })
    put("promos", (s["promos"] as? List<*>)?.mapNotNull { store.get("templates", it)?.let { t -> templatePromo(t, viewer) } })
}

/** A template as a NEXUS section's promo card: its title, video, counts, and as data the action that opens its camera. */
private fun Backend.templatePromo(t: Obj, viewer: Obj?): Obj {
    val video = t["video"] as? Map<*, *>
    return linkedMapOf(
        "id" to t["id"], "headerText" to t["title"], "mediaCount" to t["imageCount"], "mediaDuration" to video?.get("duration"),
        "viewCountDisplay" to (t["meta"] as? Map<*, *>)?.get("viewCountDisplay"),
        "video" to linkedMapOf("videoUrl" to video?.get("originalUrl"), "originalUrl" to video?.get("originalUrl"), "coverUrl" to video?.get("thumbnailUrl")),
        "context" to linkedMapOf("isSaved" to templateView(t, viewer)["isSaved"]),
        "data" to """{"action":"GOTO_TEMPLATE","template":{"id":"${t["id"]}"}}"""
    )
}

/** A tag by name (a leading # ignored); a name no seed entry holds is still a tag of its posts. */
private fun Backend.tagNamed(name: String?): Obj {
    val n = name.orEmpty().removePrefix("#").trim()
    if (n.isEmpty()) throw GqlError("Tag is required", 400, "BAD_USER_INPUT")
    return store.get("tags", n) ?: store.all("tags").firstOrNull { it["name"].toString().equals(n, true) }
        ?: linkedMapOf("name" to n)
}

private fun Backend.tagPosts(tag: Obj) = store.all("posts").filter { (it["tags"] as? List<*>)?.contains(tag["name"]) == true }
    .sortedByDescending { (it["createdAt"] as? Number)?.toLong() ?: 0L }

private fun Backend.tagView(tag: Obj): Obj = copy(tag).apply {
    val posts = tagPosts(tag)
    val views = posts.sumOf { (meta(it)["viewCount"] as? Number)?.toLong() ?: 0L }
    remove("id")
    putIfAbsent("trend", null)
    put("meta", linkedMapOf("postCount" to posts.size.toLong(), "postsViewCount" to views, "viewCountDisplay" to countDisplay(views)))
}

private fun Backend.tagPostsSection(tag: Obj, paging: Map<*, *>?, viewer: Obj?): Obj = linkedMapOf(
    "sectionId" to "TAG_ALL_POSTS_V2", "sectionName" to "#${tag["name"]}", "type" to "POST", "layoutType" to "GRID",
    "posts" to page(tagPosts(tag).filter { it in visiblePosts(viewer) }, pagingOf(paging)) { postView(it, viewer) }
)

private fun Backend.track(id: Any?): Obj =
    store.get("tracks", id) ?: throw GqlError("Track not found", 404, "NOT_FOUND")

private fun Backend.trackView(t: Obj, viewer: Obj?): Obj = copy(t).apply {
    remove("savedBy")
    meta(this)["postCount"] = store.all("posts").count { it["musicTrack"] == t["id"] }.toLong()
    put("context", linkedMapOf("isSaved" to ((t["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true), "isTrackAvailable" to true))
    put("bounty", trackBounty(t["id"]))
}

private fun Backend.notificationView(n: Obj): Obj {
    val actor = store.get("users", n["actor"])
    val post = store.get("posts", n["postId"])
    fun action(type: String, id: Any?) = linkedMapOf("type" to type, "payload" to linkedMapOf("id" to id, "data" to null))
    val open = if (post != null) action("GOTO_POST", post["id"]) else actor?.let { action("GOTO_USER", it["id"]) }
    return linkedMapOf(
        "id" to n["id"], "type" to n["type"],
        "isNew" to (n["isRead"] != true), "isSent" to (n["isRead"] == true), "isImportant" to (n["isImportant"] == true),
        "imageAction" to actor?.let { action("GOTO_USER", it["id"]) },
        "buttonAction" to null,
        "linkAction" to open,
        "images" to listOfNotNull(actor?.let { linkedMapOf("url" to (it["profileImage"] as? Map<*, *>)?.get("originalUrl"), "action" to action("GOTO_USER", it["id"])) }),
        "secondaryImages" to listOfNotNull(post?.let { linkedMapOf("url" to (it["video"] as? Map<*, *>)?.get("thumbnailUrl"), "action" to action("GOTO_POST", it["id"])) }),
        "text" to listOf(linkedMapOf("text" to n["text"], "action" to null)),
        "timestamp" to n["timestamp"]
    )
}

private fun countDisplay(n: Long): String = when {
    n >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", n / 1_000_000.0)
    n >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", n / 1_000.0)
    else -> n.toString()
}
