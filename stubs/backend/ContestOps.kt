/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the contest screens (bounties, awards, prompts), registered from Backend's init.
 */
package com.mivolix.mitania.backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A stored time (epoch millis) in the form the app parses ("yyyy-MM-dd'T'HH:mm:ssZ"). */
internal fun isoTime(millis: Any?): String? = (millis as? Number)?.let {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it.toLong()))
}

internal fun Backend.contestOps() {
    bountyOps()
    awardOps()
    promptOps()
    journeyOps()
    voteOps()
}

// ---- bounties: posts join a bounty through their bountyId; a leaderboard tab ranks users by their best post ----

private fun Backend.bountyPosts(bountyId: String?, viewer: Obj?): List<Obj> {
    store.get("bounties", bountyId) ?: throw GqlError("Bounty not found", 404, "NOT_FOUND")
    return visiblePosts(viewer).filter { it["bountyId"] == bountyId }
}

private fun likes(p: Obj): Long = ((p["meta"] as? Map<*, *>)?.get("likeCount") as? Number)?.toLong() ?: 0L
private fun created(p: Obj): Long = (p["createdAt"] as? Number)?.toLong() ?: 0L

/** Posts ordered by a tab's rule: "LIKES" (most liked first) or "RECENT" (newest first). */
private fun rank(posts: List<Obj>, rule: Any?): List<Obj> =
    if (rule == "RECENT") posts.sortedByDescending { created(it) }
    else posts.sortedWith(compareByDescending<Obj> { likes(it) }.thenBy { created(it) })

private fun Backend.bountyEntry(p: Obj, order: Int, viewer: Obj?): Obj = linkedMapOf(
    "user" to userView(store.get("users", p["user"]), viewer),
    "order" to order.toLong(),
    "participationTime" to isoTime(p["createdAt"]),
    "post" to postView(p, viewer)
)

/** The bounty a track (or a prompt) carries (the seeded bounty that names it), as a track's or prompt's answer holds it. */
internal fun Backend.trackBounty(id: Any?, key: String = "trackId"): Obj? = store.all("bounties").firstOrNull { it[key] == id }?.let { b ->
    linkedMapOf("bountyId" to b["id"], "bountyGoalCount" to (b["bountyGoals"] as? List<*>).orEmpty().size.toLong(),
        "bountyIconUrl" to b["iconUrl"], "isBountyActive" to (b["isActive"] == true))
}

private fun Backend.bountyOps() {
    // A bounty with its goals (the trim sheet's bounty section); sourceId is the track it is on.
    on("bountyById") { c ->
        val bounty = store.get("bounties", c.root.args["id"]) ?: throw GqlError("Bounty not found", 404, "NOT_FOUND")
        copy(bounty).apply {
            put("startTime", isoTime(bounty["startTime"]))
            put("bountyType", if (bounty["promptId"] != null) "PROMPT" else "TRACK")
            put("sourceId", bounty["promptId"] ?: bounty["trackId"])
            put("bountyCount", bountyPosts(bounty["id"].toString(), c.viewer).size.toLong())
        }
    }
    on("bountyLeaderboard") { c ->
        val bounty = store.get("bounties", c.str("bountyId")) ?: throw GqlError("Bounty not found", 404, "NOT_FOUND")
        val posts = bountyPosts(c.str("bountyId"), c.viewer)
        val me = c.viewer?.get("id")
        linkedMapOf(
            "isBountyActive" to (bounty["isActive"] == true),
            "trackId" to bounty["trackId"],
            "moreFromSameUser" to (posts.count { it["user"] == me } > 1),
            "leaderboardTabItems" to (bounty["tabs"] as? List<*>).orEmpty().map { tab ->
                tab as Map<*, *>
                // One row per user: the user's best post by the tab's rule.
                val best = rank(posts, tab["rankBy"]).distinctBy { it["user"] }
                val rows = best.mapIndexed { i, p -> bountyEntry(p, i + 1, c.viewer) }
                linkedMapOf(
                    "title" to tab["title"], "description" to tab["description"],
                    "leaderboardItems" to rows,
                    "currentUser" to best.indexOfFirst { it["user"] == me }.takeIf { it >= 0 }?.let { rows[it] }
                )
            }
        )
    }
    on("postsByUserBounty") { c ->
        val me = c.user()["id"]
        val posts = bountyPosts(c.str("bountyId"), c.viewer)
        // The viewer's own posts in the bounty, each with its place among all the bounty's posts.
        val ranked = rank(posts, "LIKES")
        linkedMapOf("leaderboardItems" to ranked.withIndex().filter { it.value["user"] == me }
            .map { bountyEntry(it.value, it.index + 1, c.viewer) })
    }
}

