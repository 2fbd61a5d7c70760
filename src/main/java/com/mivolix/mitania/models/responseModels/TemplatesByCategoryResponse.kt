/*
 * Paginated Template page for a category, with an optional search term.
 */
package com.mivolix.mitania.models.responseModels

data class TemplatesByCategoryResponse(
        var searchTerm : String? = null,
        val templates: PaginatedResponse<Template>
)
