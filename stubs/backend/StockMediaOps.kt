/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the stock media of the gallery sheet's Browse tab (StockMediaFragment), registered from
 * Backend's init. Seeded: "stockElementTags" (the tabs) and "stockElements" (each names its tags by
 * id). searchStockElements takes a tag's id (a tab's page) or a typed term (matched against the
 * tags' names), and answers the elements of the type asked.
 */
package com.mivolix.mitania.backend

internal fun Backend.stockMediaOps() {
    on("stockElementTags") { c ->
        linkedMapOf("stockElementTags" to page(store.all("stockElementTags").toList(), c.input["paging"] as? Map<*, *>) { copy(it) })
    }
    on("searchStockElements") { c ->
        val term = c.str("searchTerm").orEmpty()
        val tags = store.all("stockElementTags").filter { it["id"] == term || it["name"].toString().contains(term, ignoreCase = true) }.map { it["id"] }
        val elements = store.all("stockElements").filter { e -> e["type"] == c.str("type") && (e["tags"] as? List<*>).orEmpty().any { it in tags } }
        linkedMapOf("searchTerm" to term, "stockElements" to page(elements, c.input["paging"] as? Map<*, *>) { e ->
            copy(e).apply { remove("tags"); put("context", linkedMapOf<String, Any?>("isSaved" to false)) }
        })
    }
}
