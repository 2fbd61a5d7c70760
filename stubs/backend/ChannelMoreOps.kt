/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of channel creation and editing, registered from Backend's init.
 */
package com.mivolix.mitania.backend

/**
 * Registers the channel-editing root fields: paged seeded categories and stored programs, joining
 * or leaving a program, and creating or patching a channel. Program and update calls need the
 * caller to own the channel, titles must trim to 3–24 characters, and category names are rebuilt
 * with the seeded emoji of that name, else null.
 */
internal fun Backend.channelMoreOps() {
    @Suppress("UNCHECKED_CAST")
    fun categories(given: Any?): List<Obj> {
        val known = (store.seed("userCategories") as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()
        return (given as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("name")?.toString() }
            .map { name -> linkedMapOf<String, Any?>("name" to name, "emoji" to known.firstOrNull { it["name"] == name }?.get("emoji")) }
    }
    fun checkTitle(title: String?) {
        if (title == null || title.trim().length !in 3..24) throw GqlError("A channel name has 3 to 24 characters", 400, "BAD_INPUT")
    }
    // The categories a channel may pick (input: {paging}).
    on("postCategoriesV2") { c ->
        page((store.seed("userCategories") as? List<*>).orEmpty(), c.input["paging"] as? Map<*, *>) { it }
    }
    // The programs a channel may join (the channel screens keep them; the page's options list them).
    on("programs") { c -> page(store.all("programs").toList(), c.input["paging"] as? Map<*, *>) { it } }
    // An owner's channel joins a program (input: {channelId, programId}) or leaves it (input: {channelId}).
    on("addChannelToProgram") { c ->
        val ch = ownChannel(c)
        val p = store.get("programs", c.str("programId")) ?: throw GqlError("Program not found", 404, "NOT_FOUND")
        if (ch["program"] != null && ch["program"] != p["id"]) throw GqlError("The channel is in another program", 400, "NOT_ELIGIBLE")
        ch["program"] = p["id"]
        linkedMapOf("success" to true, "message" to "${ch["title"]} joined ${p["title"]}")
    }
    on("removeChannelFromProgram") { c ->
        val ch = ownChannel(c)
        ch.remove("program")
        linkedMapOf("success" to true, "message" to "${ch["title"]} left the program")
    }
    on("createChannel") { c ->
        val u = c.user()
        val patch = c.input["channel"] as? Map<*, *> ?: throw GqlError("channel is required", 400, "BAD_INPUT")
        val title = patch["title"]?.toString()?.trim()
        checkTitle(title)
        val ch = store.put("channels", linkedMapOf(
            "id" to store.newId("c"), "title" to title, "user" to u["id"], "isArchived" to false, "templateId" to patch["templateId"],
            "connector" to "EPISODE", "channelEngagement" to patch["channelEngagement"], "lifeTimeEarningsLocal" to 0.0,
            "channelStatus" to linkedMapOf<String, Any?>("guestPostStatus" to "GUEST_POST_ALLOW"), "categories" to categories(patch["categories"]),
            "meta" to linkedMapOf<String, Any?>("viewCountDisplay" to "0", "episodeCount" to 0L, "subscriptionCount" to 0L, "inclusiveEpisodeCount" to 0L, "editNameMinDate" to null),
            "subscribers" to ArrayList<Any?>()
        ))
        linkedMapOf("channel" to channelView(ch, c.viewer))
    }
    on("updateChannel") { c ->
        val ch = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        if (ch["user"] != c.user()["id"]) throw GqlError("Only the owner can change a channel", 403, "FORBIDDEN")
        val patch = c.input["patch"] as? Map<*, *> ?: emptyMap<String, Any?>()
        patch["title"]?.toString()?.trim()?.let { checkTitle(it); ch["title"] = it }
        patch["description"]?.let { ch["description"] = it.toString() }
        patch["channelEngagement"]?.let { ch["channelEngagement"] = it }
        if (patch["categories"] is List<*>) ch["categories"] = categories(patch["categories"])
        linkedMapOf("channel" to channelView(ch, c.viewer))
    }
}
