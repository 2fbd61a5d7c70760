package com.mivolix.mitania.models.graphql

import org.json.JSONObject

/**
 * Fixed GraphQL text for the client. Each Pair holds the root field its operation selects, then a
 * complete JSON request body with query and variables. Field lists are pasted into those bodies
 * unescaped, so none may contain a double quote, backslash or line break, or the body is no longer
 * valid JSON.
 */
object Queries {

    const val BANNED_USER_ERROR_CODE = 4031

    private const val AWARD_DATA_REQUEST = "id iconURLnoBg name description"
    private const val BANNER_DATA_REQUEST = "imageUrl actionUrl data"
    private const val BOUNTY_DATA_REQUEST = "bountyId bountyGoalCount bountyIconUrl isBountyActive"

    private const val EFFECTS_DATA_REQUEST =
        "id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix"
    /**
     * Embedded in TRANSITION_DATA_REQUEST, LOOPS_DATA_REQUEST, FEED_FRAGMENT and
     * GARVIVIK_DATA_REQUEST, so adding or removing a field here changes all of them. The trailing
     * space falls inside the enclosing braces and does not alter the query.
     */
    private const val MUSIC_TRACK_DATA_REQUEST =
        "id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId "
    private const val HEATMAP_DATA_REQUEST =
        "heatmap{action startTime duration opacity iconUrl hexColorCode}"

    private const val PROGRAM_DATA_REQUEST =
        "id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}"

    private const val JOURNEY_DATA_REQUEST =
        "id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus"

    private const val OTHER_USER_DATA_REQUEST =
        "id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}"

    private const val CURRENT_USER_DATA_REQUEST =
        "id name username bio phone dateOfBirth email website userNameUpdated context{isFollowed isFollowing isBlocked isGuestUser}meta{viewCountDisplay earnings currencySymbol defaultCurrencySymbol earningsLocal displayEarnings askForReview userVerificationStatus followerCount followingCount profileLevelEnum totalBountiesWon totalAwardsWon totalAwardsAvailable postCount privileges languages categories{name emoji} isLikedVideosPrivate isSharedVideosPrivate tagPermission}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}"

    /**
     * Nests EFFECTS_DATA_REQUEST and MUSIC_TRACK_DATA_REQUEST. Kotlin accepts this interpolation
     * in a const val only because both are compile-time constants themselves.
     */
    private const val TRANSITION_DATA_REQUEST =
        "id trackStartTime trackDuration user{id name username profileImage{originalUrl}} video{ originalUrl duration encodeUrl thumbnailUrl} title transitionBreakPoints{duration startTime effect {$EFFECTS_DATA_REQUEST}} track{$MUSIC_TRACK_DATA_REQUEST} meta{postCount viewCountDisplay}"
    private const val TRANSITION_FEED_DATA_REQUEST =
        "id trackDuration track{trackName} user{id username profileImage{originalUrl}} video{originalUrl duration encodeUrl thumbnailUrl firstFrameUrl} title transitionBreakPoints{duration startTime} meta{postCount viewCountDisplay}"
    private const val LOOPS_FEED_DATA_REQUEST =
        "id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl firstFrameUrl shareUrl encodeUrl originalUrl duration} meta{postCount} user{id name username profileImage{originalUrl}} track{trackName} loopBreakPoint segmentPoints "
    private const val LOOPS_DATA_REQUEST =
        "id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl shareUrl encodeUrl originalUrl duration}meta{postCount viewCountDisplay}user{id name username profileImage{originalUrl}}track{$MUSIC_TRACK_DATA_REQUEST}loopBreakPoint segmentPoints"

