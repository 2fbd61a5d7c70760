/*
 * Pairs optional template and Garvivik search-suggestion results from one response.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikTemplateSuggestionResponse(
        var template: TemplateSearchSuggestionResponse? = null,
        var garvivik: GarvivikSearchSuggestionResponse? = null
)
