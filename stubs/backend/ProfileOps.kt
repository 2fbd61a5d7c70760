/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the profile screens, registered from Backend's init: a user's profile and
 * its sections, follow / unfollow, followers and following lists (with search), block / unblock,
 * the blocked list, reports of a user, the verification request and scheduled posts.
 * A user's "follows" and "blocks" hold the ids they follow / block, "closedCards" those whose suggestion card they closed.
 */
package com.mivolix.mitania.backend

internal fun Backend.profileOps() {
    fun blocks(u: Obj?): List<*> = (u?.get("blocks") as? List<*>).orEmpty()

    /** userView with the viewer's block of that user in context.isBlocked. */
    fun profileView(u: Obj?, viewer: Obj?): Obj? = userView(u, viewer)?.apply {
        remove("blocks")
        @Suppress("UNCHECKED_CAST")
        (get("context") as Obj)["isBlocked"] = u!!["id"] in blocks(viewer)
    }

    fun target(c: Backend.Call, key: String = "userId"): Obj =
        store.get("users", c.str(key) ?: c.root.args[key]) ?: throw GqlError("User not found", 404, "NOT_FOUND")

    /** A user who blocked the viewer is not found for them. */
    fun visibleUser(id: Any?, viewer: Obj?): Obj {
        val u = store.get("users", id) ?: throw GqlError("User not found", 404, "NOT_FOUND")
        if (viewer != null && viewer["id"] in blocks(u)) throw GqlError("User not found", 404, "NOT_FOUND")
        return u
    }

    fun usersPage(users: List<Obj>, c: Backend.Call) =
        linkedMapOf("users" to page(users, c.input["paging"] as? Map<*, *>) { profileView(it, c.viewer) })

    fun followersOf(u: Obj) = store.all("users").filter { follows(it, u) }
    fun followingOf(u: Obj) = (u["follows"] as? List<*>).orEmpty().mapNotNull { store.get("users", it) }

    fun matches(u: Obj, term: String) = term.isBlank() ||
        u["name"]?.toString()?.contains(term, true) == true || u["username"]?.toString()?.contains(term, true) == true

    /** The sections of a user's profile, in order; empty ones are left out (the owner's posts stay). */
    fun sectionsOf(u: Obj, viewer: Obj?, paging: Map<*, *>?): List<Obj> {
        val id = u["id"]
        val own = viewer?.get("id") == id
        val out = ArrayList<Obj>()
        val posts = visiblePosts(viewer).filter { it["user"] == id }
        if (posts.isNotEmpty() || own) out += linkedMapOf(
            "sectionId" to "USER_POSTS", "sectionName" to "Posts", "sectionSubText" to null,
            "type" to "POST", "layoutType" to "GRID",
            "posts" to page(posts, paging) { postView(it, viewer) }
        )
        val channels = store.all("channels").filter { it["user"] == id }
        if (channels.isNotEmpty()) out += linkedMapOf(
            "sectionId" to "USER_CHANNELS", "sectionName" to "Channels", "sectionSubText" to null,
            "type" to "CHANNEL", "layoutType" to "LONG_LIST",
            "channelsList" to page(channels, paging) { ch -> channelView(ch, viewer) }
        )
        // The owner's collab templates as the hub's carousel picks them (public, or inviting the viewer); the owner sees all of his.
        val collabs = store.all("collabTemplates").filter { it["user"] == id }.mapNotNull { collabView(it, viewer) }
            .filter { own || it["collabScope"] == "PUBLIC" || (it["context"] as Map<*, *>)["isCollabForYou"] == true }
        if (collabs.isNotEmpty()) out += linkedMapOf(
            "sectionId" to "COLLAB_TEMPLATE", "sectionName" to "Collabs", "sectionSubText" to null,
            "type" to "COLLAB_TEMPLATE", "layoutType" to "LONG_LIST",
            "collabs" to page(collabs, paging) { it }
        )
        val likedPrivate = (u["meta"] as? Map<*, *>)?.get("isLikedVideosPrivate") == true
        val liked = visiblePosts(viewer).filter { (it["likedBy"] as? List<*>)?.contains(id) == true }
        if (liked.isNotEmpty() && (own || !likedPrivate)) out += linkedMapOf(
            "sectionId" to "USER_LIKED", "sectionName" to "Liked", "sectionSubText" to null,
            "type" to "POST", "layoutType" to "GRID",
            "posts" to page(liked, paging) { postView(it, viewer) }
        )
        // The journeys the user's channels joined (a channel's "journey").
        val joined = channels.mapNotNull { store.get("journeys", it["journey"]) }.distinct()
        if (joined.isNotEmpty()) out += linkedMapOf(
            "sectionId" to "PARTICIPATED_JOURNEYS", "sectionName" to "Contests", "sectionSubText" to null,
            "type" to "JOURNEY", "layoutType" to "LONG_LIST",
            "journeys" to page(joined, paging) { journeyView(it, viewer) }
        )
        return out
    }

    /** The community cards a profile shows after a follow: the users the viewer does not follow yet (follow back first), then the seed's "communityCards" (one without url, an INVITE, carries the viewer's profile link). */
    fun communitySection(viewer: Obj, paging: Map<*, *>?): Obj {
        val others = store.all("users").filter {
            it["id"] != viewer["id"] && it["isGuest"] != true && !follows(viewer, it) && it["id"] !in blocks(viewer) && viewer["id"] !in blocks(it) &&
                it["id"] !in (viewer["closedCards"] as? List<*>).orEmpty()
        }.sortedByDescending { follows(it, viewer) }
        return linkedMapOf(
            "sectionId" to "COMMUNITY_CARD", "sectionName" to "Suggested for you", "sectionSubText" to null,
            "type" to "COMMUNITY", "layoutType" to "LONG_LIST",
            "communityGrowCards" to page(others + store.all("communityCards"), paging) { o ->
                if (store.get("communityCards", o["id"]) === o) return@page LinkedHashMap<String, Any?>(o).apply {
                    remove("id")
                    put("meta", linkedMapOf("url" to (remove("url") ?: "${store.baseUrl}${Backend.LINK_PATHS["USER"]}/${viewer["id"]}"), "user" to null))
                }
                val back = follows(o, viewer)
                linkedMapOf(
                    "bgColor" to "#FFF3E0", "buttonAction" to if (back) "FOLLOW_BACK" else "FOLLOW", "secondaryAction" to "GOTO_USER",
                    "iconUrl" to (o["profileImage"] as? Map<*, *>)?.get("originalUrl"),
                    "primaryText" to o["name"], "secondaryText" to if (back) "Follows you" else "@${o["username"]}",
                    "buttonText" to if (back) "Follow back" else "Follow",
                    "meta" to linkedMapOf("url" to null, "user" to profileView(o, viewer))
                )
            }
        )
    }

    // A card closed on a profile (input: the card's user and its action): that user is no longer suggested to the viewer.
    on("disableCommunitycard") { c ->
        val u = target(c)
        val closed = ids(c.user(), "closedCards")
        if (u["id"] !in closed) closed.add(u["id"])
        success()
    }

    // ---- profile ----
    on("user") { c -> profileView(visibleUser(c.root.args["id"], c.viewer), c.viewer) }
    on("userByUsername") { c ->
        val name = c.str("username")
        val u = store.all("users").firstOrNull { it["username"] == name } ?: throw GqlError("User not found", 404, "NOT_FOUND")
        profileView(visibleUser(u["id"], c.viewer), c.viewer)
    }
    on("userSections") { c ->
        val u = visibleUser(c.str("userId") ?: c.viewer?.get("id"), c.viewer)
        val paging = c.input["paging"] as? Map<*, *>
        val all = sectionsOf(u, c.viewer, paging)
        // The sections are paged by the same paging; each section holds the first page of its items.
        val from = paging?.get("after")?.toString()?.toIntOrNull()?.coerceIn(0, all.size) ?: 0
        val to = ((paging?.get("first") as? Number)?.toInt() ?: 20).let { (from + it).coerceAtMost(all.size) }
        linkedMapOf(
            "sections" to all.subList(from, to),
            "pageInfo" to linkedMapOf("endCursor" to if (to < all.size) to.toString() else null, "hasNextPage" to (to < all.size))
        )
    }
    on("userSectionById") { c ->
        val u = visibleUser(c.str("userId") ?: c.viewer?.get("id"), c.viewer)
        val id = c.str("sectionId")
        if (id == "COMMUNITY_CARD") return@on linkedMapOf("section" to communitySection(c.user(), c.input["paging"] as? Map<*, *>))
        linkedMapOf("section" to (sectionsOf(u, c.viewer, c.input["paging"] as? Map<*, *>).firstOrNull { it["sectionId"] == id }
            ?: throw GqlError("Section not found", 404, "NOT_FOUND")))
    }
    on("alvoVo") { c ->
        val me = c.user()
        val scheduled = store.all("scheduledPosts").filter { it["user"] == me["id"] }
        linkedMapOf("posts" to page(scheduled, c.input["paging"] as? Map<*, *>) { postView(it, me) })
    }

    // ---- follow ----
    on("followUser") { c ->
        val me = c.user(); val u = target(c)
        if (u["id"] == me["id"]) throw GqlError("You cannot follow yourself", 400, "BAD_USER_INPUT")
        if (me["id"] in blocks(u) || u["id"] in blocks(me)) throw GqlError("User not found", 404, "NOT_FOUND")
        val list = ids(me, "follows")
        if (u["id"] !in list) list.add(u["id"])
        success()
    }
    on("unfollowUser") { c -> val u = target(c); ids(c.user(), "follows").remove(u["id"]); success() }
    on("followers") { c -> usersPage(followersOf(visibleUser(c.str("userId"), c.viewer)), c) }
    on("following") { c -> usersPage(followingOf(visibleUser(c.str("userId"), c.viewer)), c) }
    on("searchFollowerUsers") { c ->
        val term = c.str("searchTerm").orEmpty()
        linkedMapOf<String, Any?>("searchTerm" to term).apply { putAll(usersPage(followersOf(visibleUser(c.str("userId"), c.viewer)).filter { matches(it, term) }, c)) }
    }
    on("searchFollowingUsers") { c ->
        val term = c.str("searchTerm").orEmpty()
        linkedMapOf<String, Any?>("searchTerm" to term).apply { putAll(usersPage(followingOf(visibleUser(c.str("userId"), c.viewer)).filter { matches(it, term) }, c)) }
    }

    // ---- block and report ----
    on("blockUser") { c ->
        val me = c.user(); val u = target(c)
        if (u["id"] == me["id"]) throw GqlError("You cannot block yourself", 400, "BAD_USER_INPUT")
        val list = ids(me, "blocks")
        if (u["id"] !in list) list.add(u["id"])
        // A block ends the follows both ways.
        ids(me, "follows").remove(u["id"]); ids(u, "follows").remove(me["id"])
        success()
    }
    on("unblockUser") { c -> val u = target(c); ids(c.user(), "blocks").remove(u["id"]); success() }
    on("blockedUsers") { c -> val me = c.user(); usersPage(blocks(me).mapNotNull { store.get("users", it) }, c) }
    on("reportUser") { c ->
        val u = target(c, "targetUserId")
        store.reports += linkedMapOf("userId" to c.user()["id"], "targetUserId" to u["id"], "reportType" to c.str("reportType"))
        success()
    }

    // ---- verification ----
    on("verifyMe") { c ->
        val me = c.user()
        meta(me)["userVerificationStatus"] = "IN_PROGRESS"
        profileView(me, me)
    }
}

