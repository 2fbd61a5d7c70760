/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the editing screens (music and sound-effect pickers, upload and post
 * creation), registered from Backend's init. Uploads: signed URLs point at this server's /upload
 * (BackendServer), which keeps each received file under its "key" field; createPost takes a post
 * whose video was uploaded there. Music categories are built from the seeded tracks'
 * "category" ("For You": every track of the type asked, "Saved": the viewer's saved ones); sound
 * effects and their categories are seeded ("soundEffects" name their category by id), so are the
 * template categories ("templates" name theirs by id).
 */
package com.mivolix.mitania.backend

internal fun Backend.editingOps() {
    // ---- music: tracks of the type asked (none or "null": every type) ----
    on("musicCategories") { c ->
        val tracks = tracksOfType(c.str("type"))
        val names = listOf("For You") + tracks.mapNotNull { it["category"]?.toString() }.distinct() + "Saved"
        linkedMapOf("categories" to names.map { name ->
            linkedMapOf("name" to name, "iconUrl" to null, "trackCount" to inCategory(name, tracks, c.viewer).size.toLong())
        })
    }
    on("musicTracksByCategory") { c ->
        val tracks = inCategory(c.str("category").orEmpty(), tracksOfType(c.str("type")), c.viewer)
        linkedMapOf("tracks" to page(tracks, pagingFrom(c.input["paging"] as? Map<*, *>)) { editTrackView(it, c.viewer) })
    }
    on("saveTrack") { c ->
        val saved = ids(editTrack(c.str("trackId")), "savedBy"); val me = c.user()["id"]
        if (me !in saved) saved.add(me)
        success()
    }
    on("unSaveTrack") { c -> ids(editTrack(c.str("trackId")), "savedBy").remove(c.user()["id"]); success() }
    // A template's Save on its flair page and card (input {templateId, objectType}: TEMPLATE or GARVIVIK);
    // the templates' views answer isSaved from savedBy.
    on("saveTemplate") { c ->
        val saved = ids(savedTemplate(c), "savedBy"); val me = c.user()["id"]
        if (me !in saved) saved.add(me)
        success()
    }
    on("unSaveTemplate") { c -> ids(savedTemplate(c), "savedBy").remove(c.user()["id"]); success() }
    on("playTrack") { c -> bump(editTrack(c.str("trackId")), "viewCount", 1); success() }

    // ---- sound effects ----
    on("soundEffectsCategories") { _ ->
        linkedMapOf("nodes" to store.all("soundEffectCategories").map { copy(it) })
    }
    on("soundEffectsByCategory") { c ->
        val effects = store.all("soundEffects").filter { it["category"] == c.str("categoryId") }
        linkedMapOf("soundEffects" to page(effects, pagingFrom(c.input["paging"] as? Map<*, *>)) { effectView(it, c.viewer) })
    }
    on("searchSoundEffect") { c ->
        val term = c.str("searchTerm").orEmpty()
        val effects = store.all("soundEffects").filter { it["name"].toString().contains(term, ignoreCase = true) }
        linkedMapOf("searchTerm" to term, "soundEffects" to page(effects, pagingFrom(c.input["paging"] as? Map<*, *>)) { effectView(it, c.viewer) })
    }
    on("saveSoundEffect") { c ->
        val saved = ids(effect(c.str("soundEffectId")), "savedBy"); val me = c.user()["id"]
        if (me !in saved) saved.add(me)
        success()
    }
    on("unSaveSoundEffect") { c -> ids(effect(c.str("soundEffectId")), "savedBy").remove(c.user()["id"]); success() }

    // ---- templates: seeded categories, and the templates that name one by id ----
    on("templateCategories") { _ -> linkedMapOf("templateCategories" to linkedMapOf("nodes" to store.all("templateCategories").map { copy(it) })) }
    on("slideshowTemplateByIds") { c ->
        linkedMapOf("nodes" to (c.input["ids"] as? List<*>).orEmpty().mapNotNull { store.get("templates", it) }.map { templateView(it, c.viewer) })
    }
    on("templatesByCategory") { c ->
        val templates = store.all("templates").filter { it["category"] == c.str("categoryId") }
        linkedMapOf("templates" to page(templates, pagingFrom(c.input["paging"] as? Map<*, *>)) { templateView(it, c.viewer) })
    }
    on("impressionTemplate") { c -> (c.input["templateIds"] as? List<*>).orEmpty().mapNotNull { store.get("templates", it) }.forEach { bump(it, "impressionCount", 1) }; success() }
    // The template search's suggestions: the templates' tags, every template.
    on("templateSuggestions") { c ->
        val templates = store.all("templates").toList()
        linkedMapOf("trendingTags" to templates.mapNotNull { (it["tag"] as? Map<*, *>)?.get("name") }.distinct(), "templates" to page(templates, null) { templateView(it, c.viewer) })
    }
    on("searchTemplates") { c ->
        val term = c.str("searchTerm").orEmpty()
        val templates = store.all("templates").filter { it["title"].toString().contains(term, ignoreCase = true) }
        linkedMapOf("searchTerm" to term, "templates" to page(templates, pagingFrom(c.input["paging"] as? Map<*, *>)) { templateView(it, c.viewer) })
    }

    // ---- tagging: the people the viewer follows are suggested ----
    on("taggedSuggestions") { c ->
        val follows = (c.user()["follows"] as? List<*>).orEmpty()
        linkedMapOf("users" to page(store.all("users").filter { it["id"] in follows }, pagingFrom(c.input["paging"] as? Map<*, *>)) { userView(it, c.viewer) })
    }

    // ---- upload: signed URLs (an S3-style form post to /upload), then the post ----
    on("signedMultipartUrl") { c -> c.user(); signedUrl((c.root.args["signedUrlInput"] as? Map<*, *>)?.get("uploadType")) }
    on("signedMultipartUrlList") { c ->
        c.user()
        val input = c.root.args["signedUrlInput"] as? Map<*, *>
        linkedMapOf("list" to (1..((input?.get("count") as? Number)?.toInt() ?: 1)).map { signedUrl(input?.get("uploadType")) })
    }
    on("createPost") { c ->
        val me = c.user()
        @Suppress("UNCHECKED_CAST")
        val input = (c.input["post"] as? Map<String, Any?>) ?: throw GqlError("No post", 400, "BAD_REQUEST")
        val video = (input["video"] as? Map<*, *>).orEmpty()
        val original = video["originalUrl"]?.toString()
        if (original == null || store.get("uploads", original.substringAfterLast('/')) == null)
            throw GqlError("The video was not uploaded", 400, "BAD_REQUEST")
        val id = store.newId("p")
        val post = store.put("posts", linkedMapOf(
            "id" to id, "createdAt" to System.currentTimeMillis(), "user" to me["id"], "title" to input["title"],
            "channel" to input["channelId"], "musicTrack" to input["trackId"], "tags" to (input["tags"] as? List<*>).orEmpty().toMutableList(),
            "collabScope" to (input["collabScope"] ?: "PRIVATE"), "type" to (input["type"] ?: "REGULAR"), "taggedUsersCount" to 0L,
            "video" to linkedMapOf("originalUrl" to original, "thumbnailUrl" to video["thumbnailUrl"], "coverImageUrl" to video["coverImageUrl"]),
            "meta" to linkedMapOf("viewCount" to 0L, "likeCount" to 0L, "shareCount" to 0L, "isRemixAllowed" to true),
            "postStatus" to linkedMapOf("isGuestPost" to false, "isNew" to true, "isFeatured" to false, "isRejected" to false),
            "likedBy" to ArrayList<Any?>()
        ))
        linkedMapOf("posts" to listOf(postView(post, me)), "context" to null)
    }
}

/** A signed form upload: post the file with these fields to url; the "Key" field names where it will be served. */
private fun Backend.signedUrl(type: Any?): Obj {
    val name = store.newId("up-") + if (type == "VIDEO") ".mp4" else ".jpg"
    return linkedMapOf("url" to "${store.baseUrl}/upload", "fields" to listOf(
        linkedMapOf("key" to "key", "value" to name), linkedMapOf("key" to "Key", "value" to "${store.baseUrl}/media/$name")))
}

/** A form post to /upload: the file is kept (its size) under the name its "key" field gives. */
internal fun Backend.receiveUpload(body: ByteArray) = synchronized(store) {
    val key = Regex("name=\"key\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]+)").find(String(body, Charsets.ISO_8859_1))?.groupValues?.get(1)
        ?: throw IllegalArgumentException("an upload without its key field")
    store.put("uploads", linkedMapOf("id" to key, "bytes" to body.size.toLong()))
}

/** The app sends a missing cursor as "null" or "". */
private fun pagingFrom(paging: Map<*, *>?): Map<*, *>? = paging?.filterValues { it != "null" && it != "" }

private fun Backend.tracksOfType(type: String?): List<Obj> =
    store.all("tracks").filter { type == null || type == "null" || type == "NONE" || it["type"] == type }

private fun inCategory(name: String, tracks: List<Obj>, viewer: Obj?): List<Obj> = when (name) {
    "For You" -> tracks
    "Saved" -> tracks.filter { (it["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true }
    else -> tracks.filter { it["category"] == name }
}

private fun Backend.editTrack(id: String?): Obj =
    store.get("tracks", id) ?: throw GqlError("Track not found", 404, "NOT_FOUND")

private fun Backend.savedTemplate(c: Backend.Call): Obj = store.get(
    when (c.str("objectType")) { "TEMPLATE" -> "templates"; "GARVIVIK" -> "garvivikTemplates"; else -> throw GqlError("Unknown object type", 400, "BAD_USER_INPUT") },
    c.str("templateId")) ?: throw GqlError("Template not found", 404, "NOT_FOUND")

private fun Backend.editTrackView(t: Obj, viewer: Obj?): Obj = copy(t).apply {
    remove("savedBy")
    put("context", linkedMapOf("isSaved" to ((t["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)))
    put("bounty", trackBounty(t["id"]))
}

internal fun Backend.templateView(t: Obj, viewer: Obj?): Obj = copy(t).apply {
    remove("savedBy")
    put("category", store.get("templateCategories", t["category"])?.let { linkedMapOf("id" to it["id"], "name" to it["name"]) })
    put("isSaved", (t["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
}

private fun Backend.effect(id: String?): Obj =
    store.get("soundEffects", id) ?: throw GqlError("Sound effect not found", 404, "NOT_FOUND")

private fun Backend.effectView(e: Obj, viewer: Obj?): Obj = copy(e).apply {
    remove("savedBy"); remove("category")
    put("isSaved", (e["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
}
