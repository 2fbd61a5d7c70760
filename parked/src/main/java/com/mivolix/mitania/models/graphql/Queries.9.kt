package com.mivolix.mitania.models.graphql

import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType

// Builds the GraphQL request bodies, each paired with its operation name.
object Queries {

    /**
     * Constants reach the server through name, so each must match a value the server accepts.
     * Renaming one changes the request, while reordering them changes nothing sent.
     */
    enum class MODERATE_POST {
        ADD_TO_FOR_YOU, ADD_TO_FOLLOWING_ONLY, PROFILE_ONLY, FEATURE, SILENT_FEATURE, REJECT_COMPLETELY
    }

    enum class MODERATE_CHANNEL {
        DEFAULT, PROFILE_ONLY, LIMITED_DISTRIBUTION, SILENT_FEATURED
    }

    enum class MODERATE_USER {
        MANUAL_APPROVED, LIMITED_DISTRIBUTION, PROFILE_ONLY, SUPER_FEATURED, INFLUENCER
    }

    /**
     * Only LIKE is used in this file, where it is inserted unquoted as a GraphQL enum value.
     */
    enum class HEATMAP_ACTION {
        LIKE, SHARE, CAMERA, TRACK_USED, AWARD
    }

    /**
     * ${'$'} emits a literal dollar sign, because a bare $input in a Kotlin string would be read
     * as a template. status is sent by its enum name, not its ordinal.
     */
    fun guestPostApproval(request: ChannelAcceptInputType) =
            "channelApproval" to buildQuery(
                    """ mutation(${'$'}input:ChannelAcceptInputType!){channelApproval(input:${'$'}input){success}}""",
                    mapOf("input" to mapOf(
                            "channelId" to request.channelId,
                            "postId" to request.postId,
                            "status" to request.status.name,
                            "reason" to request.reason
                    ))
            )

    /**
     * This JSON is written by hand. channelId and cursor sit between quotes exactly as given, so
     * they must not contain a quote or backslash. limit is written as a bare number. Both branches
     * define a fragment named feed, which the ...feed spread requires. fullFeed only decides
     * whether the long or the short list of Post fields is requested.
     */
    fun guestPostByChannel(channelId: String?, cursor: String?, fullFeed: Boolean, limit: Int) =
            "guestPostByChannel" to """{"query":"query(${'$'}input:PostlListBychannelInput!){guestPostByChannel(input:${'$'}input){posts{nodes{...feed}pageInfo{endCursor}}}}${ if (fullFeed) "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" else " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "}","variables":{"input":{"channelId":"${channelId}","paging":{"first":${limit},"after":"${cursor}"}}}}"""

    /**
     * type and cursor travel in the variables map instead of being spliced into the query text, so
     * their characters need no escaping here.
     */
    fun loadNotifications(type: String?, cursor: String?, limit: Int) =
            "notifications" to buildQuery(
                    """query(${'$'}input:NotificationsQueryInput!){notifications(input:${'$'}input){notifications{nodes{id type imageAction{type payload{id data}}isNew isSent isImportant buttonAction{type payload{id data}}linkAction{type payload{id data}}images{url action{type payload{id data}}}secondaryImages{url action{type payload{id data}}}text{text action{type payload{id data}}}timestamp}pageInfo{endCursor}}}}""",
                    mapOf("input" to mapOf(
                            "type" to type,
                            "paging" to mapOf("first" to limit, "after" to cursor)
                    ))
            )

    /**
     * The caller's map becomes the input variable unchanged, so its keys have to be fields of
     * LoginInput.
     */
    fun login(variables: Map<String, Any?>) =
            "login" to buildQuery(
                    """mutation Login(${'$'}input:LoginInput!){login(input:${'$'}input){user{id name username bio phone dateOfBirth email website userNameUpdated context{isFollowed isFollowing isBlocked isGuestUser}meta{viewCountDisplay earnings currencySymbol defaultCurrencySymbol earningsLocal displayEarnings askForReview userVerificationStatus followerCount followingCount profileLevelEnum totalBountiesWon totalAwardsWon totalAwardsAvailable postCount privileges languages categories{name emoji} isLikedVideosPrivate isSharedVideosPrivate tagPermission}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}token channelCount isNewUser isSynced isRecoveredAccount}}""",
                    mapOf("input" to variables)
            )

