/*
 * Pairs a search term with its tag list; both are nullable and must be passed explicitly.
 */
package com.mivolix.mitania.models.responseModels

data class SearchTagsResponses(
    val searchTerm: String?,
    val tags: TagsList?
)
