/*
 * Holds one section of a response: its id, type, title and layout, plus separate lists for
 * channels, posts, prompts, users, journeys, tags, banners and promos.
 */
package com.mivolix.mitania.models.responseModels

/**
 * Every property defaults to null, so any absent field stays null; only views is a var that can
 * change after construction.
 */
data class Section (
        val sectionId: String? = null,
        val type: CommonSectionType? = null,
        val title: String? = null,
        val layoutType: CommonLayoutType? = null,
        val isDynamic: Boolean? = null,
        val channels: List<Channel>? = null,
        val posts: List<ForYouFeed>? = null,
        val prompts: List<Prompt>? = null,
        val rumblrs: List<User>? = null,
        val journeys: List<Journey>? = null,
        val tags: List<HashTag>? = null,
        val banners: List<Banner>? = null,
        val promos: List<PromoCard>? = null,
        val viewMore: Boolean? = null,
        val action: String? = null,
        var views: String? = null
)
