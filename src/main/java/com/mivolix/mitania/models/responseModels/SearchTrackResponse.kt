/*
 * Pairs a search term with a paginated page of Track results; both are nullable and required.
 */
package com.mivolix.mitania.models.responseModels

data class SearchTrackResponse(
    val searchTerm: String?,
    val tracks: PaginatedResponse<Track>?
)