// ---- account: the delete-account screen (reached from the profile's settings) ----
internal fun Backend.accountOps() {
    // The reasons come from the seed's config; the counts follow the store's sponsorships.
    on("deleteReasons") { c ->
        val me = c.user()
        val mineIds = store.all("channels").filter { it["user"] == me["id"] }.map { it["id"] }
        val received = store.all("sponsorships").filter { it["channel"] in mineIds }
        linkedMapOf<String, Any?>(
            "reasons" to (config("deleteReasons") as? List<*> ?: emptyList<Any?>()),
            "userSponsoredCount" to store.all("sponsorships").count { it["user"] == me["id"] },
            "userReceivedSponsorsCount" to received.map { it["user"] }.distinct().size,
            "receivedPremiumCount" to received.size)
    }
}

// ---- help and feedback, scheduled posts ----
internal fun Backend.profileHelpOps() {
    // FeedbackFragment's report: text, type (FEEDBACK / ISSUE), email and the uploaded screenshot keys ("links").
    on("reportIssue") { c ->
        val me = c.user()
        val text = c.str("text").orEmpty()
        if (text.isBlank()) throw GqlError("Text is required", 400, "BAD_USER_INPUT")
        store.reports += linkedMapOf(
            "userId" to me["id"], "issueType" to c.str("type"), "text" to text, "email" to c.str("email"),
            "links" to (c.input["links"] as? List<*>).orEmpty().map { it.toString() }
        )
        success()
    }
    // AlvoVoAdapter's delete: one of the viewer's own scheduled posts leaves the store.
    on("deleteScheduledPost") { c ->
        val me = c.user()
        val id = c.str("scheduledPostId")
        val post = store.get("scheduledPosts", id)
        if (post == null || post["user"] != me["id"]) throw GqlError("Scheduled post not found", 404, "NOT_FOUND")
        store.remove("scheduledPosts", id!!)
        success()
    }
}
