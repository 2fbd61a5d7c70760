/*
 * Pairs an optional search term with a paginated page of GarvivikTemplate results.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikByCategoryResponse(
    var searchTerm: String? = null,
    val templates: PaginatedResponse<GarvivikTemplate>)
