/*
 * Carries one page of sections with its paging info, and either may be null.
 */
package com.mivolix.mitania.models.responseModels

data class CommonSectionResponse(
    val sections: List<CommonSection>? = null,
    val pageInfo: PageInfo? = null
)
