/*
 * Pairs a search term with its prompt list; both are nullable constructor arguments without
 * defaults.
 */
package com.mivolix.mitania.models.responseModels

data class SearchPromptResponse(
    val searchTerm: String?,
    val promptList: PromptsList?
)
