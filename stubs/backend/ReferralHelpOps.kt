/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the root fields of the referral and help screens, registered from Backend's init.
 * Seed "referralCodes": id = the code, "expired"; a user who applied one holds it in "referredBy".
 * Seed "faqCategories": the help screen's FAQ categories, each with its faqList.
 * Seed "referralPageInfo": what ReferAndEarnFragment shows (title, description, refereeAmount).
 */
package com.mivolix.mitania.backend

internal fun Backend.referralHelpOps() {
    // ReferralFragment's apply (Queries.userSignUpRefCode): input.subscribeChannel.couponCode.
    on("sponsorChannelRefCode") { c ->
        val me = c.user()
        val code = (c.input["subscribeChannel"] as? Map<*, *>)?.get("couponCode")?.toString()?.trim()
        val entry = store.get("referralCodes", code) ?: throw GqlError("Invalid referral code", 400, "BAD_USER_INPUT")
        when {
            me["referredBy"] != null -> throw GqlError("A referral code is already applied", 400, "BAD_USER_INPUT")
            entry["expired"] == true -> linkedMapOf("success" to false, "message" to "This referral code has expired")
            else -> {
                me["referredBy"] = entry["id"]
                linkedMapOf("success" to true, "message" to "Referral code applied")
            }
        }
    }
    // ReportProblemFragment's list (Queries.getFaqData), in the categories' order.
    on("faqSection") { _ ->
        linkedMapOf("faqCategoryList" to (store.seed("faqCategories") as? List<*>).orEmpty()
            .sortedBy { ((it as? Map<*, *>)?.get("order") as? Number)?.toLong() ?: 0L })
    }
    // ReferAndEarnFragment (Queries.getReferralInfo).
    on("referralPageInfo") { c -> c.user(); store.seed("referralPageInfo") }
}
