/*
 * Carries a channel together with a count and a list of free channels; every field is nullable and
 * defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelBundleResponse (
    val channel: Channel? = null,
    val freeChannelCount: Int?= null,
    val freeChannelList: List<Channel>?= null
)