    /**
     * Inside the raw string each \" reaches the JSON as an escaped quote, so the server sees the
     * action as a quoted string in the inline input. The constant's name is the value sent, and
     * postId must not contain a quote.
     */
    fun moderate(postId: String, action: MODERATE_POST) =
            "postModeration" to """{"query":"mutation moderate{postModeration(input:{postId:\"$postId\",action:\"${action.name}\"}){success}}","variables":{}}"""

    /**
     * This uses the same inline-literal form as moderate: the channelId is quoted into the text,
     * and the enum name is the value sent.
     */
    fun moderateChannel(channelId: String, action: MODERATE_CHANNEL) =
        "channelModeration" to """{"query":"mutation{channelModeration(input:{channelId:\"$channelId\",action:\"${action.name}\"}){success}}","variables":{}}"""

    /**
     * This uses the same inline-literal form as moderate: the userId is quoted into the text, and
     * the enum name is the value sent.
     */
    fun moderateUser(userId: String, action: MODERATE_USER) =
            "userModeration" to """{"query":"mutation{userModeration(input:{userId:\"$userId\",action:\"${action.name}\"}){success}}","variables":{}}"""

    /**
     * The list's own toString builds the JSON array once each id is wrapped in quotes. So
     * setOf("a", "b") becomes ["a", "b"], and an empty set becomes []. Ids go in verbatim and must
     * not contain a quote or backslash.
     */
    fun impressionNexus(nexusIds: Set<String>) =
            "impressionTemplate" to """{"query":"mutation(${'$'}input:TemplateImpressionInput!){impressionTemplate(input:${'$'}input){success}}","variables":{"input":{"templateIds":${nexusIds.map { "\"$it\"" }}}}}"""

    /**
     * One request carries two mutations: the like and a heatmap entry stamped with timeInMillis.
     * The action is inserted without quotes, so GraphQL reads LIKE as an enum value rather than a
     * string. Renaming the constant changes what is sent.
     */
    fun likePost(postId: String, timeInMillis: Long) =
            "likePost" to """{"query":"mutation{likePost(input:{postId:\"$postId\"}){success}heatmap(input:{postId:\"$postId\" timeOfActionInMillis:${timeInMillis} action:${HEATMAP_ACTION.LIKE}}){success}}","variables":{}}"""

    fun likePromo(promoId: String) =
            "likePromo" to """{"query":"mutation LikePromo(${'$'}input:LikePromoInput!){likePromo(input:${'$'}input){success}}","variables":{"input":{"promoId":"${promoId}"}}}"""

    /**
     * This is a fixed pair with no input. It is built once, when the object is first used, and
     * reused for every call.
     */
    val visitedTemplateTab =
            "visitedTemplateTab" to """{"query":"mutation{visitedTemplateTab{success}}","variables":{}}"""

    val visitedFilimiTab =
            "visitedFilimiTab" to """{"query":"mutation{visitedFilimiTab{success}}","variables":{}}"""

    fun getUserSectionChannelById(userId: String?, cursor: String?, sectionId: String?, limit: Int): Pair<String, String> {
        // This shares the request name userSectionById with getUserSectionById, but it asks only
        // for the section's channel list, with no posts and no feed fragment.
        val query = """{"query":"query(${'$'}input:userSectionByIdInput!){userSectionById(input:${'$'}input){section{sectionId sectionName sectionSubText type layoutType channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl  gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay} user{id name}}}}}}","variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"},"sectionId":"${sectionId}"}}}"""
        return "userSectionById" to query
    }

