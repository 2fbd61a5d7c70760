/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the remaining contest screens (a user's contest posts, journeys and the
 * channels that join them; collab templates, the requests to collaborate and the collab crew;
 * fan quests and the users a fan quest is sent to), registered from Backend's init.
 */
package com.mivolix.mitania.backend

internal fun Backend.contestMoreOps() {
    journeyMoreOps()
    collabOps()
    crewOps()
    fanQuestOps()
}

private fun Backend.journeyOf(id: Any?): Obj = store.get("journeys", id) ?: throw GqlError("Journey not found", 404, "NOT_FOUND")

// ---- journeys: a channel joins a journey through its "journey" field (journeyView reads it) ----

private fun Backend.journeyMoreOps() {
    on("postsByUserJourney") { c ->
        val j = journeyOf(c.str("journeyId"))
        val posts = visiblePosts(c.viewer).filter { it["contest"] == j["id"] && it["user"] == c.str("userId") }
        linkedMapOf("posts" to page(posts, c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) })
    }
    on("eligibleChannelsForJourney") { c ->
        val j = journeyOf(c.str("journeyId")); val me = c.user()
        // The viewer's channels: one that is archived or already in another journey cannot join.
        val mine = store.all("channels").filter { it["user"] == me["id"] }
        linkedMapOf("channelList" to page(mine, c.input["paging"] as? Map<*, *>) { ch ->
            val other = store.get("journeys", ch["journey"])?.takeIf { it["id"] != j["id"] }
            val message = when {
                ch["isArchived"] == true -> "Archived channels cannot take part"
                other != null -> "Already taking part in ${other["title"]}"
                else -> null
            }
            linkedMapOf("channel" to channelView(ch, me), "isEligible" to (message == null), "message" to message)
        })
    }
    on("addChannelToJourney") { c ->
        val j = journeyOf(c.str("journeyId")); val me = c.user()
        val ch = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        if (ch["user"] != me["id"]) throw GqlError("Only the channel's owner can add it", 403, "FORBIDDEN")
        if (ch["journey"] != null && ch["journey"] != j["id"]) throw GqlError("The channel is in another journey", 400, "NOT_ELIGIBLE")
        ch["journey"] = j["id"]
        linkedMapOf("success" to true, "message" to "${ch["title"]} joined ${j["title"]}")
    }
    // A user's channels that joined a journey (the channels-in-journey screen of a profile's journey).
    on("channelsParticipatedInJourney") { c ->
        val j = journeyOf(c.str("journeyId"))
        val joined = store.all("channels").filter { it["user"] == c.str("userId") && it["journey"] == j["id"] }
        linkedMapOf("channelList" to page(joined, c.input["paging"] as? Map<*, *>) { channelView(it, c.viewer) })
    }
}

/** A journey's intro page (its websiteLink, {base}/contest/<id>): its title, category, description and end, as HTML; null for no such journey. */
internal fun Backend.journeyPage(id: String): String? = synchronized(store) {
    val j = store.get("journeys", id) ?: return null
    fun esc(v: Any?) = v?.toString().orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(j["title"])}</title></head><body>" +
        "<h1>${esc(j["title"])}</h1><p>${esc(j["category"])}</p><p>${esc(j["description"])}</p><p>Ends ${esc(j["expireTime"])}</p></body></html>"
}

// ---- collabs: a collab template (seed "collabTemplates") is a post whose maker invites the users in
// its taggedUsers; each invited user's answer is kept in its "actions" (user id -> ACCEPT / DECLINE / DECLINE_RESTRICT) ----

/** A collab template as the viewer sees it: the invited users, and whether the invitation is theirs. */
internal fun Backend.collabView(t: Obj, viewer: Obj?): Obj? = postView(t, viewer)?.apply {
    remove("actions")
    val tagged = (t["taggedUsers"] as? List<*>).orEmpty()
    put("taggedUsers", tagged.mapNotNull { userView(store.get("users", it), viewer) })
    @Suppress("UNCHECKED_CAST")
    (get("context") as Obj)["isCollabForYou"] = viewer?.get("id") in tagged
}

private fun answered(t: Obj, userId: Any?) = (t["actions"] as? Map<*, *>)?.containsKey(userId) == true

