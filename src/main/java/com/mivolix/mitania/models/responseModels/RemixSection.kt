/*
 * Groups a list of feed nodes under an optional section type; both fields start as null.
 */
package com.mivolix.mitania.models.responseModels

data class RemixSection(
    var nodes: List<ForYouFeed>? = null,
    var type: RemixSectionType? = null
)
