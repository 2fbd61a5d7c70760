/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the channel screens, registered from Backend's init.
 * Seed "coupons": id = the code, the channel and premiumLevel it is for, the message of its check.
 * "sponsorIntents": the intents to buy saved before the purchase flow; "purchases": paid store purchases by
 * token (user, productId), none while the billing stand-in answers unpaid (only a test that sets it paid adds one).
 */
package com.mivolix.mitania.backend

internal fun Backend.channelOps() {
    fun channel(c: Backend.Call, key: String = "channelId"): Obj =
        store.get("channels", c.str(key) ?: c.root.args[key] ?: c.root.args["id"])
            ?: throw GqlError("Channel not found", 404, "NOT_FOUND")

    fun episodes(ch: Obj): List<Obj> = store.all("posts").filter { it["channel"] == ch["id"] }
        .sortedBy { (it["episodeNum"] as? Number)?.toLong() ?: 0L }

    on("channel") { c ->
        val ch = channel(c, "id")
        channelView(ch, c.viewer).apply { put("user", userView(store.get("users", ch["user"]), c.viewer)) }
    }
    on("channelSections") { c ->
        val ch = channel(c)
        // Two sections of the channel's episodes on a grid: the newest first, and from the beginning (the sort their "view all" asks for).
        val sections = listOf("NEW_EPISODES" to "New episodes", "FROM_BEGINNING" to "From the beginning").map { (id, name) ->
            linkedMapOf<String, Any?>("sectionId" to id, "sectionName" to name, "type" to "POST", "layoutType" to "GRID",
                "posts" to page(if (id == "NEW_EPISODES") episodes(ch).reversed() else episodes(ch), null) { postView(it, c.viewer) })
        }
        page(sections, c.input["paging"] as? Map<*, *>) { it }.let { linkedMapOf("sections" to it["nodes"], "pageInfo" to it["pageInfo"]) }
    }
    // A channel's posts in the order the screen asks for (input: {channelId, paging}).
    fun likes(p: Obj) = ((p["meta"] as? Map<*, *>)?.get("likeCount") as? Number)?.toLong() ?: 0L
    for ((field, order) in listOf<Pair<String, (List<Obj>) -> List<Obj>>>("postByChannel" to { it }, "oldestPostByChannel" to { it },
            "newestPostByChannel" to { it.reversed() }, "popularPostByChannel" to { l -> l.sortedByDescending { likes(it) } }))
        on(field) { c -> linkedMapOf("posts" to page(order(episodes(channel(c))), c.input["paging"] as? Map<*, *>) { postView(it, c.viewer) }) }
    // The channel player's episodes (input: {channelId, paging: {after | before, first}}). A cursor is an episode number: after n
    // the episodes past it, upwards; before n those under it, downwards; endCursor the last one given while more follow, else null.
    on("postsByEpisodeNumber") { c ->
        val paging = c.input["paging"] as? Map<*, *>
        fun num(p: Obj) = (p["episodeNum"] as? Number)?.toLong() ?: 0L
        val all = episodes(channel(c)).filter { it["episodeNum"] != null }
        val side = (paging?.get("before") as? Number)?.toLong()?.let { b -> all.filter { num(it) < b }.reversed() }
            ?: all.filter { num(it) > ((paging?.get("after") as? Number)?.toLong() ?: 0L) }
        val nodes = side.take((paging?.get("first") as? Number)?.toInt() ?: 20)
        linkedMapOf("posts" to linkedMapOf("nodes" to nodes.map { postView(it, c.viewer) },
            "pageInfo" to linkedMapOf("endCursor" to nodes.lastOrNull()?.takeIf { nodes.size < side.size }?.let { num(it) })))
    }
    // The submit screen's episode pick (input: {channelId}): the numbers up to the channel's last episode that none of its posts carries.
    on("missedEpisodeNumbers") { c ->
        val have = episodes(channel(c)).mapNotNull { (it["episodeNum"] as? Number)?.toLong() }.toSet()
        linkedMapOf("missedEpisodeNumbers" to (1L..(have.maxOrNull() ?: 0L)).filter { it !in have })
    }
    on("followChannel") { c ->
        val ch = channel(c); val who = c.user()["id"]
        val subs = ids(ch, "subscribers")
        if (who !in subs) { subs.add(who); bump(ch, "subscriptionCount", 1) }
        success()
    }
    on("unFollowChannel") { c ->
        val ch = channel(c)
        if (ids(ch, "subscribers").remove(c.user()["id"])) bump(ch, "subscriptionCount", -1)
        success()
    }
    on("reportChannel") { c ->
        val ch = channel(c)
        store.reports += linkedMapOf("userId" to c.user()["id"], "channelId" to ch["id"], "reportType" to c.str("reportType"))
        success()
    }
    fun own(c: Backend.Call): Obj = channel(c).also {
        if (it["user"] != c.user()["id"]) throw GqlError("Only the owner can change a channel", 403, "FORBIDDEN")
    }
    on("archiveChannel") { c -> own(c)["isArchived"] = true; success() }
    // The owner takes the promo video off the channel (input: {channelId}); its page then shows the empty promo.
    on("removeChannelPromo") { c -> own(c).remove("video"); success() }
    // Another viewer reports a channel's promo video (input: {channelId, reportType}).
    on("reportChannelPromo") { c ->
        val ch = channel(c)
        store.reports += linkedMapOf("userId" to c.user()["id"], "channelPromoId" to ch["id"], "reportType" to c.str("reportType"))
        success()
    }
    on("unArchiveChannel") { c -> own(c)["isArchived"] = false; success() }

    // ---- earnings: computed from the sponsorships of the owner's channels and the owner's payouts ----
    fun num(o: Obj?, key: String): Double = (o?.get(key) as? Number)?.toDouble() ?: 0.0
    fun sponsorships(ch: Any?, status: String? = null) = store.all("sponsorships")
        .filter { it["channel"] == ch && (status == null || it["status"] == status) }
    fun mine(u: Obj) = store.all("channels").filter { it["user"] == u["id"] }
    fun paidOut(u: Obj) = store.all("payouts").filter { it["user"] == u["id"] && it["paymentStatus"] != "FAILED" }

    on("userEarnings") { c ->
        val u = c.user()
        val all = mine(u).flatMap { sponsorships(it["id"]) }
        val earned = all.sumOf { num(it, "earnings") }; val earnedLocal = all.sumOf { num(it, "earningsLocal") }
        val paid = paidOut(u).sumOf { num(it, "amountUsd") }; val paidLocal = paidOut(u).sumOf { num(it, "amount") }
        linkedMapOf<String, Any?>(
            "totalEarnings" to earned, "totalPayouts" to paid, "availablePayout" to earned - paid,
            "totalEarningsLocal" to earnedLocal, "totalPayoutsLocal" to paidLocal, "availablePayoutLocal" to earnedLocal - paidLocal,
            "isPayoutAllowed" to (earnedLocal - paidLocal > 0), "paypalEmail" to u["paypalEmail"], "message" to null, "messageLocal" to null
        )
    }
    on("channelAndAgentEarnings") { c ->
        page(mine(c.user()), c.input["paging"] as? Map<*, *>) { ch ->
            val list = sponsorships(ch["id"])
            fun byLevel(key: String) = list.groupBy { it["premiumLevel"] }.map { (level, l) ->
                linkedMapOf<String, Any?>("text" to level.toString().lowercase().replaceFirstChar { it.uppercase() }, "earnings" to l.sumOf { num(it, key) }, "premiumLevel" to level)
            }
            linkedMapOf<String, Any?>(
                "channel" to channelView(ch, c.viewer), "earnings" to byLevel("earnings"), "earningsLocal" to byLevel("earningsLocal"),
                "lifeTimeEarnings" to list.sumOf { num(it, "earnings") }, "lifeTimeEarningsLocal" to list.sumOf { num(it, "earningsLocal") }
            )
        }
    }
    fun earningsBySponsor(c: Backend.Call, status: String): Any? {
        val ch = own(c)
        val rows = sponsorships(ch["id"], status).groupBy { it["user"] }.map { (uid, l) ->
            linkedMapOf<String, Any?>("id" to "${ch["id"]}-$uid-$status", "user" to userView(store.get("users", uid), c.viewer),
                "earnings" to l.sumOf { num(it, "earnings") }, "earningsLocal" to l.sumOf { num(it, "earningsLocal") })
        }
        return linkedMapOf("channelEarningsList" to page(rows, c.input["paging"] as? Map<*, *>) { it })
    }
    on("activeEarningsByChannelId") { c -> earningsBySponsor(c, "ACTIVE") }
    on("expiredEarningsByChannelId") { c -> earningsBySponsor(c, "EXPIRED") }
    on("userChannelSponsorings") { c ->
        val ch = own(c)
        val rows = sponsorships(ch["id"]).filter { it["user"] == c.str("userId") }
        linkedMapOf("userChannelSponsorList" to page(rows, c.input["paging"] as? Map<*, *>) { copy(it) })
    }
    on("userPayouts") { c ->
        linkedMapOf("userPayoutsList" to page(store.all("payouts").filter { it["user"] == c.user()["id"] }.sortedByDescending { num(it, "timestamp") }, c.input["paging"] as? Map<*, *>) { copy(it) })
    }

    // ---- the viewer's subscriptions ----
    on("subscribedChannel") { c ->
        val me = c.user()["id"]
        linkedMapOf("channelList" to page(store.all("channels").filter { (it["subscribers"] as? List<*>)?.contains(me) == true },
            c.input["paging"] as? Map<*, *>) { channelView(it, c.viewer) })
    }
    // "Submit to" (SubmitToViewModel.getFollowedChannels): the same channels.
    on("followedChannel") { c -> handler("subscribedChannel")!!(c) }
    on("sponsoredChannelListByUser") { c ->
        val mineSponsored = store.all("sponsorships").filter { it["user"] == c.user()["id"] && it["status"] == "ACTIVE" }
        linkedMapOf("sponsoredChannelList" to page(mineSponsored, c.input["paging"] as? Map<*, *>) { s ->
            linkedMapOf<String, Any?>("id" to s["id"], "premiumLevel" to s["premiumLevel"], "isAnonymous" to (s["isAnonymous"] == true),
                "channel" to store.get("channels", s["channel"])?.let { channelView(it, c.viewer) }, "freeChannelList" to emptyList<Any?>())
        })
    }

    // ---- sponsoring: the levels a channel offers up to its own premium level, valid while the viewer holds none ----
    on("validSponsorLevels") { c ->
        val ch = channel(c)
        val levels = (store.seed("sponsorLevels") as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()
        val upTo = levels.indexOfFirst { it["premiumLevel"] == ch["premiumLevel"] }
        val holds = store.all("sponsorships").any { it["channel"] == ch["id"] && it["user"] == c.viewer?.get("id") && it["status"] == "ACTIVE" }
        linkedMapOf("sponsorList" to levels.take(upTo + 1).map { copy(it).apply { put("isValid", !holds) } })
    }
    // FragmentChannelBundle's coupon dialog (Queries.verifyCoupon): a seeded coupon is valid for its channel and level only.
    on("verifyCoupon") { c ->
        c.user()
        val coupon = store.get("coupons", c.str("couponCode")?.trim())
            ?.takeIf { it["channel"] == c.str("channelId") && it["premiumLevel"] == c.str("premiumLevel") }
        if (coupon != null) linkedMapOf("valid" to true, "message" to coupon["message"])
        else linkedMapOf("valid" to false, "message" to "This coupon code is not valid for this sponsorship")
    }
    // FragmentChannelBundle's Sponsor (Queries.sponsorChannelIntent / sponsorChannel, input.subscribeChannel).
    fun sponsor(c: Backend.Call) = (c.input["subscribeChannel"] as? Map<*, *>).orEmpty()
    on("sponsorChannelIntent") { c ->
        val s = sponsor(c)
        val ch = store.get("channels", s["channelId"]) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        store.put("sponsorIntents", linkedMapOf("id" to store.newId("si"), "user" to c.user()["id"], "channel" to ch["id"],
            "premiumLevel" to s["premiumLevel"], "subscriptionProductId" to s["subscriptionProductId"], "isAnonymous" to (s["isAnonymous"] == true)))
        success()
    }
    // A sponsorship only for a paid purchase of the level's product, used once; a coupon alone is not paid.
    on("sponsorChannel") { c ->
        val s = sponsor(c); val me = c.user()
        val ch = store.get("channels", s["channelId"]) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        val token = (s["receipt"] as? String)?.let { (GqlRequest.plain(com.google.gson.JsonParser.parseString(it)) as? Map<*, *>)?.get("purchaseToken") }
        val purchase = store.get("purchases", token)?.takeIf { it["user"] == me["id"] && it["productId"] == s["subscriptionProductId"] && it["sponsorship"] == null }
            ?: return@on linkedMapOf("success" to false, "message" to "No paid purchase for this sponsorship")
        purchase["sponsorship"] = store.put("sponsorships", linkedMapOf("id" to store.newId("s"), "channel" to ch["id"], "user" to me["id"],
            "premiumLevel" to s["premiumLevel"], "status" to "ACTIVE", "isAnonymous" to (s["isAnonymous"] == true)))["id"]
        linkedMapOf("success" to true, "message" to "Thanks for sponsoring ${ch["title"]}")
    }
}

// ---- channel settings, agents, payout ----
/** The caller's own channel named by the input's channelId. */
internal fun Backend.ownChannel(c: Backend.Call): Obj {
    val ch = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
    if (ch["user"] != c.user()["id"]) throw GqlError("Only the owner can change a channel", 403, "FORBIDDEN")
    return ch
}

internal fun Backend.channelSettingsAndPayoutOps() {
    // ---- channel settings: who may post to the channel as a guest ----
    on("updateGuestPostStatus") { c ->
        val ch = ownChannel(c)
        val status = c.str("guestPostStatus") ?: throw GqlError("guestPostStatus is required", 400, "BAD_INPUT")
        @Suppress("UNCHECKED_CAST")
        val cs = (ch["channelStatus"] as? Obj) ?: LinkedHashMap<String, Any?>().also { ch["channelStatus"] = it }
        cs["guestPostStatus"] = status
        success()
    }
    // ---- agents: the owner nominates a user (who accepts or declines) or removes the agent ----
    on("nominateAgent") { c ->
        val ch = ownChannel(c)
        val u = store.get("users", c.str("userId")) ?: throw GqlError("User not found", 404, "NOT_FOUND")
        ch["nominatedAgent"] = u["id"]
        success()
    }
    on("removeAgent") { c ->
        val ch = ownChannel(c)
        val agent = (ch["agent"] as? Map<*, *>)?.get("id") ?: ch["agent"]
        if (agent == null || agent != c.str("userId")) throw GqlError("Not this channel's agent", 400, "BAD_INPUT")
        ch["agent"] = null
        success()
    }
    fun subscribers(c: Backend.Call): List<Obj> {
        val ch = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        return ids(ch, "subscribers").mapNotNull { store.get("users", it) }
    }
    on("channelSubscribers") { c ->
        linkedMapOf("users" to page(subscribers(c), c.input["paging"] as? Map<*, *>) { userView(it, c.viewer) })
    }
    on("searchChannelSubscribers") { c ->
        val term = c.str("searchTerm").orEmpty().lowercase()
        val found = subscribers(c).filter { u -> listOf("name", "username").any { (u[it] as? String)?.lowercase()?.contains(term) == true } }
        linkedMapOf("searchTerm" to c.str("searchTerm"), "users" to page(found, c.input["paging"] as? Map<*, *>) { userView(it, c.viewer) })
    }
    on("agentNominationAction") { c ->
        val ch = store.get("channels", c.str("channelId")) ?: throw GqlError("Channel not found", 404, "NOT_FOUND")
        val me = c.user()["id"]
        if (ch["nominatedAgent"] != me) throw GqlError("No nomination for this user", 400, "BAD_INPUT")
        ch["nominatedAgent"] = null
        if (c.str("action") == "ACCEPT") ch["agent"] = me
        success()
    }

    // ---- payout: modes, the saved beneficiary, fees, and the payout request itself ----
    fun cfg(name: String): Any? = config(name)
    fun num(o: Map<*, *>?, key: String): Double = (o?.get(key) as? Number)?.toDouble() ?: 0.0
    // A user's own payout modes (seed "payoutModes", e.g. PAYPAL), else the config's.
    on("availablePayoutModes") { c -> linkedMapOf("payoutModes" to (c.viewer?.get("payoutModes") ?: cfg("payoutModes"))) }
    on("availableTransferModes") { _ -> linkedMapOf("transferModes" to cfg("transferModes")) }
    on("beneficiary") { c -> c.user()["beneficiary"] }
    on("payoutFee") { c ->
        val fee = ((cfg("payoutFees") as? Map<*, *>)?.get(c.str("transferMode")) as? Number)?.toDouble() ?: 0.0
        linkedMapOf<String, Any?>("fees" to fee, "message" to null)
    }
    on("updatePayout") { c ->
        val email = c.str("payoutEmail")
        if (email.isNullOrBlank() || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw GqlError("Invalid e-mail", 400, "BAD_INPUT")
        c.user()["paypalEmail"] = email
        success()
    }
    /** Pays out the input's amount (up to what the user's channels earned and was not paid out yet), recorded in [mode]; null when not available. */
    fun payout(c: Backend.Call, u: Obj, mode: String?, slack: Double = 1e-6): Obj? {
        val earned = store.all("sponsorships").filter { s -> store.get("channels", s["channel"])?.get("user") == u["id"] }
        val earnedLocal = earned.sumOf { num(it, "earningsLocal") }; val earnedUsd = earned.sumOf { num(it, "earnings") }
        val paid = store.all("payouts").filter { it["user"] == u["id"] && it["paymentStatus"] != "FAILED" }
        val available = earnedLocal - paid.sumOf { num(it, "amount") }
        val amount = (c.input["amount"] as? Number)?.toDouble() ?: 0.0
        if (amount <= 0.0 || amount > available + slack) return null
        return store.put("payouts", linkedMapOf<String, Any?>("id" to store.newId("py"), "user" to u["id"], "paymentStatus" to "PENDING", "amount" to amount,
            "amountUsd" to (if (earnedLocal > 0) amount * earnedUsd / earnedLocal else 0.0),
            "timestamp" to java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
            "currencySymbol" to "₹", "transferMode" to mode))
    }
    on("addBeneficiaryAndPayout") { c ->
        val u = c.user()
        payout(c, u, c.str("transferMode"))
            ?: return@on linkedMapOf<String, Any?>("success" to false, "message" to "The amount is not available for payout")
        u["beneficiary"] = linkedMapOf<String, Any?>().apply {
            for (k in listOf("name", "email", "phone", "bankAccount", "ifsc", "vpa", "card", "address")) put(k, c.input[k])
        }
        linkedMapOf<String, Any?>("success" to true, "message" to "Your payout has been initiated")
    }
    // The PayPal payout sheet (input: {amount}, a float of what is available): to the e-mail saved with updatePayout.
    on("payOut") { c ->
        val u = c.user()
        val email = u["paypalEmail"] ?: return@on linkedMapOf<String, Any?>("success" to false, "message" to "Add your PayPal e-mail first")
        val made = payout(c, u, "PAYPAL", slack = 0.01)
            ?: return@on linkedMapOf<String, Any?>("success" to false, "message" to "The amount is not available for payout")
        made["paypalEmail"] = email
        linkedMapOf<String, Any?>("success" to true, "message" to "Your payout has been initiated")
    }
}
