package com.mivolix.mitania.models.graphql

import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import java.util.InputMismatchException

import org.json.JSONArray

// Builds the GraphQL query pairs (response key to request body) for pending collabs,
// posts, prompts, referrals, remixes and response feeds.
object Queries {

    /**
     * Reduced "feed" fragment used when isCompleteFeedEligible is false. It must keep the name
     * "feed" on Post, because every query that picks it spreads ...feed. The surrounding spaces
     * separate it from the operation text it is appended to.
     */
    private const val correctnessCheckFragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "

    /**
     * The first element of each pair is the root field name, which is the key the result sits
     * under in the response data.
     */
    val prompts: Pair<String, String> = Pair("promptCategories",
            "{\"query\":\"query{promptCategories{promptCategories{nodes{id name header image{url}icon{url}description}pageInfo{endCursor}}}}\",\"variables\":{}}")

    fun getReferralInfo(): Pair<String, String> {
        val referralKey = "referralPageInfo"
        // The key is interpolated into the query so that the root field and the returned key
        // cannot drift apart.
        val query = "{\"query\":\"query{$referralKey{title description refereeAmount}}\",\"variables\":{}}"
        return Pair(referralKey, query)
    }

    fun getPostVotingInfo(postId: String?): Pair<String, String> {
        val voteInfoKey = "postVotingInfo"
        // The backslash before $ stops Kotlin string interpolation, so the GraphQL variable sigil
        // reaches the server unchanged. A null postId is rendered by the template as the text
        // "null" inside quotes, not as a JSON null.
        val query = "{\"query\":\"query(\$input:PostVotingInfoInput!){$voteInfoKey(input:\$input){journey{id title expireTime description votingEnabled category meta{postCount likeCount viewCount participantCount}}tagLine contestVotingInfo{userVotesLeft journeyTotalVotes participantsVotes maxVotesPerJourney maxVotesPerPost isJourneyVotesLimitReached}}}\"," +
                "\"variables\":{\"input\":{\"postId\":\"$postId\"}}}"
        return Pair(voteInfoKey, query)
    }

    fun getPostsByChannel(channelId: String?, endCursor: String?, isCompleteFeedEligible: Boolean, postsPerPage: Int): Pair<String, String> {
        // Paging is passed as variables rather than inlined into the query text. A null endCursor
        // stays a null value in the map.
        val extractData = mapOf("channelId" to channelId, "paging" to mapOf("first" to postsPerPage, "after" to endCursor))
        val globalFeedExtractData = mapOf("input" to extractData)
        val channelPostsKey = "postByChannel"

        // This is raw GraphQL text, not a JSON-escaped body. The appended fragment decides how
        // many Post fields each node carries.
        val fullString = "query(\$input:PostlListBychannelInput!){$channelPostsKey(input:\$input){posts{nodes{...feed}pageInfo{endCursor}}}}" +
                (if (isCompleteFeedEligible) "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" else correctnessCheckFragment)
        // Both the query text and the variables map go through buildQuery, unlike the hand-written
        // JSON bodies elsewhere in this object.
        val queryColumn = buildQuery(fullString, globalFeedExtractData)
        return Pair(channelPostsKey, queryColumn)
    }

    fun getPostsByEpisodeNumber(input: PostsByEpisodeInput, postsPerPage: Int): Pair<String, String> {
        // Paging goes either forward or backward, never both at once
        if (input.paging?.after != null && input.paging?.before != null) {
            // Thrown before any string is built, so no request body exists for a conflicting
            // paging input.
            throw InputMismatchException("Send either after or before, not both")
        }
        // Paging and channelId are written into the query itself, and variables stays empty. A
        // null after or before becomes the bare word null, for example "after:null, before: null,
        // first: 10". The triple-escaped quotes yield \" in the JSON body, which is a quoted
        // GraphQL string: channelId "c1" becomes channelId:\"c1\".
        val fullQuery = "{\"query\":\"query postsByEpisode{postsByEpisodeNumber(input:{paging:{after:${input.paging?.after}, before: ${input.paging?.before}, first: $postsPerPage},channelId:\\\"${input.channelId}\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}" +
                "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" +
                "\",\"variables\":{}}"
        return Pair("postsByEpisodeNumber", fullQuery)
    }

