/*
 * Wraps an optional CreateChannelInputPatchType in its channel field, which is null by default.
 */
package com.mivolix.mitania.models.requestModels

class CreateChannelInputPatch constructor(
    var channel: CreateChannelInputPatchType? = null,
)
