/*
 * Wraps one paginated list of template categories as a response.
 */
package com.mivolix.mitania.models.responseModels

data class TemplateCategoryResponse(
    val templateCategories: PaginatedResponse<TemplateCategory>
)
