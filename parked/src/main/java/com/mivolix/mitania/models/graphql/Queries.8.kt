package com.mivolix.mitania.models.graphql

import com.er.w
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.responseModels.MediaModel

/**
 * Each function returns a pair of the query's root field name and the request body. Apart from
 * getSearchTags, the body is a JSON object with "query" and "variables" keys. ${'$'} writes a
 * literal dollar sign, so GraphQL variables such as $input are not read as Kotlin templates.
 */
object Queries {

    /**
     * Every call returns the same Pair instance built once with the object.
     */
    fun getUpdateAskForReview() = updateAskForReview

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

    fun getSoundEffectsByCategory(categoryId: String, cursor: String?, pageSize: Int): Pair<String, String> {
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
            "slideshowTemplateByIds(input:{ids:${w.v0(list)}})" +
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

    fun getTracksByCategory(categoryId: String, cursor: String?, type: String?, pageSize: Int): Pair<String, String> {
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
            cursor: String?, pageSize: Int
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
     * This is a mutation with no arguments and an empty variables object.
     */
    private val updateAskForReview = Pair("updateAskForReview", """{"query":"mutation{updateAskForReview{success}}","variables":{}}""")

}
