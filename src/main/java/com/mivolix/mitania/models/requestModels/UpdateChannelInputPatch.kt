/*
 * Pairs a channel id with the patch of channel fields to apply to it.
 */
package com.mivolix.mitania.models.requestModels

class UpdateChannelInputPatch(
    var channelId: String? = null,
    var patch: UpdateChannelInputPatchType? = null
)
