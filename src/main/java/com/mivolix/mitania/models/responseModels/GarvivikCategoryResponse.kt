/*
 * Wraps one paginated page of GarvivikCategory entries as the response payload.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikCategoryResponse(val garvivikCategories: PaginatedResponse<GarvivikCategory>)
