package com.mivolix.mitania.models.graphql

// Builds GraphQL requests as pairs of operation name and JSON request body.
object Queries {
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
     * One request fetches terms acceptance, force-upgrade versions and the overlay together. There
     * are no variables and the operation name is empty.
     */
    var overlayTOSAndForceUpgradeQuery = Pair(
            "",
            "{\"query\":\"query{termsAndCondition{accepted}forceUpgrade{minAndroidVersion recommendedMinAndroidVersion} overlay{id creativeUrl name data creativeType webVideoCreativeUrl}}\",\"variables\":{}}"
    )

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
    fun getMergedPromptSections(promptId: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "promptSections",
            "{\"query\":\"query(\$input:promptSectionInput!,\$promptInput:PromptQueryInput!){promptSections(input:\$input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}}}pageInfo{endCursor}}prompt(input:\$promptInput){prompt{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved} bounty{bountyId bountyGoalCount bountyIconUrl isBountyActive}}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"promptId\":\"$promptId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}},\"promptInput\":{\"id\":\"$promptId\"}}}"
    )

    /**
     * The flair argument is sent as the paging cursor ("after"), not as a flair, and postId fills
     * both the section input and the separate post(id:) lookup. A null postId or flair is written
     * as the quoted text "null".
     */
    fun getMergedResponseSections(postId: String?, flair: String?, pageLimit: Int): Pair<String, String> {
        return Pair(
                "responseSections",
                "{\"query\":\"query(\$input:PostResponseSectionInput!,\$postId:ID!){responseSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}post(id:\$postId){id video{thumbnailUrl coverImageUrl gifThumbnailUrl originalUrl encodeUrl} meta{viewCount likeCount responseFeedCount totalResponseCount} prompt{id text} user{id name username}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$postId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}},\"postId\":\"$postId\"}}"
        )
    }

    /**
     * tag fills both \$input and \$tagInput. The flair argument is sent as the paging cursor
     * "after". A null tag becomes the string "null" rather than JSON null.
     */
    fun getMergedTagSections(tag: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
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
    fun getOnlyAwardSections(id: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "awardSections",
            "{\"query\":\"query(\$input:AwardSectionInput!){awardSections(input:\$input){sections{sectionName type layoutType sectionId awards{nodes{id iconURLnoBg name description context{totalAvailableForUser}}pageInfo{endCursor}}}pageInfo{endCursor}}}\",\"variables\":{\"input\":{\"userId\":\"$id\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * channelId is sent in the "postId" field of the input. The flair argument is the paging
     * cursor "after".
     */
    fun getOnlyCollabTemplateSections(channelId: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "collabSections",
            "{\"query\":\"query(\$input:CollabSectionInput!){collabSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$channelId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * The flair argument is the paging cursor "after". A null journeyId is sent as the string
     * "null".
     */
    fun getOnlyJourneySections(journeyId: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "journeySections",
            "{\"query\":\"query(\$input:JourneySectionInput!){journeySections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"journeyId\":\"$journeyId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * Same sections as getMergedPromptSections without the prompt details. The operation is named
     * promptSections in the query text as well. The flair argument is the paging cursor.
     */
    fun getOnlyPromptSections(promptId: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "promptSections",
            "{\"query\":\"query promptSections(\$input:promptSectionInput!){promptSections(input:\$input){sections{sectionId sectionName type layoutType posts{nodes{...feed} pageInfo{endCursor}} prompts{nodes{id text promptStatus image{url} author{id name image{url}} meta{viewCountDisplay statusTag postCount}} pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"promptId\":\"$promptId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * channelId is sent as "postId". The flair argument is the paging cursor "after". This asks
     * for the same operation name as getMergedResponseSections but without the post lookup.
     */
    fun getOnlyResponseSections(channelId: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
            "responseSections",
            "{\"query\":\"query(\$input:PostResponseSectionInput!){responseSections(input:\$input){sections{sectionName type layoutType sectionId posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}} fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} \",\"variables\":{\"input\":{\"postId\":\"$channelId\",\"paging\":{\"first\":$pageLimit,\"after\":\"$flair\"}}}}"
    )

    /**
     * The flair argument is the paging cursor "after". A null tag is sent as the string "null".
     */
    fun getOnlyTagSections(tag: String?, flair: String?, pageLimit: Int): Pair<String, String> = Pair(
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
}
