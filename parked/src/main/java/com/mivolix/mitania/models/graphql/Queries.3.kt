package com.mivolix.mitania.models.graphql

import com.mivolix.mitania.models.responseModels.VideoEffect
import org.json.JSONArray

/**
 * Builds GraphQL requests as pairs of a name and a request body. Bodies written as a full JSON
 * string carry query and variables already; the others pass their query text and an input map to
 * buildQuery. Inside these raw strings ${'$'} yields a literal $ for GraphQL variables, since a
 * bare $ would start a Kotlin template.
 */
class Queries {
    companion object {
        private var acceptTOS =
                "acceptTermsAndCondition" to
                """{"query":"mutation{acceptTermsAndCondition{accepted}}","variables":{}}"""
    }

    /**
     * toString() on these constants gives the constant name, e.g. "VIDEO", which is sent as the
     * uploadType value.
     */
    enum class SIGNED_URL_TYPE {
        PROFILE_IMAGE,
        THUMBNAIL_IMAGE,
        VIDEO,
        REPORT_IMAGE
    }

    fun fetchPipShapes(limit: Int, cursor: String?): Pair<String, String> {
        // The limit goes in as a bare number, e.g. limit 15 gives "first":15.
        return "rizzlePips" to
                """{"query":"query(${'$'}input:RizzlePipInput!){rizzlePips(input:${'$'}input){pips{id bgImageUrl shapeImageUrl thumbnailUrl version}}}","variables":{"input":{"paging":{"first":$limit,"after":"$cursor"}}}}"""
    }

    fun fetchPrograms(): Pair<String, String> {
        // Paging is fixed at the first 10 programs, and no cursor is taken. The \" pairs stay as
        // backslash-quote in a raw string, which is the JSON escape for a quote inside the query
        // value.
        return "programs" to
                """{"query":"query programs{programs(input:{paging:{first:10,after:\"\"}}){nodes{id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}}pageInfo{endCursor}}}","variables":{}}"""
    }

    fun fetchRandomEffect(type: VideoEffect.Type, level: Int?): Pair<String, String> {
        // type and level go in unquoted, as GraphQL literals. A null level prints as null, which
        // GraphQL reads as its null literal.
        return "randomEffect" to
                """{"query":"query{randomEffect(input:{effectType:$type,level:$level}){effect{id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix}}}","variables":{}}"""
    }