    private const val REMIX_DATA_REQUEST =
        "nodes{id meta{trackStartTime trackDuration viewCount} video{duration originalUrl iosUrl thumbnailUrl coverImageUrl gifThumbnailUrl}user{id username name profileImage{originalUrl}}}"
    private const val PROMPT_DATA_REQUEST =
        "id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}"
    /**
     * Every fragment constant here, TAGGED_USER_REQUEST included, is named "feed" on Post. GraphQL
     * requires fragment names to be unique within a document, so a request can carry only one of
     * them, and that choice sets which Post fields come back.
     */
    private const val FEED_FRAGMENT =
        "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {$MUSIC_TRACK_DATA_REQUEST}channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}$HEATMAP_DATA_REQUEST immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
    /**
     * Leading and trailing spaces keep the fragment a separate token when joined to other query
     * text. The section variants differ in a few fields: this one adds awards and audioStatus, the
     * collab one collabScope and collabCount, the track one artistMetaTag, the explore one
     * responseFeedCount.
     */
    private const val FEED_FRAGMENT_USER_SECTIONS =
        " fragment feed on Post{id episodeNum awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
    private const val FEED_FRAGMENT_COLLAB_SECTIONS =
        " fragment feed on Post{id episodeNum collabScope promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount collabCount} prompt{id text} postStatus{isNew isFeatured isRejected}} "
    private const val FEED_FRAGMENT_TRACK_SECTIONS =
        " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount artistMetaTag} prompt{id text} postStatus{isNew isFeatured isRejected}} "
    private const val FEED_FRAGMENT_SECTIONS =
        " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
    private const val EXPLORE_FRAGMENT_SECTIONS =
        " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount responseFeedCount} prompt{id text} postStatus{isNew isFeatured isRejected}} "
    private const val FEED_FRAGMENT_VIEW_ALL =
        " fragment feed on Post{id episodeNum postStatus{isGuestPost} promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} user{id}} "

    /**
     * Embeds PROMPT_DATA_REQUEST. It differs from COLLAB_SECTION_POSTS_REQ_FIELDS by asking for
     * meta collabCount and context isNewTemplate instead of taggedUsers.
     */
    private const val COLLAB_POSTS_REQ_FIELDS =
        "id collabExpireTime prompt{$PROMPT_DATA_REQUEST}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}"
    private const val COLLAB_SECTION_POSTS_REQ_FIELDS =
        "id collabExpireTime prompt{$PROMPT_DATA_REQUEST}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}taggedUsers{id name}context{isCollabForYou}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}"
    /**
     * Embedded in PROMO_CARD_REQUEST. FEED_FRAGMENT spells out the same channel fields literally,
     * so an edit here does not reach it.
     */
    private const val CHANNEL_FEED_REQUEST =
        "id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}"
    private const val PROMO_CARD_REQUEST =
        "id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{$CHANNEL_FEED_REQUEST} likeCount viewCountDisplay"
    private const val SECTION_ITEM_COUNT = 100
    private const val CHANNEL_ITEMS_COUNT = 50
    private const val EPISODE_SECTION_COUNT = 100
    private const val RESPONSE_ITEMS_COUNT = 20
    private const val TEMPLATE_DATA_REQUEST_PERSONALISED = "id title imageCount templateZipUrl type"
    private const val GARVIVIK_DATA_REQUEST =
        "id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{$MUSIC_TRACK_DATA_REQUEST} type meta{isMotionTrackEligible} "
    private const val NEXUS_DATA_REQUEST =
        "id title video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} imageCount audio{id trackUrl startTime endTime trackName} tag{name color1 color2} templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay}"

    private const val TAGGED_USER_REQUEST =
        "fragment feed on Post{id taggedUsers{id name username profileImage{originalUrl} context{isFollowed}}}"

    /**
     * Pulls in the full program and journey field sets, so changes to PROGRAM_DATA_REQUEST or
     * JOURNEY_DATA_REQUEST also change this request.
     */
    private const val CHANNEL_DATA_REQUEST_CURRENT_USER =
        "id templateId channelStatus{guestPostStatus} connector title isArchived  lifeTimeEarningsLocal video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl}user{id}meta{episodeCount editNameMinDate inclusiveEpisodeCount} categories {name emoji} channelEngagement program{$PROGRAM_DATA_REQUEST} journey{$JOURNEY_DATA_REQUEST}"

    private const val GARVIVIK_PLUS_EFFECTS =
        "effects{id name type intensity version layerType type time zipUrl}"

