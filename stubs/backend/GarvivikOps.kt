/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the creation's garvivik tab (GarvivikSelectFragment, TemplateSelectFragment),
 * registered from Backend's init. Seeded: "garvivikCategories" (the tabs) and "garvivikTemplates"
 * (each names its category by id and may name a seeded track by id). filmisByCategory pages a
 * category's templates; garvivikTemplateById answers one (a link to a template); the search's
 * suggestions and results come from the same templates; viewTemplate counts a feed's view; visitedFilimiTab
 * drops the tab's "new" label for the viewer.
 */
package com.mivolix.mitania.backend

internal fun Backend.garvivikOps() {
    on("garvivikCategories") { c ->
        linkedMapOf("garvivikCategories" to page(store.all("garvivikCategories").toList(), c.input["paging"] as? Map<*, *>) { copy(it) })
    }
    on("filmisByCategory") { c ->
        val templates = store.all("garvivikTemplates").filter { it["category"] == c.str("categoryId") }
        linkedMapOf("templates" to page(templates, c.input["paging"] as? Map<*, *>) { garvivikView(it, c.viewer) })
    }
    on("garvivikTemplateById") { c ->
        garvivikView(store.get("garvivikTemplates", c.root.args["id"]) ?: throw GqlError("Template not found", 404, "NOT_FOUND"), c.viewer)
    }
    // The tab's search: suggestions (the templates' tags, every template), then a typed term matched against the titles.
    on("garvivikTemplateSuggestions") { c ->
        val templates = store.all("garvivikTemplates").toList()
        linkedMapOf("trendingTags" to templates.mapNotNull { it["tag"] }.distinct(), "templates" to page(templates, null) { garvivikView(it, c.viewer) })
    }
    on("searchGarvivikTemplates") { c ->
        val term = c.str("searchTerm").orEmpty()
        val templates = store.all("garvivikTemplates").filter { it["title"].toString().contains(term, ignoreCase = true) }
        linkedMapOf("searchTerm" to term, "templates" to page(templates, c.input["paging"] as? Map<*, *>) { garvivikView(it, c.viewer) })
    }
    // The template feed's view of a template (either kind) when it is left.
    on("viewTemplate") { c ->
        (store.get("garvivikTemplates", c.str("templateId")) ?: store.get("templates", c.str("templateId")))?.let { bump(it, "viewCount", 1) }
        success()
    }
    on("visitedFilimiTab") { c -> c.user()["visitedGarvivikTab"] = true; success() }
    val labels = handler("featureLabel")
    on("featureLabel") { c ->
        val answer = labels?.invoke(c)
        if (c.viewer?.get("visitedGarvivikTab") == true && answer is Map<*, *>) LinkedHashMap(answer).apply { put("garvivikTab", false) } else answer
    }
}

/** A template as the app reads it: its category and track as objects, saved by the viewer or not. */
private fun Backend.garvivikView(t: Obj, viewer: Obj?): Obj = copy(t).apply {
    put("category", store.get("garvivikCategories", t["category"])?.let { copy(it) })
    put("track", store.get("tracks", t["track"])?.let { copy(it) })
    put("isSaved", (t["savedBy"] as? List<*>)?.contains(viewer?.get("id")) == true)
    remove("savedBy")
}
