package com.mivolix.mitania.models.graphql

import androidx.annotation.DrawableRes
import com.app.resources.getGson
import com.app.resources.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.UpdatePostPatch
import com.mivolix.mitania.models.requestModels.ViewNexusInput
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONArray
import org.json.JSONObject

object Queries {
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
                .append("}")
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
                    " }, \"variables\":{\"input\":{"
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
                    "} } }, \"variables\":{\"input\":{"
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
                    "{portraitPostFeed (input: \$input) {portraitPostFeed {"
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
            SIGNED_URL_TYPE.VIDEO -> "value: VIDEO_APPLICATION_MP4"
            SIGNED_URL_TYPE.THUMBNAIL_IMAGE -> "value: IMAGE_APPLICATION_JPEG"
            SIGNED_URL_TYPE.PROFILE_IMAGE -> "value: IMAGE_APPLICATION_JPEG"
            SIGNED_URL_TYPE.REPORT_IMAGE -> "error: \"\""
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
            "{\"query\":\"mutation(\$input:GuestPostRequestResponseInput!){guestPostRequestResponse(input:\$input){status}}\",\"variables\":{\"input\":{\"responseId\":${JSONObject.quote(responseId)},\"type\":$type}}}"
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
            "{\"query\":\"mutation moderatePost(\$input:ModeratePostInput!){moderatePost(input:\$input){success}}\",\"variables\":{\"input\":{\"moderatePostAction\":$modAction,\"id\":${JSONObject.quote(id)},\"coolDown\":${JSONObject.quote(coolDown)}}}}"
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

    fun viewPost(variables: Map<String, Any>): Pair<String, String> {
        return Pair(
            "viewPost",
            buildQuery("mutation viewPost(\$input: PostViewInput!) {viewPost(input: \$input) {success}}", variables)
        )
    }

    fun viewPromo(variables: Map<String, Any>): Pair<String, String> {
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

    enum class RemixCreateInputType {
        CLIENT_CREATE_REQUEST, CLIENT
    }
    enum class COLLAB_ACTION {
        ACCEPT,
        DECLINE,
        DECLINE_RESTRICT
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
    enum class HEATMAP_ACTION {
        LIKE,
        SHARE,
        CAMERA,
        TRACK_USED,
        AWARD
    }
    enum class REPORT_POST_TYPE {
        SEE_FEWER_VIDEOS
    }
    enum class SIGNED_URL_TYPE {
        PROFILE_IMAGE,
        THUMBNAIL_IMAGE,
        VIDEO,
        REPORT_IMAGE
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
        EXPLORE_TRENDING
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

    // -------- BASE
    private fun buildQuery(query: String, variables: JSONObject): String {
        // The query goes in as an ordinary string value, so toString escapes its quotes,
        // backslashes and newlines. The result has the shape {"query":"...","variables":{...}}.
        return JSONObject().apply {
            put("query", query)
            put("variables", variables)
        }.toString()
    }
}