// ---- awards: a user holds awards to give (awardsAvailable: award id -> count); awardGifts record who gave which award to which post ----

private fun Backend.award(id: Any?): Obj = store.get("awards", id) ?: throw GqlError("Award not found", 404, "NOT_FOUND")

/** How many of an award the posts of a user have received (all awards when awardId is null). */
private fun Backend.receivedCount(userId: Any?, awardId: Any?): Long = store.all("awardGifts")
    .filter { (awardId == null || it["awardId"] == awardId) && store.get("posts", it["postId"])?.get("user") == userId }
    .sumOf { (it["count"] as? Number)?.toLong() ?: 0L }

@Suppress("UNCHECKED_CAST")
private fun wallet(u: Obj): MutableMap<String, Any?> =
    (u["awardsAvailable"] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { u["awardsAvailable"] = it }

private fun count(v: Any?): Long = (v as? Number)?.toLong() ?: 0L

private fun Backend.awardWith(a: Obj, context: Map<String, Any?>): Obj = copy(a).apply { put("context", LinkedHashMap(context)) }

/** A user's award sections: the awards won (with how many of each), then those yet to win. */
private fun Backend.awardSections(userId: Any?, paging: Map<*, *>?): List<Obj> {
    val (won, yet) = store.all("awards").partition { receivedCount(userId, it["id"]) > 0 }
    return listOf(
        Triple("WON", "Awards won", won), Triple("YET_TO_WIN", "Yet to win", yet)
    ).filter { it.third.isNotEmpty() }.map { (id, name, list) ->
        linkedMapOf<String, Any?>(
            "sectionId" to id, "sectionName" to name, "type" to "AWARD", "layoutType" to "LONG_LIST",
            "awards" to page(list, paging) { awardWith(it, mapOf("totalAvailableForUser" to receivedCount(userId, it["id"]))) }
        )
    }
}

private fun Backend.awardPostsPage(c: Backend.Call, gifts: List<Obj>): Map<String, Any?> {
    // One row per post: the award's count on it.
    val byPost = gifts.groupBy { it["postId"] }.entries.toList()
    return page(byPost, c.input["paging"] as? Map<*, *>) { (postId, list) ->
        linkedMapOf("id" to "${c.str("awardId")}:$postId", "count" to list.sumOf { count(it["count"]) },
            "post" to postView(store.get("posts", postId), c.viewer))
    }
}

private fun Backend.awardOps() {
    on("awardSections") { c ->
        val userId = c.str("userId") ?: c.user()["id"]
        val sections = awardSections(userId, null)
        page(sections, c.input["paging"] as? Map<*, *>) { it }.let {
            linkedMapOf("sections" to it["nodes"], "pageInfo" to it["pageInfo"])
        }
    }
    on("awardSectionById") { c ->
        val userId = c.str("userId") ?: c.user()["id"]
        val section = awardSections(userId, c.input["paging"] as? Map<*, *>).firstOrNull { it["sectionId"] == c.str("sectionId") }
            ?: throw GqlError("Section not found", 404, "NOT_FOUND")
        linkedMapOf("section" to section)
    }
    on("awardReceivedPosts") { c ->
        val a = award(c.str("awardId")); val userId = c.str("userId")
        val gifts = store.all("awardGifts").filter { it["awardId"] == a["id"] && store.get("posts", it["postId"])?.get("user") == userId }
        linkedMapOf(
            "award" to awardWith(a, mapOf("totalAvailableForUser" to receivedCount(userId, a["id"]))),
            "receivedSpl" to null,
            "receivedPosts" to awardPostsPage(c, gifts)
        )
    }
    on("awardGivenPosts") { c ->
        val a = award(c.str("awardId")); val userId = c.str("userId")
        val gifts = store.all("awardGifts").filter { it["awardId"] == a["id"] && it["giverId"] == userId }
        linkedMapOf(
            "award" to awardWith(a, mapOf("totalAvailableForUser" to receivedCount(userId, a["id"]))),
            "givenPosts" to awardPostsPage(c, gifts)
        )
    }
    on("allAwards") { c ->
        // The awards the viewer can give to a post: how many they hold, how many the post has, whether they gave it.
        val me = c.user(); val p = post(c)
        val held = wallet(me)
        val gifts = store.all("awardGifts").filter { it["postId"] == p["id"] }
        linkedMapOf(
            "isOnLow" to (held.values.sumOf { count(it) } <= 1),
            "awards" to page(store.all("awards").toList(), c.input["paging"] as? Map<*, *>) { a ->
                awardWith(a, mapOf(
                    "isUserAwardedPost" to gifts.any { it["awardId"] == a["id"] && it["giverId"] == me["id"] },
                    "totalCountForPost" to gifts.filter { it["awardId"] == a["id"] }.sumOf { count(it["count"]) },
                    "totalAvailableForUser" to count(held[a["id"]])
                ))
            }
        )
    }
    // A post's awards (the award sheet's "post awards" tab): each award it received with its count, and who gave which.
    on("awardCountForPost") { c ->
        val gifts = store.all("awardGifts").filter { it["postId"] == post(c)["id"] }
        val byAward = gifts.groupBy { it["awardId"] }
        linkedMapOf("total" to gifts.sumOf { count(it["count"]) },
            "awards" to page(byAward.keys.map { award(it) }, c.input["paging"] as? Map<*, *>) { a ->
                awardWith(a, mapOf("totalCountForPost" to byAward[a["id"]].orEmpty().sumOf { count(it["count"]) }))
            })
    }
    for (field in listOf("awardedUsersForPost", "awardedUsersForPostByAward")) on(field) { c ->
        val gifts = store.all("awardGifts").filter { it["postId"] == post(c)["id"] && (c.str("awardId") == null || it["awardId"] == c.str("awardId")) }
        linkedMapOf("awardedUsers" to page(gifts, c.input["paging"] as? Map<*, *>) { g ->
            linkedMapOf("id" to g["id"], "isAnonymous" to false, "anonymousCount" to 0L,
                "award" to awardWith(award(g["awardId"]), emptyMap()), "user" to userView(store.get("users", g["giverId"]), c.viewer))
        })
    }
    on("awardPost") { c ->
        val me = c.user(); val p = post(c)
        val awardIds = (c.input["awardIds"] as? List<*>).orEmpty().map { award(it)["id"].toString() }
        val held = wallet(me)
        awardIds.groupingBy { it }.eachCount().forEach { (id, n) ->
            if (count(held[id]) < n) throw GqlError("No ${award(id)["name"]} award left to give", 400, "NO_AWARD_LEFT")
        }
        val receiver = store.get("users", p["user"])
        for (id in awardIds) {
            held[id] = count(held[id]) - 1
            val gift = store.all("awardGifts").firstOrNull { it["awardId"] == id && it["postId"] == p["id"] && it["giverId"] == me["id"] }
                ?: store.put("awardGifts", linkedMapOf("id" to store.newId("ag"), "awardId" to id, "postId" to p["id"], "giverId" to me["id"], "count" to 0L))
            gift["count"] = count(gift["count"]) + 1
            bump(me, "totalAwardsAvailable", -1)
            receiver?.let { bump(it, "totalAwardsWon", 1) }
            val received = ids(p, "awardsReceived")
            if (received.none { (it as? Map<*, *>)?.get("id") == id }) received.add(0, copy(award(id)))
        }
        success()
    }
}

// ---- prompts: categories come from the seed (promptCategories; "SAVED" lists the viewer's saved prompts) ----

/** A prompt as the viewer sees it: saved or not. */
internal fun Backend.promptView(p: Obj, viewer: Obj?): Obj = copy(p).apply {
    remove("savedBy"); remove("viewedBy"); remove("visitedBy")
    put("bounty", trackBounty(p["id"], "promptId"))
    // The counts follow the posts made for the prompt.
    val posts = store.all("posts").filter { it["prompt"] == p["id"] }
    put("meta", ((get("meta") as? Obj) ?: LinkedHashMap()).apply {
        put("postCount", posts.size.toLong()); put("contributorCount", posts.map { it["user"] }.distinct().size.toLong())
    })
    put("context", ((get("context") as? Obj) ?: LinkedHashMap()).apply {
        put("isSaved", (p["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
    })
}

private fun Backend.prompt(c: Backend.Call, key: String = "promptId"): Obj =
    store.get("prompts", c.str(key)) ?: throw GqlError("Prompt not found", 404, "NOT_FOUND")

private fun Backend.promptPosts(p: Obj, viewer: Obj?): List<Obj> =
    visiblePosts(viewer).filter { it["prompt"] == p["id"] }.sortedWith(compareByDescending<Obj> { likes(it) }.thenByDescending { created(it) })

/** A prompt's sections: its posts, most liked first. */
private fun Backend.promptSections(p: Obj, c: Backend.Call): List<Obj> = listOf(linkedMapOf(
    "sectionId" to "TOP_POSTS", "sectionName" to "Top posts", "type" to "POST", "layoutType" to "GRID",
    "posts" to page(promptPosts(p, c.viewer), c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) }
))

private fun Backend.promptOps() {
    on("promptCategories") { _ ->
        linkedMapOf("promptCategories" to linkedMapOf("nodes" to store.seed("promptCategories"), "pageInfo" to linkedMapOf("endCursor" to null)))
    }
    on("promptsByCategory") { c ->
        val cat = c.str("categoryId")
        val me = c.viewer?.get("id")
        val list = store.all("prompts").filter { p ->
            if (cat == "SAVED") (p["savedBy"] as? List<*>)?.contains(me) == true
            else (p["categories"] as? List<*>)?.any { (it as? Map<*, *>)?.get("id") == cat } == true
        }
        linkedMapOf("prompts" to page(list, c.input["paging"] as? Map<*, *>) { promptView(it, c.viewer) })
    }
    on("searchPrompts") { c ->
        val term = c.str("searchTerm").orEmpty()
        val list = store.all("prompts").filter { p ->
            term.isNotBlank() && (p["text"]?.toString()?.contains(term, true) == true ||
                (p["tags"] as? List<*>)?.any { (it as? Map<*, *>)?.get("name")?.toString()?.contains(term, true) == true } == true)
        }
        linkedMapOf("searchTerm" to term, "promptList" to page(list, c.input["paging"] as? Map<*, *>) { promptView(it, c.viewer) })
    }
    on("prompt") { c -> linkedMapOf("prompt" to promptView(prompt(c, "id"), c.viewer)) }
    on("reportPrompt") { c ->
        val p = prompt(c)
        store.reports += linkedMapOf("userId" to c.user()["id"], "promptId" to p["id"], "reportType" to c.str("reportType"))
        success()
    }
    on("promptSections") { c ->
        val sections = promptSections(prompt(c), c)
        linkedMapOf("sections" to sections, "pageInfo" to linkedMapOf("endCursor" to null))
    }
    on("promptSectionById") { c ->
        val section = promptSections(prompt(c), c).firstOrNull { it["sectionId"] == c.str("sectionId") }
            ?: throw GqlError("Section not found", 404, "NOT_FOUND")
        linkedMapOf("section" to section)
    }
    on("savePrompt") { c ->
        val me = c.user()["id"]; val saved = ids(prompt(c), "savedBy")
        if (me !in saved) saved.add(me)
        success()
    }
    on("unSavePrompt") { c -> ids(prompt(c), "savedBy").remove(c.user()["id"]); success() }
    on("viewPrompt") { c ->
        val me = c.user()["id"]
        (c.input["promptIds"] as? List<*>).orEmpty().mapNotNull { store.get("prompts", it) }.forEach { ids(it, "viewedBy").add(me) }
        success()
    }
    on("visitPrompt") { c -> ids(prompt(c), "visitedBy").add(c.user()["id"]); success() }
}

// ---- contests: a journey (seed "journeys") and its entries, the posts whose contest is the journey's id ----

internal fun Backend.journeyView(j: Obj, viewer: Obj?): Obj {
    val posts = store.all("posts").filter { it["contest"] == j["id"] }
    // The viewer takes part through one of their channels that joined the journey.
    val channel = store.all("channels").firstOrNull { it["user"] == viewer?.get("id") && it["journey"] == j["id"] }
    return copy(j).apply {
        put("__typename", "Journey")
        put("context", linkedMapOf("isContestEligible" to (viewer != null), "channelId" to channel?.get("id")))
        put("meta", linkedMapOf(
            "postCount" to posts.size.toLong(),
            "viewCount" to posts.sumOf { ((it["meta"] as? Map<*, *>)?.get("viewCount") as? Number)?.toLong() ?: 0L },
            "likeCount" to posts.sumOf { likes(it) }
        ))
    }
}

private fun Backend.journeyOps() {
    on("journey") { c ->
        val j = store.get("journeys", c.root.args["id"] ?: c.str("id")) ?: throw GqlError("Journey not found", 404, "NOT_FOUND")
        journeyView(j, c.viewer)
    }
    on("journeySections") { c ->
        val j = store.get("journeys", c.str("journeyId")) ?: throw GqlError("Journey not found", 404, "NOT_FOUND")
        val entries = visiblePosts(c.viewer).filter { it["contest"] == j["id"] }
        val sections = listOf(linkedMapOf<String, Any?>(
            "sectionId" to "CONTEST_ENTRIES", "sectionName" to "Entries", "type" to "POST", "layoutType" to "GRID",
            "posts" to page(entries, c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) }
        ), linkedMapOf<String, Any?>(
            // The creators, best voted first; the section's "Leaderboard" link opens the full board.
            "sectionId" to "CONTEST_CREATORS", "sectionName" to "Creators", "type" to "USER", "layoutType" to "LONG_LIST",
            "rumblrs" to linkedMapOf("nodes" to leaderboardRows(j["id"], c.viewer).map { it["user"] })
        ))
        linkedMapOf("sections" to sections, "pageInfo" to linkedMapOf("endCursor" to null))
    }
}

// ---- contest votes: a post's "votes" maps voter id -> votes given; a voter has maxVotesPerJourney for a journey ----

private const val MAX_VOTES_PER_JOURNEY = 10L
private const val MAX_VOTES_PER_POST = 5L

@Suppress("UNCHECKED_CAST")
private fun votes(p: Obj): MutableMap<String, Any?> =
    (p["votes"] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { p["votes"] = it }

private fun Backend.entries(journeyId: Any?): List<Obj> = store.all("posts").filter { it["contest"] == journeyId }

private fun Backend.votingInfo(journeyId: Any?, viewer: Obj?): Obj {
    val entries = entries(journeyId)
    val mine = entries.sumOf { count(votes(it)[viewer?.get("id")]) }
    val total = entries.sumOf { p -> votes(p).values.sumOf { count(it) } }
    return linkedMapOf(
        "userVotesLeft" to (MAX_VOTES_PER_JOURNEY - mine), "journeyTotalVotes" to total,
        "participantsVotes" to entries.map { it["user"] }.distinct().size.toLong(),
        "maxVotesPerJourney" to MAX_VOTES_PER_JOURNEY, "maxVotesPerPost" to MAX_VOTES_PER_POST,
        "isJourneyVotesLimitReached" to (mine >= MAX_VOTES_PER_JOURNEY)
    )
}

/** A journey's creators ranked by the votes on their entries (then by likes). */
private fun Backend.leaderboardRows(journeyId: Any?, viewer: Obj?): List<Obj> {
    val byUser = entries(journeyId).groupBy { it["user"] }
    val ranked = byUser.entries.sortedWith(compareByDescending<Map.Entry<Any?, List<Obj>>> { e -> e.value.sumOf { p -> votes(p).values.sumOf { count(it) } } }
        .thenByDescending { e -> e.value.sumOf { likes(it) } })
    return ranked.mapIndexed { i, e ->
        linkedMapOf("user" to userView(store.get("users", e.key), viewer),
            "voteCount" to e.value.sumOf { p -> votes(p).values.sumOf { count(it) } }, "order" to (i + 1).toLong())
    }
}

private fun Backend.voteOps() {
    on("postVotingInfo") { c ->
        val p = post(c)
        val j = store.get("journeys", p["contest"]) ?: throw GqlError("The post is in no contest", 400, "NOT_IN_CONTEST")
        linkedMapOf("journey" to journeyView(j, c.viewer), "tagLine" to null, "contestVotingInfo" to votingInfo(j["id"], c.viewer))
    }
    on("votePost") { c ->
        val me = c.user(); val p = post(c)
        val n = (c.input["count"] as? Number)?.toLong() ?: 1L
        if (p["contest"] == null) throw GqlError("The post is in no contest", 400, "NOT_IN_CONTEST")
        val info = votingInfo(p["contest"], me)
        val onPost = count(votes(p)[me["id"]])
        if (n < 1 || n > count(info["userVotesLeft"]) || onPost + n > MAX_VOTES_PER_POST)
            throw GqlError("No votes left for this post", 400, "VOTE_LIMIT")
        votes(p)[me["id"].toString()] = onPost + n
        linkedMapOf("success" to true, "contestVotingInfo" to votingInfo(p["contest"], me))
    }
    on("leaderboard") { c ->
        val rows = leaderboardRows(c.str("journeyId"), c.viewer)
        linkedMapOf("nodes" to rows, "currentUser" to rows.firstOrNull { (it["user"] as? Map<*, *>)?.get("id") == c.viewer?.get("id") })
    }
}
