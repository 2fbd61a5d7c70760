/*
 * Pairs the explore section data with paging info, and both default to null when absent.
 */
package com.mivolix.mitania.models.responseModels

data class SectionsResponse (
        val sections: ExploreSectionResponse? = null,
        val pageInfo: PageInfo? = null
)
