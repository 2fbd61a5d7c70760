/*
 * Wraps one paginated page of Template results under slideshowTemplateByIds.
 */
package com.mivolix.mitania.models.responseModels

data class TemplateListResponse(
        val slideshowTemplateByIds: PaginatedResponse<Template>
)
