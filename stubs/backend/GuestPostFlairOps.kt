/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the guest-post review screen and of the flair page (with the reports of templates
 * and tracks, sent from it and from the template card page), registered from Backend's init.
 * A guest post is a post whose "guestChannel" names the channel it was offered to; it joins that
 * channel ("channel") when the channel's owner accepts it, and is marked rejected (with the reason) otherwise.
 */
package com.mivolix.mitania.backend

internal fun Backend.guestPostFlairOps() {
    // GuestPostAcceptRejectActivity's answer (Queries.guestPostApproval): input {channelId, postId, status, reason}.
    on("channelApproval") { c ->
        val me = c.user()
        val channel = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        val post = store.get("posts", c.str("postId"))?.takeIf { it["guestChannel"] == channel["id"] }
            ?: throw GqlError("No guest post for this channel", 404, "NOT_FOUND")
        if (channel["user"] != me["id"]) throw GqlError("Only the channel's owner can answer", 403, "FORBIDDEN")
        @Suppress("UNCHECKED_CAST")
        val status = post["postStatus"] as MutableMap<String, Any?>
        if (status["isGuestPost"] != true || status["isRejected"] == true) throw GqlError("The guest post was already answered", 400, "BAD_USER_INPUT")
        when (c.str("status")) {
            "ACCEPT_POST" -> { post["channel"] = channel["id"]; status["isGuestPost"] = false }
            "REJECT_POST" -> { status["isRejected"] = true; post["rejectReason"] = c.str("reason") }
            else -> throw GqlError("Unknown status", 400, "BAD_USER_INPUT")
        }
        linkedMapOf("success" to true)
    }

    // The flair page (FlairFragment, a TEMPLATE flair): the template, and the posts made with it.
    // A post carries its flair ("TEMPLATE", ...) and the object it was made with (template {id title}, ...).
    on("slideshowTemplateById") { c ->
        val template = store.get("templates", c.root.args["id"]?.toString()) ?: throw GqlError("Template not found", 404, "NOT_FOUND")
        val made = store.all("posts").filter { (it["template"] as? Map<*, *>)?.get("id") == template["id"] }
        val views = made.sumOf { ((it["meta"] as? Map<*, *>)?.get("viewCount") as? Number)?.toLong() ?: 0L }
        templateView(template, c.viewer).apply { put("meta", linkedMapOf("postCount" to made.size.toLong(), "viewCountDisplay" to "$views")) }
    }
    on("postsByEffect") { c ->
        val made = store.all("posts").filter { p ->
            p["flair"] == c.str("flair") && listOf("template", "garvivik", "transition", "loop").any { (p[it] as? Map<*, *>)?.get("id") == c.str("objectId") }
        }
        linkedMapOf("posts" to page(made.toList(), c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) })
    }
    // A template's report (Queries.reportTemplate): input {templateId, reportType, objectType}, the
    // projection's type, TEMPLATE or GARVIVIK; a transition's or loop's (Queries.reportTrack): input
    // {objectId, objectType (TRANSITION / LOOP), reportType}. Each is recorded with the reported object's id.
    fun report(field: String, idField: String, kinds: Map<String, String>) = on(field) { c ->
        val kind = kinds[c.str("objectType")] ?: throw GqlError("Unknown object type", 400, "BAD_USER_INPUT")
        val reported = store.get(kind, c.str(idField)) ?: throw GqlError("Not found", 404, "NOT_FOUND")
        store.reports += linkedMapOf("userId" to c.user()["id"], idField to reported["id"],
            "objectType" to c.str("objectType"), "reportType" to c.str("reportType"))
        success()
    }
    report("reportTemplate", "templateId", mapOf("TEMPLATE" to "templates", "GARVIVIK" to "garvivikTemplates"))
    report("reportTrack", "objectId", mapOf("TRANSITION" to "transitions", "LOOP" to "loops"))
}