    /**
     * Unlike the hand-written bodies below, JSONObject escapes the query text, so quotes in it are
     * allowed. Example: buildQuery("query{me{id}}", mapOf("first" to 20)) gives
     * {"query":"query{me{id}}","variables":{"first":20}}. An empty map gives "variables":{}.
     */
    private fun buildQuery(query: String, variable: Map<String, Any>): String {
        val json = JSONObject()
        json.put("query", query)
        json.put("variables", JSONObject(variable))
        return json.toString()
    }

    /**
     * Requests the full current-user field set. getGuestToken asks for the same set under
     * tempUser.user.
     */
    val me = Pair(
        "me",
        "{\"query\":\"query getMe{me{$CURRENT_USER_DATA_REQUEST}}\",\"variables\":{}}"
    )

    val prompts = Pair(
        "promptCategories",
        "{\"query\":\"query{promptCategories{promptCategories{nodes{id name header image{url}icon{url}description}pageInfo{endCursor}}}}\",\"variables\":{}}"
    )
    var forceUpgrade = Pair(
        "forceUpgrade",
        "{\"query\":\"query{forceUpgrade{minAndroidVersion recommendedMinAndroidVersion}}\",\" variables\":{}}"
    )

    /**
     * The first element is empty because this one operation selects three root fields,
     * termsAndCondition, forceUpgrade and overlay, rather than a single one.
     */
    var overlayTOSAndForceUpgradeQuery = Pair(
        "",
        "{\"query\":\"query{termsAndCondition{accepted}forceUpgrade{minAndroidVersion recommendedMinAndroidVersion} overlay{id creativeUrl name data creativeType webVideoCreativeUrl}}\",\"variables\":{}}"
    )

    var acceptTOS = Pair(
        "acceptTermsAndCondition",
        "{\"query\":\"mutation{acceptTermsAndCondition{accepted}}\",\"variables\":{}}"
    )
    val logOut = Pair(
        "logout",
        "{\"query\":\"mutation logout{logout{success}}\",\"variables\":{}}"
    )
    val logoutAll = Pair(
        "logoutAll",
        "{\"query\":\"mutation{logoutAll{success}}\",\"variables\":{}}"
    )
    val logoutOthers = Pair(
        "logoutOthers",
        "{\"query\":\"mutation{logoutOthers{success}}\",\"variables\":{}}"
    )
    val verifyMe = Pair(
        "verifyMe",
        "{\"query\":\"mutation{verifyMe{id meta{userVerificationStatus}}}\",\"variables\":{}}"
    )
    val updateAskForReview = Pair(
        "updateAskForReview",
        "{\"query\":\"mutation{updateAskForReview{success}}\",\"variables\":{}}"
    )
    /**
     * The guest token arrives alongside a user selected with CURRENT_USER_DATA_REQUEST, the same
     * fields me returns.
     */
    val getGuestToken = Pair(
        "tempUser",
        "{\"query\":\"mutation{tempUser{tempToken user{$CURRENT_USER_DATA_REQUEST}}}\",\"variables\":{}}"
    )
    val bribeVel = Pair(
        "deactivateMe",
        "{\"query\":\"mutation{deactivateMe{success}}\",\"variables\":{}}"
    )
    val deleteReasons = Pair(
        "deleteReasons",
        "{\"query\":\"query{deleteReasons{reasons userSponsoredCount userReceivedSponsorsCount receivedPremiumCount}}\",\"variables\":{}}"
    )
    val featureLabel = Pair(
        "featureLabel",
        "{\"query\":\"query{featureLabel{garvivikTab templateTab}}\",\"variables\":{}}"
    )
    val visitedTemplateTab = Pair(
        "visitedTemplateTab",
        "{\"query\":\"mutation{visitedTemplateTab{success}}\",\"variables\":{}}"
    )
    val visitedFilimiTab = Pair(
        "visitedFilimiTab",
        "{\"query\":\"mutation{visitedFilimiTab{success}}\",\"variables\":{}}"
    )
    val garvivikPlusZipUrl = Pair(
        "garvivikPlusZipUrl",
        "{\"query\":\"query{garvivikPlusZipUrl{zipUrl version}}\",\"variables\":{}}"
    )
}