    fun getPostsByIds(postIds: JSONArray): Pair<String, String> {
        // postIds is emitted through JSONArray.toString as a JSON array literal. For example
        // ["a","b"] gives "postIds":["a","b"], and an empty array gives "postIds":[].
        val inputString = "{\"query\":\"query(\$input:PostsByIdsInput!){postsByIds(input:\$input){posts{nodes{...feed}}}} fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\",\"variables\":{\"input\":{\"postIds\":$postIds}}}"
        return Pair("postsByIds", inputString)
    }

    fun getPostsByUserBounty(bountyId: String?): Pair<String, String> {
        val bountyPostsByUserQueryKey = "postsByUserBounty"
        // bountyId is inserted between quotes without escaping, so a value containing a double
        // quote or backslash would break the JSON body.
        val query = "{\"query\":\"query(\$input:PostsByUserBountyInput!){$bountyPostsByUserQueryKey(input:\$input){" +
                "leaderboardItems{user{id name username profileImage{originalUrl}}order participationTime post{id video{thumbnailUrl coverImageUrl}}}}}\",\"variables\":{\"input\":{\"bountyId\":\"$bountyId\"}}}"
        return Pair(bountyPostsByUserQueryKey, query)
    }

    fun getPostsByUserJourney(userId: String?, journeyId: String?, paginationCursor: String?, isCompleteFeedEligible: Boolean, journeyPostsPerEpisode: Int): Pair<String, String> {
        val userJourneyAlbumQueryName = "postsByUserJourney"
        // Unlike getPostsByChannel, the fragment here is part of the JSON "query" string. Any
        // quote added to either fragment would therefore need JSON escaping.
        val query = "{\"query\":\"query(\$input:PostsByUserJourneyInput!){$userJourneyAlbumQueryName(input:\$input){posts{nodes{...feed}pageInfo{endCursor}}}}" +
                (if (isCompleteFeedEligible) "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" else correctnessCheckFragment) +
                "\",\"variables\":{\"input\":{\"journeyId\":\"$journeyId\",\"userId\":\"$userId\",\"paging\":{\"first\":$journeyPostsPerEpisode,\"after\":\"$paginationCursor\"}}}}"
        return Pair(userJourneyAlbumQueryName, query)
    }


    fun getPremiumChannelsCount(): Pair<String, String> {
        return Pair("me", "{\"query\":\"query {" +
                "me {meta{premiumChannelCount}}" +
                "}\",\"variables\":{}}")
    }


    fun getPromptData(promptId: String): Pair<String, String> {
        val promptQueryKey = "prompt"
        // idParam is used both as a selected field and as the variable key, so changing it changes
        // both.
        val idParam = "id"
        // promptQueryKey serves as both the operation name and the root field.
        val fullQuery = "{\"query\":\"query $promptQueryKey(\$input:PromptQueryInput!){$promptQueryKey(input:\$input){prompt{" +
                "$idParam text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}" +
                "video{url}context{isFollowed isSaved}" +
                "}}}\",\"variables\":{\"input\":{\"$idParam\":\"$promptId\"}}}"
        return Pair(promptQueryKey, fullQuery)
    }

    fun getPromptSectionById(promptId: String?, nextCursor: String?, sectionId: String?, queryPageSize: Int, isCompleteFeedEligible: Boolean): Pair<String, String> {
        val promptSectionQueryKey = "promptSectionById"
        // This value closes the "after" string and the paging object, then opens sectionId as a
        // sibling of paging. With nextCursor "c", sectionId "s" and size 10, the tail becomes
        // "paging":{"first":10,"after":"c"},"sectionId":"s"}}}. Removing it, or reordering the
        // pieces, leaves the braces unbalanced.
        val sectionInput = "\"},\"sectionId\":\""
        // The input type name starts with a lowercase letter here. Type names must match the
        // server schema exactly.
        val fullQuery = "{\"query\":\"query(\$input:promptSectionByIdInput!){$promptSectionQueryKey(input:\$input){section{sectionName type layoutType sectionId " +
                "posts{nodes{...feed}pageInfo{endCursor}}}}}" +
                (if (isCompleteFeedEligible) "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" else correctnessCheckFragment) +
                "\",\"variables\":{\"input\":{\"promptId\":\"$promptId\",\"paging\":{\"first\":$queryPageSize,\"after\":\"$nextCursor$sectionInput$sectionId\"}}}"
        return Pair(promptSectionQueryKey, fullQuery)
    }

