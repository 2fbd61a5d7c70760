/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of an explore section's "view all" screen (ViewAllChannelsActivity),
 * registered from Backend's init. The section is the seeded one ("exploreSections", its
 * channels named by id), paged by the query's paging.
 */
package com.mivolix.mitania.backend

internal fun Backend.exploreMoreOps() {
    // ---- an explore section's channels, page by page (exploreSectionPagination) ----
    on("exploreSectionPagination") { c ->
        val s = store.get("exploreSections", c.str("sectionId")) ?: throw GqlError("Section not found", 404, "NOT_FOUND")
        val channels = (s["channels"] as? List<*>).orEmpty().mapNotNull { store.get("channels", it) }
        // The app sends a missing cursor as the text "null".
        val paging = (c.input["paging"] as? Map<*, *>)?.filterValues { it != "null" && it != "" }
        linkedMapOf("section" to linkedMapOf(
            "sectionId" to s["id"], "sectionName" to s["title"], "type" to s["type"],
            "channelsList" to page(channels, paging) { ch ->
                channelView(ch, c.viewer).apply { put("user", store.get("users", ch["user"])?.let { u -> linkedMapOf("id" to u["id"], "name" to u["name"]) }) }
            }
        ))
    }
}
