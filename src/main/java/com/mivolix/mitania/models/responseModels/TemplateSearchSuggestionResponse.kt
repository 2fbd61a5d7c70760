/*
 * Search suggestion payload with optional history and trending tags, plus a required paginated
 * Template page.
 */
package com.mivolix.mitania.models.responseModels

data class TemplateSearchSuggestionResponse(
        var history: List<String>? = null,
        var trendingTags: List<String>? = null,
        val templates: PaginatedResponse<Template>
)
