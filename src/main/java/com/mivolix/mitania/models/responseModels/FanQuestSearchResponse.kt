/*
 * Holds one page of fan quests for a search term and track id.
 */
package com.mivolix.mitania.models.responseModels

class FanQuestSearchResponse {
    var fanQuests = PaginatedResponse<FanQuest>()
    var searchTerm :String? = null
    var trackId: String? = null
}
