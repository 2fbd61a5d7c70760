/*
 * Wraps a single optional CommonSection, which stays null when absent.
 */
package com.mivolix.mitania.models.responseModels

data class ComSectionResponse(
    var section: CommonSection? = null
)
