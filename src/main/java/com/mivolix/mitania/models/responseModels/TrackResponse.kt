/*
 * Wraps a single optional Track that defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class TrackResponse(
    var track: Track? = null
)
