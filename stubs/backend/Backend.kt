/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * one handler per root field over the Store. Handlers return plain values (maps, lists,
 * scalars); GqlRequest.shape then keeps what the query selected. A root field with no handler
 * answers null with an error, as a GraphQL server does for a field it cannot resolve.
 */
package com.mivolix.mitania.backend

import java.net.URI

class Backend(val store: Store) {

    /** One root field being answered, for the caller the token names (null: no session). */
    class Call(val root: RootField, val viewer: Obj?, val token: String?) {
        @Suppress("UNCHECKED_CAST")
        val input: Map<String, Any?> get() = root.args["input"] as? Map<String, Any?> ?: emptyMap()

        fun user(): Obj = viewer ?: throw GqlError("Not signed in", 401, "UNAUTHENTICATED")
        fun str(key: String): String? = input[key]?.toString()
    }

    private val handlers = HashMap<String, (Call) -> Any?>()
    internal fun on(name: String, handler: (Call) -> Any?) { handlers[name] = handler }
    /** The handler registered for a root field (for a part that extends another's answer). */
    internal fun handler(name: String): ((Call) -> Any?)? = handlers[name]

    /** Root fields answered even when the token sent is not (or no longer) valid. */
    private val open = setOf("tempUser", "login", "availableLanguages", "forceUpgrade")

    /** Answers one request body; token is the Authorization / tempAuthorization header. */
    fun execute(body: String, token: String?): Map<String, Any?> = synchronized(store) {
        val request = try {
            GqlRequest.parse(body)
        } catch (e: GqlError) {
            return mapOf("errors" to listOf(error(e, null)))
        }
        val viewerId = token?.let { store.tokens[it] }
        val badToken = token != null && viewerId == null
        val viewer = store.get("users", viewerId)
        val data = LinkedHashMap<String, Any?>()
        val errors = ArrayList<Map<String, Any?>>()
        for (field in request.rootFields()) {
            data[field.key] = try {
                if (badToken && field.name !in open) throw GqlError("Session is not valid", 401, "UNAUTHENTICATED")
                val handler = handlers[field.name]
                    ?: throw GqlError("The stand-in serves no field \"${field.name}\"", null, "NOT_SERVED")
                request.shape(handler(Call(field, viewer, token)), field.selection)
            } catch (e: GqlError) {
                errors += error(e, field.key)
                null
            }
        }
        val out = LinkedHashMap<String, Any?>()
        out["data"] = data
        if (errors.isNotEmpty()) out["errors"] = errors
        out
    }

    internal fun error(e: GqlError, path: String?) = linkedMapOf<String, Any?>(
        "message" to e.message, "displayMessage" to e.message, "code" to e.code, "name" to e.name,
        "path" to listOfNotNull(path)
    )

    /** Starts a session for a seeded account, as a sign-in would: returns its token. */
    fun issueToken(userId: String): String = synchronized(store) {
        store.get("users", userId) ?: throw IllegalArgumentException("no seeded user $userId")
        store.newToken(userId)
    }

    // ---- views: stored objects as a given viewer sees them ----

    internal fun copy(o: Map<String, Any?>): Obj = LinkedHashMap<String, Any?>().also { c ->
        o.forEach { (k, v) -> c[k] = if (v is Map<*, *>) @Suppress("UNCHECKED_CAST") copy(v as Map<String, Any?>) else v }
    }

    internal fun follows(a: Obj?, b: Obj?): Boolean =
        a != null && b != null && (a["follows"] as? List<*>)?.contains(b["id"]) == true

    internal fun visiblePosts(viewer: Obj?): List<Obj> {
        val hidden = store.reports.filter { it["userId"] == viewer?.get("id") }.map { it["postId"] }.toSet()
        return store.all("posts").filter { it["id"] !in hidden }
            .sortedByDescending { (it["createdAt"] as? Number)?.toLong() ?: 0L }
    }

