/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the camera screen (its effects sheet), registered from Backend's init.
 * Effects are seeded ("effects"), each naming its type (SHADER, OVERLAY, ...).
 */
package com.mivolix.mitania.backend

internal fun Backend.creationOps() {
    // ---- camera effects of the type asked ----
    on("rizzleEffects") { c ->
        val type = c.str("effectType")
        linkedMapOf("effects" to store.all("effects").filter { it["type"] == type }.map { copy(it) })
    }
}
