/*
 * Holds one page of users for a search term and track id.
 */
package com.mivolix.mitania.models.responseModels

class FanQuestUserResponse {
    var users = PaginatedResponse<User>()
    var searchTerm :String? = null
    var trackId: String? = null
}
