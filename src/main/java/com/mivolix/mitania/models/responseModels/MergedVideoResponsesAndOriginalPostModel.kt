/*
 * Pairs a section response with the original ForYouFeed post.
 */
package com.mivolix.mitania.models.responseModels

data class MergedVideoResponsesAndOriginalPostModel(
    val responseSections: CommonSectionResponse,
    val post: ForYouFeed
)
