/*
 * Bundles one search section's templates, trending tags or history with its SearchSectionType; any
 * field may be null.
 */
package com.mivolix.mitania.models.responseModels

import com.mivolix.mitania.models.dataModels.TemplateProjection

data class TemplateSearchSection (
    var templates: List<TemplateProjection>? = null,
    var trendingTags: List<String>? = null,
    var history: List<String>? = null,
    var type: SearchSectionType? = null
)
