package com.mivolix.mitania.models.graphql

import com.app.resources.gson
import com.mivolix.mitania.models.requestModels.CreateChannelInputPatch
import com.mivolix.mitania.models.responseModels.VideoEffect
import org.json.JSONObject

/**
 * Each function returns a pair of an operation name and a complete JSON request body holding
 * "query" and, mostly, "variables". Hand-built bodies must stay valid JSON, so every
 * caller-supplied string goes through jsonString or inlineArgument.
 */
object Queries {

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

    fun deleteMessage(messageId: String?) = Pair(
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
}
