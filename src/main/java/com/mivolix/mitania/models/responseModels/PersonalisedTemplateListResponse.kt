/*
 * Wraps a paginated collection of Template items in a single templates field.
 */
package com.mivolix.mitania.models.responseModels

data class PersonalisedTemplateListResponse(
    val templates: PaginatedResponse<Template>
)
