package com.mivolix.mitania.models.graphql

import com.quabetra.getGson
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.mivolix.mitania.models.requestModels.SectionsByIdsInput
import java.util.InputMismatchException
import org.json.JSONException
import org.json.JSONObject

// GraphQL request builders: each returns the operation name paired with the JSON request body.
object Queries {
    /**
     * These request bodies never change, so each one is built once and every getter call returns
     * the same Pair instance.
     */
    private val featureLabel = Pair("featureLabel", """
            {"query":"query{featureLabel{garvivikTab templateTab}}","variables":{}}
        """.trimIndent())

    private val deleteReasons = Pair("deleteReasons",
    """
            {"query":"query{deleteReasons{reasons userSponsoredCount userReceivedSponsorsCount receivedPremiumCount}}","variables":{}}
    """.trimIndent())

    private val garvivikPlusZipUrl = Pair("garvivikPlusZipUrl", """
        {"query":"query{garvivikPlusZipUrl{zipUrl version}}","variables":{}}
    """.trimIndent())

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

    fun getGarvivikPlusZipUrl(): Pair<String, String> {
        return garvivikPlusZipUrl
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

}
