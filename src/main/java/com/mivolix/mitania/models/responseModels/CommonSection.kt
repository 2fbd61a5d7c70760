/*
 * Holds one section's display text, id, type and layout alongside many nullable content fields,
 * each typed for a different payload kind. Every field defaults to null, so any value left unset
 * reads as null.
 */
package com.mivolix.mitania.models.responseModels

/**
 * posts and collabs share FeedDataResponse, and channelsList and channels share
 * ChannelsDataResponse, so only the field name tells those payloads apart.
 */
data class CommonSection(
    var sectionName: String? = null,
    var sectionSubText: String? = null,
    var sectionId: String? = null,
    var isDynamic: Boolean? = null,
    var type: CommonSectionType? = null,
    var layoutType: CommonLayoutType? = null,
    var posts: FeedDataResponse? = null,
    var tags: HashTagsResponse? = null,
    var prompts: PromptsData? = null,
    var collabs: FeedDataResponse? = null,
    var channelsList: ChannelsDataResponse? = null,
    var journeys: JourneysResponse? = null,
    var communityGrowCards: CommunityGrowCards? = null,
    var rizzleCrew: RizzleCrews? = null,
    var channels: ChannelsDataResponse? = null,
    var rumblrs: UserDataResponse? = null,
    var banners: BannersResponse? = null,
    var promos: PromosResponse? = null,
    var userAwards: AwardsResponse? = null,
    var awards: AwardResponse? = null,
    var fanQuests: PaginatedResponse<FanQuest>? = null,
    var viewMore: Boolean? = null,
    var action: String? = null,
    var views: String? = null
)
