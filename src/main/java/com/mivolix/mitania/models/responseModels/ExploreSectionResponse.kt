/*
 * Holds one page of explore sections and converts it into the common section form.
 * toCommonSectionResponse copies the fields of each Section into a new CommonSection, in the same
 * order. It wraps every content list in its matching response type and passes the page info
 * through unchanged.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList

data class ExploreSectionResponse(
        val nodes: List<Section>? = null,
        val pageInfo: PageInfo? = null
) {
    companion object {
        /**
         * A null response gives null. A response whose nodes are null gives a result with an empty
         * section list.
         */
        fun toCommonSectionResponse(response: ExploreSectionResponse?): CommonSectionResponse? =
                if (response == null) null
                else {
                    val sections = ArrayList<CommonSection>()
                    response.nodes?.forEach { section ->
                        val commonSection = CommonSection()
                        commonSection.sectionId = section.sectionId
                        commonSection.type = section.type
                        commonSection.sectionName = section.title
                        commonSection.layoutType = section.layoutType
                        commonSection.isDynamic = section.isDynamic
                        commonSection.viewMore = section.viewMore
                        commonSection.action = section.action
                        commonSection.views = section.views
                        commonSection.channels = ChannelsDataResponse(section.channels)
                        // channels and channelsList are both filled from section.channels, each
                        // through its own ChannelsDataResponse instance.
                        commonSection.channelsList = ChannelsDataResponse(section.channels)
                        commonSection.posts = FeedDataResponse(section.posts)
                        val promptsData = PromptsData()
                        // The prompts list starts as an empty RealmList, so it stays non-null when
                        // the section has no prompts.
                        promptsData.nodes = RealmList()
                        section.prompts?.let { promptsData.nodes?.addAll(it) }
                        commonSection.prompts = promptsData
                        commonSection.rumblrs = UserDataResponse(section.rumblrs)
                        commonSection.journeys = JourneysResponse(section.journeys)
                        commonSection.tags = HashTagsResponse(section.tags)
                        commonSection.banners = BannersResponse(section.banners)
                        commonSection.promos = PromosResponse(section.promos)
                        sections.add(commonSection)
                    }
                    CommonSectionResponse(sections, response.pageInfo)
                }
    }
}
