/*
 * Wraps one channel returned by a query, which may be absent.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelResponse(
		val channel: Channel?
)
