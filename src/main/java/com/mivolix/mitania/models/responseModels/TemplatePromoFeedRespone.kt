/*
 * Holds an optional paginated page of PromoCard items, which is null when absent.
 */
package com.mivolix.mitania.models.responseModels

data class TemplatePromoFeedRespone(
        var templates : PaginatedResponse<PromoCard>? = null

)
