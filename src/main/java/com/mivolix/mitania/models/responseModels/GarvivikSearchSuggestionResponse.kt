/*
 * Holds optional search history and trending tags, along with a required paginated page of
 * GarvivikTemplate results.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikSearchSuggestionResponse(var history: List<String>? = null,
                                         var trendingTags: List<String>? = null,
                                         val templates: PaginatedResponse<GarvivikTemplate>)