private fun Backend.collabOps() {
    val sectionById = handler("userSectionById")
    on("userSectionById") { c ->
        if (c.str("sectionId") in setOf("RECEIVED_FAN_QUESTS", "SENT_FAN_QUESTS")) return@on fanQuestSection(c)
        if (c.str("sectionId") != "COLLAB_TEMPLATE") return@on sectionById?.invoke(c)
        val userId = c.str("userId") ?: c.user()["id"]
        val mine = store.all("collabTemplates").filter { it["user"] == userId }
        linkedMapOf("section" to linkedMapOf(
            "sectionId" to "COLLAB_TEMPLATE", "sectionName" to "Collabs", "type" to "COLLAB_TEMPLATE", "layoutType" to "LONG_LIST",
            "collabs" to page(mine, c.input["paging"] as? Map<*, *>) { collabView(it, c.viewer) }
        ))
    }
    on("pendingCollabs") { c ->
        val me = c.user()["id"]
        val pending = store.all("collabTemplates").filter { me in (it["taggedUsers"] as? List<*>).orEmpty() && !answered(it, me) }
        linkedMapOf("header" to "Collab requests", "posts" to page(pending, c.input["paging"] as? Map<*, *>) { collabView(it, c.viewer) })
    }
    // The collab hub's carousel: the other users' templates the viewer may collab on (public ones, and private ones that invite the viewer).
    on("collabTemplates") { c ->
        val offered = store.all("collabTemplates").filter { it["user"] != c.viewer?.get("id") }.mapNotNull { collabView(it, c.viewer) }
            .filter { it["collabScope"] == "PUBLIC" || (it["context"] as Map<*, *>)["isCollabForYou"] == true }
        linkedMapOf("header" to "Collab templates", "posts" to page(offered, c.input["paging"] as? Map<*, *>) { it })
    }
    // The app fetches a template to respond to by its id, as any post.
    val postsByIds = handler("postsByIds")
    on("postsByIds") { c ->
        @Suppress("UNCHECKED_CAST")
        val answer = postsByIds?.invoke(c) as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val nodes = (answer["posts"] as MutableMap<String, Any?>)["nodes"] as MutableList<Any?>
        (c.input["postIds"] as? List<*>).orEmpty().mapNotNull { store.get("collabTemplates", it) }.forEach { nodes.add(collabView(it, c.viewer)) }
        answer
    }
    // A template's page: the posts made with it (their collabTemplateId) as one section; none made yet, no sections.
    on("collabSections") { c ->
        val t = store.get("collabTemplates", c.str("postId")) ?: throw GqlError("Collab not found", 404, "NOT_FOUND")
        val made = visiblePosts(c.viewer).filter { it["collabTemplateId"] == t["id"] }
        linkedMapOf("sections" to if (made.isEmpty()) emptyList() else listOf(linkedMapOf(
            "sectionId" to "COLLABS", "sectionName" to "Collabs", "type" to "POST", "layoutType" to "GRID",
            "posts" to page(made, c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) }
        )), "pageInfo" to linkedMapOf("endCursor" to null))
    }
    on("collabAction") { c ->
        val me = c.user()
        val t = store.get("collabTemplates", c.str("templateId")) ?: throw GqlError("Collab not found", 404, "NOT_FOUND")
        if (me["id"] !in (t["taggedUsers"] as? List<*>).orEmpty()) throw GqlError("This collab is not for you", 403, "FORBIDDEN")
        val action = c.str("action")
        if (action !in setOf("ACCEPT", "DECLINE", "DECLINE_RESTRICT")) throw GqlError("Unknown action $action", 400, "BAD_USER_INPUT")
        @Suppress("UNCHECKED_CAST")
        val actions = (t["actions"] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { t["actions"] = it }
        actions[me["id"].toString()] = action
        // Restricting also stops the template's maker from inviting the user again.
        if (action == "DECLINE_RESTRICT") ids(me, "restrictedUsers").let { if (t["user"] !in it) it.add(t["user"]) }
        success()
    }
}

// ---- the collab crew: the viewer's followers to collab with (suggested first, then by search) ----

/** How many collab templates two users share (either one inviting the other). */
private fun Backend.affinity(a: Any?, b: Any?): Long = store.all("collabTemplates").count {
    (it["user"] == a && b in (it["taggedUsers"] as? List<*>).orEmpty()) || (it["user"] == b && a in (it["taggedUsers"] as? List<*>).orEmpty())
}.toLong()

private fun Backend.crewView(u: Obj, viewer: Obj): Obj? = userView(u, viewer)?.apply {
    @Suppress("UNCHECKED_CAST")
    (get("meta") as Obj)["affinityCount"] = affinity(u["id"], viewer["id"])
}

private fun Backend.crewOps() {
    on("lorsaRia") { c ->
        val me = c.user()
        val crew = store.all("users").filter { follows(it, me) }.sortedByDescending { affinity(it["id"], me["id"]) }
        linkedMapOf("users" to linkedMapOf("nodes" to crew.mapNotNull { crewView(it, me) }))
    }
    // The collab screen searches the viewer's own followers: its input names no user.
    val searchFollowers = handler("searchFollowerUsers")
    on("searchFollowerUsers") { c ->
        if (c.str("userId") != null) return@on searchFollowers?.invoke(c)
        val me = c.user()
        val term = c.str("searchTerm").orEmpty()
        val found = store.all("users").filter { follows(it, me) }.filter {
            term.isBlank() || it["name"]?.toString()?.contains(term, true) == true || it["username"]?.toString()?.contains(term, true) == true
        }
        linkedMapOf("searchTerm" to term, "users" to page(found, c.input["paging"] as? Map<*, *>) { crewView(it, me) })
    }
}

