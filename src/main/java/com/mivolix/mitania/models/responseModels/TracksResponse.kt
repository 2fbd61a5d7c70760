/*
 * Holds tracks inside a PaginatedResponse, which stays null when not set.
 */
package com.mivolix.mitania.models.responseModels

class TracksResponse {
    var tracks: PaginatedResponse<Track>? = null
}
