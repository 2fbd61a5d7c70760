/*
 * Builds fan-quest GraphQL queries and returns NetworkClient's result unchanged. No scheduler is
 * set here, so the caller decides where the request runs. Paged lists take an endKey or endCursor
 * from the previous page.
 */
package com.mivolix.mitania.models

import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class FanQuestRepo : BaseRepo() {

    fun crewFanQuestUsers(trackId: String) = NetworkClient.graphQuery(
        Queries.crewFanQuestUsers(trackId)
    )

    fun postByUserOfTrack(userId: String, trackId: String, endCursor: String?) = NetworkClient.graphQuery(
        Queries.postByUserOfTrack(userId, trackId, endCursor)
    )

    /**
     * Received and sent lists fetch 20 items per page and continue from endKey.
     */
    fun receivedFanQuests(userId: String, endKey: String?) = NetworkClient.graphQuery(
        Queries.receivedFanQuests(userId, 20, endKey)
    )

    /**
     * multiQuery carries the combined quests-and-user query instead of graphQuery.
     */
    fun receivedFanQuestsAndUser(userId: String) = NetworkClient.multiQuery(
        Queries.receivedFanQuestsAndUser(userId)
    )

    fun requestFanQuest(trackId: String, userId: String) = NetworkClient.graphQuery(
        Queries.requestFanQuest(trackId, userId)
    )

    fun searchFanQuestUsers(searchTerm: String, trackId: String, endCursor: String?) =
        NetworkClient.graphQuery(
            Queries.searchFanQuestUsers(searchTerm, trackId, endCursor, 15)
        )

    fun searchUserFanQuests(userId: String, searchTerm: String, endCursor: String?) = NetworkClient.graphQuery(
        Queries.searchUserFanQuests(userId, searchTerm, endCursor)
    )

    fun sentFanQuests(userId: String, endKey: String?) = NetworkClient.graphQuery(
        Queries.sentFanQuests(userId, 20, endKey)
    )
}
