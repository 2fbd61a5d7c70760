/*
 * Groups received and given post pages, an Award and a SpecialAward; any may be null.
 */
package com.mivolix.mitania.models.responseModels

data class AwardReceiverOrGivenResponse(
    var receivedPosts: AwardGivenOrReceivedListPosts? = null,
    var givenPosts: AwardGivenOrReceivedListPosts? = null,
    var award: Award? = null,
    var receivedSpl: SpecialAward? = null
)
