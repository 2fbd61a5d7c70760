/*
 * Every field, from templateId through categories to channelEngagement, is nullable and starts as
 * null.
 */
package com.mivolix.mitania.models.requestModels

class CreateChannelInputPatchType constructor(
    var templateId: String? = null,
    var title: String? = null,
    var isProfanityWordFound: Boolean? = null,
    var categories: List<PatchCategory>? = null,
    var channelEngagement: String? = null,
)
