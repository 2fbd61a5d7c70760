/*
 * Lists section identifiers as enum constants, while the companion checks raw id strings against
 * fixed name lists without converting them to constants.
 */
package com.mivolix.mitania.models.responseModels

enum class CommonSectionId{
    ALL_POSTS,TAG_ALL_POSTS_V2,POPULAR, SIMILAR_TAG, RECENT_POSTS,OTHER_PROMPTS,MOST_RESPONDED,
    USER_CHANNELS,USER_PROMPTS, USER_MENTIONS,
    USER_POSTS, USER_LIKED, USER_SHARES,POPULAR_POSTS,
    RESPONSES_RECEIVED,ACTIVE_JOURNEYS,PARTICIPATED_JOURNEYS,COMMUNITY_CARD,RIZZLE_CREW,
    COLLAB_TEMPLATE,ALL_RESPONSES,ALL_COLLABS,RECENT_COLLABS,POPULAR_COLLABS,
    NEW_EPISODES,FROM_BEGINNING,BEST_OF_USER,CURRENTLY_UPLOADING,USER_OTHER_CHANNELS,
    CONTINUE_WATCHING,EPISODES_YOU_MISSED, CHANNELS_YOU_MAY_LIKE, FEATURED_EPISODES,CREATE_FIRST_EPISODE,
    JOURNEY_PARTICIPANTS,JOURNEY_WINNERS,MOST_VOTED_POSTS,GUEST_POST,RIZZLE_STUDIO,
    FEATURED_CHANNELS,
    USER_AWARDS, ALL_AWARDS,RECENT_AWARDS,YET_TO_WIN,
    CLEAR,UPDATE_PROFILE_FROM_DB,COMPLETE_PROFILE_UPDATE,UPDATE_DRAFTS;

    companion object{
        /**
         * Returns true for any value outside the two names, including null or an unknown id, so
         * only NEW_EPISODES and FROM_BEGINNING return false.
         */
        fun isEligibleForSecondaryFeed(value:String?): Boolean{
            return value !in listOf("NEW_EPISODES", "FROM_BEGINNING")
        }

        /**
         * The match is exact and case-sensitive: USER_POSTS gives true, while null or "user_posts"
         * gives false.
         */
        fun showGuestPostTagInSection(value:String?):Boolean{
            return value in listOf("NEW_EPISODES", "FROM_BEGINNING", "USER_POSTS")
        }
    }

}
