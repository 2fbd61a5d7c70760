/*
 * Pairs a non-null journey with its sections response in one value.
 */
package com.mivolix.mitania.models.responseModels

data class JourneySectionsMerged(
        val journey: Journey,
        val journeySections: CommonSectionResponse
)
