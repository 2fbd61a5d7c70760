package com.mivolix.mitania.models.graphql

import com.gt.Logger
import org.json.JSONArray

/**
 * Each builder returns a Pair. The second element is the whole request body as JSON text,
 * {"query": ..., "variables": {...}}. The first is a label, usually the root field name, and is
 * empty for several combined queries. In these literals, \$ keeps a GraphQL variable such as
 * $input from being read as a Kotlin string template. \\\" yields an escaped quote inside the JSON
 * string, which is a GraphQL string literal.
 */
object Queries {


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

    fun getInitialChannelPageDataForCurrentUser(userId: String?,channelId: String?,after: String?,limit: Int): Pair<String, String>{
        // This is the same short feed fragment as the default in the section queries.
        // posts{nodes{...feed}} below depends on it.
        val fragment = " fragment feed on Post{id episodeNum promptTag video{thumbnailUrl coverImageUrl gifThumbnailUrl} meta{viewCount totalResponseCount} prompt{id text} postStatus{isNew isFeatured isRejected} audioStatus} "

        // channelId fills both $input, the channel ID, and input2.channelId, so both root fields
        // read the same channel. A null userId, after or channelId is sent as the string "null".
        val query = "{\"query\":\"query channel(\$input:ID! \$input2:channelSectionInput!){channel(id:\$input){id title templateId description " +
                "connector isArchived user{id name username meta{currencySymbol defaultCurrencySymbol displayEarnings}}isProfanityWordFound " +
                "video{originalUrl encodeUrl gridOriginalUrl gridEncodeUrl thumbnailUrl coverImageUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{viewCountDisplay subscriptionCount episodeCount inclusiveEpisodeCount }" +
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


    fun getInitialChannelPageDataForOtherUser(userId: String?,channelId: String?,after: String?,limit: Int): Pair<String, String>{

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
                "postsShareCount subscriptionCount episodeCount sponsorShipCount inclusiveEpisodeCount}premiumLevel freeChannelCount " +
                "lifeTimeEarningsLocal channelStatus{isFeatured guestPostStatus}}channelSections(input:\$input2){sections{sectionId sectionName type layoutType " +
                "posts{nodes{...feed} pageInfo{endCursor}} journeys{nodes{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl " +
                "votingEnabled context{isContestEligible channelId} scheduleStatus}} prompts{nodes{id text rating addedByType promptStatus categories{id name}image{url}source{id name image{url}}tags{name}author{id name image{url}userVerificationStatus} " +
                "meta{isTitle postCount postsLikeCount viewCountDisplay postsShareCount contributorCount followCount statusTag}latestContributors{nodes{profileImage{originalUrl}}}video{url}context{isFollowed isSaved}} pageInfo{endCursor}} " +
                "channelsList{nodes{id title connector isArchived nextEpisode{nextEpisodeNum}video{coverImageUrl thumbnailUrl gridCoverImageUrl gridthumbnailUrl gifThumbnailUrl gridGifThumbnailUrl}meta{episodeCount viewCountDisplay}user{id name}}pageInfo{endCursor}}}pageInfo{endCursor}}} "+ fragment +" \"," +
                "\"variables\":{\"input1\":\"$channelId\", \"input2\":{\"userId\":\"$userId\",\"paging\":{\"first\":$limit,\"after\":\"$after\"},\"channelId\":\"$channelId\"}}}"

        return Pair("", query)
    }

    fun getJourney(id: String?) : Pair<String, String>{
        // id is inlined as a GraphQL string literal, so a null id is sent as the string "null".
        val query = "{\"query\":\"query journey{journey(id:\\\"$id\\\"){id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled context{isContestEligible channelId} scheduleStatus}}\",\"variables\":{}}"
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


    fun getMergedCollabTemplateSections(sectionId: String?, after: String?, limit: Int) : Pair<String, String>{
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
                          afterVal : String?, limit: Int) : Pair<String, String>{

        // journeyId fills both input.journeyId and the separate $journeyId used by the root
        // journey field. Both must name the same journey for the sections and header to match.
        val value = "{\"query\":\"query(\$input:JourneySectionInput!,\$journeyId:ID!){journeySections(input:\$input){sections{sectionName type layoutType sectionId " +
                "rumblrs{nodes{id name username bio website context{isFollowed isFollowing isBlocked}" +
                "meta{viewCountDisplay followerCount followingCount postCount journeyWinnerStatus userVerificationStatus totalAwardsWon totalAwardsAvailable totalBountiesWon}" +
                "profileImage{originalUrl}socialLinks{facebook instagram twitter youtube spotify}}} posts{nodes{...feed}pageInfo{endCursor}}}pageInfo{endCursor}}journey(id:\$journeyId)" +
                "{id title websiteLink description category journeyOngoingImageUrl participatedImageUrl journeyIconUrl votingEnabled" +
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


}
