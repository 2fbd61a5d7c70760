package com.mivolix.mitania.models.graphql

import androidx.annotation.DrawableRes
import com.app.resources.getGson
import com.app.resources.getString
import com.app.resources.gson
import com.logging.Logger
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.requestModels.CreateChannelInputPatch
import com.mivolix.mitania.models.requestModels.FeedbackInput
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.mivolix.mitania.models.requestModels.SectionsByIdsInput
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatch
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.requestModels.UpdatePostPatch
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.requestModels.ViewNexusInput
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.GuestPostStatus
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.share.ShareOption
import java.util.InputMismatchException
import org.json.JSONArray
import org.json.JSONException
import com.mivolix.mitania.models.requestModels.SponsorChannelRequest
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
    private fun buildQuery(query: String, variables: Map<String, Any?>): String {
        val json = JSONObject()
        json.put("query", query)
        json.put("variables", JSONObject(variables))
        return json.toString()
    }

    @JvmName("buildQueryOf")
    private fun String.buildQuery(variables: Map<String, Any?>): String = buildQuery(this, variables)

    /**
     * Requests the full current-user field set. getGuestToken asks for the same set under
     * tempUser.user.
     */
    val me = Pair(
        "me",
        "{\"query\":\"query getMe{me{$CURRENT_USER_DATA_REQUEST}}\",\"variables\":{}}"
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


    private val deleteReasons = Pair(
        "deleteReasons",
        "{\"query\":\"query{deleteReasons{reasons userSponsoredCount userReceivedSponsorsCount receivedPremiumCount}}\",\"variables\":{}}"
    )
    private val featureLabel = Pair(
        "featureLabel",
        "{\"query\":\"query{featureLabel{garvivikTab templateTab}}\",\"variables\":{}}"
    )


    val garvivikPlusZipUrl = Pair(
        "garvivikPlusZipUrl",
        "{\"query\":\"query{garvivikPlusZipUrl{zipUrl version}}\",\"variables\":{}}"
    )

    /**
     * The first value comes from the function reference, so renaming the function changes the name
     * sent along with the body.
     */
    fun addChannelToJourney(channelId: String?, journeyId: String?): Pair<String, String> = Pair(
        ::addChannelToJourney.name,
        "{\"query\":\"mutation addChannelToJourney(\$input:AddChannelToJourneyInput!){addChannelToJourney(input:\$input){success message}}\",\"variables\":{\"input\":{\"channelId\":" + jsonString(channelId) + ",\"journeyId\":" + jsonString(journeyId) + "}}}"
    )

    fun addChannelToProgram(channelId: String?, programId: String?): Pair<String, String> = Pair(
        ::addChannelToProgram.name,
        "{\"query\":\"mutation addChannelToProgram(\$input:AddChannelToProgramInput!){addChannelToProgram(input:\$input){success message}}\",\"variables\":{\"input\":{\"channelId\":" + jsonString(channelId) + ",\"programId\":" + jsonString(programId) + "}}}"
    )

    fun archiveChannel(channelId: String): Pair<String, String> {
        val variables = mapOf<String, Any>(
            "input" to mapOf<String, Any>(
                "channelId" to channelId
            )
        )
        return Pair(
            ::archiveChannel.name,
            buildQuery(
                "mutation archiveChannel(\$input:ArchiveChannelInputType!){archiveChannel(input:\$input){success}}",
                variables
            )
        )
    }

    fun availableLanguages(): Pair<String, String> {
        return Pair(
            ::availableLanguages.name,
            "{\"query\":\"query{availableLanguages{languages{name text}}}\"}"
        )
    }

    fun awardPost(postId: String?, awardIds: List<String>): Pair<String, String> {
        // awardIds.toList() places a copy in the body, so later changes to the caller's list do
        // not affect it. postId may be null, which is why the inner map allows Any?.
        val variables = mutableMapOf<String, Any>(
            "input" to mapOf<String, Any?>(
                "postId" to postId,
                "awardIds" to awardIds.toList()
            )
        )
        return Pair(
            ::awardPost.name,
            buildQuery(
                "mutation AwardPost(\$input:AwardPostInput!){awardPost(input:\$input){success}}",
                variables
            )
        )
    }

    fun blockUser(userId: String): Pair<String, String> {
        return Pair(
            ::blockUser.name,
            "{\"query\":\"mutation blockUser(\$userId:ID!){blockUser(input:{userId:\$userId}){success}}\",\"variables\":{\"userId\":" + jsonString(userId) + "}}"
        )
    }

    fun bounty(bountyId: String?): Pair<String, String> {
        return Pair(
            "bountyById",
            "{\"query\":\"query{bountyById(id :" + inlineArgument(bountyId) + "){id startTime bountyType sourceId title bountyGoals{id icons title order winnerInfo description milestoneText currentCount winnerUrls goalClosedText winnerUrls bountyColor bountyState goalType}bountyCount}}\",\"variables\":{}}"
        )
    }

    fun campaigns(): Pair<String, String> {
        return Pair(
            "campaigns",
            "{\"query\":\"query{campaigns(input:{paging:{first:1}}){nodes{text subText prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}hashtag{name context{sequenceNo}}}pageInfo{endCursor}}}\",\"variables\":{}}"
        )
    }

    fun channelsByUser(userId: String, after: String?): Pair<String, String> {
        // The page size is fixed at 50. A null after is left in the map for buildQuery to
        // serialise.
        val variables: Map<String, Any> = mapOf(
            "input" to mapOf(
                "userId" to userId,
                "paging" to mapOf(
                    "first" to 50,
                    "after" to after
                )
            )
        )

        // This name is a literal and does not follow the function name.
        return Pair(
            "channelByUser",
            buildQuery(
                "query(\$input:ChannelListByUserInput!){channelByUser(input:\$input){channelList{nodes{id templateId channelStatus{guestPostStatus} connector title isArchived  lifeTimeEarningsLocal video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl}user{id}meta{episodeCount editNameMinDate inclusiveEpisodeCount} categories {name emoji} channelEngagement program{id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}} journey{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}}pageInfo{endCursor}}}}",
                variables
            )
        )
    }

    fun channelsUser(channelId: String?): Pair<String, String> {
        return Pair(
            "channel",
            "{\"query\":\"query channel{channel(id:" + inlineArgument(channelId) + "){id user{id}}}\",\"variables\":{}}"
        )
    }

    fun checkIfNewNotificationsAreAvailable(): Pair<String, String> {
        return Pair(
            ::checkIfNewNotificationsAreAvailable.name,
            "{\"query\":\"query {checkIfNewNotificationsAreAvailable{newMessages{available type}}}\",\"variables\":{}}"
        )
    }

    fun collabAction(
        templateId: String?,
        action: COLLAB_ACTION
    ): Pair<String, String> {
        return Pair(
            ::collabAction.name,
            "{\"query\":\"mutation collabAction(\$input:CollabActionInput!){collabAction(input:\$input){success}}\",\"variables\":{\"input\":{\"templateId\":" + jsonString(templateId) + ",\"action\":\"" + action.name + "\"}}}"
        )
    }

    fun createChannel(request: CreateChannelInputPatch): Pair<String, String> {
        val variables = JSONObject()
        // The request is turned into JSON by gson and then parsed again, so the input carries
        // whatever fields gson writes for CreateChannelInputPatch.
        variables.put("input", JSONObject(gson.toJson(request)))
        return Pair(
            ::createChannel.name,
            buildQuery(
                "mutation createChannel(\$input:CreateChannelInput!){createChannel(input:\$input){channel{id templateId channelStatus{guestPostStatus} connector title isArchived  lifeTimeEarningsLocal video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl}user{id}meta{episodeCount editNameMinDate inclusiveEpisodeCount} categories {name emoji} channelEngagement program{id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}} journey{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}}}}",
                variables
            )
        )
    }

    fun createHeatmap(postId: String, timeMillis: Long, action: HEATMAP_ACTION): Pair<String, String> {
        // The action is placed unquoted as a GraphQL enum literal through its toString, and
        // timeMillis as a bare number. Only postId is escaped.
        return Pair(
            "heatmap",
            "{\"query\":\"mutation{heatmap(input:{postId:" + inlineArgument(postId) + " timeOfActionInMillis:" + timeMillis + " action:" + action + "}){success}}\",\"variables\":{}}"
        )
    }

    fun createPost(variables: Map<String, Any>): Pair<String, String> {
        return Pair(
            ::createPost.name,
            buildQuery(
                "mutation createPost(\$input:CreatePostInput){createPost(input:\$input){posts{...feed} context}} fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}",
                mapOf("input" to mapOf("post" to variables))
            )
        )
    }

    fun debugPost(postId: String): Pair<String, String> {
        return Pair(
            "debugPost",
            "{\"query\":\"query debugPost{debugPost(id:" + inlineArgument(postId) + "){id headers video{originalUrl width height duration thumbnailUrl coverImageUrl coverImageStartTime}filters{id name startTime duration}effects{id name startTime duration}transitions immediateParentId collabTemplateId slideshowTemplateId garvivikTemplateId remixPostIds provenance trackInfo{trackId trackDuration trackName trackStartTime trackEndTime}segments{startTime duration originalWidth originalHeight originalPath type pipScreenCoverage filter effect transition addedBy lightValues audio{sampleRate channelType}framePixelValues{time totalPixelCount darkPixelCount}camera sceneNumber inAppBrollId recordingSpeed isMuted postId isTrimmed}}}\",\"variables\":{}}"
        )
    }

    /**
     * A null reason becomes the string "null", but JSONObject.quote turns a null customReason into
     * an empty string "".
     */
    fun deleteMe(reason: String?, customReason: String?): Pair<String, String> {
        // The free-text reason is quoted and escaped as a JSON string
        return Pair(
            ::deleteMe.name,
            "{\"query\":\"mutation(\$input:DeleteUserInput){deleteMe(input:\$input){success}}\",\"variables\":{\"input\":{\"reason\":" + jsonString(reason) + ",\"customReason\":" + JSONObject.quote(customReason) + "}}}"
        )
    }

    fun deleteMessage(messageId: String?): Pair<String, String> = Pair(
        ::deleteMessage.name,
        "{\"query\":\"mutation deleteMessage(\$input: DeleteMessageInput!) {deleteMessage(input: \$input) {success}}\",\"variables\":{\"input\":{\"messageId\":" + jsonString(messageId) + "}}}"
    )

    fun deleteScheduledPost(scheduledPostId: String?): Pair<String, String> {
        return ::deleteScheduledPost.name to "{\"query\":\"mutation(\$input:DeleteScheduledPostInput!){deleteScheduledPost(input:\$input){success}}\",\"variables\":{\"input\":{\"scheduledPostId\":" + jsonString(scheduledPostId) + "}}}"
    }

    fun deleteUserPost(postId: String): Pair<String, String> {
        val variables = mapOf<String, Any>(
            "input" to mapOf<String, Any>(
                "postId" to postId
            )
        )
        return Pair(
            "deletePost",
            buildQuery(
                "mutation deletePost(\$input:DeletePostInput){deletePost(input:\$input){success}}",
                variables
            )
        )
    }

    fun dismissCommunityCard(userId: String?, actionCard: String?): Pair<String, String> {
        return Pair(
            ::dismissCommunityCard.name,
            "{\"query\":\"mutation(\$input:DisableCommunityCardInput!){disableCommunitycard(input:\$input){success}}\",\"variables\":{\"input\":{\"userId\":" + jsonString(userId) + ",\"actionCard\":" + jsonString(actionCard) + "}}}"
        )
    }

    fun earnings(endCursor: String, first: Int): Pair<String, String> {
        // The empty first value means no operation name goes with this request. first is inserted
        // as a raw number and endCursor as a quoted string.
        return Pair(
            "",
            "{\"query\":\"query earnings(\$input:ChannelAgentEarningInputType!){userEarnings{totalEarnings totalPayouts availablePayout isPayoutAllowed paypalEmail totalEarningsLocal totalPayoutsLocal availablePayoutLocal message messageLocal}channelAndAgentEarnings(input:\$input){nodes{channel{id title premiumLevel}earnings{text earnings premiumLevel} earningsLocal{text earnings premiumLevel} lifeTimeEarningsLocal}pageInfo{endCursor}}}\",\"variables\":{\"input\":{\"paging\":{\"first\":" + first + ",\"after\":" + jsonString(endCursor) + "}}}}"
        )
    }

    /**
     * The channel page of earnings() alone (same fields and input), for loading further pages.
     */
    fun channelAndAgentEarnings(endCursor: String, first: Int): Pair<String, String> {
        return Pair(
            "channelAndAgentEarnings",
            "{\"query\":\"query(\$input:ChannelAgentEarningInputType!){channelAndAgentEarnings(input:\$input){nodes{channel{id title premiumLevel}earnings{text earnings premiumLevel} earningsLocal{text earnings premiumLevel} lifeTimeEarningsLocal}pageInfo{endCursor}}}\",\"variables\":{\"input\":{\"paging\":{\"first\":" + first + ",\"after\":" + jsonString(endCursor) + "}}}}"
        )
    }

    fun fetchChannelCategories(): Pair<String, String> {
        return Pair(
            "postCategoriesV2",
            "{\"query\":\"query(\$input:PostCategoriesInput!){postCategoriesV2(input:\$input){nodes{name emoji}pageInfo{endCursor}}}\",\"variables\":{\"input\":{\"paging\":{\"first\":40,\"after\":\"\"}}}}"
        )
    }

    fun fetchEffects(
        type: VideoEffect.Type,
        first: Int,
        after: String?,
        level: Int?
    ): Pair<String, String> {
        // When level is null the "level" key is left out entirely. With level 2 the fragment is
        // "level":2, and it lands just before "paging".
        val level = if (level != null) "\"level\":" + level + "," else ""
        return Pair(
            "rizzleEffects",
            "{\"query\":\"query(\$input:RizzleEffectsInput!){rizzleEffects(input:\$input){effects{id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix}}}\",\"variables\":{\"input\":{\"effectType\":\"" + type + "\"," + level + "\"paging\":{\"first\":" + first + ",\"after\":" + jsonString(after) + "}}}}"
        )
    }

    /**
     * value.toString() makes a null arrive as the quoted four-letter string "null", never as JSON
     * null. The result already includes its surrounding quotes.
     */
    private fun jsonString(value: String?): String = JSONObject.quote(value.toString())

    /**
     * This builds a GraphQL string literal that sits inside the JSON "query" string, so it needs
     * two levels of escaping. Quoting twice and then dropping the outer quotes gives that. For
     * ab"c: the first quote gives "ab\"c", the second gives "\"ab\\\"c\"", and trimming leaves
     * \"ab\\\"c\". Once the body is parsed, the query reads "ab\"c".
     */
    private fun inlineArgument(value: String?): String {
        // As in jsonString, a null value becomes the literal string "null".
        val quoted = JSONObject.quote(JSONObject.quote(value.toString()))
        return quoted.substring(1, quoted.length - 1)
    }

    /**
     * The constant names are sent verbatim, so renaming one changes the value the server receives.
     */
    enum class COLLAB_ACTION {
        ACCEPT,
        DECLINE,
        DECLINE_RESTRICT
    }

    /**
     * These names are written unquoted into the heatmap mutation as GraphQL enum literals, so they
     * must match the server's enum spelling.
     */
    enum class HEATMAP_ACTION {
        LIKE,
        SHARE,
        CAMERA,
        TRACK_USED,
        AWARD
    }

    fun fetchPipShapes(limit: Int = SECTION_ITEM_COUNT, cursor: String? = null): Pair<String, String> {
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
                """query ForYouFeed(${'$'}input:PagingInput!){forYouFeed(input:{paging:${'$'}input}){feedItems{nodes{card{... on PromoCard{promo{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}} likeCount viewCountDisplay}}... on PromoCards{promos{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}} likeCount viewCountDisplay}}... on PostCard{post{...feed}}}cardType}pageInfo{endCursor hasNextPage}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}""".buildQuery(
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
            limit: Int = SECTION_ITEM_COUNT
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
            limit: Int = CHANNEL_ITEMS_COUNT
    ) = "channelSections" to
            """{"query":"query(${'$'}input:channelSectionInput!){channelSections(input:${'$'}input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}} pageInfo{endCursor}} channelsList{nodes{id title connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}}  fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus}  " ,""" +
            """"variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"},"channelId":"$channelId"}}}"""

    fun getCollabPostsByIds(postIds: JSONArray): Pair<String, String> {
        // JSONArray.toString() gives JSON array text, e.g. ["p1","p2"]. It is inserted unquoted so
        // postIds stays a list in the variables.
        return "postsByIds" to
                """{"query":"query(${'$'}input:PostsByIdsInput!){postsByIds(input:${'$'}input){posts{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}}}}}","variables":{"input":{"postIds":$postIds}}}"""
    }

    /**
     * Asks for collab crew, pending collabs and collab templates in one round trip. templateSize
     * only sets the page size of the templates list.
     */
    fun getCollabScreenData(templateSize : Long) : Pair<String, String>{
        // Raw strings cannot escape a dollar sign, so ${'$'} puts a literal $ in front of each
        // GraphQL variable name.
        val query = """query collabScreenData(${'$'}input1:PendingCollabsInput! ${'$'}input2:CollabTemplatesInput!){lorsaRia{videoUrl users{header collaboratingCount more nodes{id name meta{lastActiveTime affinityCount collabEligibility}profileImage{originalUrl isNotAllowed}}}}pendingCollabs(input:${'$'}input1) {header posts{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}} collabTemplates(input:${'$'}input2) {header posts{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}}}"""
        // Pending collabs always ask for the first 20. An empty "after" string starts both lists
        // at their first page.
        val variables = """{"input1":{"paging":{"first":20,"after":""}},"input2":{"paging":{"first":$templateSize,"after":""}}}"""
        // The query is pasted into a JSON string without escaping. It must therefore hold no
        // double quote or backslash, or the body stops being valid JSON.
        return Pair("collabScreenData", """{"query":"$query","variables":$variables}""")
    }

    /**
     * fullFragment picks which definition of the feed fragment goes with the request. Both define
     * the same name, so the ...feed spread in the query resolves either way.
     */
    fun getCollabTemplateSectionById(postId: String?, sectionCursor: String?, sectionId: String?, fullFragment: Boolean, sectionFirst: Int): Pair<String, String> {
        val fullFeedFragment = "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        // The leading and trailing spaces keep this fragment apart from the closing braces of the
        // query it is appended to.
        val smallerFragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
        // Exactly one fragment definition is appended. The spread ...feed has nothing to resolve
        // against without it, and the server would see two definitions of the same fragment if
        // both were added.
        val query = """query(${'$'}input:CollabSectionByIdInput!){collabSectionById(input:${'$'}input){section{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}}}${if (fullFragment) fullFeedFragment else smallerFragment}"""
        // Nullable arguments are placed inside quotes as they are. A null postId, cursor or
        // sectionId therefore reaches the server as the four-letter string null, not as JSON null.
        val variables = """{"input":{"postId":"$postId","paging":{"first":$sectionFirst,"after":"$sectionCursor"},"sectionId":"$sectionId"}}"""
        return Pair("collabSectionById", """{"query":"$query","variables":$variables}""")
    }

    fun getCollabsSection(userId: String?, after: String?, first: Int): Pair<String, String> {
        val query = """query(${'$'}input:userSectionByIdInput!){userSectionById(input:${'$'}input){section{sectionId sectionName type layoutType collabs{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}taggedUsers{id name}context{isCollabForYou}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}}}}"""
        // The section is always COLLAB_TEMPLATE. Only the user and the paging vary.
        val variables = """{"input":{"userId":"$userId","paging":{"first":$first,"after":"$after"},"sectionId":"COLLAB_TEMPLATE"}}"""
        return Pair("userSectionById", """{"query":"$query","variables":$variables}""")
    }

    fun getEligibleChannelsForJourney(journeyId: String?, cursor: String?): Pair<String, String> {
        val query = """query eligibleChannelsForJourney(${'$'}input:EligibleChannelsForJourneyInput!){eligibleChannelsForJourney(input:${'$'}input){channelList{nodes{channel{id title program{id title}}isEligible message}pageInfo{endCursor}}}}"""
        // The page size is fixed at 50. Later pages are fetched by passing back the endCursor from
        // the previous response.
        val variables = """{"input":{"journeyId":"$journeyId","paging":{"first":50,"after":"$cursor"}}}"""
        return Pair("eligibleChannelsForJourney", """{"query":"$query","variables":$variables}""")
    }

    fun getContestLeaderBoard(contestScope: String?): Pair<String, String> {
        val query = """query(${'$'}input:LeaderboardInput!){leaderboard(input:${'$'}input){currentUser{user{id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}} voteCount order winnerText} nodes{user{id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}} voteCount order}}}"""
        // The contest scope is sent as the leaderboard's journeyId.
        val variables = """{"input":{"journeyId":"$contestScope"}}"""
        return Pair("leaderboard", """{"query":"$query","variables":$variables}""")
    }

    fun getCustomTransitionPostName(gfyId: String?): Pair<String, String> {
        val query = """ query(${'$'}input:GfyTrackIdInput!){getGfyString(input:${'$'}input){ name }}"""
        // The gfy id is sent in the trackId field.
        val variables = """{"input":{"trackId":"$gfyId"}}"""
        return Pair("getGfyString", """{"query":"$query","variables":$variables}""")
    }

    fun getDeleteReasons(): Pair<String, String> {
        return deleteReasons
    }

    fun getEpisodesAroundContinueWatching(
        after: PostsByEpisodeInput,
        before: PostsByEpisodeInput,
        surroundingCount: Int
    ): Pair<String, String> {
        // Both halves of the request are keyed on after.channelId alone, so a mismatched
        // before.channelId would be dropped without notice. It is rejected here instead.
        if (after.channelId != before.channelId)
            throw InputMismatchException("Channel id need same in both")
        // Two aliased calls to the same field, after and before, fetch episodes on each side of a
        // point in one request. The paging values are inserted without quotes, so each must
        // already be a valid inline GraphQL literal. A null paging object becomes the literal
        // null.
        val query = """{"query":"query postsByEpisode{after:postsByEpisodeNumber(input:{paging:{after:${after.paging?.after}, first: $surroundingCount}channelId:\"${after.channelId}\"}){posts{nodes{...feed}pageInfo{endCursor}}}before:postsByEpisodeNumber(input:{paging:{before:${before.paging?.before}, first: $surroundingCount}channelId:\"${after.channelId}\"}){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}","variables":{}}"""
        // This request has no operation name, so an empty string is returned as the first element.
        return Pair("", query)
    }

    /**
     * n is sent as the page size ("first") for this single section.
     */
    fun getExploreSection(id: String?, n: Int, cursor: String?): Pair<String, String> {
        val query = """query(${'$'}input:ExplorePaginationInputType!){exploreSectionPagination(input:${'$'}input){section{sectionId sectionName type channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}}}"""
        val variables = """{"input":{"sectionId":"$id","paging":{"first":$n,"after":"$cursor"}}}"""
        return Pair("exploreSectionPagination", """{"query":"$query","variables":$variables}""")
    }

    fun getExploreSections(cursor: String?, sectionIds: String?): Pair<String, String> {
        // A missing cursor is sent as a GraphQL null literal
        val after = if (cursor.isNullOrEmpty()) "null" else cursor
        val fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount responseFeedCount} prompt{id text} postStatus{isNew isFeatured isRejected}} "
        // The cursor and the section ids are written into the inline query without quotes.
        // sectionIds is inserted as-is between the brackets, so the caller supplies the list
        // contents in the form the inline query needs.
        val query = """{"query":"query sections{sections(input:{paging:{after:$after},sectionIds:[$sectionIds]}){sections{nodes{title type layoutType sectionId isDynamic viewMore action views channels{id title isPlayList connector user{id name}meta{episodeCount viewCountDisplay subscriptionCount inclusiveEpisodeCount}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}nextEpisode{nextEpisodeNum after before coverImageUrl thumbnailUrl}}tags{name}prompts{id text promptStatus image{url}source{id name image{url}}author{id name image{url}}bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}rumblrs{id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}journeys{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}banners{imageUrl actionUrl data}promos{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}} likeCount viewCountDisplay}posts{...feed}}pageInfo{endCursor}}}}$fragment","variables":{}}"""
        return Pair("sections", query)
    }

    fun getExploreSectionsById(sectionIds: SectionsByIdsInput): Pair<String, String> {
        val baseString = """query sectionById(${'$'}input:SectionByIdsInputType!){sectionsByIds(input:${'$'}input){sections{nodes{sectionName type layoutType sectionId isDynamic channels{id title connector user{id name}meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl  gifThumbnailUrl gridGifThumbnailUrl}nextEpisode{nextEpisodeNum after before coverImageUrl thumbnailUrl}}posts{...feed}prompts{id text promptStatus image{url}source{id name image{url}}author{id name image{url}}}rumblrs{id profileImage{originalUrl}name context{isFollowed}}}}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount responseFeedCount} prompt{id text} postStatus{isNew isFeatured isRejected}} """
        // The input object goes through Gson and then JSONObject, so its fields become a real JSON
        // value rather than text spliced into the query. JSONObject throws JSONException if the
        // Gson output is not a JSON object.
        val jsonInput = JSONObject().apply { put("input", JSONObject(getGson().toJson(sectionIds))) }
        val finalQuery = buildQuery(baseString, jsonInput)
        return Pair("sectionsByIds", finalQuery)
    }

    fun getFaqData(): Pair<String, String> {
        val query = """{"query":"query{faqSection{faqCategoryList{id title order type subCategoryList faqList{id title subCategory body type order}}}}","variables":{}}"""
        return Pair("faqSection", query)
    }

    fun getFeatureLabel(): Pair<String, String> {
        return featureLabel
    }

    fun getGarvivikByCategory(categoryId: String, cursor: String?, first: Int): Pair<String, String> {
        // The first line "{" has no indent, so trimIndent removes nothing here. The newlines and
        // tabs sit outside JSON strings, where they are ordinary whitespace. \$ emits a literal $
        // for the GraphQL variable.
        val query = "{\n            \"query\": \"query(\$input :FilmisByCategoryInput!){filmisByCategory(input:\$input){templates{nodes{id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } type meta{isMotionTrackEligible} }pageInfo{endCursor}}}}\",\n            \"variables\": {\n            \t\"input\": {\n            \t\t\"categoryId\": \"$categoryId\",\n            \t\t\"paging\": {\n                    \t\"first\": $first,\n                        \"after\": \"$cursor\"\n                    }\n            \t}\n            }\n            }".trimIndent()
        return Pair("filmisByCategory", query)
    }

    fun getGarvivikById(id: String?): Pair<String, String> {
        // The trailing newline before the closing quotes lies outside the JSON value and is parsed
        // as whitespace.
        val queryString = """{"query":"query{garvivikTemplateById(id:\"$id\"){id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } type meta{isMotionTrackEligible} }}","variables":{}}
"""
        return Pair("garvivikTemplateById", queryString)
    }

    fun getGarvivikCategories(garvivikId: String?): Pair<String, String> {
        // With no garvivikId this is empty, and the query asks only for categories. With an id, the
        // template is fetched as a second root field in the same request.
        val garvivikByID = if(garvivikId != null) """garvivikTemplateById(id:\"$garvivikId\"){id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } type meta{isMotionTrackEligible} }""" else ""
        // Categories are always asked for in one page of 100 with no cursor, so only the first 100
        // are returned.
        val query = "{\n\t            \"query\": \"query(\$input:GarvivikCategoriesInput!){garvivikCategories(input:\$input){garvivikCategories{nodes{id name iconUrl}pageInfo{endCursor}}} $garvivikByID}\",\n\t            \"variables\": {\n\t            \t\"input\": {\n\t            \t\t\"paging\": {\n\t            \t\t\t\"first\": 100\n\t            \t\t}\n\t            \t}\n\t            }\n            }".trimIndent()
        return Pair("garvivikCategories", query)
    }

    /**
     * JSONObject construction on the Gson output can throw JSONException, which is declared here
     * for Java callers.
     */
    @Throws(JSONException::class)
    fun getGarvivikPlusEffects(request: GarvivikPlusEffectsRequest): Pair<String, String> {
        val baseString =
            """query garvivikPlusEffects(${'$'}input:GarvivikEffectsInput){garvivikPlusEffects(input:${'$'}input){effects{id name type intensity version layerType type time zipUrl}}}"""
        val jsonInput = JSONObject().apply { put("input", JSONObject(getGson().toJson(request))) }
        val finalQuery = buildQuery(baseString, jsonInput)
        return Pair("garvivikPlusEffects", finalQuery)
    }


    fun getFlairPosts(
        channelId: String?,
        cursor: String?,
        flair: String?,
        first: Int
    ): Pair<String, String> {
        val fragment = "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        // The channel id is sent as objectId. The alias postsByEffect matches the field name, so
        // the response key is the same either way. A null cursor, channelId or flair is sent as
        // the quoted string null.
        val baseString =
            """{"query":"query{postsByEffect:postsByEffect(input:{paging:{first:$first,after:\"$cursor\"}objectId:\"$channelId\" flair:\"$flair\"}){posts{nodes{...feed}pageInfo{endCursor}}}}$fragment","variables":{}}"""
        return Pair("postsByEffect", baseString)
    }

    fun getMergedAwardCount(postId : String): Pair<String, String>{
        // The aliases input1 and input2 let both root fields run in one request. Both use a fixed
        // page of 20 and the same postId, inlined as a GraphQL string literal, so variables stay
        // empty.
        return Pair("", "{\"query\":\"query{input1:awardCountForPost(input:{paging:{first:20} postId:\\\"$postId\\\"}){total" +
                " awards{nodes{id iconURLnoBg name description context{totalCountForPost totalAvailableForUser}}pageInfo{endCursor}}}" +
                "input2:awardedUsersForPost(input:{paging:{first:20} postId:\\\"$postId\\\"}){awardedUsers{nodes{id isAnonymous award" +
                "{id iconURLnoBg name description context{totalAvailableForUser}}user{id name profileImage{originalUrl} username}}" +
                "pageInfo{endCursor}}}}\",\"variables\":{}}")
    }

    /**
     * This is the one builder here that hands a variables map to buildQuery instead of writing the
     * JSON body by hand.
     */
    fun getFollowedChannels(after: String?): Pair<String, String>{
        Logger.log("Subscription channels query ")

        // The nested maps follow the shape of FollowedChannelInputType. A null after stays a map
        // value here; it is not spliced into text.
        val variables = mapOf(
            "input" to mapOf(
                "paging" to mapOf(
                    "first" to 20,
                    "after" to after
                )
            )
        )

        // This string is only the GraphQL document, with no JSON wrapper around it. That wrapper
        // is left to buildQuery.
        val query = "query followedChannel(\$input:FollowedChannelInputType!){followedChannel(input:\$input)" +
                "{channelList{nodes{id title connector user{id name username} video{thumbnailUrl coverImageUrl gridCoverImageUrl " +
                "gridthumbnailUrl} channelStatus{isFeatured guestPostStatus} meta{viewCountDisplay postsLikeCount subscriptionCount}}" +
                "pageInfo{endCursor}}}}"

        return Pair("followedChannel", buildQuery(query, variables))
    }


    fun getHashTagThemes(tag: String?, after: String?, sectionId: String?, limit : Int):Pair<String, String>{

        // tag, after and sectionId sit inside quotes, so a null argument is sent as the string
        // "null", not JSON null. limit is inserted unquoted, as a JSON number. No fragment is
        // needed because nothing here selects ...feed.
        val query=  "{\"query\":\"query(\$input:tagSectionByIdInput!){tagSectionById(input:\$input)" +
                "{section{tags{nodes{name context{sequenceNo}meta{postsViewCount postCount}}pageInfo{endCursor}}}}}\"," +
                "\"variables\":{\"input\":{\"tag\":\"$tag\",\"paging\":" +
                "{\"first\":$limit,\"after\":\"$after\"},\"sectionId\":\"$sectionId\"}}}"
        return Pair("tagSectionById", query)
    }

    fun getHashTagSectionById(tag: String?, after: String?, sectionId: String?, limit : Int, isFullData : Boolean):Pair<String, String>{
        // The query selects posts through ...feed, so a fragment named feed on Post must be
        // appended to the same query string. This default carries only thumbnail-level fields.
        var fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
        // isFullData swaps in the full post fragment. It keeps the name feed, so the query text
        // below stays the same either way.
        if(isFullData){
            fragment = "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        }
        // The fragment is concatenated after the operation's closing braces but before the \" that
        // ends the JSON "query" string. Placing it after that quote would produce invalid JSON.
        val query=  "{\"query\":\"query(\$input:tagSectionByIdInput!){tagSectionById(input:\$input)" +
                "{section{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}}}" + fragment + "\"," +
                "\"variables\":{\"input\":{\"tag\":\"$tag\",\"paging\":" +
                "{\"first\":$limit,\"after\":\"$after\"},\"sectionId\":\"$sectionId\"}}}"


        return Pair("tagSectionById",query)
    }

    /**
     * postId is a JSONArray. Its toString() renders compact JSON such as ["a","b"], inserted
     * unquoted as the postIds value.
     */
    fun getHeatmapByPostId(postId : JSONArray): Pair<String, String>{
        val query = "{\"query\":\"query(\$input:PostsByIdsInput!){postsByIds(input:\$input){posts{nodes{id heatmap{action startTime duration opacity iconUrl hexColorCode}}}}} \"," +
                "\"variables\":{\"input\":{\"postIds\":$postId}}}"
        return Pair("postsByIds", query)
    }

    fun getInitialChannelPageDataForCurrentUser(userId: String?,channelId: String?,after: String? = null,limit: Int = CHANNEL_ITEMS_COUNT): Pair<String, String>{
        // This is the same short feed fragment as the default in the section queries.
        // posts{nodes{...feed}} below depends on it.
        val fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "

        // channelId fills both $input, the channel ID, and input2.channelId, so both root fields
        // read the same channel. A null userId, after or channelId is sent as the string "null".
        val query = "{\"query\":\"query channel(\$input:ID! \$input2:channelSectionInput!){channel(id:\$input){id title templateId description " +
                "connector isArchived user{id name username meta{currencySymbol defaultCurrencySymbol displayEarnings}}isProfanityWordFound " +
                "video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{viewCountDisplay subscriptionCount episodeCount inclusiveEpisodeCount editNameMinDate }" +
                "premiumLevel freeChannelCount lifeTimeEarningsLocal channelStatus{isFeatured guestPostStatus}program{id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}} " +
                "categories{name emoji} journey{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}}" +
                "channelSections(input:\$input2){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl " +
                "votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}} pageInfo{endCursor}} " +
                "channelsList{nodes{id title connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}" +
                "pageInfo{endCursor}}} "+ fragment + " \"," +
                "\"variables\":{\"input\":\"$channelId\", \"input2\":{\"userId\":\"$userId\",\"paging\":{\"first\":$limit,\"after\":\"$after\"},\"channelId\":\"$channelId\"}}}"

        // The label is empty because the body combines the channel and channelSections root
        // fields.
        return Pair("", query)
    }


    fun getInitialChannelPageDataForOtherUser(userId: String?,channelId: String?,after: String? = null,limit: Int = CHANNEL_ITEMS_COUNT): Pair<String, String>{

        val fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "

        // The shape matches the current-user query, but the first variable is $input1. It also
        // selects viewer context (isSubscribed, isReported, user isFollowed/isBlocked) and more
        // user meta. The variables keys must stay in step with $input1 and $input2.
        val query = "{\"query\":\"query channel(\$input1:ID! \$input2:channelSectionInput!){channel(id:\$input1){id title description connector isArchived isPlayList program{id title programIconUrl websiteLink description video{originalUrl encodeUrl thumbnailUrl}} categories{name emoji} journey{id title" +
                " websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}" +
                "user{id name username bio context{isFollowed isBlocked}meta{viewCount followerCount currencySymbol " +
                "defaultCurrencySymbol followingCount postCount displayEarnings}" +
                "profileImage{originalUrl}socialLinks{facebook instagram twitter youtube itunes spotify}}isProfanityWordFound " +
                "context{isSubscribed isReported}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl " +
                "coverImageUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{viewCountDisplay postsLikeCount " +
                "postsShareCount subscriptionCount episodeCount sponsorShipCount inclusiveEpisodeCount editNameMinDate}premiumLevel freeChannelCount " +
                "lifeTimeEarningsLocal channelStatus{isFeatured guestPostStatus}}channelSections(input:\$input2){sections{sectionId sectionName type layoutType " +
                "posts{nodes{...feed} pageInfo{endCursor}} journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl " +
                "votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}} pageInfo{endCursor}} " +
                "channelsList{nodes{id title connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}" +
                // The levels the viewer can sponsor the channel at (the page's sponsor cards).
                "validSponsorLevelsAndroidV2:validSponsorLevels(input:{channelId:\$input1}){sponsorList{premiumLevel freeChannelCount isValid subscriptionProductId duration price couponAvailable couponDuration}}} "+ fragment +" \"," +
                "\"variables\":{\"input1\":\"$channelId\", \"input2\":{\"userId\":\"$userId\",\"paging\":{\"first\":$limit,\"after\":\"$after\"},\"channelId\":\"$channelId\"}}}"

        return Pair("", query)
    }

    fun getJourney(id: String?) : Pair<String, String>{
        // id is inlined as a GraphQL string literal, so a null id is sent as the string "null".
        val query = "{\"query\":\"query journey{journey(id:\\\"$id\\\"){id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled expireTime context{isContestEligible channelId} scheduleStatus}}\",\"variables\":{}}"
        return Pair("journey", query)
    }


    fun getJourneySectionById(id: String?, after: String?, sectionId: String?, isFullFeed : Boolean, limit: Int):Pair<String, String>{
        // The short feed fragment is used unless isFullFeed is true. The query only refers to it
        // by the name feed.
        var fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
        if(isFullFeed){
            fragment = "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        }
        // The fragment is joined before the \" that closes the query string. A null id, after or
        // sectionId becomes the string "null".
        val query = "{\"query\":\"query(\$input:JourneySectionByIdInput!){journeySectionById(input:\$input){section{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}}}"+ fragment + "\",\"variables\":{\"input\":{\"journeyId\":\"$id\",\"paging\":{\"first\":$limit,\"after\":\"$after\"},\"sectionId\":\"$sectionId\"}}}"
        return Pair("journeySectionById", query)
    }

    fun getLoopPosts(limit: Int, endCursor : String, isFullFeed : Boolean): Pair<String, String>{
        // This is the short loop selection; isFullFeed replaces it with one carrying the full
        // track fields. The text is spliced directly inside nodes{...}.
        var  fragments= "id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl firstFrameUrl shareUrl encodeUrl originalUrl duration} meta{postCount} user{id name username profileImage{originalUrl}} track{trackName} loopBreakPoint segmentPoints "
        if(isFullFeed){
            fragments = "id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl shareUrl encodeUrl originalUrl duration}meta{postCount viewCountDisplay}user{id name username profileImage{originalUrl}}track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }loopBreakPoint segmentPoints"
        }
        // endCursor is always quoted, so an empty string sends after:"" rather than leaving the
        // cursor out. limit is inserted as a bare number.
        val query = "{\"query\":\"query{loops(input:{paging:{first:$limit,after:\\\"$endCursor\\\"}}){nodes{  $fragments }pageInfo{endCursor}}}\",\"variables\":{}}"
        return Pair("loops", query)
    }

    fun getLoopById(loopId: String): Pair<String, String>{
        // The leading space and the tab between members are JSON whitespace and do not affect
        // parsing.
        var query = " {\"query\": \"query{loopById(input:{id:\\\"$loopId\\\"}){ id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl shareUrl encodeUrl originalUrl duration}meta{postCount viewCountDisplay}user{id name username profileImage{originalUrl}}track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }loopBreakPoint segmentPoints}}\",\t\"variables\": {}}"
        return Pair("loopById", query)
    }


    fun getMergedCollabTemplateSections(sectionId: String?, after: String?, limit: Int = SECTION_ITEM_COUNT) : Pair<String, String>{
        // sectionId is sent twice: as input.postId for collabSections and as $postId for the root
        // post field. Both therefore read the same post. This query defines its own feed fragment
        // with collabScope and collabCount.
        val query = "{\"query\":\"query(\$input:CollabSectionInput!,\$postId:ID!){collabSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}post(id:\$postId){id collabScope video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount collabCount} context{isCollabForYou} prompt{id text} user{id name username}}} fragment feed on Post{id episodeNum collabScope promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount collabCount} prompt{id text} postStatus{isNew isFeatured isRejected}} \",\"variables\":{\"input\":{\"postId\":\"$sectionId\",\"paging\":{\"first\":$limit,\"after\":\"$after\"}},\"postId\":\"$sectionId\"}}"
        return Pair("collabSections", query)
    }


    fun getMergedGarvivikSections(objectId: String?,
                               flair: String?,
                               afterVal : String?,
                               limit: Int) : Pair<String, String>{

        // This text is spliced inside the garvivikTemplateById selection. Its
        // meta{isMotionTrackEligible} and the later meta{postCount viewCountDisplay} select the
        // same field without arguments. GraphQL merges these into one meta object.
        val fragments= "id title metaText category{id name} outputVideo{originalUrl encodeUrl" +
                " shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag templateZipUrl version track{id trackName category duration artist lyrics " +
                "provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }" +
                " type meta{isMotionTrackEligible} "

        // The aliases repeat the field names, and every argument is inlined, so variables is
        // empty. A null objectId, afterVal or flair is sent as the string "null".
        val value = "{\"query\":\"query{garvivikTemplateById:garvivikTemplateById(id:\\\"$objectId\\\"){$fragments" +
                " meta{postCount viewCountDisplay}}postsByEffect:postsByEffect(input:{paging:{first:$limit,after:\\\"$afterVal\\\"}" +
                "objectId:\\\"$objectId\\\" flair:\\\"$flair\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}" +
                "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id " +
                "iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl " +
                "hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}" +
                "bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}" +
                "socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount " +
                "immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}" +
                "video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}" +
                "postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }" +
                "channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}" +
                "video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}" +
                "heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\"," +
                "\"variables\":{}}"

        // The label is empty because two root fields are fetched together.
        return Pair("", value)
    }


    fun getMergedJourneySections( journeyId: String?,
                          afterVal : String? = null, limit: Int = SECTION_ITEM_COUNT) : Pair<String, String>{

        // journeyId fills both input.journeyId and the separate $journeyId used by the root
        // journey field. Both must name the same journey for the sections and header to match.
        val value = "{\"query\":\"query(\$input:JourneySectionInput!,\$journeyId:ID!){journeySections(input:\$input){sections{sectionName type layoutType sectionId " +
                "rumblrs{nodes{id name username bio website context{isFollowed isFollowing isBlocked}" +
                "meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}" +
                "profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}} posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}journey(id:\$journeyId)" +
                "{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled expireTime" +
                " context{isContestEligible channelId} scheduleStatus meta{viewCount likeCount postCount}}}" +
                " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \"" +
                ",\"variables\":{\"input\":{\"journeyId\":\"$journeyId\",\"paging\":{\"first\":$limit,\"after\":\"$afterVal\"}},\"journeyId\":\"$journeyId\"}}"

        return Pair("journeySections", value)
    }


    /**
     * A fixed request with no arguments. It is declared var, so other code may replace the Pair.
     */
    var forceUpgrade = Pair(
        "forceUpgrade",
                "{\"query\":\"query{" +
                "forceUpgrade{minAndroidVersion " +
                "recommendedMinAndroidVersion}}\",\"" +
                " variables\":{}}"
    )

    /**
     * The three logout requests take no arguments and return only success. Of the three, only this
     * one names its operation.
     */
    val logOut = Pair(
        "logout",
        "{\"query\":\"mutation logout{" +
                "logout{success}}\"" +
                ",\"variables\":{}}"
    )

    val logoutAll = Pair(
        "logoutAll",
                "{\"query\":\"mutation{" +
                "logoutAll{success}}\"" +
                ",\"variables\":{}}"
    )

    val logoutOthers = Pair(
        "logoutOthers",
                "{\"query\":\"mutation{" +
                "logoutOthers{success}}\"" +
                ",\"variables\":{}}"
    )

    /**
     * Constant names are sent verbatim to the server by getMultipartSignedUrl. Renaming or
     * reordering-by-name changes request content.
     */
    enum class SIGNED_URL_TYPE {
        PROFILE_IMAGE,
        THUMBNAIL_IMAGE,
        VIDEO,
        REPORT_IMAGE
    }


    /**
     * Arguments go straight into the query text inside escaped quotes, so they must not contain a
     * double quote or backslash. A null loopId, cursor or flair becomes the literal string "null",
     * not GraphQL null. pageLimit is written unquoted as a GraphQL Int. flair is written through
     * its toString.
     */
    fun getMergedLoopData(loopId: String?, flair: FLAIRS?, cursor: String?, pageLimit: Int): Pair<String, String> = Pair(
            "getMergedLoopData",
            "{\"query\":\"query{loopById(input:{id:\\\"$loopId\\\"}){id title trackStartTime trackDuration video{thumbnailUrl thumbnailGifUrl shareUrl encodeUrl originalUrl duration}meta{postCount viewCountDisplay}user{id name username profileImage{originalUrl}}track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }loopBreakPoint segmentPoints}postsByEffect(input:{paging:{first:$pageLimit,after:\\\"$cursor\\\"},objectId:\\\"$loopId\\\",flair:\\\"$flair\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\",\"variables\":{}}"
    )

    /**
     * trackId is inlined twice, for trackById and musicPostCategories, so both results describe
     * the same track. The operation name is empty.
     */
    fun getMergedMusicTrackAndCategories(trackId: String): Pair<String, String> = Pair(
            "",
            "{\"query\":\"query{trackById(input:{trackId:\\\"$trackId\\\"}){rimixPostId track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId  trackCreators{id} trend{id}context{isSaved isTrackAvailable}bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}}musicPostCategories(input:{trackId:\\\"$trackId\\\"}){categories{name id}}}\",\"variables\":{}}"
    )

    /**
     * The aliases repeat the field names, so the response keys stay slideshowTemplateById and
     * postsByEffect. The operation name is empty. templateId is used both to look up the template
     * and as objectId for its posts. Nulls are inlined as the text "null".
     */
    fun getMergedNexusSections(templateId: String?, flair: String?, cursor: String?, pageLimit: Int): Pair<String, String> = Pair(
            "",
            "{\"query\":\"query{slideshowTemplateById:slideshowTemplateById(id:\\\"$templateId\\\"){id title video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} imageCount audio{id trackUrl startTime endTime trackName} tag{name color1 color2} templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay} meta{postCount viewCountDisplay}}postsByEffect:postsByEffect(input:{paging:{first:$pageLimit,after:\\\"$cursor\\\"}objectId:\\\"$templateId\\\" flair:\\\"$flair\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\",\"variables\":{}}"
    )

    /**
     * The aliases input1 and input2 are the keys the response carries instead of channel and
     * prompt. A parser reading this result must use those names. Both ids are inlined unescaped
     * inside quotes.
     */
    fun getMergedPromptAndChannel(channelId: String, promptId: String): Pair<String, String> = Pair(
            "",
            "{\"query\":\"query{input1:channel(id:\\\"$channelId\\\"){id title templateId connector user{id}}input2:prompt(input:{id:\\\"$promptId\\\"}){prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}}}\",\"variables\":{}}"
    )

    /**
     * A \$ keeps Kotlin from interpolating, so \$input and \$promptInput reach the server as
     * GraphQL variables. promptId fills both variables. The flair argument is the paging cursor
     * "after". A null promptId or flair is sent as the quoted text "null".
     */
    fun getMergedPromptSections(promptId: String?, flair: String? = null, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "promptSections",
            "{\"query\":\"query(\$input:promptSectionInput!,\$promptInput:PromptQueryInput!){promptSections(input:\$input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}}}pageInfo{endCursor}}prompt(input:\$promptInput){prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved} bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"promptId\":\"$promptId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}},\"promptInput\":{\"id\":\"$promptId\"}}}"
    )

    /**
     * The flair argument is sent as the paging cursor ("after"), not as a flair, and postId fills
     * both the section input and the separate post(id:) lookup. A null postId or flair is written
     * as the quoted text "null".
     */
    fun getMergedResponseSections(postId: String?, flair: String? = null, pageLimit: Int = RESPONSE_ITEMS_COUNT): Pair<String, String> {
        return Pair(
                "responseSections",
                "{\"query\":\"query(\$input:PostResponseSectionInput!,\$postId:ID!){responseSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}post(id:\$postId){id video{thumbnailUrl coverImageUrl gifThumbnailUrl originalUrl encodeUrl} meta{viewCount likeCount responseFeedCount totalResponseCount} prompt{id text promptStatus} user{id name username}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$postId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}},\"postId\":\"$postId\"}}"
        )
    }

    /**
     * tag fills both \$input and \$tagInput. The flair argument is sent as the paging cursor
     * "after". A null tag becomes the string "null" rather than JSON null.
     */
    fun getMergedTagSections(tag: String?, flair: String? = null, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "tagSections",
            "{\"query\":\"query(\$input:TagSectionInput!,\$tagInput:fetchTag!){tagSections(input:\$input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} tags{nodes{name} pageInfo{endCursor}}}pageInfo{endCursor}}fetchTag(input:\$tagInput){name description imageUrl meta{postCount viewCountDisplay} trend{id objectId objectType hashtag}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"tag\":\"$tag\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}},\"tagInput\":{\"tag\":\"$tag\"}}}"
    )

    /**
     * templateId serves both transitionById and postsByEffect's objectId. cursor, not flair, is
     * the paging cursor here. Null arguments become the quoted text "null".
     */
    fun getMergedTransitionData(templateId: String?, flair: String?, cursor: String?, pageLimit: Int): Pair<String, String> {
        return Pair(
                "MergedTransitionData",
                "{\"query\":\"query{transitionById(input:{id:\\\"$templateId\\\"}){id title user{id name username}video{thumbnailUrl thumbnailGifUrl originalUrl}meta{postCount viewCountDisplay} trackDuration trackStartTime track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } transitionBreakPoints{duration startTime effect {id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix}}}postsByEffect:postsByEffect(input:{paging:{first:$pageLimit,after:\\\"$cursor\\\"}objectId:\\\"$templateId\\\" flair:\\\"$flair\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\",\"variables\":{}}"
        )
    }

    /**
     * A null channelId is sent as the quoted string "null", not JSON null.
     */
    fun getMissingEpisodesOfChannel(channelId: String?): Pair<String, String> = Pair(
            "missedEpisodeNumbers",
            "{\"query\":\"query(\$input:missedEpisodeChannelId!){missedEpisodeNumbers(input:\$input){missedEpisodeNumbers}}\",\"variables\":{\"input\":{\"channelId\":\"$channelId\"}}}"
    )

    /**
     * first: 1 limits the result to the single newest post. Only video URLs are selected.
     */
    fun getMostRecentPostOfChannel(channelId: String): Pair<String, String> = Pair(
            "newestPostByChannel",
            "{\"query\":\"query getRecentPost(\$input:PostlListBychannelInput!){newestPostByChannel(input:\$input){posts{nodes{video{originalUrl iosUrl hqUrl thumbnailUrl}}}}}\",\"variables\":{\"input\":{\"paging\":{\"first\":1},\"channelId\":\"$channelId\"}}}"
    )

    /**
     * No paging input is given, so only the server's default first page is requested. Null id or
     * flair is inlined as the text "null".
     */
    fun getMotionTrackingPosts(id: String?, flair: String?): Pair<String, String> = Pair(
            "",
            "{\"query\":\"query{postsByEffect:postsByEffect(input:{objectId:\\\"$id\\\" flair:\\\"$flair\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}\",\"variables\":{}}"
    )

    /**
     * The enum constant's toString is sent as the uploadType value. The enum does not override it,
     * so it is the constant's name (for example "VIDEO"). Renaming a constant changes what the
     * server receives.
     */
    fun getMultipartSignedUrl(urlType: SIGNED_URL_TYPE): Pair<String, String> = Pair(
            "signedMultipartUrl",
            buildQuery(
                    "query getUrl(\$input:SignedUrlEnumType){signedMultipartUrl(signedUrlInput:{uploadType:\$input}){url fields{key value}}}",
                    mapOf("input" to urlType.toString())
            )
    )

    /**
     * id fills the "type" field, not an id field. The page size is fixed at 40 with "after": null,
     * so this always asks for the first page.
     */
    fun getMusicCategories(id: String?): Pair<String, String> = Pair(
            "musicCategories",
            "{\"query\":\"query(\$input:MusicCategoryInput!){musicCategories(input:\$input){categories{name iconUrl trackCount}}}\",\"variables\":{\"input\":{\"type\":\"$id\",\"paging\":{\"first\":40,\"after\":null}}}}"
    )

    /**
     * id is sent as "userId". The flair argument is the paging cursor "after". A null id becomes
     * the string "null".
     */
    fun getOnlyAwardSections(id: String?, flair: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "awardSections",
            "{\"query\":\"query(\$input:AwardSectionInput!){awardSections(input:\$input){sections{sectionName type layoutType sectionId awards{nodes{id iconURLnoBg name description context{totalAvailableForUser}}pageInfo{endCursor}}}pageInfo{endCursor}}}\",\"variables\":{\"input\":{\"userId\":\"$id\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * channelId is sent in the "postId" field of the input. The flair argument is the paging
     * cursor "after".
     */
    fun getOnlyCollabTemplateSections(channelId: String?, flair: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "collabSections",
            "{\"query\":\"query(\$input:CollabSectionInput!){collabSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$channelId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * The flair argument is the paging cursor "after". A null journeyId is sent as the string
     * "null".
     */
    fun getOnlyJourneySections(journeyId: String?, flair: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "journeySections",
            "{\"query\":\"query(\$input:JourneySectionInput!){journeySections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"journeyId\":\"$journeyId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * Same sections as getMergedPromptSections without the prompt details. The operation is named
     * promptSections in the query text as well. The flair argument is the paging cursor.
     */
    fun getOnlyPromptSections(promptId: String?, flair: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "promptSections",
            "{\"query\":\"query promptSections(\$input:promptSectionInput!){promptSections(input:\$input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"promptId\":\"$promptId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * channelId is sent as "postId". The flair argument is the paging cursor "after". This asks
     * for the same operation name as getMergedResponseSections but without the post lookup.
     */
    fun getOnlyResponseSections(channelId: String?, flair: String?, pageLimit: Int = RESPONSE_ITEMS_COUNT): Pair<String, String> = Pair(
            "responseSections",
            "{\"query\":\"query(\$input:PostResponseSectionInput!){responseSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$channelId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * The flair argument is the paging cursor "after". A null tag is sent as the string "null".
     */
    fun getOnlyTagSections(tag: String?, flair: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "tagSections",
            "{\"query\":\"query(\$input:TagSectionInput!){tagSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"tag\":\"$tag\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * A mutation with no arguments. It acts on the account the request is sent as.
     */
    val bribeVel = Pair(
            "deactivateMe",
            "{\"query\":\"mutation{deactivateMe{success}}\",\"variables\":{}}"
    )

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

    fun getPendingCollabs(endCursor: String?, repliesPerPage: Int = RESPONSE_ITEMS_COUNT): Pair<String, String> {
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

    /**
     * Every call returns the same Pair instance built once with the object.
     */

    fun getSearchTags(searchTerm: String?, cursor: String?): Pair<String, String> {
        // The page size is fixed at 40. Both cursor and searchTerm go into the map as given, nulls
        // included.
        val vars = mapOf("input"
                to mapOf("paging" to mapOf("first" to 40, "after" to cursor),
                        "searchTerm" to searchTerm))
        val payload = "query(${'$'}input:SearchTagsInput!){searchTags(input:${'$'}input){searchTerm tags{nodes{name meta{postsViewCount}}pageInfo{endCursor}}}}"
        return Pair("searchTags", buildQuery(payload, vars))
    }

    fun getSecondaryFeed(postId: String?, beforeCursor: String?, afterCursor: String?, pageSize: Int): Pair<String, String> {
        // Both before and after are sent on every call, and swipe is always LEFT. With pageSize 10
        // the paging reads {"first":10,"before":"…","after":"…"}.
        return Pair("feedV3", """{"query":"query feedV3(${'$'}input:FeedPostSuggestionInput!){feedV3(input:${'$'}input){posts{nodes{...feed}pageInfo{endCursor}}}}fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}","variables":{"input":{"postId":"$postId","swipe":"LEFT","paging":{"first":$pageSize,"before":"$beforeCursor","after":"$afterCursor"}}}}""")
    }

    fun getTaggedSuggestions(postId: String?): Pair<String, String> {
        // The post id is sent as the paging after cursor, not as a post filter, and the page size
        // is fixed at 20. Arguments are inline, so variables is empty.
        val payload = """{"query":"query{taggedSuggestions(input:{paging:{first:20,after:\"$postId\"}}){users{nodes{id name username meta{userVerificationStatus}profileImage{originalUrl}}pageInfo{endCursor}}}}","variables":{}}"""

        return Pair("taggedSuggestions", payload)
    }

    fun getTagData(tagName: String): Pair<String, String> {
        return Pair("fetchTag", """{"query":"query(${'$'}input:fetchTag!){fetchTag(input:${'$'}input){name context{sequenceNo}meta{postsViewCount postCount}}}","variables":{"input":{"tag":"$tagName"}}}""")
    }

    fun getSoundEffectsCategories(): Pair<String, String> {
        return Pair("soundEffectsCategories", """{"query":"query{soundEffectsCategories{nodes{id title}}}","variables":{}}""")
    }

    fun getSoundEffectsByCategory(categoryId: String, cursor: String?, pageSize: Int = 20): Pair<String, String> {
        return Pair("soundEffectsByCategory", """{"query":"query(${'$'}input:SoundEffectsByCategoryInput!){soundEffectsByCategory(input:${'$'}input){soundEffects{nodes{id originalUrl name emoji duration isSaved  version thumbnailUrl}pageInfo{endCursor}}}}","variables":{"input":{"categoryId":"$categoryId","paging":{"first":$pageSize,"after":"$cursor"}}}}""")
    }

    /**
     * When isVertical is false, the short fragment starts with a space, so it stays separated from
     * the closing braces it is appended to.
     */
    fun getResponseSectionById(postId: String?, cursor: String?, sectionId: String?, isVertical: Boolean, pageSize: Int): Pair<String, String> {
        // isVertical asks for the full post fields, otherwise only a short set
        val fragment = if (isVertical) {
            "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        } else {
            " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
        }
        // This is a regular string, so \" is a bare quote here. The chosen fragment is appended
        // after the operation inside the query value, and both variants are named feed to match
        // the ...feed spread.
        return Pair("postSectionResponseById", "{\"query\":\"query(${'$'}input:PostResponseSectionByIdInputType!){postSectionResponseById(input:${'$'}input){section{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}}}$fragment\",\"variables\":{\"input\":{\"postId\":\"$postId\",\"paging\":{\"first\":$pageSize,\"after\":\"$cursor\"},\"sectionId\":\"$sectionId\"}}}")
    }

    fun getUserByAward(postId: String, awardId: String, cursor: String?): Pair<String, String> {
        // Lines 53 to 55 must all test the same condition, so the field name, the input type and
        // the presence of awardId stay in step. An empty awardId lists awarded users for every
        // award on the post.
        val param = if (awardId.isEmpty()) "awardedUsersForPost" else "awardedUsersForPostByAward"
        val inputType = if (awardId.isEmpty()) "AwardedUsersForPostInput!" else "AwardedUsersForPostByAwardInput!"
        // The leading comma lets this attach directly after the postId entry. When it is empty,
        // the input holds only postId and paging.
        val awardIdParam = if (awardId.isEmpty()) "" else ",\"awardId\":\"$awardId\""
        return Pair(param, """{"query":"query(${'$'}input:$inputType){$param(input:${'$'}input){awardedUsers{nodes{id isAnonymous anonymousCount award{id iconURLnoBg name description context{totalAvailableForUser}}user{id name profileImage{originalUrl} username }}pageInfo{endCursor}}}}","variables":{"input":{"postId":"$postId"$awardIdParam,"paging":{"first":20, "after":"$cursor"}}}}""")
    }

    fun getAlvoVo(cursor: String?, pageSize: Int): Pair<String, String> {
        return "alvoVo" to """{"query":"query(${'$'}input:AlvoVoInput!){alvoVo(input:${'$'}input){posts{nodes{id scheduledTime video{thumbnailUrl originalUrl iosUrl hqUrl fullShareUrl}prompt{id text}channel{id title meta{episodeCount}}}pageInfo{endCursor}}}}","variables":{"input":{"paging":{"first":$pageSize,"after":"$cursor"}}}}"""
    }

    fun getShareableLink(input: ShareableLinkInput): Pair<String, String> {
        // objectId is quoted, but objectType, isInvite and platform are written without quotes.
        // Their string forms therefore enter the query as bare GraphQL literals.
        return Pair("shareableLink", """{"query":"mutation shareableLink{shareableLink(input:{objectId:\"${input.objectId}\" objectType:${input.objectType} isInvite:${input.isInvite} platform:${input.platform}}){link}}","variables":{}}""")
    }

    fun getSharedLinkInfo(link: String): Pair<String, String> {
        return Pair("sharedLinkInfo", """{"query":"query sharedLinkInfo{sharedLinkInfo(input:{link:\"$link\"}){objectId objectType}}","variables":{}}""")
    }

    fun getUserIdByUsername(userName: String): Pair<String, String> {
        return Pair("userByUsername", """{"query":"query(${'$'}input:userByUsernameInput!){userByUsername(input:${'$'}input){id}}","variables":{"input":{"username":"$userName"}}}""")
    }

    fun getSignedUrlsList(uploadType: String, count: Int): Pair<String, String> {
        // The input type has no "!", and the argument is named signedUrlInput rather than input.
        // count is written unquoted as a JSON number.
        return Pair("signedMultipartUrlList", """{"query":"query signedMultiPartUrlList(${'$'}input:SignedUrlInput){signedMultipartUrlList(signedUrlInput:${'$'}input){list{url fields{key value}}}}","variables":{"input":{"uploadType":"$uploadType","count":$count}}}""")
    }

    fun getTemplatesCategories(templateList: ArrayList<String>?): Pair<String, String> {
        // when template ids are given, those templates are fetched along with the categories
        val query = if (templateList == null) {
            ""
        } else {
            val list = ArrayList<String>()
            // The regular-string escape \\\" yields backslash-quote in the JSON, which decodes to
            // a plain quote inside the GraphQL text. For example, the id abc becomes \"abc\".
            templateList.forEach { list.add("\\\"${it}\\\"") }
            "slideshowTemplateByIds(input:{ids:${list.toList()}})" +
                    "{nodes{" +
                    "id title " +
                    "video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} " +
                    "imageCount " +
                    "audio{id trackUrl startTime endTime trackName} tag{name color1 color2} " +
                    "templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay}}}"
        }
        // When template ids are given, $query adds slideshowTemplateByIds as a second root field
        // in the same operation. When it is empty, only the categories are asked for, capped at
        // 100.
        return Pair("templateCategories", """{"query":"query{templateCategories(input:{paging:{first:100}}){templateCategories{nodes{id name iconUrl}}} $query}","variables":{}}""")
    }

    fun getTracksByCategory(categoryId: String, cursor: String?, type: String?, pageSize: Int = 20): Pair<String, String> {
        return Pair("musicTracksByCategory",
                """{"query":"query(${'$'}input:MusicTracksCategoryInput!){musicTracksByCategory(input:${'$'}input){tracks{nodes{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId  context{isSaved} bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}pageInfo{endCursor}}}}","variables":{"input":{"category":"$categoryId","type":"$type","paging":{"first":$pageSize,"after":"$cursor"}}}}""")
    }

    /**
     * This uses the same fragment choice as getResponseSectionById. The two fragment strings are
     * duplicated, so a field change must be made in both places.
     */
    fun getTrackSectionById(trackId: String?, cursor: String?, sectionId: String?, pageSize: Int, isVertical: Boolean): Pair<String, String> {
        // isVertical asks for the full post fields, otherwise only a short set
        val fragment = if (isVertical) {
            "fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}"
        } else {
            " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "
        }
        return Pair("trackSectionById", """{"query":"query(${'$'}input:TrackSectionByIdInput!){trackSectionById(input:${'$'}input){section{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}}}$fragment","variables":{"input":{"trackId":"$trackId","paging":{"first":$pageSize,"after":"$cursor"},"sectionId":"$sectionId"}}}""")
    }

    fun getTrackCreators(trackId: String?): Pair<String, String> {
        return Pair("trackById", """{"query":"query(${'$'}input:TrackIdInput!){trackById(input:${'$'}input){track{id trackCreators{id name username profileImage{originalUrl}context{isFollowed isFollowing}}}}}","variables":{"input":{"trackId":"$trackId"}}}""")
    }

    // The track alone, with the fields the merged track-and-categories query reads; the id goes in
    // as a variable.
    fun getTrackById(trackId: String?): Pair<String, String> {
        val query = "query(\$input:TrackIdInput!){trackById(input:\$input){track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId trackCreators{id} trend{id}context{isSaved isTrackAvailable}bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}}}"
        return Pair("trackById", "{\"query\":\"$query\",\"variables\":{\"input\":{\"trackId\":${JSONObject.quote(trackId)}}}}")
    }

    fun getTaggedUserPostByID(postID: String?): Pair<String, String> {
        return Pair("postTaggedUsers", """{"query":"query(${'$'}input:PostTaggedUsersInput!){postTaggedUsers(input:${'$'}input){taggedUsers{user{id name username meta{userVerificationStatus} profileImage{originalUrl}context{isFollowed}}postId}}}","variables":{"input":{"postId":"$postID"}}}""")
    }

    fun getTemplatesByCategory(categoryId: String, cursor: String?, pageSize: Int): Pair<String, String> {
        // trimIndent removes the shared leading indentation. The remaining line breaks and spaces
        // are JSON whitespace and do not change the request.
        return Pair("templatesByCategory",
				"""{
            "query": "query(${'$'}input :TemplatesByCategoryInput!){templatesByCategory(input:${'$'}input){templates{nodes{id title video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} imageCount audio{id trackUrl startTime endTime trackName} tag{name color1 color2} templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay}}pageInfo{endCursor}}}}",
            "variables": {
            	"input": {
            		"categoryId": "$categoryId",
            		"paging": {
                    	"first": $pageSize,
                        "after": "$cursor"
                    }
            	}
            }
            }""".trimIndent())
    }

    fun getTrackPostsByCategory(
            trackId: String?, sectionId: String?, postId: String?,
            cursor: String?, pageSize: Int = 20
    ): Pair<String, String> {

        // The postId argument is included only when postId is non-null, and sectionId is sent
        // under the name categoryId. This fragment also asks for meta.artistMetaTag, which the
        // short fragments in other queries do not.
        return Pair("trackPostsByCategory",
                (
                        "{\"query\":\"query{trackPostsByCategory(input:" +
                                "{paging:{first:$pageSize,after:\\\"$cursor\\\"}trackId:\\\"$trackId\\\" ${if (postId != null) "postId:\\\"$postId\\\"" else ""} categoryId:\\\"$sectionId\\\"}){posts{nodes{...feed}pageInfo{endCursor}}}} " +
                                " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount artistMetaTag} prompt{id text} postStatus{isNew isFeatured isRejected}} " +
                                "\",\"variables\":{}}"
                        ))
    }

    fun getStockResourceTags(pageSize: Int, type: MediaModel.Type): Pair<String, String> {
        // The after cursor is always an empty string, so this asks only for the start of the list.
        // The type is inserted through its string form.
        return Pair("stockElementTags", """{"query":"query stockElementTags(${'$'}input:StockElementTagsInput!){stockElementTags(input:${'$'}input){stockElementTags{nodes{id name}pageInfo{endCursor}}}}","variables":{"input":{"paging":{"first":$pageSize,"after":""},"type":"$type"}}}""")
    }

    fun getUserChannelsParticipatedInJourney(userId: String?, journeyId: String?, cursor: String?): Pair<String, String> {
        return Pair("channelsParticipatedInJourney", """{"query":"query channelsParticipatedInJourney(${'$'}input:UserChannelsForJourneyInputType!){channelsParticipatedInJourney(input:${'$'}input){channelList{nodes{id title meta{episodeCount} program{id title}}pageInfo{endCursor}}}}","variables":{"input":{"journeyId":"$journeyId","userId":"$userId","paging":{"first":50,"after":"$cursor"}}}}""")
    }

    fun getTransitionPosts(pageSize: Int, cursor: String?, hasVideoUrl: Boolean): Pair<String, String> {
        // When hasVideoUrl is true, the full set is requested, including transition effects and
        // track details. When false, only the fields for a basic listing are requested, plus
        // firstFrameUrl.
        val isNotBasicDetails = if (hasVideoUrl)
            "id trackStartTime trackDuration user{id name username profileImage{originalUrl}} video{ originalUrl duration encodeUrl thumbnailUrl} title transitionBreakPoints{duration startTime effect {id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix}} track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } meta{postCount viewCountDisplay}"
        else
            "id trackDuration track{trackName} user{id username profileImage{originalUrl}} video{originalUrl duration encodeUrl thumbnailUrl firstFrameUrl} title transitionBreakPoints{duration startTime} meta{postCount viewCountDisplay}"

        // The nested ",after:…" literal is an ordinary string inside the raw one, so its escapes
        // are processed: \\\" becomes \" in the JSON, which decodes to a quote in the GraphQL
        // text. When the cursor is null or blank, no after argument is sent at all.
        return Pair("transitions", """ {"query":"query{transitions(input:{paging:{first:$pageSize ${if (cursor.isNullOrBlank()) "" else ",after:\\\"${cursor}\\\""}}}){nodes{$isNotBasicDetails}pageInfo{endCursor}}}","variables":{}} """)
    }

    fun getTransitionPostById(postId: String?): Pair<String, String> {
        return Pair("transitionById", """ {"query": "query{transitionById(input:{id:\"${postId}\"}){ id trackStartTime trackDuration user{id name username profileImage{originalUrl}} video{ originalUrl duration encodeUrl thumbnailUrl} title transitionBreakPoints{duration startTime effect {id name originalUrl zipUrl gifPreviewUrl transitionDuration thumbnailUrl type blendMode fragmentShader version level eligibleForRemix}} track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId } meta{postCount viewCountDisplay}}}",	"variables": {}}""")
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

    fun getUserSections(userId: String?, cursor: String?, limit: Int = SECTION_ITEM_COUNT): Pair<String, String> {
        // userId is sent twice: at top level for the user(id:) field and inside input for
        // userSections. There is no full-feed switch, and the feed fragment is always the short
        // shape plus awardsReceived.
        val query = """{"query":"query(${'$'}input:userSectionInput!,${'$'}userId:ID!){user(id:${'$'}userId){id name username bio website context{isFollowed isFollowing isBlocked}meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}userSections(input:${'$'}input){sections{sectionId sectionName sectionSubText type layoutType posts{nodes{...feed} pageInfo{endCursor}}collabs{nodes{id collabExpireTime prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}}user{id name profileImage{originalUrl} username} channel{id} collabScope scenes{originalUrl width height duration sceneOrder size}context{isNewTemplate isCollabForYou}meta {collabCount}video{originalUrl width height duration thumbnailUrl coverImageUrl videoSource hlsUrl watermarkUrl shareUrl encodeUrl iosUrl hqUrl}} pageInfo{endCursor}}journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}} userAwards{nodes{id award{id iconURLnoBg name description context{totalAvailableForUser}} count}pageInfo{endCursor}}channelsList{nodes{id title templateId connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}}  fragment feed on Post{id episodeNum awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus}  " ,"variables":{"input":{"userId":"$userId","paging":{"first":$limit,"after":"$cursor"}},"userId":"$userId"}}"""
        return "userSections" to query
    }

    fun getUserSectionsAndAlvoVo(userId: String?, cursor: String?, limit: Int = SECTION_ITEM_COUNT): Pair<String, String> {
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

    /**
     * Requests one page from newestPostByChannel. first is the page size and after is the cursor.
     * The pageInfo.endCursor in a response is the value to pass as after for the next page.
     * fullFeed chooses between the large and the small selection of the feed fragment.
     */
    fun newestPostsByChannel(channelId: String?, after: String?, fullFeed: Boolean, first: Int): Pair<String, String> {
        // \$ stops Kotlin from reading $input as a string template, so the GraphQL variable
        // reference is sent as written. The spread ...feed must match the fragment name defined in
        // feed below.
        val query = "query(\$input:PostlListBychannelInput!){" +
                    "newestPostByChannel(input:\$input){" +
                    "posts{" +
                    "nodes{" +
                    "...feed" +
                    "}" +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "}" +
                    "}"

        // The nested maps mirror the input shape: input.channelId plus input.paging.first and
        // input.paging.after. These values go to buildQuery as variables and never into the query
        // text.
        val variables = mapOf(
            "input" to mapOf(
                "channelId" to channelId,
                "paging" to mapOf(
                    "first" to first,
                    "after" to after
                )
            )
        )

        // Both branches define a fragment named feed on Post, so the query above is the same
        // whichever branch runs. The query ends with "}", which is a punctuator, so the fragment
        // may follow with or without a leading space.
        val feed = if(fullFeed)
            "fragment feed on Post{" +
            "id " +
            "episodeNum " +
            "taggedUsersCount " +
            "collabScope " +
            "contest " +
            "flair " +
            "audioStatus " +
            "bountyId " +
            "postProgram " +
            "type " +
            "awardsReceived{" +
                "id " +
                "iconURLnoBg " +
                "name " +
                "description " +
                "context{" +
                    "isUserAwardedPost" +
                "}" +
            "} " +
            "promptTag " +
            "isPostEdited " +
            "video{" +
            "thumbnailUrl " +
            "originalUrl " +
            "coverImageUrl " +
            "iosUrl " +
            "hqUrl " +
            "fullShareUrl " +
            "gifThumbnailUrl " +
            "duration" +
            "} " +
            "context{" +
            "isTitleEditable " +
            "isPostMetaEditable" +
            "}" +
            "user{" +
            "id " +
            "name " +
            "username " +
            "profileImage{" +
            "originalUrl" +
            "}" +
            "bio " +
            "website " +
            "context{" +
            "isFollowed" +
            "}" +
            "meta{" +
            "followerCount " +
            "viewCountDisplay " +
            "userVerificationStatus " +
            "postCount " +
            "templateCount " +
            "collaborationCount" +
            "}" +
            "socialLinks{" +
            "facebook " +
            "twitter " +
            "itunes " +
            "spotify " +
            "youtube " +
            "instagram" +
            "}" +
            "}" +
            "meta{" +
            "trackStartTime " +
            "trackDuration " +
            "viewCount " +
            "likeCount " +
            "shareCount " +
            "immediateResponseCount  " +
            "totalResponseCount " +
            "collabCount " +
            "responseFeedCount " +
            "isRemixAllowed" +
            "}" +
            "prompt{" +
            "id " +
            "text " +
            "promptStatus " +
            "image{" +
            "url" +
            "}" +
            "video{" +
            "url" +
            "}" +
            "source{" +
                "id " +
                "name " +
                "image{" +
                    "url" +
                "}" +
            "}" +
            "meta{" +
            "statusTag " +
            "postCount" +
            "}" +
            "author{" +
            "id " +
            "name " +
            "userName " +
            "image{" +
            "url" +
            "}" +
            "}" +
            "}" +
            "tags{" +
            "name " +
            "context{" +
            "sequenceNo" +
            "}" +
            "}" +
            "postStatus{" +
            "isGuestPost " +
            "isNew " +
            "isFeatured " +
            "isRejected" +
            "} " +
            "rejectReason " +
            "musicTrack {" +
            "id " +
            "trackName " +
            "category " +
            "duration " +
            "artist " +
            "lyrics " +
            "provider " +
            "albumArtUrl " +
            "type " +
            "addedBy " +
            "maxAllowedDuration " +
            "trackUrl " +
            "hotspots " +
            "meta{" +
            "viewCount " +
            "likeCount " +
            "postCount " +
            "isRizzleOriginal" +
            "} " +
            "garvivikTemplateId " +
            "}" +
            "channel{" +
            "id " +
            "title " +
            "isArchived " +
            "meta{" +
            "viewCountDisplay " +
            "episodeCount " +
            "subscriptionCount " +
            "inclusiveEpisodeCount" +
            "}" +
            "context{" +
            "isSubscribed" +
            "}" +
            "video{" +
            "originalUrl " +
            "encodeUrl " +
            "gridOriginalUrl " +
            "gridEncodeUrl " +
            "thumbnailUrl " +
            "coverImageUrl " +
            "gridCoverImageUrl " +
            "gridthumbnailUrl" +
            "}" +
            "}" +
            "heatmap{" +
            "action " +
            "startTime " +
            "duration " +
            "opacity " +
            "iconUrl " +
            "hexColorCode" +
            "}" +
            "immediateParentId " +
            "collabTemplateId " +
            "loop {" +
            "id " +
            "title" +
            "} " +
            "transition{" +
            "id " +
            "title" +
            "} " +
            "template{" +
            "id " +
            "title" +
            "} " +
            "garvivik{" +
            "id " +
            "title" +
            "} " +
            "context{" +
            "isLiked " +
            "reason " +
            "isResponseToYou " +
            "isCollabForYou " +
            "feedTitle " +
            "autoSecondaryFeed " +
            "isVoted" +
            "}" +
            "}"
        else
            " fragment feed on Post{" +
            "id " +
            "episodeNum " +
            "postStatus{" +
                "isGuestPost" +
            "} " +
            "promptTag " +
            "video{" +
                "thumbnailUrl " +
                "coverImageUrl " +
                "gifThumbnailUrl" +
            "} " +
            "meta{" +
                "viewCount " +
                "totalResponseCount" +
            "} " +
            "prompt{" +
                "id " +
                "text" +
            "} " +
            "postStatus{" +
                "isNew " +
                "isFeatured " +
                "isRejected" +
            "} " +
            "user{" +
                "id" +
            "}" +
            "} "

        // Query and fragment are joined into one document. The first element of the pair is the
        // root field name, newestPostByChannel.
        return Pair("newestPostByChannel", buildQuery(query + feed, variables))
    }

    fun nexusById(templateId: String?): Pair<String, String> {
        val query = "query{" +
                    "slideshowTemplateById(id:" + inlineString(templateId) + ")" +
                    "{" +
                        "id " +
                        "title " +
                        "video{" +
                            "originalUrl " +
                            "encodeUrl " +
                            "shareUrl " +
                            "duration " +
                            "thumbnailUrl " +
                            "thumbnailGifUrl " +
                            "firstFrameUrl" +
                        "} " +
                        "imageCount " +
                        "audio{" +
                            "id " +
                            "trackUrl " +
                            "startTime " +
                            "endTime " +
                            "trackName" +
                        "} " +
                        "tag{" +
                            "name " +
                            "color1 " +
                            "color2" +
                        "} " +
                        "templateZipUrl " +
                        "type " +
                        "category{" +
                            "id " +
                            "name" +
                        "} " +
                        "isSaved " +
                        "trend{" +
                            "id" +
                        "} " +
                        "meta{" +
                            "viewCountDisplay" +
                        "}" +
                    "}" +
                "}"

        // The query is pasted straight between JSON quotes. That is valid JSON only while the
        // query text holds no raw double quote or backslash. The only quotes in it come already
        // escaped from inlineString. Keep that rule for any field added here. variables is empty
        // because the id is written inline.
        return Pair("slideshowTemplateById", "{\"query\":\"$query\",\"variables\":{}}")
    }

    /**
     * Same shape as newestPostsByChannel, but the root field is oldestPostByChannel. The input
     * type name is used exactly as written, because GraphQL type names must match the schema
     * character for character.
     */
    fun oldestPostsByChannel(channelId: String?, after: String?, fullFeed: Boolean, first: Int): Pair<String, String> {
        val query = "query(\$input:PostlListBychannelInput!){" +
                "oldestPostByChannel(input:\$input){" +
                "posts{" +
                "nodes{" +
                "...feed" +
                "}" +
                "pageInfo{" +
                "endCursor" +
                "}" +
                "}" +
                "}" +
                "}"

        val variables = mapOf(
            "input" to mapOf(
                "channelId" to channelId,
                "paging" to mapOf(
                    "first" to first,
                    "after" to after
                )
            )
        )

        // In the small fragment postStatus is selected twice. GraphQL merges both selections into
        // one postStatus object carrying all four flags.
        val feed = if(fullFeed)
            "fragment feed on Post{" +
            "id " +
            "episodeNum " +
            "taggedUsersCount " +
            "collabScope " +
            "contest " +
            "flair " +
            "audioStatus " +
            "bountyId " +
            "postProgram " +
            "type " +
            "awardsReceived{" +
                "id " +
                "iconURLnoBg " +
                "name " +
                "description " +
                "context{" +
                    "isUserAwardedPost" +
                "}" +
            "} " +
            "promptTag " +
            "isPostEdited " +
            "video{" +
            "thumbnailUrl " +
            "originalUrl " +
            "coverImageUrl " +
            "iosUrl " +
            "hqUrl " +
            "fullShareUrl " +
            "gifThumbnailUrl " +
            "duration" +
            "} " +
            "context{" +
            "isTitleEditable " +
            "isPostMetaEditable" +
            "}" +
            "user{" +
            "id " +
            "name " +
            "username " +
            "profileImage{" +
            "originalUrl" +
            "}" +
            "bio " +
            "website " +
            "context{" +
            "isFollowed" +
            "}" +
            "meta{" +
            "followerCount " +
            "viewCountDisplay " +
            "userVerificationStatus " +
            "postCount " +
            "templateCount " +
            "collaborationCount" +
            "}" +
            "socialLinks{" +
            "facebook " +
            "twitter " +
            "itunes " +
            "spotify " +
            "youtube " +
            "instagram" +
            "}" +
            "}" +
            "meta{" +
            "trackStartTime " +
            "trackDuration " +
            "viewCount " +
            "likeCount " +
            "shareCount " +
            "immediateResponseCount  " +
            "totalResponseCount " +
            "collabCount " +
            "responseFeedCount " +
            "isRemixAllowed" +
            "}" +
            "prompt{" +
            "id " +
            "text " +
            "promptStatus " +
            "image{" +
            "url" +
            "}" +
            "video{" +
            "url" +
            "}" +
            "source{" +
            "id " +
            "name " +
            "image{" +
            "url" +
            "}" +
            "}" +
            "meta{" +
            "statusTag " +
            "postCount" +
            "}" +
            "author{" +
            "id " +
            "name " +
            "userName " +
            "image{" +
            "url" +
            "}" +
            "}" +
            "}" +
            "tags{" +
            "name " +
            "context{" +
            "sequenceNo" +
            "}" +
            "}" +
            "postStatus{" +
            "isGuestPost " +
            "isNew " +
            "isFeatured " +
            "isRejected" +
            "} " +
            "rejectReason " +
            "musicTrack {" +
            "id " +
            "trackName " +
            "category " +
            "duration " +
            "artist " +
            "lyrics " +
            "provider " +
            "albumArtUrl " +
            "type " +
            "addedBy " +
            "maxAllowedDuration " +
            "trackUrl " +
            "hotspots " +
            "meta{" +
            "viewCount " +
            "likeCount " +
            "postCount " +
            "isRizzleOriginal" +
            "} " +
            "garvivikTemplateId " +
            "}" +
            "channel{" +
            "id " +
            "title " +
            "isArchived " +
            "meta{" +
            "viewCountDisplay " +
            "episodeCount " +
            "subscriptionCount " +
            "inclusiveEpisodeCount" +
            "}" +
            "context{" +
            "isSubscribed" +
            "}" +
            "video{" +
            "originalUrl " +
            "encodeUrl " +
            "gridOriginalUrl " +
            "gridEncodeUrl " +
            "thumbnailUrl " +
            "coverImageUrl " +
            "gridCoverImageUrl " +
            "gridthumbnailUrl" +
            "}" +
            "}" +
            "heatmap{" +
            "action " +
            "startTime " +
            "duration " +
            "opacity " +
            "iconUrl " +
            "hexColorCode" +
            "}" +
            "immediateParentId " +
            "collabTemplateId " +
            "loop {" +
            "id " +
            "title" +
            "} " +
            "transition{" +
            "id " +
            "title" +
            "} " +
            "template{" +
            "id " +
            "title" +
            "} " +
            "garvivik{" +
            "id " +
            "title" +
            "} " +
            "context{" +
            "isLiked " +
            "reason " +
            "isResponseToYou " +
            "isCollabForYou " +
            "feedTitle " +
            "autoSecondaryFeed " +
            "isVoted" +
            "}" +
            "}"
        else
            " fragment feed on Post{" +
                    "id " +
                    "episodeNum " +
                    "postStatus{" +
                    "isGuestPost" +
                    "} " +
                    "promptTag " +
                    "video{" +
                    "thumbnailUrl " +
                    "coverImageUrl " +
                    "gifThumbnailUrl" +
                    "} " +
                    "meta{" +
                    "viewCount " +
                    "totalResponseCount" +
                    "} " +
                    "prompt{" +
                    "id " +
                    "text" +
                    "} " +
                    "postStatus{" +
                    "isNew " +
                    "isFeatured " +
                    "isRejected" +
                    "} " +
                    "user{" +
                    "id" +
                    "}" +
                    "} "
        // The first element of the pair is the root field name, oldestPostByChannel.
        return Pair("oldestPostByChannel", buildQuery(query + feed, variables))
    }

    /**
     * amount is written with Float.toString() and without quotes, so it reaches the server as a
     * JSON number. Example: 150.5f gives 150.5, and a large value gives exponent form such as
     * 1.0E7, which JSON also accepts as a number.
     */
    fun payout(amount: Float): Pair<String, String> {
        // The operation is named payout while the root field is payOut. The pair returns the field
        // name. $input is declared without !, so it is nullable in this operation.
        val query = "mutation payout(\$input:payOutInputType){" +
                "payOut(input:\$input){" +
                "success " +
                "message" +
                "}" +
                "}"

        val variables = """{"amount":$amount}"""

        // The body is built by hand, with the amount object nested under variables.input.
        return Pair("payOut", "{\"query\":\"$query\",\"variables\":{\"input\":$variables}}")
    }

    /**
     * The variable itself is the paging object, because the query wraps it as {paging:$input}
     * before passing it to pnTemplates.
     */
    fun personalizedTemplates(after: String?): Pair<String, String> {
        val query = "query pnTemplates(\$input:PagingInput!){" +
                    "pnTemplates(input:{paging:\$input}){" +
                    "templates{" +
                    "nodes{" +
                    "id " +
                    "title " +
                    "imageCount " +
                    "templateZipUrl " +
                    "type" +
                    "}" +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "}" +
                    "}"

        // When after is null the key is left out instead of being set to null, so the first call
        // passes an empty input map.
        val variables = mutableMapOf<String, String>()
        after?.let { variables["after"] = it }

        return Pair("pnTemplates", buildQuery(query, mapOf("input" to variables)))
    }

    fun playTrack(trackId: String): Pair<String, String> {
        val query = "mutation(\$input:TrackPlayInput!){" +
                    "playTrack(input:\$input){" +
                    "success" +
                    "}" +
                "}"

     // JSONObject.quote returns trackId as a complete JSON string literal, quotes and escapes
     // included, so no quotes are written around it here.
     return Pair("playTrack", "{\"query\":\"$query\",\"variables\":{\"input\":{\"trackId\":${JSONObject.quote(trackId)}}}}")
    }

    /**
     * Same shape as the other channel lists, for popularPostByChannel.
     */
    fun popularPostsByChannel(channelId: String?, after: String?, fullFeed: Boolean, first: Int): Pair<String, String> {
        val query = "query(\$input:PostlListBychannelInput!){" +
                "popularPostByChannel(input:\$input){" +
                "posts{" +
                "nodes{" +
                "...feed" +
                "}" +
                "pageInfo{" +
                "endCursor" +
                "}" +
                "}" +
                "}" +
                "}"

        val variables = mapOf(
            "input" to mapOf(
                "channelId" to channelId,
                "paging" to mapOf(
                    "first" to first,
                    "after" to after
                )
            )
        )

        // This small fragment differs from the newest and oldest ones: it adds audioStatus and has
        // no user or isGuestPost. The trailing "audioStatus} " closes the fragment.
        val feed = if(fullFeed)
            "fragment feed on Post{" +
            "id " +
            "episodeNum " +
            "taggedUsersCount " +
            "collabScope " +
            "contest " +
            "flair " +
            "audioStatus " +
            "bountyId " +
            "postProgram " +
            "type " +
            "awardsReceived{" +
                "id " +
                "iconURLnoBg " +
                "name " +
                "description " +
                "context{" +
                    "isUserAwardedPost" +
                "}" +
            "} " +
            "promptTag " +
            "isPostEdited " +
            "video{" +
            "thumbnailUrl " +
            "originalUrl " +
            "coverImageUrl " +
            "iosUrl " +
            "hqUrl " +
            "fullShareUrl " +
            "gifThumbnailUrl " +
            "duration" +
            "} " +
            "context{" +
            "isTitleEditable " +
            "isPostMetaEditable" +
            "}" +
            "user{" +
            "id " +
            "name " +
            "username " +
            "profileImage{" +
            "originalUrl" +
            "}" +
            "bio " +
            "website " +
            "context{" +
            "isFollowed" +
            "}" +
            "meta{" +
            "followerCount " +
            "viewCountDisplay " +
            "userVerificationStatus " +
            "postCount " +
            "templateCount " +
            "collaborationCount" +
            "}" +
            "socialLinks{" +
            "facebook " +
            "twitter " +
            "itunes " +
            "spotify " +
            "youtube " +
            "instagram" +
            "}" +
            "}" +
            "meta{" +
            "trackStartTime " +
            "trackDuration " +
            "viewCount " +
            "likeCount " +
            "shareCount " +
            "immediateResponseCount  " +
            "totalResponseCount " +
            "collabCount " +
            "responseFeedCount " +
            "isRemixAllowed" +
            "}" +
            "prompt{" +
            "id " +
            "text " +
            "promptStatus " +
            "image{" +
            "url" +
            "}" +
            "video{" +
            "url" +
            "}" +
            "source{" +
            "id " +
            "name " +
            "image{" +
            "url" +
            "}" +
            "}" +
            "meta{" +
            "statusTag " +
            "postCount" +
            "}" +
            "author{" +
            "id " +
            "name " +
            "userName " +
            "image{" +
            "url" +
            "}" +
            "}" +
            "}" +
            "tags{" +
            "name " +
            "context{" +
            "sequenceNo" +
            "}" +
            "}" +
            "postStatus{" +
            "isGuestPost " +
            "isNew " +
            "isFeatured " +
            "isRejected" +
            "} " +
            "rejectReason " +
            "musicTrack {" +
            "id " +
            "trackName " +
            "category " +
            "duration " +
            "artist " +
            "lyrics " +
            "provider " +
            "albumArtUrl " +
            "type " +
            "addedBy " +
            "maxAllowedDuration " +
            "trackUrl " +
            "hotspots " +
            "meta{" +
            "viewCount " +
            "likeCount " +
            "postCount " +
            "isRizzleOriginal" +
            "} " +
            "garvivikTemplateId " +
            "}" +
            "channel{" +
            "id " +
            "title " +
            "isArchived " +
            "meta{" +
            "viewCountDisplay " +
            "episodeCount " +
            "subscriptionCount " +
            "inclusiveEpisodeCount" +
            "}" +
            "context{" +
            "isSubscribed" +
            "}" +
            "video{" +
            "originalUrl " +
            "encodeUrl " +
            "gridOriginalUrl " +
            "gridEncodeUrl " +
            "thumbnailUrl " +
            "coverImageUrl " +
            "gridCoverImageUrl " +
            "gridthumbnailUrl" +
            "}" +
            "}" +
            "heatmap{" +
            "action " +
            "startTime " +
            "duration " +
            "opacity " +
            "iconUrl " +
            "hexColorCode" +
            "}" +
            "immediateParentId " +
            "collabTemplateId " +
            "loop {" +
            "id " +
            "title" +
            "} " +
            "transition{" +
            "id " +
            "title" +
            "} " +
            "template{" +
            "id " +
            "title" +
            "} " +
            "garvivik{" +
            "id " +
            "title" +
            "} " +
            "context{" +
            "isLiked " +
            "reason " +
            "isResponseToYou " +
            "isCollabForYou " +
            "feedTitle " +
            "autoSecondaryFeed " +
            "isVoted" +
            "}" +
            "}"
        else
            " fragment feed on Post{" +
            "id " +
            "episodeNum " +
            "promptTag " +
            "video{" +
            "thumbnailUrl " +
            "coverImageUrl " +
            "gifThumbnailUrl" +
            "} " +
            "meta{" +
            "viewCount " +
            "totalResponseCount" +
            "} " +
            "prompt{" +
            "id " +
            "text" +
            "} " +
            "postStatus{" +
            "isNew " +
            "isFeatured " +
            "isRejected" +
            "} " +
            "audioStatus} "

        return Pair("popularPostByChannel", buildQuery(query + feed, variables))
    }

    /**
     * Two root fields, post and channel, are requested in one query. Both ids are written inline
     * through inlineString.
     */
    fun postAndChannel(channelId: String, postId: String): Pair<String, String> {
        val query = "query postAndChannel{" +
                    "post(id:${inlineString(postId)}){" +
                    "id " +
                    "user{" +
                    "id " +
                    "name " +
                    "username" +
                    "}" +
                    "prompt{" +
                    "text" +
                    "}" +
                    "video{" +
                    "originalUrl " +
                    "iosUrl " +
                    "hqUrl " +
                    "thumbnailUrl" +
                    "}" +
                    "}" +
                    "channel(id:${inlineString(channelId)}){" +
                        "id " +
                        "title " +
                        "user{" +
                            "id " +
                            "name" +
                        "}" +
                    "}" +
                "}"

        // The first element is empty because this query has two root fields and no single field
        // name stands for it.
        return Pair("", "{\"query\":\"$query\",\"variables\":{}}")
    }

    /**
     * The page size is fixed at 20. The full feed fragment is part of the query text itself rather
     * than chosen by a fullFeed flag.
     */
    fun postByUserOfTrack(userId: String, trackId: String, after: String?): Pair<String, String> {
        val query = "query(\$input:PostsByUserTrackInput!){" +
                    "postsByUserTrack(input:\$input){" +
                    "posts{" +
                    "nodes{" +
                    "...feed" +
                    "}" +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "}" +
                    "} " +
                    "fragment feed on Post{" +
                        "id " +
                        "episodeNum " +
                        "taggedUsersCount " +
                        "collabScope " +
                        "contest " +
                        "flair " +
                        "audioStatus " +
                        "bountyId " +
                        "postProgram " +
                        "type " +
                        "awardsReceived{" +
                            "id " +
                            "iconURLnoBg " +
                            "name " +
                            "description " +
                            "context{" +
                                "isUserAwardedPost" +
                            "}" +
                        "} " +
                        "promptTag " +
                        "isPostEdited " +
                        "video{" +
                            "thumbnailUrl " +
                            "originalUrl " +
                            "coverImageUrl " +
                            "iosUrl " +
                            "hqUrl " +
                            "fullShareUrl " +
                            "gifThumbnailUrl " +
                            "duration" +
                        "} " +
                        "context{" +
                            "isTitleEditable " +
                            "isPostMetaEditable" +
                        "}" +
                        "user{" +
                            "id " +
                            "name " +
                            "username " +
                            "profileImage{" +
                                "originalUrl" +
                            "}" +
                            "bio " +
                            "website " +
                            "context{" +
                                "isFollowed" +
                            "}" +
                            "meta{" +
                                "followerCount " +
                                "viewCountDisplay " +
                                "userVerificationStatus " +
                                "postCount " +
                                "templateCount " +
                                "collaborationCount" +
                            "}" +
                            "socialLinks{" +
                                "facebook " +
                                "twitter " +
                                "itunes " +
                                "spotify " +
                                "youtube " +
                                "instagram" +
                            "}" +
                        "}" +
                        "meta{" +
                            "trackStartTime " +
                            "trackDuration " +
                            "viewCount " +
                            "likeCount " +
                            "shareCount " +
                            "immediateResponseCount  " +
                            "totalResponseCount " +
                            "collabCount " +
                            "responseFeedCount " +
                            "isRemixAllowed" +
                        "}" +
                        "prompt{" +
                            "id " +
                            "text " +
                            "promptStatus " +
                            "image{" +
                            "url" +
                        "}" +
                            "video{" +
                                "url" +
                            "}" +
                            "source{" +
                                "id " +
                                "name " +
                                "image{" +
                                    "url" +
                                "}" +
                            "}" +
                            "meta{" +
                                "statusTag " +
                                "postCount" +
                            "}" +
                            "author{" +
                                "id " +
                                "name " +
                                "userName " +
                                "image{" +
                                    "url" +
                                "}" +
                            "}" +
                        "}" +
                        "tags{" +
                            "name " +
                            "context{" +
                                "sequenceNo" +
                            "}" +
                        "}" +
                        "postStatus{" +
                            "isGuestPost " +
                            "isNew " +
                            "isFeatured " +
                            "isRejected" +
                        "} " +
                        "rejectReason " +
                        "musicTrack {" +
                            "id " +
                            "trackName " +
                            "category " +
                            "duration " +
                            "artist " +
                            "lyrics " +
                            "provider " +
                            "albumArtUrl " +
                            "type " +
                            "addedBy " +
                            "maxAllowedDuration " +
                            "trackUrl " +
                            "hotspots " +
                            "meta{" +
                                "viewCount " +
                                "likeCount " +
                                "postCount " +
                                "isRizzleOriginal" +
                            "} " +
                            "garvivikTemplateId " +
                        "}" +
                        "channel{" +
                            "id " +
                            "title " +
                            "isArchived " +
                            "meta{" +
                                "viewCountDisplay " +
                                "episodeCount " +
                                "subscriptionCount " +
                                "inclusiveEpisodeCount" +
                            "}" +
                            "context{" +
                                "isSubscribed" +
                            "}" +
                            "video{" +
                                "originalUrl " +
                                "encodeUrl " +
                                "gridOriginalUrl " +
                                "gridEncodeUrl " +
                                "thumbnailUrl " +
                                "coverImageUrl " +
                                "gridCoverImageUrl " +
                                "gridthumbnailUrl" +
                            "}" +
                        "}" +
                        "heatmap{" +
                            "action " +
                            "startTime " +
                            "duration " +
                            "opacity " +
                            "iconUrl " +
                            "hexColorCode" +
                        "}" +
                        "immediateParentId " +
                        "collabTemplateId " +
                        "loop {" +
                            "id " +
                            "title" +
                        "} " +
                        "transition{" +
                            "id " +
                            "title" +
                        "} " +
                        "template{" +
                            "id " +
                            "title" +
                        "} " +
                        "garvivik{" +
                            "id " +
                            "title" +
                        "} " +
                        "context{" +
                            "isLiked " +
                            "reason " +
                            "isResponseToYou " +
                            "isCollabForYou " +
                            "feedTitle " +
                            "autoSecondaryFeed " +
                            "isVoted" +
                        "}" +
                    "}"

        // userId and trackId go through JSONObject.quote, so they carry their own quotes and
        // escapes.
        return Pair("postsByUserTrack", "{" +
                "\"query\":\"$query\"," +
                "\"variables\":{" +
                    "\"input\":{" +
                        "\"userId\":${JSONObject.quote(userId)}," +
                        "\"trackId\":${JSONObject.quote(trackId)}," +
                        "\"paging\":{" +
                            "\"first\":20," +
                            "\"after\":${if (after == null) "null" else JSONObject.quote(after)}" +
                        "}" +
                    "}" +
                "}" +
                "}")
    }

    /**
     * postId and endCursor are both written into the query text with a fixed page size of 20.
     * Nothing goes through variables.
     */
    fun postImmediateResponses(postId: String, endCursor: String): Pair<String, String> {
        val query = "query{" +
                    "postImmediateResponses(input:{" +
                    "postId:${inlineString(postId)}," +
                    "paging:{" +
                    "first:20," +
                    "after:${inlineString(endCursor)}" +
                    "}" +
                    "}){" +
                    "posts{" +
                    "nodes{" +
                    "id " +
                    "user{" +
                    "id" +
                    "}" +
                    "prompt{" +
                    "id " +
                    "text" +
                    "}" +
                    "video{" +
                    "originalUrl " +
                    "width " +
                    "height " +
                    "duration " +
                    "thumbnailUrl " +
                    "coverImageUrl " +
                    "videoSource " +
                    "hlsUrl " +
                    "watermarkUrl " +
                    "shareUrl " +
                    "encodeUrl " +
                    "iosUrl " +
                    "hqUrl" +
                    "}" +
                    "meta{" +
                    "viewCount " +
                    "likeCount " +
                    "shareCount " +
                    "immediateResponseCount " +
                    "totalResponseCount" +
                    "}" +
                    "}" +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "}" +
                "}"

        return Pair("postImmediateResponses", "{\"query\":\"$query\",\"variables\":{}}")
    }

    /**
     * bountyId goes through inlineString, so a null id is sent as the string "null".
     */
    fun promptBounty(bountyId: String?): Pair<String, String> {
        // winnerUrls is selected twice. GraphQL merges repeated selections of the same field into
        // one.
        val query = "query{" +
                "bountyById(id :${inlineString(bountyId)})" +
                "{" +
                    "id " +
                    "startTime " +
                    "bountyType " +
                    "sourceId " +
                    "title " +
                    "bountyGoals{" +
                        "id " +
                        "icons " +
                        "title " +
                        "order " +
                        "winnerInfo " +
                        "description " +
                        "milestoneText " +
                        "currentCount " +
                        "winnerUrls " +
                        "goalClosedText " +
                        "winnerUrls " +
                        "bountyColor " +
                        "bountyState " +
                        "goalType " +
                        "award{" +
                            "id " +
                            "iconURLnoBg " +
                            "name " +
                            "description" +
                        "}" +
                    "}" +
                    "bountyCount" +
                "}" +
        "}"

        return Pair("bountyById", "{\"query\":\"$query\",\"variables\":{}}")
    }

    fun readMessage(messageId: String?): Pair<String, String> {
        // messageIds receives a single string literal built from messageId.
        val query = "mutation{" +
                    "readMessages(input:{" +
                    "messageIds:${inlineString(messageId)}" +
                    "}){" +
                    "success" +
                    "}" +
                "}"

        return Pair("readMessages", "{\"query\":\"$query\",\"variables\":{}}")
    }

    fun redeemMoney(paymentRequest: PaymentRequest): Pair<String, String> {
        val query = "mutation(\$input:PayoutBeneficairyInput!){" +
                    "addBeneficiaryAndPayout(input:\$input){" +
                    "success " +
                    "message" +
                    "}" +
                "}"

        // Gson serializes the request, and the result is parsed back into a JSONObject. That makes
        // it nest as an object under input rather than as an escaped JSON string. Its keys are
        // whatever field names Gson produces for PaymentRequest.
        val variables = JSONObject().put("input", JSONObject(getGson().toJson(paymentRequest)))

        // Here the variables passed to buildQuery are a JSONObject, not a map.
        return Pair("addBeneficiaryAndPayout", buildQuery(query, variables))
    }

    /**
     * postIds is written through JSONArray.toString, which yields JSON array text, so it is not
     * quoted. origin is written between quotes without escaping.
     */
    fun remixCreation(postIds: JSONArray, origin: RemixCreateInputType): Pair<String, String> {
        val query = "mutation remixCreation(\$input:RemixCreateInputType!){" +
                    "remixVideoCreation(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        return Pair("remixVideoCreation", "{\"query\":\"$query\",\"variables\":{\"input\":{\"postIds\":$postIds, \"origin\":\"$origin\"}}}")
    }

    /**
     * The response holds two separate lists, posts and suggestions, and each has its own
     * endCursor. The page size is fixed at 20.
     */
    fun remixSearchByUser(searchTerm: String, postId: String, after: String?): Pair<String, String> {
        val query = "query(\$input:SearchRemixInput!){" +
                    "remixVideoSearchByUser(input:\$input){" +
                    "searchTerm " +
                    "posts{" +
                    "nodes{" +
                    "id " +
                    "meta{" +
                    "trackStartTime " +
                    "trackDuration " +
                    "viewCount" +
                    "} " +
                    "video{" +
                    "duration " +
                    "originalUrl " +
                    "iosUrl " +
                    "thumbnailUrl " +
                    "coverImageUrl " +
                    "gifThumbnailUrl" +
                    "}" +
                    "user{" +
                    "id " +
                    "username " +
                    "name " +
                    "profileImage{" +
                    "originalUrl" +
                    "}" +
                    "}" +
                    "} " +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "suggestions{" +
                    "nodes{" +
                    "id " +
                    "meta{" +
                    "trackStartTime " +
                    "trackDuration " +
                    "viewCount" +
                    "} " +
                    "video{" +
                    "duration " +
                    "originalUrl " +
                    "iosUrl " +
                    "thumbnailUrl " +
                    "coverImageUrl " +
                    "gifThumbnailUrl" +
                    "}" +
                    "user{" +
                    "id " +
                    "username " +
                    "name " +
                    "profileImage{" +
                    "originalUrl" +
                    "}" +
                    "}" +
                    "} " +
                    "pageInfo{" +
                    "endCursor" +
                    "}" +
                    "}" +
                    "}" +
                "}"

    // The search term is free user text, so it is quoted as a JSON string literal.
    return Pair("remixVideoSearchByUser", "{\"query\":\"$query\",\"variables\":{\"input\":{\"searchTerm\":${JSONObject.quote(searchTerm)},\"postId\":${JSONObject.quote(postId)},\"paging\":{\"first\":20,\"after\":${JSONObject.quote(after.toString())}}}}}" )
    }

    /**
     * channelId.toString() turns null into the text null, which is then quoted as a JSON string.
     */
    fun removeChannelFromProgram(channelId: String?): Pair<String, String> {
        val query = "mutation removeChannelFromProgram(\$input:RemoveChannelFromProgramInput!){" +
                    "removeChannelFromProgram(input:\$input){" +
                    "success " +
                    "message" +
                    "}" +
                "}"

        return Pair("removeChannelFromProgram", "{\"query\":\"$query\",\"variables\":{\"input\":{\"channelId\":${JSONObject.quote(channelId.toString())}}}}")
    }

    fun removeChannelPromo(channelId: String): Pair<String, String> {
        // channelId is written inline in the query text through inlineString. No variables are
        // used.
        val query = "mutation{" +
                    "removeChannelPromo(input:{" +
                    "channelId:${inlineString(channelId)}" +
                    "}){" +
                    "success" +
                    "}" +
                "}"

        return Pair("removeChannelPromo", "{\"query\":\"$query\",\"variables\":{}}")
    }

    fun removeGuestPost(postId: String, channelId: String?): Pair<String, String> {
        // When channelId is null or empty, the channelId field is left out of the input entirely.
        // Otherwise both channelId and postId are sent.
        val query = if(channelId.isNullOrEmpty())
            "mutation{" +
            "removeGuestPost(input:{" +
            "postId:${inlineString(postId)}" +
            "}){" +
            "success" +
            "}" +
            "}"
        else
            "mutation{" +
                    "removeGuestPost(input:{" +
                    "channelId:${inlineString(channelId)}, postId:${inlineString(postId)}" +
                    "}){" +
                    "success" +
                    "}" +
            "}"

        return Pair("removeGuestPost", "{\"query\":\"$query\",\"variables\":{}}")
    }

    fun removeProfilePic(): Pair<String, String> {
        // The mutation takes no input. The selection lists the profile fields returned for the
        // user once the picture is removed.
        val query = "mutation{" +
                    "removeProfilePic{" +
                    "user{" +
                    "id " +
                    "name " +
                    "username " +
                    "bio " +
                    "phone " +
                    "dateOfBirth " +
                    "email " +
                    "website " +
                    "userNameUpdated " +
                    "context{" +
                    "isFollowed " +
                    "isFollowing " +
                    "isBlocked " +
                    "isGuestUser" +
                    "}" +
                    "meta{" +
                    "viewCountDisplay " +
                    "earnings " +
                    "currencySymbol " +
                    "defaultCurrencySymbol " +
                    "earningsLocal " +
                    "displayEarnings " +
                    "askForReview " +
                    "userVerificationStatus " +
                    "followerCount " +
                    "followingCount " +
                    "profileLevelEnum " +
                    "totalBountiesWon " +
                    "totalAwardsWon " +
                    "totalAwardsAvailable " +
                    "postCount " +
                    "privileges " +
                    "languages " +
                    "categories{" +
                    "name " +
                    "emoji" +
                    "} " +
                    "isLikedVideosPrivate " +
                    "isSharedVideosPrivate " +
                    "tagPermission" +
                    "}" +
                    "profileImage{" +
                    "originalUrl" +
                    "}" +
                    "socialLinks{" +
                    "facebook " +
                    "instagram " +
                    "twitter " +
                    "youtube " +
                    "spotify" +
                    "}" +
                    "}" +
                    "}" +
                "}"

        return Pair("removeProfilePic", "{\"query\":\"$query\",\"variables\":{}}")
    }

    fun removeTag(postId: String): Pair<String, String> {
        val query = "mutation RemovePostTagging(\$input:RemovePostTaggingInputType!){" +
                "removePostTagging(input:\$input){" +
                "success" +
                "}" +
                "}"

        // postId goes through JSONObject.quote, so it carries its own quotes and escapes.
        return Pair("removePostTagging", "{\"query\":\"$query\",\"variables\":{\"input\":{\"postId\":${JSONObject.quote(postId)}}}}")
    }

    fun reportChannel(channelId: String, reportChannelType: String): Pair<String, String> {
        // The type name is used exactly as written, because GraphQL type names must match the
        // schema exactly. reportChannelPromo below shares the same input type.
        val query = "mutation(\$input:ReportChannleInput!){" +
                    "reportChannel(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        return Pair("reportChannel", "{\"query\":\"$query\",\"variables\":{\"input\":{\"channelId\":${JSONObject.quote(channelId)},\"reportType\":${JSONObject.quote(reportChannelType)}}}}")
    }

    fun reportChannelPromo(channelId: String, reportChannelType: String): Pair<String, String> {
        // Same input type and variables as reportChannel; only the root field differs.
        val query = "mutation(\$input:ReportChannleInput!){" +
                    "reportChannelPromo(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        return Pair("reportChannelPromo", "{\"query\":\"$query\",\"variables\":{\"input\":{\"channelId\":${JSONObject.quote(channelId)},\"reportType\":${JSONObject.quote(reportChannelType)}}}}")
    }

    fun reportHashTag(hashtag: String, reportType: String): Pair<String, String> {
        val query = "mutation reportHashtag(\$input:ReportHashtagInput!){" +
                "reportHashtag(input:\$input){" +
                "success" +
                "}" +
                "}"

        // hashtag and reportType are free text, so both go through JSONObject.quote.
        return Pair("reportHashtag", "{\"query\":\"$query\",\"variables\":{\"input\":{\"hashtag\":${JSONObject.quote(hashtag)},\"reportType\":${JSONObject.quote(reportType)}}}}")
    }

    fun reportIssue(feedbackInput: FeedbackInput): Pair<String, String> {
        val query = "mutation(\$input:ReportIssueInputType!){" +
                    "reportIssue(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        // Same Gson round trip as redeemMoney: FeedbackInput nests as a JSON object under input.
        val variables = JSONObject().put("input", JSONObject(getGson().toJson(feedbackInput)))

        return Pair("reportIssue", buildQuery(query, variables))
    }

    fun reportPost(postId: String, reportPostType: String): Pair<String, String> {
        val query = "mutation ReportPost(\$input:ReportPostInput!){" +
                "reportPost(input:\$input){" +
                "success" +
                "}" +
                "}"

        return Pair("reportPost", "{\"query\":\"$query\",\"variables\":{\"input\":{\"postId\":${JSONObject.quote(postId)},\"reportType\":${JSONObject.quote(reportPostType)}}}}")
    }

    fun reportPrompt(promptId: String, reportPromptType: String): Pair<String, String> {
        val query = "mutation reportPrompt(\$input:ReportPromptInput!){" +
                "reportPrompt(input:\$input){" +
                "success" +
                "}" +
                "}"

        return Pair("reportPrompt", "{\"query\":\"$query\",\"variables\":{\"input\":{\"promptId\":${JSONObject.quote(promptId)},\"reportType\":${JSONObject.quote(reportPromptType)}}}}")
    }

    fun reportTemplate(templateId: String, reportType: String, objectType: String?): Pair<String, String> {
        val query = "mutation(\$input:ReportTemplateInput!){" +
                    "reportTemplate(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        // A null objectType becomes the text null through toString, and is then quoted as a JSON
        // string.
        return Pair("reportTemplate", "{\"query\":\"$query\",\"variables\":{\"input\":{\"templateId\":${JSONObject.quote(templateId)},\"reportType\":${JSONObject.quote(reportType)},\"objectType\":${JSONObject.quote(objectType.toString())} }}}")
    }

    fun reportTrack(objectId: String, objectType: FLAIRS, reportType: String): Pair<String, String> {
        val query = "mutation ReportTrack(\$input:ReportTrackInput!){" +
                    "reportTrack(input:\$input){" +
                    "success" +
                    "}" +
                "}"

        // objectType is written with its toString between quotes and without escaping. The other
        // two values go through JSONObject.quote.
        return Pair("reportTrack", "{\"query\":\"$query\",\"variables\":{\"input\":{\"objectId\":${JSONObject.quote(objectId)},\"objectType\":\"$objectType\",\"reportType\":${JSONObject.quote(reportType)}}}}")
    }

    fun reportUser(userId: String, reportType: String): Pair<String, String> {
        // Unlike the other reports, this operation declares two top-level variables instead of one
        // input object. The variable keys must be reportType and userId to match $reportType and
        // $userId. The input field itself is named targetUserId.
        val query = "mutation reportUser(\$reportType:ReportUserType!,\$userId:String!){" +
                    "reportUser(input:{" +
                    "reportType:\$reportType,targetUserId:\$userId" +
                    "}){" +
                    "success" +
                    "}" +
                "}"

        // The variables object has no input wrapper, because the query builds the input object
        // from the two variables.
        return Pair("reportUser", "{\"query\":\"$query\",\"variables\":{\"reportType\":${JSONObject.quote(reportType)},\"userId\":${JSONObject.quote(userId)}}}")
    }

    // Renders a value as a GraphQL string literal, escaped for use inside the JSON "query" string.
    private fun inlineString(value: String?): String {
        val literal = JSONObject.quote(value.toString())
        // Escapes that literal a second time so it can sit inside the JSON "query" string.
        // Example: a"b becomes "a\"b" after the first quote and "\"a\\\"b\"" after this one.
        val encoded = JSONObject.quote(literal)
        // Removes only the outermost pair of quotes, because every caller writes the result inside
        // a JSON string that is already open. For a"b the result is \"a\\\"b\". JSON decodes that
        // to "a\"b", which GraphQL reads as a"b.
        return encoded.substring(1, encoded.length - 1)
    }

    /**
     * The constant name is sent as-is as the origin value of the remix input. Renaming a constant
     * changes what the server receives.
     */
    enum class RemixCreateInputType {
        CLIENT_CREATE_REQUEST,
        CLIENT
    }

    fun savePrompt(promptId: String): Pair<String, String> {
        val input = mapOf(
            "promptId" to promptId
        )
        val variables = buildQuery(query = "mutation savePrompt(\$input : SavePromptInput!){" +
                "savePrompt(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "savePrompt",
            variables
        )
    }

    fun saveSoundEffect(effectId:String): Pair<String, String> {
        val input = mapOf(
            "soundEffectId" to effectId
        )
        val variables = buildQuery(query = "mutation(\$input:SaveSoundEffectInputType!){" +
                "saveSoundEffect(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "saveSoundEffect",
            variables
        )
    }

    fun saveTemplate(templateId:String, objectType:String): Pair<String, String> {
        val input = mapOf(
            "templateId" to templateId,
            "objectType" to objectType
        )
        val variables = buildQuery(query = "mutation(\$input:SaveTemplateInput!){" +
                "saveTemplate(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "saveTemplate",
            variables
        )
    }

    fun saveTrack(trackId:String): Pair<String, String> {
        val input = mapOf(
            "trackId" to trackId
        )
        val variables = buildQuery(query = "mutation(\$input:SaveTrackInput!){" +
                "saveTrack(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "saveTrack",
            variables
        )
    }

    fun searchChannels(searchStr: String, after: String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr
        )
        val variables = buildQuery(query =
        "query(\$input:SearchChannelInput!){" +
                "searchChannels(input:\$input){" +
                "searchTerm channelList{" +
                "nodes{" +
                "id title premiumLevel " +
                "connector context{" +
                "isSubscribed} " +
                "user{id name username meta{userVerificationStatus}}" +
                "video{originalUrl thumbnailUrl coverImageUrl gridthumbnailUrl}" +
                "meta{viewCountDisplay subscriptionCount episodeCount}" +
                "channelStatus{isFeatured guestPostStatus}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchChannels",
            variables
        )

    }

    fun searchGarvivik(searchTerm:String, after:String?, first:Int = 20): Pair<String, String> {
        val input = mapOf(
            "searchTerm" to searchTerm,
            "paging" to mapOf(
                "after" to after,
                "first" to first
            )
        )
        val query = buildQuery(query =
           "query(\$input:SearchGarvivikTemplatesInput!){searchGarvivikTemplates(input:\$input){" +
                   "searchTerm templates{nodes{" +
                   "id title metaText category{id name} outputVideo{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} trend{id} isSaved tag " +
                   "templateZipUrl version track{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} " +
                   "garvivikTemplateId } type meta{isMotionTrackEligible} }" +
                   "pageInfo{endCursor}}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchGarvivikTemplates",
            query
        )
    }

    fun searchFollowerUsers(searchStr: String,after:String?,screenEnum: UserSearchScreenEnum): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr,
            "screen" to screenEnum.name
        )
        val variables = buildQuery(query =
        "query(\$input:SearchFollowerUsersInput!){" +
                "searchFollowerUsers(input:\$input){" +
                "searchTerm users{nodes{" +
                "id name username meta{lastActiveTime affinityCount} meta{userVerificationStatus} profileImage{originalUrl}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchFollowerUsers",
            variables
        )
    }

    fun searchHashTags(searchStr: String,after:String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr
        )
        val variables = buildQuery(query =
        "query(\$input:SearchTagsInput!){" +
                "searchTags(input:\$input){" +
                "searchTerm tags{nodes{" +
                "name meta{viewCountDisplay}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchTags",
            variables
        )
    }

    fun searchMusicTracks(searchTerm:String, type: TrackType?, after:String?, first:Int = 20): Pair<String, String> {
        val input = mapOf(
            "searchTerm" to searchTerm,
            "type" to type?.name,
            "paging" to mapOf(
                "first" to first,
                "after" to after
            )
        )
        val query = buildQuery(query =
            "query(\$input:SearchTracksInput!){searchTracks(input:\$input){searchTerm tracks{nodes{id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration" +
                    " trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId  context{isSaved} bounty{bountyId " +
                    "bountyGoalCount bountyIconUrl isBountyActive} }pageInfo{endCursor}}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchTracks",
            query
        )
    }


    fun searchPrompts(searchStr: String,after:String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr
        )
        val variables = buildQuery(query =
        "query(\$input:SearchPromptInput!){" +
                "searchPrompts(input:\$input){" +
                "searchTerm promptList{nodes{" +
                "id text rating addedByType promptStatus categories{id name}" +
                "image{url}" +
                "source{id name image{url}}" +
                "tags{name}" +
                "author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}" +
                "latestContributors{nodes{profileImage{originalUrl}}}" +
                "video{url}" +
                "context{isFollowed isSaved} " +
                "bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchPrompts",
            variables
        )
    }

    fun searchSoundEffects(searchTerm:String, after:String?, first:Int = 20): Pair<String, String> {
        val input = mapOf(
            "searchTerm" to searchTerm,
            "paging" to mapOf(
                "first" to first,
                "after" to after
            )
        )
        val query = buildQuery(query = "query(\$input:SearchSoundEffectInput!){searchSoundEffect(input:\$input){searchTerm soundEffects" +
                "{nodes{id originalUrl name emoji duration isSaved  version thumbnailUrl}pageInfo{endCursor}}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchSoundEffect",
            query
        )

    }

    fun searchStockResources(searchTerm:String, after:String?, first:Int, type: MediaModel.Type): Pair<String, String> {
        val input = mapOf(
            "type" to type.toString(),
            "searchTerm" to searchTerm,
            "paging" to mapOf(
                "first" to first,
                "after" to after
            )
        )
        val query = buildQuery(query = "query(\$input:StockElementsSearchInput!){searchStockElements(input:\$input){searchTerm stockElements{nodes{id type source image{original large small} video{hd sd thumbnail duration} gif{original} context{isSaved}}pageInfo{endCursor}}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchStockElements",
            query
        )

    }

    fun searchTemplates(searchTerm:String, after:String?, first:Int = 20): Pair<String, String>{
        val input = mapOf(
            "searchTerm" to searchTerm,
            "paging" to mapOf(
                "after" to after,
                "first" to first
            )
        )
        val query = buildQuery(query = "query(\$input:SearchTemplatesInput!){searchTemplates(input:\$input){searchTerm templates{nodes{id title video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} imageCount audio{id trackUrl startTime endTime trackName} tag{name color1 color2} templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay}}pageInfo{endCursor}}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchTemplates",
            query
        )
    }

    fun searchUserFollowers(searchStr: String, after:String?, userId:String): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr,
            "userId" to userId
        )
        val variables = buildQuery(query =
        "query(\$input:SearchFollowerUsersInput!){" +
                "searchFollowerUsers(input:\$input){" +
                "searchTerm users{nodes{" +
                "id name username context{isFollowed isFollowing isFanQuestRequested fanQuestPerformancesCount} profileImage{originalUrl}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchFollowerUsers",
            variables
        )
    }

    fun searchUserFollowing(searchStr: String, after:String?, userId:String): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr,
            "userId" to userId
        )
        val variables = buildQuery(query =
        "query(\$input:SearchFollowingUsersInput!){" +
                "searchFollowingUsers(input:\$input){" +
                "searchTerm users{nodes{" +
                "id name username context{isFollowed isFollowing} profileImage{originalUrl}" +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchFollowingUsers",
            variables
        )
    }

    fun searchUsers(searchStr: String, after:String?, searchFor:USER_SEARCH_FOR_TYPE_ENUM ): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchStr,
            "searchFor" to searchFor.name
        )
        val variables = buildQuery(
            """query(${"$"}input:SearchUsersInput!){searchUsers(input:${"$"}input){searchTerm users{nodes{""" +
                """id name username meta{userVerificationStatus} profileImage{originalUrl}}pageInfo{endCursor}}}}""", mapOf(
                "input" to input
            )
        )
        return Pair(
            "searchUsers",
            variables
        )
    }

    fun sharePost(postId:String?, platform: ShareOption, provenance: PROVENANCE_TYPE, section:String?, timeOfActionInMillis: Long): Pair<String, String> {
        var sectionArgument = ""
        section?.let {
            sectionArgument = ", section: $it"
        }
        val query = """{"query":"mutation share{sharePost(input:{postId:\"$postId\",platform:$platform,provenance:$provenance$sectionArgument}){success}heatmap(input:{postId:\"$postId\" timeOfActionInMillis:$timeOfActionInMillis action:${HEATMAP_ACTION.SHARE}}){success}}","variables":{}}"""
        return Pair(
            "sharePost",
            query
        )

    }

    fun slackError(error: String): Pair<String, String> {
        val query = """{"query":"mutation{apiErrorMessage(input:{message:${inlineArgument(error)}}){success}}","variables":{}}"""
        return Pair(
            "apiErrorMessage",
            query
        )
    }


    fun suggestedFollowers():Pair<String, String>{
        return Pair(
            "lorsaRia",
            "{\"query\":\"query{lorsaRia{users{nodes{id name username meta{lastActiveTime affinityCount collabEligibility}profileImage{originalUrl isNotAllowed}}}}}\",\"variables\":{}}"
        )
    }

    fun welroVel(first:Int, after:String?): Pair<String, String> {
        val paging = mutableMapOf<String, Any>("first" to first)
        after?.let { paging["after"] = it }
        val input = mapOf(
            "input" to paging
        )
        val variables = buildQuery(query =
        "query welroVelV2(\$input:PagingInput!){" +
                "welroVelV2(input:{paging:\$input}){" +
                "feedItems{nodes{" +
                "card{... on PromoCard{promo{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl} context{reason isLiked isSaved}" +
                " channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}" +
                "video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}" +
                " likeCount viewCountDisplay}}" +
                "... on PromoCards{promos{id actionButtonColours headerText mediaCount mediaDuration descText metaText btnLabel data video{videoUrl coverUrl originalUrl thumbnailGifUrl}" +
                " context{reason isLiked isSaved} channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}" +
                "video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}" +
                " likeCount viewCountDisplay}}}cardType}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = input)
        return Pair(
            "welroVelV2",
            variables
        )
    }

    fun templateSuggestions():Pair<String, String>{
        return Pair(
            "templateSuggestions",
            "{\"query\":\"query{templateSuggestions{trendingTags templates" +
                    "{nodes{id title video{originalUrl encodeUrl shareUrl duration thumbnailUrl thumbnailGifUrl firstFrameUrl} " +
                    "imageCount audio{id trackUrl startTime endTime trackName} tag{name color1 color2} templateZipUrl type category{id name} isSaved trend{id} meta{viewCountDisplay}}" +
                    "pageInfo{endCursor}}}}\",\"variables\":{}}"
        )
    }

    fun unArchiveChannel(channelId: String):Pair<String, String>{
        val input = mapOf("channelId" to channelId)
        val variables = buildQuery(query = "mutation unArchiveChannel(\$input:ArchiveChannelInputType!){" +
                "unArchiveChannel(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unArchiveChannel",
            variables
        )

    }

    fun unFollowChannel(channelId: String):Pair<String, String>{
        val input = mapOf("channelId" to channelId)
        val variables = buildQuery(query = "mutation(\$input:UnFollowChannelInputType){" +
                "unFollowChannel(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unFollowChannel",
            variables
        )

    }

    fun unSavePrompt(promptId: String):Pair<String, String>{
        val input = mapOf("promptId" to promptId)
        val variables = buildQuery(query = "mutation unSavePrompt(\$input : UnSavePromptInput!){" +
                "unSavePrompt(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unSavePrompt",
            variables
        )

    }

    fun unSaveSoundEffect(effectId: String):Pair<String, String>{
        val input = mapOf(
            "soundEffectId" to effectId
        )
        val variables = buildQuery(query = "mutation(\$input:SaveSoundEffectInputType!){" +
                "unSaveSoundEffect(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unSaveSoundEffect",
            variables
        )
    }

    fun unSaveTemplate(templateId:String, objectType:String): Pair<String, String> {
        val input = mapOf(
            "templateId" to templateId,
            "objectType" to objectType
        )
        val variables = buildQuery(query = "mutation(\$input:SaveTemplateInput!){" +
                "unSaveTemplate(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unSaveTemplate",
            variables
        )
    }

    fun unSaveTrack(trackId:String): Pair<String, String> {
        val input = mapOf(
            "trackId" to trackId
        )
        val variables = buildQuery(query = "mutation(\$input:UnSaveTrackInput!){" +
                "unSaveTrack(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "unSaveTrack",
            variables
        )
    }

    fun unblockUser(userId:String):Pair<String, String>{
        val query = """{"query":"mutation unBlockUser(${"$"}userId:ID!){unblockUser(input:{userId:${"$"}userId}){success}}","variables":{"userId":"$userId"}}"""
        return Pair(
            "unblockUser",
            query
        )
    }

    fun unfollowUser(userId:String):Pair<String, String>{
        val query ="""{"query":"mutation unfollowUser(${"$"}input: UnfollowUserInput!) {\n  unfollowUser(input: ${"$"}input) {\n    success\n  }\n}\n","variables":{"input":{"userId":"$userId"}}}"""
        return Pair(
            "unfollowUser",
            query
        )
    }

    fun unlikePost(postId: String):Pair<String, String>{
        val query ="""{"query":"mutation UnlikePost(${"$"}input:UnlikePostInput!){\n unlikePost(input: ${"$"}input){\n success\n }\n}","variables":{"input":{"postId":"$postId"}}}"""
        return Pair(
            "unlikePost",
            query
        )

    }

    fun unlikePromo(promoId: String):Pair<String, String>{
        val query ="""{"query":"mutation UnLikePromo(${"$"}input:UnLikePromoInput!){\n unLikePromo(input: ${"$"}input){\n success\n}\n}","variables":{"input":{"promoId":"$promoId"}}}"""
        return Pair(
            "unLikePromo",
            query
        )
    }

    fun updateChannel(request: UpdateChannelInputPatch):Pair<String, String>{
        val input = JSONObject()
        val updatePatch = JSONObject(getGson().toJson(request))
        input.put("updatePatch", updatePatch)
        val query = buildQuery(query = "mutation(\$updatePatch:UpdateChannelINputType!){" +
                "updateChannel(input:\$updatePatch){" +
                "channel{" +
                "id title templateId connector user{id}" +
                "categories {name emoji} channelEngagement meta{episodeCount editNameMinDate} " +
                "video{originalUrl thumbnailUrl coverImageUrl}" +
                "}" +
                "}" +
                "}", input)
        return Pair(
            "updateChannel",
            query
        )
    }

    fun updateMe(request: UpdateMeInputPatch):Pair<String, String>{
        val input = JSONObject()
        val updatePatch = JSONObject(getGson().toJson(request))
        input.put("updatePatch", updatePatch)
        val query = buildQuery(query = "mutation updateUserData(\$updatePatch:UpdateMeInputPatch!){" +
                "updateMe(input:{patch:\$updatePatch}){" +
                "user{" +
                "id name username bio phone dateOfBirth email website userNameUpdated " +
                "context{isFollowed isFollowing isBlocked isGuestUser}" +
                "meta{viewCountDisplay earnings currencySymbol defaultCurrencySymbol earningsLocal displayEarnings askForReview userVerificationStatus followerCount " +
                "followingCount profileLevelEnum totalBountiesWon totalAwardsWon totalAwardsAvailable postCount privileges languages categories{name emoji} isLikedVideosPrivate isSharedVideosPrivate tagPermission}" +
                "profileImage{originalUrl}" +
                "socialLinks{facebook instagram twitter youtube spotify}" +
                "}" +
                "}" +
                "}", input)
        return Pair(
            "updateMe",
            query
        )
    }


    fun updatePayout(emailId: String):Pair<String, String> {
        val input = mapOf(
            "payoutEmail" to emailId
        )
        val query = buildQuery(query = "mutation updatePayout(\$input:PayoutMeta!){updatePayout(input:\$input){success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "updatePayout",
            query
        )
    }

    /**
     * Each builder returns a pair: first the root field name the query selects, then the complete
     * JSON request body, e.g. ("flairFeed", "{\"query\":...,\"variables\":{...}}").
     */
    fun getFlairFeed(after: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            // In Kotlin source, \$input yields a literal $input in the text, which GraphQL reads
            // as a variable reference. A bare $input would be taken as string interpolation.
            queryBuilder.append(
                "{\"query\":\"query (\$input: FlairFeedInput!) " +
                    "{flairFeed (input: \$input) { flairFeed {" +
                    "hlsUrl feedId curationId exp title subtitle curatedTitle curatedSubtitle " +
                    "cover { url label } albumArt { url label } type position flairType " +
                    "info { type action text txtColor txtBgColor description { text color border rotation textAlign textSize } timer } " +
                    "feeds { title posts { collabRequested collabTemplateId video { coverImageUrl gridCoverImageUrl thumbnailUrl } " +
                    "poster { id profileImage { originalUrl } username } locationTag { id name } id promoId promoType recommendedLSPTime } } " +
                    "nextCursor experiments } }\","
            )
            queryBuilder.append("\"variables\":{\"input\":{\"paging\":{")
            // JSONObject.quote wraps the cursor in double quotes and escapes it, so any cursor
            // text stays one JSON string. The default "" is sent as an empty string; the key is
            // never omitted.
            queryBuilder.append("\"after\":").append(JSONObject.quote(after))
            // The four braces close, in order: paging, input, variables and the outer body.
            queryBuilder.append("}}}}")
            return Pair("flairFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getFlairHomeFeed(after: String = "", before: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\":\"query (\$input: FlairHomeFeedInput!) " +
                    "{flairHomeFeed (input: \$input) { flairHomeFeed {" +
                    "eventName actionType rimixCovers { hlsUrl info { action } coverImage { url } rimixPosts " +
                    "{ video {thumbnailUrl coverImageUrl}}}} nextCursor prevCursor }}\","
            )
            queryBuilder.append("\"variables\":{\"input\":{")
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
            if (before.isNotEmpty()) queryBuilder.append(",\"before\":").append(JSONObject.quote(before))
            queryBuilder.append("}")
            // paging was already closed above, so three braces remain: input, variables and the
            // outer body.
            queryBuilder.append("}}}")
            return Pair("flairHomeFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getSearchSections(after: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\":\"query (\$input: SearchSectionsInput!) " +
                    "{searchSections (input: \$input) { contentList {" +
                    "id { id info { action } } title subtitle splashImage hlsUrl position theme " +
                    "{ bgColor cardBgColor textColor textGradStartColor textGradEndColor textSize isBold isItalic positionAlign } " +
                    "chipTheme { bgColor strokeColor textColor } cardCount cards " +
                    "{ info { action } video {thumbnailUrl coverImageUrl} id } htmlView } nextCursor}}\","
            )
            queryBuilder.append("\"variables\":{\"input\":{")
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")
            queryBuilder.append("}}}")
            return Pair("searchSections", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getFlairInfoFeed(
        after: String = "",
        type: String,
        action: PROVENANCE_TYPE
    ): Pair<String, String> {
        try {
            // JSONObject.put escapes values itself, so after needs no JSONObject.quote here. The
            // provenance goes out under its constant name, e.g. FLAIR_INFO becomes
            // {"type":"FLAIR_INFO"}.
            val variables = JSONObject()
                .put(
                    "input",
                    JSONObject()
                        .put("id", "")
                        .put("paging", JSONObject().put("after", after))
                        .put("provenances", JSONArray().put(JSONObject().put("type", action.name)))
                )
            return Pair(
                "flairInfoFeed",
                buildQuery(
                    "query (\$input: FlairInfoFeedInput!) { flairInfoFeed (input: \$input) " +
                        "{ flairInfoFeed { userName posts { ${getPostBaseFragment()} }} " +
                        "nextCursor flairInfo { title subtitle desc url ctaText txtBgColor summary}}}",
                    variables
                )
            )
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getFollowSuggestionsFeed(after: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\": \"query(\$input: FollowSuggestionsFeedInput!){followSuggestionsFeed(input:\$input){nextCursor followSuggestionsFeed{title profileImage {originalUrl} userId userName subTitle}} } \", \"variables\":{\"input\":{"
            )
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")
            queryBuilder.append("}}}")
            return Pair("followSuggestionsFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    /**
     * Returns a selection fragment rather than a request body. horizontalFeed is placed raw
     * between quotes, so it must not contain quotes or backslashes. The text ends with ", " so
     * several fragments can be appended one after another.
     */
    fun getFlairLayoutFeed(
        horizontalFeed: String,
        verticalFeed: String,
        after: String = ""
    ): StringBuilder {
        val queryBuilder = StringBuilder()
        queryBuilder.append("\"").append(horizontalFeed)
            .append("\":{feedId feedType provenance eventName  actionType flairLayoutFeed {")
            .append(
                "media media { url } icon preview isPortraitVideo " +
                    "isLive isAd isVerticalFeed autoScroll verticalPostId description refId " +
                    "{ id info { action type } } deepLink info { action type logo text txtColor bgColor description{ text color border rotation textAlign } } " +
                    "title flairFeed flairFeedStr actionType ctaTxt postCount recommended feedType " +
                    "meta used imageCount channelId userId profileImage cardCount " +
                    "verticalFlairFeed {" +
                    getFlairFeedInput() + "} " +
                    "flairPostFeed {" +
                    getFlairInfoFeedInput() + "} " +
                    "verticalPostFeed { " +
                    getVerticalPostFeedInput() + "} " +
                    "portraitPostFeed {" +
                    getPortraitPostFeedInput() + "} } " +
                    "nextCursor layoutsName total layoutHtml }, "
            )
        return queryBuilder
    }

    /**
     * The Post fields of FEED_FRAGMENT without the fragment wrapper, for selections written in
     * place (posts { ... }). Spaces on both sides keep it a separate token in the joined text.
     */
    private fun getPostBaseFragment(): String =
        " " + FEED_FRAGMENT.removePrefix("fragment feed on Post{").removeSuffix("}") + " "

    /**
     * Selection text meant to be embedded in a larger query, not sent by itself.
     */
    fun getPortraitPostFeedInput(): String {
        return "portraitPosts {" +
            "eliminated slots { slotId position } nodes {" +
            "bgAudioPath bgVideoPath isPortraitVideo slotVideoPath slotIds" +
            "${getPostBaseFragment()} rimixId" +
            "} nextCursor layoutsName}"
    }

    fun getVerticalPostFeedInput(): String {
        return "verticalPosts {" +
            "nodes { ${getPostBaseFragment()} } " +
            "nextCursor layoutsName total layoutHtml} "
    }

    /**
     * After closing its own nodes block, the returned text closes two more brace levels that it
     * does not open. Anything that embeds it must have opened those two levels first.
     */
    fun getFlairFeedInput(): String {
        return "nodes {" +
            "coverType eventName id {info {action}} valid media{url height width} flairVideo{url height width} isAnimated isVertical title subtitle position postCount " +
            "flairIcon cardCount cardTheme{bgColor cardBgColor textColor textGradStartColor textGradEndColor " +
            "textSize isBold isItalic positionAlign} chipTheme {bgColor strokeColor textColor} htmlView} " +
            "nextCursor layoutsName total layoutHtml }}"
    }

    fun getFlairInfoFeedInput(): String {
        return "flairInfoFeed {" +
            "userName posts { id type isLiked {isPostLiked} postForAward{amount replyCount totalAmount} video { coverImageUrl thumbnailUrl videoStats{width height} } } } " +
            "nextCursor flairInfo { title subtitle desc url ctaText txtBgColor summary} } "
    }

    fun getVerticalFlairFeed(after: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\": \"query (\$input: FlairFeedInput!) " +
                    "{verticalFlairFeed (input: \$input) {verticalFlairFeed {" +
                    getFlairFeedInput() +
                    "\",\"variables\":{\"input\":{"
            )
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")
            queryBuilder.append("}}}")
            return Pair("verticalFlairFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getVerticalPostFeed(after: String = ""): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()

            queryBuilder.append(
                "{\"query\": \"query (\$input: VerticalPostFeedInput!) " +
                    "{verticalPostFeed (input: \$input) {verticalPostFeed {" +
                    getVerticalPostFeedInput() +
                    " }}}\", \"variables\":{\"input\":{"
            )
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")

            queryBuilder.append("}}}")
            return Pair("verticalPostFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getHotspotCard(id: String): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()

            queryBuilder.append(
                "{\"query\": \"query Filter(\$input:ApplyFilterInput!) {applyFilter(input:\$input) {" +
                    "filterInfo { filterId startTime endTime icon imageAmount filterName hlsUrl info {action type title} type template coverImage url" +
                    "} } }\", \"variables\":{\"input\":{"
            )
            // The filter id is escaped and quoted the same way as the paging cursors.
            queryBuilder.append("\"filterId\":").append(JSONObject.quote(id))
            queryBuilder.append("}}}")
            return Pair("applyFilter", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getPortraitPostFeed(
        portraitFlairFeed: String,
        after: String = ""
    ): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\": \"query (\$input: PortraitPostFeedInput!) " +
                    "{portraitPostFeed (input: \$input) {portraitPostFeed {" +
                    getPortraitPostFeedInput() + " }}}\","
            )
            // flairFeed comes before paging and carries the separating comma. paging is last, so
            // nothing trails it.
            queryBuilder.append("\"variables\":{\"input\":{")
                .append("\"flairFeed\":").append(JSONObject.quote(portraitFlairFeed)).append(",")

            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")
            queryBuilder.append("}}}")
            return Pair("portraitPostFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getFlairPromoFeed(
        flairFeedStr: String,
        discoveryFeed: String,
        maxViewTime: Int,
        minViewTime: Int,
        feedType: String,
        after: String = ""
    ): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            queryBuilder.append(
                "{\"query\":\"query (\$input: FlairPromoFeedInput!) " +
                    "{flairPromoFeed (input: \$input) { flairPromoFeed {" +
                    "channelId userId id error video " +
                    "{ fullShareUrl coverImageUrl gifThumbnailUrl " +
                    "thumbnailUrl videoStats { width height } originalUrl } " +
                    "meta { enableAutoAudio maxAllowedAdUnitTime minAdWatchTime videoLength adSponsorRequired} " +
                    "profileImage { originalUrl } recommendedLSPTime postType promoId promoAdUnitIndex " +
                    "promoType phrase } " +
                    "nextCursor }}\"," +
                    "\"variables\":{\"input\":{"
            )
            // Every field except the final paging object ends with a comma, so the body stays a
            // valid JSON object only while paging is appended last.
            queryBuilder.append("\"feedType\":").append(JSONObject.quote(feedType)).append(",")
            queryBuilder.append("\"flairFeed\":").append(JSONObject.quote(flairFeedStr)).append(",")
            queryBuilder.append("\"discoveryFeed\":").append(JSONObject.quote(discoveryFeed)).append(",")
            // Both view times are Ints but are sent as JSON strings, e.g. maxViewTime = 30 gives
            // "maxViewTime":"30".
            queryBuilder.append("\"maxViewTime\":\"").append(maxViewTime).append("\",")
            queryBuilder.append("\"minViewTime\":\"").append(minViewTime).append("\",")
            queryBuilder.append("\"paging\":{").append("\"after\":").append(JSONObject.quote(after))
                .append("}")
            queryBuilder.append("}}}")
            return Pair("flairPromoFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getChannelFeedPinnedPost(channelId: String): Pair<String, String> {
        try {
            val queryBuilder = StringBuilder()
            // channelId passes through JSONObject.quote before it is spliced into the body, so
            // quotes in it cannot end the string early.
            queryBuilder.append(
                "{\"query\": \"query (\$input: ChannelFeedInput!) " +
                        "{channelFeed (input: \$input) {" +
                        "channelInfo {" +
                        "id createdAt title meta {followerCount followingCount viewCountDisplay viewCount vaporlockDurationDisplay postCount isPinned} " +
                        "userInfo {id name profileImage { originalUrl }} position webSeriesTitle webSeriesTitleShort channelCode context { isSubscribed isOwner }} " +
                        "channelFeed {${getPostBaseFragment()}}}}\", \"variables\": {\"input\": {\"channelId\": ${JSONObject.quote(channelId)}}}}"
            )
            return Pair("channelFeed", queryBuilder.toString())
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun getSignedURLs(type: SIGNED_URL_TYPE, count: Int): Pair<String, String> {
        // This when has no else branch, so adding a SIGNED_URL_TYPE constant fails to compile
        // until it is mapped here. PROFILE_IMAGE and THUMBNAIL_IMAGE share the JPEG value, and
        // REPORT_IMAGE sends an error field instead of a value.
        val contentType = when (type) {
            SIGNED_URL_TYPE.VIDEO -> "\"value\":\"VIDEO_APPLICATION_MP4\""
            SIGNED_URL_TYPE.THUMBNAIL_IMAGE -> "\"value\":\"IMAGE_APPLICATION_JPEG\""
            SIGNED_URL_TYPE.PROFILE_IMAGE -> "\"value\":\"IMAGE_APPLICATION_JPEG\""
            SIGNED_URL_TYPE.REPORT_IMAGE -> "\"error\":\"\""
        }
        // count goes in as a bare number, e.g. count = 3 gives "count":3.
        return Pair(
            "signedUrls",
            "{\"query\":\"query signedUrls(\$input: SignedUrlsInput!){signedUrls(input: \$input){signedUrls{url error}}}\",\"variables\":{\"input\":{\"count\":$count,\"contentType\":{$contentType}}}}"
        )
    }

    /**
     * A getter, so the pair is rebuilt on every read. The page size is fixed at 10 and no cursor
     * is sent, so this always asks for the first page.
     */
    val guestPostRequests: Pair<String, String>
        get() = Pair(
            "guestPostRequests",
            "{\"query\":\"query guestPostRequests(\$input:GuestPostRequestsInput!){guestPostRequests(input:\$input){guestPostRequests{id post{id video{gifThumbnailUrl thumbnailUrl}user{id channels{overlayImage %28category:NEXUS%29 {id originalUrl}title}profileImage{originalUrl}name}channel{id title}meta{trackDuration viewCount shareCount likeCount}createdAt}user{id channels{overlayImage %28category:NEXUS%29 {id originalUrl}title}profileImage{originalUrl}name}channel{id title}createdAt won context{isGuestPostResponseInitiated}}nextCursor}}\",\"variables\":{\"input\":{\"paging\":{\"first\":10}}}}"
        )

    fun getGuestPostResponseCard(id: String): Pair<String, String> {
        return Pair(
            "guestPostRequest",
            "{\"query\":\"query guestPostRequest(\$input:GuestPostRequestInput!){guestPostRequest(input:\$input){id user{id name profileImage{originalUrl}channels{overlayImage %28category:NEXUS%29 {id originalUrl}title}} channel{id title meta{postCount viewCountDisplay subscriptionCount isActive}} post{id caption channel{id title context{isSubscribed}meta{postCount viewCountDisplay subscriptionCount isActive}}user{id name profileImage{originalUrl}channels{overlayImage %28category:NEXUS%29 {id originalUrl}title}}video{originalUrl thumbnailUrl}meta{totalResponseCount}}meta{totalResponseCount}context{isGuestPostResponseInitiated}}}\",\"variables\":{\"input\":{\"id\":${JSONObject.quote(id)}}}}"
        )
    }

    fun guestPostRequestResponse(
        responseId: String,
        type: GUEST_POST_REQUEST_TYPE
    ): Pair<String, String> {
        return Pair(
            "guestPostRequestResponse",
            "{\"query\":\"mutation(\$input:GuestPostRequestResponseInput!){guestPostRequestResponse(input:\$input){status}}\",\"variables\":{\"input\":{\"responseId\":${JSONObject.quote(responseId)},\"type\":\"${type.name}\"}}}"
        )
    }

    fun collabTemplatePosts(
        templateIds: List<String>,
        maxAllowed: Int,
        after: String = ""
    ): Pair<String, String> {
        try {
            // JSONArray copies the id list into a JSON array; an empty list is sent as [].
            // maxAllowed is sent as a JSON number.
            val variables = JSONObject().put(
                "input",
                JSONObject().put("templateId", JSONArray(templateIds))
                    .put("maxAllowedPerTemplate", maxAllowed)
                    .put("paging", JSONObject().put("after", after))
            )
            return Pair(
                "collabTemplatePosts",
                buildQuery(
                    "query(\$input:CollabTemplatePostsInput!){ collabTemplatePosts(input:\$input){ templatePosts { templateId posts { ${getPostBaseFragment()}}}}}",
                    variables
                )
            )
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    fun moderatePost(id: String, modAction: MODERATE_POST, coolDown: String): Pair<String, String> {
        return Pair(
            "moderatePost",
            "{\"query\":\"mutation moderatePost(\$input:ModeratePostInput!){moderatePost(input:\$input){success}}\",\"variables\":{\"input\":{\"moderatePostAction\":\"${modAction.name}\",\"id\":${JSONObject.quote(id)},\"coolDown\":${JSONObject.quote(coolDown)}}}}"
        )
    }

    fun moderateUser(
        id: String,
        action: MODERATE_USER,
        coolDown: String
    ): Pair<String, String> {
        return Pair(
            "moderateUser",
            "{\"query\":\"mutation moderateUser(\$input:ModerateUserInput!){moderateUser(input:\$input){success}}\",\"variables\":{\"input\":{\"moderateUserAction\":$action,\"id\":${JSONObject.quote(id)},\"coolDown\":${JSONObject.quote(coolDown)}}}}"
        )
    }

    fun moderateChannel(
        id: String,
        action: MODERATE_CHANNEL,
        coolDown: String
    ): Pair<String, String> {
        return Pair(
            "moderateChannel",
            "{\"query\":\"mutation moderateChannel(\$input:ModerateChannelInput!){moderateChannel(input:\$input){success}}\",\"variables\":{\"input\":{\"moderateAction\":$action,\"id\":${JSONObject.quote(id)},\"coolDown\":${JSONObject.quote(coolDown)}}}}"
        )
    }

    fun featurePost(
        featureDate: String,
        postId: String,
        featureScope: Int
    ): Pair<String, String> {
        // featureScope is written as a bare number, e.g. 2 gives "featureScope":2. featureDate and
        // postId are escaped and quoted.
        return Pair(
            "featurePost",
            "{\"query\":\"mutation featurePost (\$input:FeaturePostInput!){ featurePost (input:\$input) {success}}\",\"variables\":{\"input\": { \"featureDate\":${JSONObject.quote(featureDate)}, \"postId\":${JSONObject.quote(postId)}, \"featureScope\":$featureScope}}}"
        )
    }

    fun updatePost(patch: UpdatePostPatch): Pair<String, String> {
        // The patch is serialized with Gson and sent as the mutation's input
        val variables = JSONObject().put("input", JSONObject(getGson().toJson(patch)))
        return Pair(
            "updatePost",
            buildQuery(
                "mutation(\$input:UpdatePostInput!){updatePost(input:\$input){post{...feed}}} fragment feed on Post{id episodeNum taggedUsersCount collabScope contest flair audioStatus bountyId postProgram type awardsReceived{id iconURLnoBg name description context{isUserAwardedPost}} promptTag isPostEdited video{thumbnailUrl originalUrl coverImageUrl iosUrl hqUrl fullShareUrl gifThumbnailUrl duration} context{isTitleEditable isPostMetaEditable}user{id name username profileImage{originalUrl}bio website context{isFollowed}meta{followerCount viewCountDisplay userVerificationStatus postCount templateCount collaborationCount}socialLinks{facebook twitter itunes spotify youtube instagram}}meta{trackStartTime trackDuration viewCount likeCount shareCount immediateResponseCount  totalResponseCount collabCount responseFeedCount isRemixAllowed}prompt{id text promptStatus image{url}video{url}source{id name image{url}}meta{statusTag postCount}author{id name userName image{url}}}tags{name context{sequenceNo}}postStatus{isGuestPost isNew isFeatured isRejected} rejectReason musicTrack {id trackName category duration artist lyrics provider albumArtUrl type addedBy maxAllowedDuration trackUrl hotspots meta{viewCount likeCount postCount isRizzleOriginal} garvivikTemplateId }channel{id title isArchived meta{viewCountDisplay episodeCount subscriptionCount inclusiveEpisodeCount}context{isSubscribed}video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl}}heatmap{action startTime duration opacity iconUrl hexColorCode}immediateParentId collabTemplateId loop {id title} transition{id title} template{id title} garvivik{id title} context{isLiked reason isResponseToYou isCollabForYou feedTitle autoSecondaryFeed isVoted}}",
                variables
            )
        )
    }

    fun userChannelSponsorings(
        channelId: String,
        userId: String,
        first: Int,
        after: String?
    ): Pair<String, String> {
        // after.toString() turns a null cursor into the four-letter text "null", which is then
        // quoted. A null after therefore reaches the server as the string "null", not as JSON
        // null.
        return Pair(
            "userChannelSponsorings",
            "{\"query\":\"query(\$input:SponsorByUserChannelInput!){userChannelSponsorings(input:\$input){userChannelSponsorList{nodes{id earnings earningsLocal time}pageInfo{endCursor}}}}\",\"variables\":{\"input\":{\"userId\":${JSONObject.quote(userId)},\"channelId\":${JSONObject.quote(channelId)},\"paging\":{\"first\":$first,\"after\":${JSONObject.quote(after.toString())}}}}}"
        )
    }

    /**
     * first is written as a bare number; after is escaped and quoted.
     */
    fun userPayouts(first: Int, after: String): Pair<String, String> {
        return Pair(
            "userPayouts",
            "{\"query\":\"query pridaRo(\$input:UserPayoutsInput!){userPayouts(input:\$input){userPayoutsList{nodes{paymentStatus amount timestamp currencySymbol}pageInfo{endCursor}}}}\",\"variables\":{\"input\":{\"paging\":{\"first\":$first,\"after\":${JSONObject.quote(after)}}}}}"
        )
    }

    fun userSignUpRefCode(code: String, channelId: String): Pair<String, String> {
        // The inputs are written into the mutation text itself, so variables is an empty object.
        // JSONObject.quote adds and escapes the inner quotes. buildQuery then escapes the whole
        // text again as the "query" string value.
        return Pair(
            "sponsorChannelRefCode",
            buildQuery(
                "mutation{sponsorChannelRefCode(input:{subscribeChannel:{couponCode:${JSONObject.quote(code)} channelId:${JSONObject.quote(channelId)} subscriptionMode:COUPON premiumLevel: NONE}}){success message}}",
                JSONObject()
            )
        )
    }

    fun viewNexus(viewNexusInput: ViewNexusInput): Pair<String, String> {
        // As in updatePost, the Gson text is re-parsed so the input nests as a JSON object rather
        // than a string.
        val json = JSONObject().put("input", JSONObject(getGson().toJson(viewNexusInput)))
        return Pair(
            "viewTemplate",
            buildQuery("mutation(\$input:ViewTemplateInput!){viewTemplate(input:\$input){success}}", json)
        )
    }

    fun viewOverlay(overlayId: String): Pair<String, String> {
        // The id is inlined in the mutation text and the variables are left empty, as in
        // userSignUpRefCode.
        return Pair(
            "overlayView",
            buildQuery("mutation{overlayView(input:{id:${JSONObject.quote(overlayId)}}){success}}", JSONObject())
        )
    }

    fun viewPost(variables: Map<String, Any?>): Pair<String, String> {
        return Pair(
            "viewPost",
            buildQuery("mutation viewPost(\$input: PostViewInput!) {viewPost(input: \$input) {success}}", variables)
        )
    }

    fun viewPromo(variables: Map<String, Any?>): Pair<String, String> {
        return Pair(
            "viewPromo",
            buildQuery("mutation viewPromo(\$input: PostPromoInput!) {viewPromo(input: \$input) {success}}", variables)
        )
    }

    fun viewPrompt(promptIds: List<String>): Pair<String, String> {
        // The ids are nested under input.promptIds, matching the $input:ViewPromptInput!
        // parameter.
        val variables = mutableMapOf("input" to mapOf("promptIds" to promptIds))
        return Pair(
            "viewPrompt",
            buildQuery("mutation ViewPrompt(\$input:ViewPromptInput!){viewPrompt(input:\$input){success}}", variables)
        )
    }

    fun visitPrompt(promptId: String): Pair<String, String> {
        return Pair(
            "visitPrompt",
            "{\"query\":\"   mutation VisitPrompt(\$input:VisitPromptInput!){visitPrompt(input:\$input){success}}\",\"variables\":{\"input\":{\"promptId\":${JSONObject.quote(promptId)}}}}"
        )
    }

    fun votePost(postId: String?, count: Int): Pair<String, String> {
        // As with the cursor in userChannelSponsorings, a null postId becomes the string "null"
        // through toString() before it is quoted.
        return Pair(
            "votePost",
            "{\"query\":\"mutation(\$input:VotePostInput!){votePost(input:\$input){success contestVotingInfo{userVotesLeft maxVotesPerPost maxVotesPerJourney journeyTotalVotes participantsVotes isJourneyVotesLimitReached}}}\",\"variables\":{\"input\":{\"postId\":${JSONObject.quote(postId.toString())},\"count\":$count}}}"
        )
    }

    // -----------------ENUMS
    enum class LOGOUT_TYPE {
        LOGOUT_THIS_DEVICE,
        LOGOUT_ALL_DEVICES,
        LOGGED_OUT_FROM_OTHER_DEVICES
    }


    enum class CONTENT_TYPE {
        OC_CLIENT,
        NON_OC_CLIENT
    }
    enum class JOURNEY_CONTEST {
        PARTICIPANT,
        WINNER
    }

    enum class JOURNEY_SCHEDULE_STATUS {
        ACTIVE,
        UPCOMING,
        EXPIRED
    }
    enum class USER_VERIFIED_STATUS {
        INACTIVE,
        ELIGIBLE,
        IN_PROGRESS,
        VERIFIED,
        REJECTED,
        ON_HOLD,
        INSTA_INTEGRATION,
        INSTA_PROFILE_INTEGRATION,
        REQUEST_REVIEW
    }
    /**
     * Every constant supplies its own title and icon. Only the constants that override getCtaLabel
     * return a non-empty label, and isProminentCta depends on that label.
     */
    enum class FLAIRS : FlairMetaInfo {
        CONTEST_WINNER {
            override fun titleLabel(feed: ForYouFeed?): String =
                R.string.text_contest_winner.getString()

            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_contest_winner
        },
        CONTEST_PARTCIPANT {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_vote_now.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_participation
        },
        GARVIVIK_PLUS {
            override fun getCtaLabel(): String = R.string.use_flair_garvivik_plus.getString()
            override fun titleLabel(feed: ForYouFeed?): String = R.string.garvivik_plus.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_filmiplus
        },
        SOUND_EFFECTS {
            override fun getCtaLabel(): String = R.string.use_flair_sound_effects.getString()
            override fun titleLabel(feed: ForYouFeed?): String = R.string.sound_effects.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_sound_effect
        },
        OC {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.made_on_rizzle.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_originalcontent
        },
        COLLAB {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_collab.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_collab
        },
        GREEN_SCREEN {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_green_screen.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_green_screen
        },
        BOUNTY {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_bounty.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_bounty
        },
        RIZZLE_SERIES {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_rizzle_series.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_rizzleseries
        },
        REACT {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_react.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_react
        },
        PIP {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_pip.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_pip_flair
        },
        RIZZLE_STUDIO {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_rizzle_studio.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_rizzlestudio
        },
        TEMPLATE {
            // ctaLabel is resolved once, when the enum class is first initialized, and reused on
            // every later call. The same holds for REMIX, GARVIVIK_TEMPLATE, RIZZLE_MUSIC, TRANSITION
            // and LOOP. The other constants resolve their strings on each call.
            private val ctaLabel = R.string.use_flair_templates.getString()
            override fun getCtaLabel(): String = ctaLabel
            // Falls back to the generic label when feed is null or carries no template title.
            // GARVIVIK_TEMPLATE, TRANSITION and LOOP follow the same pattern with their own fields.
            override fun titleLabel(feed: ForYouFeed?): String = feed?.template?.title ?: R.string.text_template.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_template
        },
        REMIX {
            private val ctaLabel = R.string.use_flair_rimix.getString()
            override fun getCtaLabel(): String = ctaLabel
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_remix.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_rimix
        },
        GARVIVIK_TEMPLATE {
            private val ctaLabel = R.string.use_flair_garvivik_templates.getString()
            override fun getCtaLabel(): String = ctaLabel
            override fun titleLabel(feed: ForYouFeed?): String = feed?.garvivikTitle ?: R.string.text_garvivik.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_garvivik
        },
        RIZZLE_MUSIC {
            private val ctaLabel = R.string.use_flair_rizzle_music.getString()
            override fun getCtaLabel(): String = ctaLabel
            override fun titleLabel(feed: ForYouFeed?): String = R.string.text_rizzle_music.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_rizzlemusic
        },
        TRANSITION {
            private val ctaLabel = R.string.use_flair_transition.getString()
            override fun getCtaLabel(): String = ctaLabel
            override fun titleLabel(feed: ForYouFeed?): String = feed?.transitionTitle ?: R.string.text_transition.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_transition
        },
        LOOP {
            private val ctaLabel = R.string.use_flair_loops.getString()
            override fun getCtaLabel(): String = ctaLabel
            override fun titleLabel(feed: ForYouFeed?): String = feed?.loopTitle ?: R.string.text_loop.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_loops
        },
        MOTION_TRACKING {
            override fun titleLabel(feed: ForYouFeed?): String = R.string.motion_tracking_flair.getString()
            @DrawableRes
            override fun getIconRes(): Int = R.drawable.img_flair_motiontracking
        }
    }
    /**
     * Defaults for constants that do not override a member: an empty CTA label, an empty title and
     * the ic_close drawable as the icon.
     */
    interface FlairMetaInfo {
        fun getCtaLabel(): String = ""
        fun titleLabel(feed: ForYouFeed?): String = ""

        @DrawableRes
        fun getIconRes(): Int = R.drawable.ic_close
        /**
         * True only when getCtaLabel returns non-empty text, so constants that keep the default
         * empty label are never prominent.
         */
        fun isProminentCta() = getCtaLabel().isNotEmpty()
    }

    enum class MUSIC_MERGE_TYPE {
        FOREGROUND,
        BACKGROUND
    }
    enum class OVERLAY_TYPE {
        IMAGE,
        VIDEO,
        GIF
    }
    enum class FEED_CARD {
        PROMO,
        POST,
        PROMO_PACK
    }
    /**
     * Constant names are written into the moderatePost body through string templates, so renaming
     * one changes the value sent. The same applies to MODERATE_CHANNEL, MODERATE_USER and
     * GUEST_POST_REQUEST_TYPE.
     */
    enum class MODERATE_POST {
        ADD_TO_FOR_YOU,
        ADD_TO_FOLLOWING_ONLY,
        PROFILE_ONLY,
        FEATURE,
        SILENT_FEATURE,
        REJECT_COMPLETELY
    }

    enum class MODERATE_CHANNEL {
        DEFAULT,
        PROFILE_ONLY,
        LIMITED_DISTRIBUTION,
        SILENT_FEATURED
    }
    enum class MODERATE_USER {
        MANUAL_APPROVED,
        LIMITED_DISTRIBUTION,
        PROFILE_ONLY,
        SUPER_FEATURED,
        INFLUENCER
    }
    enum class AWARD_SOURCE {
        USER,
        BOUNTY,
        RIZZLE_DEKHO,
        ANONYMOUS
    }
    enum class NEXUS_POST_ORIGIN_TYPE {
        NEXUS_GRID,
        NEXUS_FEED,
        NEXUS_SIDE_ICON,
        NEXUS_PUSH,
        NEXUS_PROMO,
        NEXUS_BANNER,
        NEXUS_OVERLAY,
        NEXUS_DYNAMIC_LINK,
        HASHTAG,
        NEXUS_FLAIR,
        NEXUS_SHARE,
        NEXUS_SECONDARY_FEED,
        NEXUS_MAIN_CAMERA,
        NEXUS_PERSONALIZE,
        NEXUS_EXPLORE,
        NEXUS_SEARCH
    }
    enum class VIDEO_SOURCE {
        IOS,
        ANDROID,
        WEB,
        UNKNOWN
    }


    enum class REPORT_POST_TYPE {
        SEE_FEWER_VIDEOS
    }


    enum class GUEST_POST_REQUEST_TYPE {
        ACCEPT_POST,
        REJECT_POST
    }
    enum class NOTIFICATION_TYPE {
        MENTION,
        ALL
    }
    enum class ISSUE_TYPE {
        ISSUE,
        FEEDBACK
    }
    enum class EARNING_TYPE {
        PUBLIC,
        PRIVATE
    }
    enum class POST_AUDIO_CHANNEL_TYPE {
        NO_AUDIO,
        MONO,
        STEREO, UNKNOWN
    }

    enum class SEGMENT_TYPE {
        A,
        B,
        A_WITH_PICTURE,
        GALLERY,
        PIP_IMAGE_BG,
        PIP_IMAGE_FG,
        PIP_VIDEO_BG,
        PIP_VIDEO_FG,
        REMIX,
        TEMPLATE
    }
    enum class ViewPostAction {
        NAVIGATED_AWAY,
        PAUSED,
        DISMISSED,
        COMPLETELY_VIEWED
    }

    /**
     * getFlairInfoFeed sends these constants by name as the provenance type, so renaming one
     * changes the request.
     */
    enum class PROVENANCE_TYPE {
        TITLE_USER,
        TITLE_SYSTEM,
        FEED_RESPONSE,
        TITLE_USER_RESPONSE,
        TITLE_SYSTEM_RESPONSE,
        USER_POST_CONTEST_SCREEN,
        CURRENT_USER_PROFILE_RESPONSE,
        OTHER_USER_PROFILE_RESPONSE,
        CURRENT_USER_PROFILE_CREATE,
        CURRENT_USER_CHANNEL_CREATE,
        CHANNEL_PROMO_VIDEO,
        RELATIVE_FEED,
        FLAIR_INFO,
        TRACK_RECORDING,
        FROM_GALLERY,
        COLLAB_SCREEN,
        COLLAB_TEMPLATE,
        COLLAB_INVITATION,
        COLLAB_PROFILE,
        COLLAB_SEARCH_CREW,
        COLLAB_TEMPLATE_SCREEN,
        COLLAB_FEED,
        HASHTAG_SCREEN,
        RESPONSES_SCREEN,
        PUSH_NOTIFICATION,
        IN_APP_MESSAGE,
        UNIVERSAL_LINK,
        TRACK_SCREEN,
        MAIN_CAMERA,
        CONTEST_SCREEN,
        RIMIX_ICON,
        RIMIX_PROMO,
        RIMIX_FLAIR,
        RIMIX_TRACK_SCREEN,
        EXPLORE_BANNER,
        OVERLAY,
        SEARCH_PAGE,
        FEED_SCREEN,
        TITLE_SCREEN,
        EXPLORE_SCREEN,
        SECONDARY_FEED,
        RESPONSE_FEED,
        PROFILE_SCREEN,
        CHANNEL_SCREEN,
        EXPLORE_VIEW_ALL_SCREEN,
        REACTION,
        INLINE_PROMO_CARD,
        AWARD_SCREEN,
        FLAIR_SCREEN,
        EXPLORE_TRENDING,
        FANQUEST,
        PROMPT
    }

    enum class TAG_PERMISSION {
        EVERY_ONE,
        FOLLOWERS_ONLY,
        NO_ONE,
        NONE
    }
    enum class USER_SEARCH_FOR_TYPE_ENUM {
        TAGGING,
        GENERAL
    }
    enum class NEXUS_VIEW {
        NEXUS_GRID,
        NEXUS_FEED
    }
    enum class AWARD_TYPE {
        CASH,
        BADGE
    }
    enum class PAYOUT_TYPE {
        CASHFREE,
        PAYPAL,
        PAYTM
    }
    enum class PAYOUT_TRANSFER_MODE_TYPE {
        CASHFREE_BANK_TRANSFER,
        CASHFREE_UPI,
        CASHFREE_PAYTM,
        CASHFREE_AMAZON_PAY,
        CASHFREE_CARD
    }
    enum class PROMPT_ADDED_BY_TYPE {
        USER,
        AUTO_LOAD,
        ADMIN,
        SCRIPT
    }
    enum class PROMPT_TAG_TYPE {
        FIRST_POST,
        ORIGINAL_POST
    }

    // -------- FAN QUESTS AND CHANNEL AGENTS
    /**
     * The fan-quest fields read by FanQuest: the track asked for, whether the request was met,
     * how many requests the track has and who asked.
     */
    private const val FAN_QUEST_DATA_REQUEST =
        "track{$MUSIC_TRACK_DATA_REQUEST} isReqCompleted requestsOnTrack user{id name username profileImage{originalUrl}}"
    private const val FAN_QUEST_USER_DATA_REQUEST =
        "id name username context{isFollowed isFollowing isFanQuestRequested fanQuestPerformancesCount} meta{userVerificationStatus} profileImage{originalUrl}"

    /**
     * Users suggested for a fan quest on the track, answered as users{nodes pageInfo} with the
     * trackId, like searchFanQuestUsers without a term.
     */
    fun crewFanQuestUsers(trackId: String): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to null
            ),
            "trackId" to trackId
        )
        val variables = buildQuery(query =
        "query(\$input:CrewFanQuestUsersInput!){" +
                "crewFanQuestUsers(input:\$input){" +
                "trackId users{nodes{" +
                FAN_QUEST_USER_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "crewFanQuestUsers",
            variables
        )
    }

    /**
     * The user's section of fan quests in sectionId, answered under userSectionById as
     * section{fanQuests{nodes pageInfo}}.
     */
    private fun fanQuestSection(userId: String, sectionId: String, first: Int, after: String?): Pair<String, String> {
        val input = mapOf(
            "userId" to userId,
            "sectionId" to sectionId,
            "paging" to mapOf(
                "first" to first,
                "after" to after
            )
        )
        val variables = buildQuery(query =
        "query(\$input:userSectionByIdInput!){" +
                "userSectionById(input:\$input){" +
                "section{sectionId sectionName type layoutType fanQuests{nodes{" +
                FAN_QUEST_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "userSectionById",
            variables
        )
    }

    fun receivedFanQuests(userId: String, first: Int, after: String?): Pair<String, String> =
        fanQuestSection(userId, "RECEIVED_FAN_QUESTS", first, after)

    fun sentFanQuests(userId: String, first: Int, after: String?): Pair<String, String> =
        fanQuestSection(userId, "SENT_FAN_QUESTS", first, after)

    /**
     * Two root fields in one request, read together from data: user and userSectionById with the
     * first page of received fan quests. The first element is empty, as for other merged queries.
     */
    fun receivedFanQuestsAndUser(userId: String): Pair<String, String> {
        val input = mapOf(
            "userId" to userId,
            "sectionId" to "RECEIVED_FAN_QUESTS",
            "paging" to mapOf(
                "first" to 20,
                "after" to null
            )
        )
        val variables = buildQuery(query =
        "query(\$input:userSectionByIdInput!,\$userId:ID!){" +
                "user(id:\$userId){$OTHER_USER_DATA_REQUEST}" +
                "userSectionById(input:\$input){" +
                "section{sectionId sectionName type layoutType fanQuests{nodes{" +
                FAN_QUEST_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}}" +
                "}" +
                "}", variables = mapOf(
            "input" to input,
            "userId" to userId))
        return Pair(
            "",
            variables
        )
    }

    fun requestFanQuest(trackId: String, userId: String): Pair<String, String> {
        val input = mapOf(
            "trackId" to trackId,
            "userId" to userId
        )
        val variables = buildQuery(query = "mutation requestFanQuest(\$input : RequestFanQuestInput!){" +
                "requestFanQuest(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "requestFanQuest",
            variables
        )
    }

    /**
     * The answer repeats searchTerm and trackId, so a page of an older search can be told apart.
     */
    fun searchFanQuestUsers(searchTerm: String, trackId: String, after: String?, first: Int): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to first,
                "after" to after
            ),
            "searchTerm" to searchTerm,
            "trackId" to trackId
        )
        val variables = buildQuery(query =
        "query(\$input:SearchFanQuestUsersInput!){" +
                "searchFanQuestUsers(input:\$input){" +
                "searchTerm trackId users{nodes{" +
                FAN_QUEST_USER_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchFanQuestUsers",
            variables
        )
    }

    /**
     * Searches the fan quests a user received. Pages hold 15, as for searchFanQuestUsers.
     */
    fun searchUserFanQuests(userId: String, searchTerm: String, after: String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 15,
                "after" to after
            ),
            "searchTerm" to searchTerm,
            "userId" to userId
        )
        val variables = buildQuery(query =
        "query(\$input:SearchUserFanQuestsInput!){" +
                "searchUserFanQuests(input:\$input){" +
                "searchTerm fanQuests{nodes{" +
                FAN_QUEST_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchUserFanQuests",
            variables
        )
    }

    /**
     * The channel as the agent-nomination screen shows it, with its owner.
     */
    fun getChannelDataForAgentAcceptScreen(channelId: String?): Pair<String, String> {
        return Pair(
            "channel",
            "{\"query\":\"query channel{channel(id:" + inlineArgument(channelId) + "){$CHANNEL_FEED_REQUEST user{id name username profileImage{originalUrl}}}}\",\"variables\":{}}"
        )
    }

    /**
     * The user nominated as the channel's agent who has not answered yet, under channel.
     */
    fun getPendingAgentForChannel(channelId: String): Pair<String, String> {
        return Pair(
            "channel",
            "{\"query\":\"query channel{channel(id:" + inlineArgument(channelId) + "){id pendingAgent{id name username profileImage{originalUrl}}}}\",\"variables\":{}}"
        )
    }

    /**
     * Answered as users{nodes pageInfo}, the shape UsersResponseSearch reads.
     */
    fun channelSubscribers(channelId: String?, after: String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "channelId" to channelId
        )
        val variables = buildQuery(query =
        "query(\$input:ChannelSubscribersInput!){" +
                "channelSubscribers(input:\$input){" +
                "users{nodes{" +
                FAN_QUEST_USER_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "channelSubscribers",
            variables
        )
    }

    fun searchChannelSubscribers(searchTerm: String, channelId: String?, after: String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "searchTerm" to searchTerm,
            "channelId" to channelId
        )
        val variables = buildQuery(query =
        "query(\$input:SearchChannelSubscribersInput!){" +
                "searchChannelSubscribers(input:\$input){" +
                "searchTerm users{nodes{" +
                FAN_QUEST_USER_DATA_REQUEST +
                "}" +
                "pageInfo{endCursor}" +
                "}" +
                "}" +
                "}", variables = mapOf(
            "input" to input))
        return Pair(
            "searchChannelSubscribers",
            variables
        )
    }

    /**
     * The agent mutations below all answer {success}. Each one's input names the channel, plus the
     * user or the choice it acts on.
     */
    private fun agentMutation(name: String, inputType: String, input: Map<String, Any?>): Pair<String, String> {
        val variables = buildQuery(query = "mutation $name(\$input : $inputType!){" +
                "$name(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            name,
            variables
        )
    }

    fun nominateAgent(channelId: String?, userId: String?): Pair<String, String> =
        agentMutation("nominateAgent", "NominateAgentInput", mapOf("channelId" to channelId, "userId" to userId))

    fun removeAgent(channelId: String?, userId: String?): Pair<String, String> =
        agentMutation("removeAgent", "RemoveAgentInput", mapOf("channelId" to channelId, "userId" to userId))

    fun exitAsAgent(channelId: String?): Pair<String, String> =
        agentMutation("exitAsAgent", "ExitAsAgentInput", mapOf("channelId" to channelId))

    fun agentNominationAction(channelId: String?, action: AgentNominationActionEnum): Pair<String, String> =
        agentMutation("agentNominationAction", "AgentNominationActionInput", mapOf("channelId" to channelId, "action" to action.name))

    fun agentPopupStatus(channelId: String?, show: Boolean?): Pair<String, String> =
        agentMutation("agentPopupStatus", "AgentPopupStatusInput", mapOf("channelId" to channelId, "show" to show))

    // -------- CHANNEL PREMIUM, GUEST POSTS, TRACK SECTIONS AND NOTIFICATIONS
    fun upgradeChannelToPremium(channelId: String): Pair<String, String> {
        val input = mapOf(
            "channelId" to channelId
        )
        val variables = buildQuery(query = "mutation upgradeChannelToPremium(\$input : UpgradeChannelToPremiumInput!){" +
                "upgradeChannelToPremium(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "upgradeChannelToPremium",
            variables
        )
    }

    /**
     * Answered as sponsorList, the shape ValidSponsorLevelsResponseV2 reads.
     */
    fun getValidSponsorLevels(channelId: String?): Pair<String, String> {
        val input = mapOf(
            "channelId" to channelId
        )
        val variables = buildQuery(query = "query validSponsorLevels(\$input : ValidSponsorLevelsInput!){" +
                "validSponsorLevels(input:\$input){" +
                "sponsorList{premiumLevel freeChannelCount isValid subscriptionProductId duration price couponAvailable couponDuration}}}", variables = mapOf(
            "input" to input))
        return Pair(
            "validSponsorLevels",
            variables
        )
    }

    /**
     * The channel's promo video, answered as a channel with its id and video fields.
     */
    fun getChannelPromoInfo(channelId: String): Pair<String, String> {
        return Pair(
            "channel",
            "{\"query\":\"query channel{channel(id:" + inlineArgument(channelId) + "){id title video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}}}\",\"variables\":{}}"
        )
    }

    /**
     * The status goes out as the enum's name.
     */
    fun updateGuestPostStatus(channelId: String?, guestPostStatus: GuestPostStatus): Pair<String, String> {
        val input = mapOf(
            "channelId" to channelId,
            "guestPostStatus" to guestPostStatus.name
        )
        val variables = buildQuery(query = "mutation updateGuestPostStatus(\$input : UpdateGuestPostStatusInput!){" +
                "updateGuestPostStatus(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "updateGuestPostStatus",
            variables
        )
    }

    /**
     * One page of a track's sections; the track section fragment adds meta.artistMetaTag. cursor
     * goes in as the paging "after".
     */
    fun getMusicTrackSections(trackId: String?, cursor: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "trackSections",
            "{\"query\":\"query(\$input:TrackSectionInput!){trackSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}}$FEED_FRAGMENT_TRACK_SECTIONS\",\"variables\":{\"input\":{\"trackId\":\"$trackId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$cursor\"}}}}"
    )

    /**
     * The track (trackById.track) and the first page of its sections (trackSections) in one
     * request. The operation name is empty, as for the other merged queries.
     */
    fun getMergedMusicTrackSections(trackId: String?, cursor: String?, pageLimit: Int = SECTION_ITEM_COUNT): Pair<String, String> = Pair(
            "",
            "{\"query\":\"query(\$input:TrackSectionInput!){trackById(input:{trackId:\\\"$trackId\\\"}){track{${MUSIC_TRACK_DATA_REQUEST}context{isSaved isTrackAvailable}bounty{$BOUNTY_DATA_REQUEST}}}trackSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}}$FEED_FRAGMENT_TRACK_SECTIONS\",\"variables\":{\"input\":{\"trackId\":\"$trackId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$cursor\"}}}}"
    )

    // -------- ENGAGEMENT GOALS
    /**
     * The signed-in user's watch goals, answered as nodes, the shape EngagementGoalsResponse reads.
     */
    fun engagementGoals(): Pair<String, String> {
        val variables = buildQuery(query = "query engagementGoals{" +
                "engagementGoals{" +
                "nodes{id type level watchCount minCountToReachGoal awardType circleDuration awardCash award{$AWARD_DATA_REQUEST}}}}",
                variables = mapOf())
        return Pair(
            "engagementGoals",
            variables
        )
    }

    fun engagementGoalAchieved(goalId: String): Pair<String, String> {
        val input = mapOf(
            "goalId" to goalId
        )
        val variables = buildQuery(query = "mutation engagementGoalAchieved(\$input : EngagementGoalAchievedInput!){" +
                "engagementGoalAchieved(input:\$input){" +
                "success}}", variables = mapOf(
            "input" to input))
        return Pair(
            "engagementGoalAchieved",
            variables
        )
    }

    // -------- BASE
    /**
     * One page of a channel's sponsor earnings, answered as channelEarningsList{nodes pageInfo},
     * the shape EarningsByChannelResponse reads. field is activeEarningsByChannelId or
     * expiredEarningsByChannelId.
     */
    private fun earningsByChannel(field: String, channelId: String?, after: String?): Pair<String, String> {
        val input = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "channelId" to channelId
        )
        return Pair(
            field,
            buildQuery(query = "query(\$input:EarningsByChannelInput!){$field(input:\$input){$CHANNEL_EARNINGS_LIST_REQUEST}}",
                variables = mapOf("input" to input))
        )
    }

    fun activeEarningsByChannel(channelId: String?, after: String?): Pair<String, String> =
        earningsByChannel("activeEarningsByChannelId", channelId, after)

    fun expiredEarningsByChannel(channelId: String?, after: String?): Pair<String, String> =
        earningsByChannel("expiredEarningsByChannelId", channelId, after)

    /**
     * Both halves in one request (a multi query: the whole data object comes back), each with its
     * own cursor, as ActiveAndPastEarningsByChannelResponse reads them.
     */
    fun activeAndExpiredEarningsByChannel(channelId: String?, activeAfter: String?, expiredAfter: String?): Pair<String, String> {
        fun input(after: String?) = mapOf(
            "paging" to mapOf(
                "first" to 20,
                "after" to after
            ),
            "channelId" to channelId
        )
        return Pair(
            "",
            buildQuery(query = "query(\$input1:EarningsByChannelInput! \$input2:EarningsByChannelInput!){" +
                    "activeEarningsByChannelId(input:\$input1){$CHANNEL_EARNINGS_LIST_REQUEST}" +
                    "expiredEarningsByChannelId(input:\$input2){$CHANNEL_EARNINGS_LIST_REQUEST}}",
                variables = mapOf("input1" to input(activeAfter), "input2" to input(expiredAfter)))
        )
    }

    /**
     * The request goes in as subscribeChannel, the shape sponsorChannelRefCode sends; answered as
     * success and message (BooleanResponseWithMessage).
     */
    private fun sponsorChannelMutation(field: String, request: SponsorChannelRequest): Pair<String, String> {
        val json = JSONObject().put("input", JSONObject().put("subscribeChannel", JSONObject(getGson().toJson(request))))
        return Pair(
            field,
            buildQuery("mutation(\$input:SponsorChannelInput!){$field(input:\$input){success message}}", json)
        )
    }

    fun sponsorChannel(request: SponsorChannelRequest): Pair<String, String> =
        sponsorChannelMutation("sponsorChannel", request)

    /**
     * Saves the intent to buy before the store's purchase flow opens.
     */
    fun sponsorChannelIntent(request: SponsorChannelRequest): Pair<String, String> =
        sponsorChannelMutation("sponsorChannelIntent", request)

    /**
     * Answered as valid and message, the shape CouponVerifyResponseV2 reads.
     */
    fun verifyCoupon(couponCode: String, channelId: String?, premiumLevel: String?): Pair<String, String> {
        val input = mapOf(
            "couponCode" to couponCode,
            "channelId" to channelId,
            "premiumLevel" to premiumLevel
        )
        return Pair(
            "verifyCoupon",
            buildQuery(query = "query(\$input:VerifyCouponInput!){verifyCoupon(input:\$input){valid message}}",
                variables = mapOf("input" to input))
        )
    }

    private const val CHANNEL_EARNINGS_LIST_REQUEST =
        "channelEarningsList{nodes{id user{id name username profileImage{originalUrl}}earnings earningsLocal}pageInfo{endCursor}}"

    /**
     * Fields of a subscribed channel row (title, cover and counts) and of a sponsored entry.
     */
    private const val SUBSCRIBED_CHANNEL_FIELDS = "id title meta{subscriptionCount viewCountDisplay} video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl}"
    private const val SPONSORED_CHANNEL_FIELDS = "id premiumLevel isAnonymous channel{$SUBSCRIBED_CHANNEL_FIELDS} freeChannelList{$SUBSCRIBED_CHANNEL_FIELDS}"

    /**
     * First page of both subscription lists in one request (read with isMultiQuery, so both root
     * fields come back).
     */
    fun getMySubscriptions(count: Int): Pair<String, String> {
        val input = mapOf("input" to mapOf("paging" to mapOf("first" to count)))
        return "subscribedChannel" to
                """query(${'$'}input:SubscriptionsInput!){subscribedChannel(input:${'$'}input){channelList{nodes{$SUBSCRIBED_CHANNEL_FIELDS}pageInfo{endCursor}}}sponsoredChannelListByUser(input:${'$'}input){sponsoredChannelList{nodes{$SPONSORED_CHANNEL_FIELDS}pageInfo{endCursor}}}}""".buildQuery(input)
    }

    fun moreMySubscribedChannels(count: Int, endCursor: String): Pair<String, String> {
        val input = mapOf("input" to mapOf("paging" to mapOf("first" to count, "after" to endCursor)))
        return "subscribedChannel" to
                """query(${'$'}input:SubscriptionsInput!){subscribedChannel(input:${'$'}input){channelList{nodes{$SUBSCRIBED_CHANNEL_FIELDS}pageInfo{endCursor}}}}""".buildQuery(input)
    }

    fun moreSponsoredChannels(count: Int, endCursor: String): Pair<String, String> {
        val input = mapOf("input" to mapOf("paging" to mapOf("first" to count, "after" to endCursor)))
        return "sponsoredChannelListByUser" to
                """query(${'$'}input:SubscriptionsInput!){sponsoredChannelListByUser(input:${'$'}input){sponsoredChannelList{nodes{$SPONSORED_CHANNEL_FIELDS}pageInfo{endCursor}}}}""".buildQuery(input)
    }

    private fun buildQuery(query: String, variables: JSONObject): String {
        // The query goes in as an ordinary string value, so toString escapes its quotes,
        // backslashes and newlines. The result has the shape {"query":"...","variables":{...}}.
        return JSONObject().apply {
            put("query", query)
            put("variables", variables)
        }.toString()
    }
}