    fun userView(u: Obj?, viewer: Obj?): Obj? {
        u ?: return null
        val v = copy(u)
        v.remove("follows"); v.remove("tosAccepted"); v.remove("viewedOverlays"); v.remove("isGuest")
        v["__typename"] = "User"
        val id = u["id"]
        if (viewer?.get("id") != id) { v.remove("email"); v.remove("phone") }
        v["context"] = ((v["context"] as? Obj) ?: LinkedHashMap()).apply {
            put("isFollowed", follows(viewer, u))
            put("isFollowing", follows(u, viewer))
            putIfAbsent("isBlocked", false)
            put("isGuestUser", u["isGuest"] == true)
        }
        v["meta"] = ((v["meta"] as? Obj) ?: LinkedHashMap()).apply {
            put("followerCount", store.all("users").count { follows(it, u) }.toLong())
            put("followingCount", (u["follows"] as? List<*>)?.size?.toLong() ?: 0L)
            put("postCount", store.all("posts").count { it["user"] == id }.toLong())
        }
        return v
    }

    fun postView(p: Obj?, viewer: Obj?): Obj? {
        p ?: return null
        val v = copy(p)
        v.remove("likedBy"); v.remove("createdAt")
        v["__typename"] = "Post"
        val mine = viewer != null && viewer["id"] == p["user"]
        v["user"] = userView(store.get("users", p["user"]), viewer)
        v["channel"] = store.get("channels", p["channel"])?.let { channelView(it, viewer) }
        v["musicTrack"] = store.get("tracks", p["musicTrack"])?.let { copy(it) }
        v["prompt"] = store.get("prompts", p["prompt"])?.let { copy(it) }
        v["tags"] = (p["tags"] as? List<*>)?.mapIndexed { i, name ->
            (store.get("tags", name)?.let { copy(it) } ?: linkedMapOf<String, Any?>("name" to name))
                .apply { put("context", linkedMapOf<String, Any?>("sequenceNo" to i.toLong())) }
        }
        v["context"] = ((v["context"] as? Obj) ?: LinkedHashMap()).apply {
            put("isLiked", (p["likedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
            put("isTitleEditable", mine)
            put("isPostMetaEditable", mine)
            put("isVoted", (p["votes"] as? Map<*, *>)?.containsKey(viewer?.get("id")) == true)
        }
        return v
    }

    internal fun channelView(c: Obj, viewer: Obj?): Obj = copy(c).apply {
        put("__typename", "Channel")
        put("user", store.get("users", c["user"])?.let { linkedMapOf<String, Any?>("id" to it["id"], "name" to it["name"]) })
        // The viewer's next episode (explore's progress, "E2/2"): one past the channel's episodes they watched (a post's
        // viewedBy), none before they watch one or past the channel's count. The uploader's next number (channel sheet, submit
        // header, Episode tab) the app counts itself from the channel's count (Channel.getNextEpisodeNumber).
        val next = store.all("posts").count { it["channel"] == c["id"] && viewer?.get("id") in (it["viewedBy"] as? List<*>).orEmpty() } + 1L
        put("nextEpisode", linkedMapOf("nextEpisodeNum" to next).takeIf { next in 2..(((c["meta"] as? Map<*, *>)?.get("inclusiveEpisodeCount") as? Number)?.toLong() ?: 0L) })
        // The store keeps the id of the journey the channel joined; the app reads the journey.
        put("journey", store.get("journeys", c["journey"])?.let { journeyView(it, viewer) })
        // and the id of the program it joined; the app reads the program.
        put("program", store.get("programs", c["program"])?.let { copy(it) })
        // and the id of the user nominated as its agent (nominateAgent) until they answer; the app reads that user.
        put("pendingAgent", userView(store.get("users", c["nominatedAgent"]), viewer))
        put("context", ((get("context") as? Obj) ?: LinkedHashMap()).apply {
            put("isSubscribed", (c["subscribers"] as? List<*>)?.contains(viewer?.get("id")) == true)
        })
        remove("subscribers")
    }

    /** A page of a list: paging {first, after}; the cursor is the offset of the next item. */
    internal fun <T> page(items: List<T>, paging: Map<*, *>?, build: (T) -> Any?): Map<String, Any?> {
        val first = (paging?.get("first") as? Number)?.toInt() ?: 20
        val from = paging?.get("after")?.toString()?.toIntOrNull()?.coerceIn(0, items.size) ?: 0
        val to = (from + first).coerceAtMost(items.size)
        return linkedMapOf(
            "nodes" to items.subList(from, to).map(build),
            "pageInfo" to linkedMapOf("endCursor" to if (to < items.size) to.toString() else null, "hasNextPage" to (to < items.size))
        )
    }

    internal fun success(ok: Boolean = true) = linkedMapOf<String, Any?>("success" to ok)

    internal fun post(c: Call, key: String = "postId"): Obj =
        store.get("posts", c.str(key)) ?: throw GqlError("Post not found", 404, "NOT_FOUND")

    @Suppress("UNCHECKED_CAST")
    internal fun ids(o: Obj, key: String): MutableList<Any?> =
        (o[key] as? MutableList<Any?>) ?: ArrayList<Any?>().also { o[key] = it }

    internal fun meta(o: Obj): Obj = (o["meta"] as? Obj) ?: LinkedHashMap<String, Any?>().also { o["meta"] = it }

    internal fun bump(o: Obj, key: String, by: Long) {
        val m = meta(o)
        m[key] = ((m[key] as? Number)?.toLong() ?: 0L) + by
    }

    init {
        // Each part's root fields are registered by its own file (ProfileOps.kt, ExploreOps.kt, ...).
        // ---- session ----
        on("me") { c -> userView(c.user(), c.viewer) }
        on("tempUser") { _ ->
            val id = store.newId("guest")
            val guest = store.put("users", linkedMapOf("id" to id, "name" to "Guest", "username" to id, "isGuest" to true))
            linkedMapOf("tempToken" to store.newToken(id), "user" to userView(guest, guest))
        }
        on("login") { c ->
            val idToken = c.str("googleIdToken")?.trim().orEmpty()
            val account = store.all("users").firstOrNull {
                it["isGuest"] != true && (it["email"]?.toString().equals(idToken, true) || it["username"] == idToken)
            }
            val user = account ?: if ('@' in idToken) store.put("users", linkedMapOf(
                "id" to store.newId("user"), "email" to idToken, "name" to idToken.substringBefore('@'),
                "username" to idToken.substringBefore('@'), "follows" to ArrayList<Any?>()
            )) else throw GqlError("Invalid Google id token", 400, "INVALID_ID_TOKEN")
            // The guest session the app held ends with the sign-in.
            c.str("tempToken")?.let { store.tokens.remove(it) }
            linkedMapOf(
                "user" to userView(user, user), "token" to store.newToken(user["id"].toString()),
                "channelCount" to store.all("channels").count { it["user"] == user["id"] }.toLong(),
                "isNewUser" to (account == null), "isSynced" to true, "isRecoveredAccount" to false
            )
        }
        on("logout") { c -> c.user(); store.tokens.remove(c.token); success() }
        // The personalised template list PersonalisedNexusAPIWorker keeps (input: {paging}).
        on("pnTemplates") { c -> linkedMapOf("templates" to page(store.all("templates").toList(), c.input["paging"] as? Map<*, *>) { copy(it) }) }
        on("logoutAll") { c -> val id = c.user()["id"]; store.tokens.values.removeIf { it == id }; success() }
        on("logoutOthers") { c -> val id = c.user()["id"]; store.tokens.entries.removeIf { it.value == id && it.key != c.token }; success() }
        on("updateMe") { c ->
            val u = c.user()
            @Suppress("UNCHECKED_CAST")
            val patch = c.root.args["input"].let { (it as? Map<String, Any?>)?.get("patch") as? Map<String, Any?> } ?: emptyMap()
            if ("username" in patch && store.all("users").any { it !== u && it["username"] == patch["username"] })
                throw GqlError("This username is already taken", 400, "USERNAME_TAKEN")
            for ((k, v) in patch) when (k) {
                "meta", "socialLinks", "profileImage" -> ((u[k] as? Obj) ?: LinkedHashMap<String, Any?>().also { u[k] = it })
                    .putAll((v as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value }.orEmpty())
                "languages" -> meta(u)["languages"] = v
                "categoriesV2" -> meta(u)["categories"] = (v as? List<*>)?.map { cat ->
                    val name = (cat as? Map<*, *>)?.get("name")
                    linkedMapOf("name" to name, "emoji" to (store.seed("userCategories") as? List<*>)
                        ?.firstNotNullOfOrNull { (it as? Map<*, *>)?.takeIf { m -> m["name"] == name }?.get("emoji") })
                }
                "username" -> { if (v != u["username"]) u["userNameUpdated"] = true; u[k] = v }
                "id", "context" -> Unit
                else -> u[k] = v
            }
            linkedMapOf("user" to userView(u, u))
        }
        on("termsAndCondition") { c -> linkedMapOf("accepted" to (c.viewer?.get("tosAccepted") == true)) }
        on("acceptTermsAndCondition") { c -> c.user()["tosAccepted"] = true; linkedMapOf("accepted" to true) }
        on("forceUpgrade") { _ -> config("forceUpgrade") }
        on("featureLabel") { _ -> config("featureLabel") }
        on("overlay") { c ->
            val seen = c.viewer?.get("viewedOverlays") as? List<*> ?: emptyList<Any?>()
            store.all("overlays").firstOrNull { it["id"] !in seen }
        }
        on("overlayView") { c ->
            store.get("overlays", c.str("id")) ?: throw GqlError("Overlay not found", 404, "NOT_FOUND")
            ids(c.user(), "viewedOverlays").add(c.str("id")); success()
        }
        on("availableLanguages") { _ -> linkedMapOf("languages" to store.seed("languages")) }
        on("userCategories") { c ->
            val chosen = (meta(c.user())["categories"] as? List<*>)?.map { (it as? Map<*, *>)?.get("name") }.orEmpty()
            page((store.seed("userCategories") as? List<*>).orEmpty(), c.input["paging"] as? Map<*, *>) {
                copy(it as Map<String, Any?>).apply { put("isUserSelected", get("name") in chosen) }
            }
        }
        on("campaigns") { c ->
            page(store.all("campaigns").toList(), c.input["paging"] as? Map<*, *>) {
                copy(it).apply {
                    put("prompt", store.get("prompts", it["prompt"])?.let { p -> copy(p) })
                    put("hashtag", store.get("tags", it["hashtag"])?.let { t -> copy(t) })
                }
            }
        }
        on("channelByUser") { c ->
            val uid = c.str("userId") ?: c.user()["id"]
            linkedMapOf("channelList" to page(store.all("channels").filter { it["user"] == uid }, c.input["paging"] as? Map<*, *>) { channelView(it, c.viewer) })
        }

        // ---- feeds ----
        on("forYouFeed") { c ->
            val posts = visiblePosts(c.viewer)
            linkedMapOf("feedItems" to page(posts, c.input["paging"] as? Map<*, *>) {
                linkedMapOf("card" to linkedMapOf("__typename" to "PostCard", "post" to postView(it, c.viewer)), "cardType" to "POST")
            })
        }
        on("followingFeed") { c ->
            val me = c.user()
            val posts = visiblePosts(me).filter { follows(me, store.get("users", it["user"])) }
            linkedMapOf("posts" to page(posts, c.input["paging"] as? Map<*, *>) { postView(it, me) })
        }
        on("feedV3") { c ->
            // Posts to watch after the given one: the same creator's first, then the rest.
            val origin = store.get("posts", c.str("postId"))
            val others = visiblePosts(c.viewer).filter { it["id"] != origin?.get("id") }
            val (same, rest) = others.partition { origin != null && it["user"] == origin["user"] }
            val paging = (c.input["paging"] as? Map<*, *>)?.filterValues { it != "null" && it != "" }
            linkedMapOf("posts" to page(same + rest, paging) { postView(it, c.viewer) })
        }
        on("postsByIds") { c ->
            val wanted = (c.input["postIds"] as? List<*>).orEmpty()
            linkedMapOf("posts" to linkedMapOf("nodes" to wanted.mapNotNull { postView(store.get("posts", it), c.viewer) }))
        }
        on("followSuggestions") { c ->
            val me = c.viewer
            val users = store.all("users").filter { it["isGuest"] != true && it["id"] != me?.get("id") && !follows(me, it) }
            linkedMapOf("users" to page(users, c.input["paging"] as? Map<*, *>) { userView(it, me) })
        }
        on("checkIfNewNotificationsAreAvailable") { c ->
            val mine = store.all("notifications").filter { it["userId"] == c.user()["id"] }
            linkedMapOf("newMessages" to mine.groupBy { it["type"] }.map { (type, list) ->
                linkedMapOf("available" to list.any { it["isRead"] != true }, "type" to type)
            })
        }
        on("engagementGoals") { _ -> linkedMapOf("nodes" to store.seed("engagementGoals")) }
        on("engagementGoalAchieved") { c ->
            store.goalsAchieved += linkedMapOf("userId" to c.user()["id"], "goalId" to c.str("goalId")); success()
        }

        // ---- post actions ----
        on("likePost") { c ->
            val p = post(c); val who = c.user()["id"]
            val likedBy = ids(p, "likedBy")
            if (who !in likedBy) { likedBy.add(who); bump(p, "likeCount", 1) }
            success()
        }
        on("unlikePost") { c ->
            val p = post(c); val who = c.user()["id"]
            if (ids(p, "likedBy").remove(who)) bump(p, "likeCount", -1)
            success()
        }
        on("viewPost") { c -> bump(post(c), "viewCount", 1); success() }
        on("sharePost") { c -> bump(post(c), "shareCount", 1); success() }
        on("heatmap") { c ->
            post(c)
            store.heatmapActions += linkedMapOf("userId" to c.viewer?.get("id"), "postId" to c.str("postId"),
                "action" to c.str("action"), "timeOfActionInMillis" to c.input["timeOfActionInMillis"])
            success()
        }
        on("reportPost") { c ->
            val p = post(c)
            store.reports += linkedMapOf("userId" to c.user()["id"], "postId" to p["id"], "reportType" to c.str("reportType"))
            success()
        }
        on("deletePost") { c ->
            val p = post(c)
            if (p["user"] != c.user()["id"]) throw GqlError("Only the creator can delete a post", 403, "FORBIDDEN")
            store.remove("posts", p["id"].toString()); success()
        }
        on("shareableLink") { c ->
            val type = c.str("objectType") ?: "POST"
            val id = c.str("objectId") ?: throw GqlError("objectId is required", 400, "BAD_USER_INPUT")
            val path = LINK_PATHS[type] ?: throw GqlError("Cannot share a $type", 400, "BAD_USER_INPUT")
            val link = "${store.baseUrl}$path/$id"
            store.sharedLinks[link] = id to type
            linkedMapOf("link" to link)
        }
        on("sharedLinkInfo") { c ->
            val link = c.str("link").orEmpty()
            val known = store.sharedLinks[link] ?: run {
                // A link of this server's form that was not handed out here (e.g. typed in).
                val path = runCatching { URI(link).path }.getOrNull().orEmpty()
                LINK_PATHS.entries.firstOrNull { path.startsWith(it.value + "/") }?.let { path.substringAfterLast('/') to it.key }
            } ?: throw GqlError("Unknown link", 404, "NOT_FOUND")
            linkedMapOf("objectId" to known.first, "objectType" to known.second)
        }
        profileOps()
        profileHelpOps()
        referralHelpOps()
        guestPostFlairOps()
        exploreOps()
        exploreMoreOps()
        channelOps()
        channelMoreOps()
        contestOps()
        contestMoreOps()
        accountOps()
        accountMoreOps()
        channelSettingsAndPayoutOps()
        editingOps()
        stockMediaOps()
        garvivikOps()
        creationOps()
        remixResponseOps()
        feedReactionOps()
    }

    internal fun config(name: String) = (store.seed("config") as? Map<*, *>)?.get(name)

    companion object {
        /** The link paths the app opens (res/values dl_*), by shared object type. */
        val LINK_PATHS = mapOf(
            "POST" to "/post", "RESPONSE" to "/responses", "USER" to "/u", "CHANNEL" to "/channel",
            "PROMPT" to "/prompt", "COLLAB_TEMPLATE" to "/template"
        )
    }
}
