/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the account screens, registered from Backend's init: removing the profile
 * picture (edit profile), pausing the account (deactivateMe), deleting it (deleteMe) and the rating
 * dialog's record (updateAskForReview, kept as the user's meta.askForReview). A paused
 * or deleted account's sessions end; a deleted account leaves "users" for "deletedUsers" (with
 * the reason given).
 */
package com.mivolix.mitania.backend

internal fun Backend.accountMoreOps() {
    on("removeProfilePic") { c ->
        val me = c.user()
        me.remove("profileImage")
        linkedMapOf("user" to userView(me, me))
    }
    // The rating dialog was shown: the user is not asked for a review again (meta.askForReview).
    on("updateAskForReview") { c -> meta(c.user())["askForReview"] = false; success() }
    on("deactivateMe") { c ->
        val me = c.user()
        me["isDeactivated"] = true
        store.tokens.values.removeIf { it == me["id"] }
        success()
    }
    on("deleteMe") { c ->
        val me = c.user()
        val id = me["id"].toString()
        store.remove("users", id)
        store.put("deletedUsers", linkedMapOf("id" to id, "user" to me, "reason" to c.str("reason"), "customReason" to c.str("customReason")))
        store.tokens.values.removeIf { it == id }
        success()
    }
}