// ---- fan quests (seed "fanQuests"): a fan (requester) asks a creator to make a video on a track ----

/** A user's fan quests, one row per track: received (asked of them) or sent (asked by them, one row per creator and track). */
private fun Backend.fanQuestSection(c: Backend.Call): Obj {
    val userId = c.str("userId") ?: c.user()["id"]
    val received = c.str("sectionId") == "RECEIVED_FAN_QUESTS"
    val quests = store.all("fanQuests").filter { it[if (received) "creator" else "requester"] == userId }
    val rows = quests.groupBy { if (received) it["track"] else it["creator"] to it["track"] }.values.map { group ->
        val q = group.last()
        val onTrack = store.all("fanQuests").count { it["creator"] == q["creator"] && it["track"] == q["track"] }
        linkedMapOf(
            "track" to store.get("tracks", q["track"])?.let { copy(it) },
            "isReqCompleted" to group.all { it["isReqCompleted"] == true },
            "requestsOnTrack" to onTrack.toLong(),
            "user" to userView(store.get("users", q[if (received) "requester" else "creator"]), c.viewer)
        )
    }
    return linkedMapOf("section" to linkedMapOf(
        "sectionId" to c.str("sectionId"), "sectionName" to if (received) "Fan quests received" else "Fan quests sent",
        "type" to "FAN_QUEST", "layoutType" to "LONG_LIST",
        "fanQuests" to page(rows, c.input["paging"] as? Map<*, *>) { it }
    ))
}

/** A user as the fan-quest sheet lists them for a track: whether the viewer's request to them is open, and their posts with it. */
private fun Backend.fanQuestUserView(u: Obj, viewer: Obj, trackId: Any?): Obj? = userView(u, viewer)?.apply {
    @Suppress("UNCHECKED_CAST")
    (get("context") as Obj).apply {
        put("isFanQuestRequested", store.all("fanQuests").any {
            it["requester"] == viewer["id"] && it["creator"] == u["id"] && it["track"] == trackId && it["isReqCompleted"] != true
        })
        put("fanQuestPerformancesCount", store.all("posts").count { it["user"] == u["id"] && it["musicTrack"] == trackId }.toLong())
    }
}

private fun Backend.fanQuestOps() {
    // The sheet's suggestions: the creators the viewer follows, those who already made a video with the track first.
    on("crewFanQuestUsers") { c ->
        val me = c.user()
        val track = store.get("tracks", c.str("trackId")) ?: throw GqlError("Track not found", 404, "NOT_FOUND")
        val crew = store.all("users").filter { it["isGuest"] != true && follows(me, it) }.mapNotNull { fanQuestUserView(it, me, track["id"]) }
            .sortedByDescending { @Suppress("UNCHECKED_CAST") ((it["context"] as Obj)["fanQuestPerformancesCount"] as Long) }
        linkedMapOf("trackId" to track["id"], "users" to page(crew, c.input["paging"] as? Map<*, *>) { it })
    }
    // Any other creator by name or username; the answer repeats the term and the track.
    on("searchFanQuestUsers") { c ->
        val me = c.user()
        val track = store.get("tracks", c.str("trackId")) ?: throw GqlError("Track not found", 404, "NOT_FOUND")
        val term = c.str("searchTerm").orEmpty().trim()
        val found = store.all("users").filter { u ->
            u["isGuest"] != true && u["id"] != me["id"] && term.isNotEmpty() &&
                listOf("name", "username").any { u[it]?.toString()?.contains(term, true) == true }
        }
        linkedMapOf("searchTerm" to c.str("searchTerm"), "trackId" to track["id"],
            "users" to page(found, c.input["paging"] as? Map<*, *>) { fanQuestUserView(it, me, track["id"]) })
    }
    // A performer's videos with the track (the sheet opens them in a feed).
    on("postsByUserTrack") { c ->
        val posts = visiblePosts(c.viewer).filter { it["user"] == c.str("userId") && it["musicTrack"] == c.str("trackId") }
        linkedMapOf("posts" to page(posts, c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) })
    }
    on("requestFanQuest") { c ->
        val me = c.user()
        val track = store.get("tracks", c.str("trackId")) ?: throw GqlError("Track not found", 404, "NOT_FOUND")
        val creator = store.get("users", c.str("userId")) ?: throw GqlError("User not found", 404, "NOT_FOUND")
        if (creator["id"] == me["id"]) throw GqlError("You cannot send yourself a fan quest", 400, "BAD_USER_INPUT")
        // One open request per fan, creator and track.
        if (store.all("fanQuests").none { it["requester"] == me["id"] && it["creator"] == creator["id"] && it["track"] == track["id"] && it["isReqCompleted"] != true })
            store.put("fanQuests", linkedMapOf("id" to store.newId("fq"), "track" to track["id"], "requester" to me["id"], "creator" to creator["id"], "isReqCompleted" to false))
        success()
    }
}
