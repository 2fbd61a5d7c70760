/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the editing screens (music and sound-effect pickers, upload and post
 * creation), registered from Backend's init. Music categories are built from the seeded tracks'
 * "category" ("For You": every track of the type asked, "Saved": the viewer's saved ones); sound
 * effects and their categories are seeded ("soundEffects" name their category by id).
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

private fun Backend.editTrackView(t: Obj, viewer: Obj?): Obj = copy(t).apply {
    remove("savedBy")
    put("context", linkedMapOf("isSaved" to ((t["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)))
    putIfAbsent("bounty", null)
}

private fun Backend.effect(id: String?): Obj =
    store.get("soundEffects", id) ?: throw GqlError("Sound effect not found", 404, "NOT_FOUND")

private fun Backend.effectView(e: Obj, viewer: Obj?): Obj = copy(e).apply {
    remove("savedBy"); remove("category")
    put("isSaved", (e["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
}