    fun getUserSectionById(
        userId: String?,
        cursor: String?,
        sectionId: String?,
        isFullFeed: Boolean,
        limit: Int
    ): Pair<String, String> {
        // This uses the same fullFeed fragment switch as guestPostByChannel. userId, cursor and
        // sectionId are quoted verbatim and must not contain a quote or backslash.
        val query = """{"query":"query(${'$'}input:userSectionByIdInput!){userSectionById(input:${'$'}input){section{sectionId sectionName sectionSubText type layoutType posts{nodes{...feed} pageInfo{endCursor}}userAwards{nodes{id award{id iconURLnoBg name description} count}pageInfo{endCursor}}collabs{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl  gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay} user{id name}}}communityGrowCards { nodes { bgColor buttonAction secondaryAction iconUrl primaryText secondaryText buttonText meta { url user {id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}}}pageInfo{endCursor}}}}}${if (isFullFeed) "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}" else " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "}","variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"},"sectionId":"${sectionId}"}}}"""
        return "userSectionById" to query
    }

    fun getUserSections(userId: String?, cursor: String?, limit: Int): Pair<String, String> {
        // userId is sent twice: at top level for the user(id:) field and inside input for
        // userSections. There is no full-feed switch, and the feed fragment is always the short
        // shape plus awardsReceived.
        val query = """{"query":"query(${'$'}input:userSectionInput!,${'$'}userId:ID!){user(id:${'$'}userId){id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}userSections(input:${'$'}input){sections{sectionId sectionName sectionSubText type layoutType posts{nodes{...feed} pageInfo{endCursor}}collabs{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}} userAwards{nodes{id award{id iconURLnoBg name description context{totalAvailableForUser}} count}pageInfo{endCursor}}channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}}  fragment feed on Post{id episodeNum awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus}  " ,"variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"}},"userId":"$userId"}}"""
        return "userSections" to query
    }

    fun getUserSectionsAndAlvoVo(userId: String?, cursor: String?, limit: Int): Pair<String, String> {
        // Scheduled posts are always requested as the first 100 from an empty cursor. Only the
        // section list follows cursor and limit. The feed fragment here is fixed to the short Post
        // shape plus awardsReceived.
        val query = """{"query":"query userSectionsAndAlvoVo(${'$'}userSectionInput:userSectionInput! ${'$'}alvoVoInput:AlvoVoInput!){me{id name username bio phone dateOfBirth email website userNameUpdated context{isFollowed isFollowing isBlocked isGuestUser}meta{viewCountDisplay earnings currencySymbol defaultCurrencySymbol earningsLocal displayEarnings askForReview userVerificationStatus followerCount followingCount profileLevelEnum totalBountiesWon totalAwardsWon totalAwardsAvailable postCount privileges languages categories{name emoji} isLikedVideosPrivate isSharedVideosPrivate tagPermission}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}alvoVo(input:${'$'}alvoVoInput){posts{nodes{id video{thumbnailUrl coverImageUrl} audioStatus}}} userSections(input:${'$'}userSectionInput){sections{sectionId sectionName sectionSubText type layoutType posts{nodes{...feed}pageInfo{endCursor}}journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}}collabs{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}prompts{nodes{id text promptStatus image{url}author{id name image{url}}meta{viewCountDisplay statusTag postCount}}pageInfo{endCursor}}channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}userAwards{nodes{id award{id iconURLnoBg name description context{totalAvailableForUser}} count}pageInfo{endCursor}}communityGrowCards{nodes{ bgColor buttonAction secondaryAction iconUrl primaryText secondaryText buttonText meta{url user{id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}}}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} ","variables":{"alvoVoInput":{"paging":{"first":100,"after":""}},"userSectionInput":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"}},"userId":"$userId"}}"""
        return "getUserSectionsAndAlvoVo" to query
    }

    /**
     * This is a fixed pair with no input, requesting back only the id and the verification status.
     */
    val verifyMe = "verifyMe" to """{"query":"mutation{verifyMe{id meta{userVerificationStatus}}}","variables":{}}"""

}