    fun fetchTrendingTags(
            limit: Int?,
            after: String?
    ): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "paging" to mapOf(

                                "first" to limit,
                                "after" to after
                        )
                )
        )


        return "trendingHashtags" to
                """query(${'$'}input:TrendingHashtags!){trendingHashtags(input:${'$'}input){nodes{name meta{viewCountDisplay}}pageInfo{endCursor}}}""".buildQuery(
                        input
                )
    }

    fun fetchUserCategories(): Pair<String, String> {
        // Paging is fixed at the first 40 categories, and no cursor is taken.
        return "userCategories" to
                """{"query":"query(${'$'}input:UserCategoriesInput!){userCategories(input:${'$'}input){nodes{name emoji isUserSelected}pageInfo{endCursor}}}","variables":{"input":{"paging":{"first":40}}}}"""
    }

    fun garvivikPlusEffectsByPostId(postId: String): Pair<String, String> {
        // postId is quoted with \" because it sits inside the JSON query string.
        return "garvivikPlusEffectsByPostId" to
                """{"query":"query{garvivikPlusEffectsByPostId(input:{postId:\"$postId\"}){effects{id name type intensity version layerType type time zipUrl}}}","variables":{}}"""
    }

    fun garvivikSuggestions(): Pair<String, String> {
        return "garvivikTemplateSuggestions" to
                """{"query":"query{garvivikTemplateSuggestions{trendingTags templates{nodes{id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } type meta{isMotionTrackEligible} }pageInfo{endCursor}}}}","variables":{}}"""
    }

    fun followChannel(channelId: String): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "channelId" to channelId
                )
        )



        return "followChannel" to
                """mutation(${'$'}input:FollowChannelInputType){followChannel(input:${'$'}input){success}}""".buildQuery(
                        input
                )
    }

    /**
     * Follows every id in one mutation request.
     */
    fun followMultipleUser(userIds: List<String>): Pair<String, String> {
        val multipleMutation = StringBuilder()
        // Each field gets a distinct alias (input0, input1, ...). GraphQL cannot merge the same
        // field asked for twice with different arguments unless each has its own alias. For
        // ["a","b"] this gives
        // input0:followUser(input:{userId:\"a\"}){success}input1:followUser(input:{userId:\"b\"}){success}.
        userIds.forEachIndexed { index, userId ->
            multipleMutation.append("""input$index:followUser(input:{userId:\"$userId\"}){success}""")
        }
        // An empty list yields mutation{} with nothing inside the braces.
        return "followUser" to
                """{"query":"mutation{$multipleMutation}","variables":{}}"""
    }

    fun followSuggestions(): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "paging" to mapOf(
                                "first" to 10,
                                "after" to ""
                        )
                )
        )

        return "followSuggestions" to
                """query(${'$'}input:FollowSuggestionsInput!){followSuggestions(input:${'$'}input){users{nodes{id name username bio meta{viewCountDisplay followerCount followingCount postCount}context{isFollowed isFollowing}profileImage{originalUrl}}pageInfo{endCursor}}}}""".buildQuery(
                        input
                )
    }

    fun followUser(userId: String): Pair<String, String> {
        // The \n sequences are JSON newline escapes inside the query value. The id is sent through
        // variables rather than written into the query.
        return "followUser" to
                """{"query":"mutation followUser(${'$'}input: FollowUserInput!) {\n  followUser(input: ${'$'}input) {\n    success\n  }\n}\n","variables":{"input":{"userId":"$userId"}}}"""
    }

    fun followers(
            userId: String,
            cursor: String?
    ): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "userId" to userId,
                        "paging" to mapOf(
                                "first" to 20,
                                "after" to cursor
                        )
                )
        )

        return "followers" to
                """query getFollowers(${'$'}input:FollowersInput!){followers(input:${'$'}input){users{nodes{id name username context{isFollowed isFollowing} meta{userVerificationStatus} profileImage{originalUrl}}pageInfo{endCursor}}}}""".buildQuery(
                        input
                )
    }

    fun followingFeed(
            limit: Int,
            endCursor: String?
    ): Pair<String, String> {
        // The map takes only non-null values, so "after" is added only when a cursor exists. The
        // first page sends just {"first": limit}.
        val pagingInput = mutableMapOf<String, Any>("first" to limit).apply {
            endCursor?.let { put("after", it) }
        }

        // The map holds the paging fields directly, not under "paging". The query wraps it itself
        // as input:{paging:$input}, since $input is typed PagingInput.
        val input = mapOf(
                "input" to pagingInput
        )

        // The feed fragment must be defined in the same document that spreads it, so it is
        // appended after the operation.
        return "followingFeed" to
                """query followingFeed(${'$'}input:PagingInput!){followingFeed(input:{paging:${'$'}input}){posts{nodes{...feed}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}""".buildQuery(
                        input
                )
    }

    fun followingUsers(
            userId: String,
            cursor: String?
    ): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "userId" to userId,
                        "paging" to mapOf(
                                "first" to 20,
                                "after" to cursor
                        )
                )
        )

        return "following" to
                """query getFollowing(${'$'}input:FollowingInput!){following(input:${'$'}input){users{nodes{id name username context{isFollowed isFollowing}  meta{userVerificationStatus} profileImage{originalUrl}}pageInfo{endCursor}}}}""".buildQuery(
                        input
                )
    }

    fun forYouFeed(
            limit: Int,
            endCursor: String?
    ): Pair<String, String> {
        // Same rule as followingFeed: "after" is present only when endCursor is non-null, since
        // the map holds no null values.
        val pagingInput = mutableMapOf<String, Any>("first" to limit).apply {
            endCursor?.let { put("after", it) }
        }

        val input = mapOf(
                "input" to pagingInput
        )

        // A feed item is a PromoCard, PromoCards or PostCard, each selected by an inline fragment.
        // cardType is requested alongside to tell them apart.
        return "forYouFeed" to
                """query ForYouFeed(${'$'}input:PagingInput!){forYouFeed(input:{paging:${'$'}input}){feedItems{nodes{card{... on PromoCard{promo{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}} likeCount viewCountDisplay}}... on PromoCards{promos{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}} likeCount viewCountDisplay}}... on PostCard{post{...feed}}}cardType}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}""".buildQuery(
                        input
                )
    }

    fun get2SignedUrls(): Pair<String, String> {
        // Each variable carries its own upload type. The video URL and the thumbnail URL come back
        // from one request.
        val input = mapOf(
                "input1" to mapOf("uploadType" to SIGNED_URL_TYPE.VIDEO.toString()),
                "input2" to mapOf("uploadType" to SIGNED_URL_TYPE.THUMBNAIL_IMAGE.toString())
        )

        // Both fields are signedMultipartUrl, so aliases keep the results apart under "video" and
        // "thumbnail". No single field name applies, hence the empty name.
        return "" to
                """query(${'$'}input1:SignedUrlInput!,${'$'}input2:SignedUrlInput!){video:signedMultipartUrl(signedUrlInput:${'$'}input1){url fields{key value}}thumbnail:signedMultipartUrl(signedUrlInput:${'$'}input2){url fields{key value}}}""".buildQuery(
                        input
                )
    }

    fun get3SignedUrls(): Pair<String, String> {
        // input2 and input3 are both THUMBNAIL_IMAGE. The third one feeds the "cover" alias.
        val input = mapOf(
                "input1" to mapOf("uploadType" to SIGNED_URL_TYPE.VIDEO.toString()),
                "input2" to mapOf("uploadType" to SIGNED_URL_TYPE.THUMBNAIL_IMAGE.toString()),
                "input3" to mapOf("uploadType" to SIGNED_URL_TYPE.THUMBNAIL_IMAGE.toString())
        )

        // Variable definitions are separated by spaces here and by a comma in get2SignedUrls.
        // GraphQL treats commas as whitespace, so both forms are equivalent.
        return "" to
                """query(${'$'}input1:SignedUrlInput! ${'$'}input2:SignedUrlInput! ${'$'}input3:SignedUrlInput!){video:signedMultipartUrl(signedUrlInput:${'$'}input1){url fields{key value}}thumbnail:signedMultipartUrl(signedUrlInput:${'$'}input2){url fields{key value}}cover:signedMultipartUrl(signedUrlInput:${'$'}input3){url fields{key value}}}""".buildQuery(
                        input
                )
    }

    /**
     * Always returns the same pair held in the companion object.
     */
    fun getAcceptTOS() = acceptTOS

    fun getAllAwardList(
            postId: String,
            cursor: String?
    ): Pair<String, String> {
        // postId and cursor are quoted inside the variables JSON, while the page size is fixed at
        // 20.
        return "allAwards" to
                """{"query":"query(${'$'}input:AwardsListInput!){allAwards(input:${'$'}input){isOnLow awards{nodes{id iconURLnoBg name description context{isUserAwardedPost totalCountForPost totalAvailableForUser}}pageInfo{endCursor}}}}","variables":{"input":{"postId":"$postId","paging":{"first":20,"after":"$cursor"}}}}"""
    }

    fun getAvailablePayoutModes(): Pair<String, String> {
        return "availablePayoutModes" to
                """{"query":" query{availablePayoutModes{payoutModes}}","variables":{}}"""
    }

    fun getAvailableTransferModes(): Pair<String, String> {
        // The payout type is written as a fixed enum literal in the query, not passed as a
        // variable.
        return """availableTransferModes""" to
                """{"query":"query query_availableTrans798{availableTransferModes(input:{payoutType:CASHFREE}){transferModes}}","variables":{}}"""
    }

    fun getAwardGivenPosts(
            awardId: String?,
            userId: String?,
            cursor: String?
    ): Pair<String, String> {
        return "awardGivenPosts" to
                """{"query":"query(${'$'}input:AwardGivenPostsInput!){awardGivenPosts(input:${'$'}input){award{id iconURLnoBg name description context{totalAvailableForUser}}givenPosts{nodes{id count post{id episodeNum video{thumbnailUrl coverImageUrl} prompt{id text} channel{id title}}}pageInfo{endCursor}}}}","variables":{"input":{"userId":"$userId","awardId":"$awardId","paging":{"first":20,"after":"$cursor"}}}}"""
    }

    fun getAwardReceivedPosts(
            awardId: String?,
            userId: String?,
            cursor: String?
    ): Pair<String, String> {
        return "awardReceivedPosts" to
                """{"query":"query(${'$'}input:AwardReceivedPostsInput!){awardReceivedPosts(input:${'$'}input){award{id iconURLnoBg name description context{totalAvailableForUser}} receivedSpl{name url count} receivedPosts{nodes{id count post{id episodeNum video{thumbnailUrl coverImageUrl} prompt{id text} channel{id title}}}pageInfo{endCursor}}}}","variables":{"input":{"userId":"$userId","awardId":"$awardId","paging":{"first":20,"after":"$cursor"}}}}"""
    }

    fun getAwardSectionById(
            userId: String?,
            cursor: String?,
            sectionId: String?,
            limit: Int
    ): Pair<String, String> {
        return "awardSectionById" to
                """{"query":"query(${'$'}input:AwardSectionByIdInput!){awardSectionById(input:${'$'}input){section{sectionName type layoutType sectionId awards{nodes{id iconURLnoBg name description context{totalAvailableForUser}}pageInfo{endCursor}}}}}","variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"},"sectionId":"$sectionId"}}}"""
    }

    fun getBeneficiaryAndPayoutFees(
            amount: Float,
            cashFreeType: String,
            cashFreeMode: String
    ): Pair<String, String> {
        // The aliases input1 and input2 return beneficiary details and the fee in one response.
        // Type and mode go in unquoted as enum literals. The Float prints in Kotlin form, e.g.
        // 100.0, which is a valid GraphQL float.
        return "" to
                """{"query":" query{input1:beneficiary{name email phone bankAccount ifsc vpa card address}input2:payoutFee(input:{payoutType:$cashFreeType transferMode:$cashFreeMode amount:$amount}){fees message}}","variables":{}}"""
    }

    fun getBlockedUser(cursor: String?): Pair<String, String> {

        val input = mapOf(
                "input" to mapOf(
                        "paging" to mapOf(
                                "first" to 20,
                                "after" to cursor
                        )
                )
        )

        return "blockedUsers" to
                """query(${'$'}input:BlockedUsersInput!){blockedUsers(input:${'$'}input){users{nodes{id name username context{isBlocked}profileImage{originalUrl}}pageInfo{endCursor}}}}""".buildQuery(
                        input
                )
    }

    fun getBountyLeaderBoard(bounty: String?): Pair<String, String> {
        return "bountyLeaderboard" to
                """{"query":"query(${'$'}input:BountyInputId!){bountyLeaderboard(input:${'$'}input){isBountyActive trackId moreFromSameUser leaderboardTabItems{title description currentUser{user{id name username profileImage{originalUrl}} order participationTime post{id video{thumbnailUrl coverImageUrl}}} leaderboardItems{user{id name username profileImage{originalUrl}}order participationTime post{id video{thumbnailUrl coverImageUrl}}}}}}","variables":{"input":{"bountyId":"$bounty"}}}"""
    }

    /**
     * The body is two raw strings joined with +. The first ends with the quote that closes the
     * query value plus a comma. The second opens with """ followed by a literal quote, so the join
     * reads ..." ,"variables":{...}.
     */
    fun getChannelSections(
            userId: String?,
            channelId: String?,
            cursor: String?,
            limit: Int
    ) = "channelSections" to
            """{"query":"query(${'$'}input:channelSectionInput!){channelSections(input:${'$'}input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}} pageInfo{endCursor}} channelsList{nodes{id title connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}}  fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus}  " ,""" +
            """"variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"},"channelId":"$channelId"}}}"""

    fun getCollabPostsByIds(postIds: JSONArray): Pair<String, String> {
        // JSONArray.toString() gives JSON array text, e.g. ["p1","p2"]. It is inserted unquoted so
        // postIds stays a list in the variables.
        return "postsByIds" to
                """{"query":"query(${'$'}input:PostsByIdsInput!){postsByIds(input:${'$'}input){posts{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}}}}}","variables":{"input":{"postIds":$postIds}}}"""
    }
}