    fun getPromptsByCategory(categoryId: String?, endCursor: String?): Pair<String, String> {
        // The page size is fixed at 60 and is not taken from the caller. A null endCursor stays
        // null in the variables map.
        val paging = mapOf("first" to 60, "after" to endCursor)
        val extractData = mapOf("categoryId" to categoryId, "paging" to paging)
        val globalFeedExtractData = mapOf("input" to extractData)

        val fullString = "query promptsByCat(\$input:PromptsByCategoryQueryInput!){" +
                "promptsByCategory(input:\$input){prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}" +
                "author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}" +
                "video{url}context{isFollowed isSaved} bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}pageInfo{endCursor}}}}"
        // Both the query text and the variables map go through buildQuery, unlike the hand-written
        // JSON bodies elsewhere in this object.
        val queryColumn = buildQuery(fullString, globalFeedExtractData)
        return Pair("promptsByCategory", queryColumn)
    }

    // Page Size - 20
    // Params - Cursor, PostId
    fun getRemixVideos(postId: String, nextCursor: String?): Pair<String, String> {
        val remixVideosKey = "remixVideos"
        // A null nextCursor is sent as the string "null" in "after", because Kotlin renders null
        // that way in templates.
        val query = ("{\"query\":\"query(\$input:PostsRemixInput!){$remixVideosKey(input:\$input)" +
                "{posts{nodes{id meta{trackStartTime trackDuration viewCount} video{duration originalUrl iosUrl thumbnailUrl coverImageUrl gifThumbnailUrl}user{id username name profileImage{originalUrl}}} " +
                "pageInfo{endCursor}}}}" +
                "\",\"variables\":{\"input\":{\"postId\":\"$postId\",\"paging\":{\"first\":20,\"after\":\"$nextCursor\"}}}} ").trimMargin()
        return Pair(remixVideosKey, query)
    }

    fun getResponseFeed(postId: String?, endCursor: String?, responsesPerPage: Int): Pair<String, String> {
        // The operation name and the root field share feedV3, and the returned key must match the
        // root field.
        val responseFeedQueryKey = "feedV3"
        // The full feed fragment is always used here, whatever the caller's feed eligibility.
        val fullQuery = "{\"query\":\"query $responseFeedQueryKey(\$input:FeedPostSuggestionInput!){$responseFeedQueryKey(input:\$input)" +
                "{posts{nodes{...feed}pageInfo{endCursor}}}}" +
                "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" +
                "\",\"variables\":{\"input\":{\"postId\":\"$postId\",\"swipe\":\"RIGHT\",\"paging\":{\"first\":$responsesPerPage,\"after\":\"$endCursor\"}}}}"
        return Pair(responseFeedQueryKey, fullQuery)
    }

    fun getPendingCollabs(endCursor: String?, repliesPerPage: Int): Pair<String, String> {
        val pendingCollabsQueryKey = "pendingCollabs"
        // The variable is named $input1, so the key under "variables" must stay "input1" or the
        // server receives no input.
        val fullQuery = "{\"query\":\"query(\$input1:PendingCollabsInput!){$pendingCollabsQueryKey(input:\$input1){header posts{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}" +
                "video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username}" +
                " channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}" +
                "context{isNewTemplate isCollabForYou}meta {collabCount}" +
                "video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}" +
                "}" +
                " pageInfo{endCursor}}}}\",\"variables\":{\"input1\":{\"paging\":{\"first\":$repliesPerPage,\"after\":\"$endCursor\"}}}}"
        return Pair(pendingCollabsQueryKey, fullQuery)
    }
}
