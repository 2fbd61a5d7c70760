/*
 * Holds optional channel fields for an update; every property defaults to null, so callers set
 * only what they need, including nested video and categories.
 */
package com.mivolix.mitania.models.requestModels

class UpdateChannelInputPatchType(
    var templateId: String? = null,
    var title: String? = null,
    var video: ChannelVideoInput? = null,
    var categories: List<PatchCategory>? = null,
    var channelEngagement: String? = null,
    var description: String? = null,
    var canSeePremiumPageHint: Boolean? = null,
    var canSeePremiumAdvantageHint: Boolean? = null,
    var hasDismissedUpgradeModal: Boolean? = null
)
