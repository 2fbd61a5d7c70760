package com.mivolix.mitania.models.graphql

import com.helpers.GsonProvider
import com.mivolix.mitania.models.requestModels.FeedbackInput
import com.mivolix.mitania.models.requestModels.PaymentRequest
import org.json.JSONArray
import org.json.JSONObject

// Each builder returns the GraphQL operation name paired with the JSON request body.
object Queries {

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
                            "\"after\":${after}" +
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
        val variables = JSONObject().put("input", JSONObject(GsonProvider.getGson().toJson(paymentRequest)))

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
        val variables = JSONObject().put("input", JSONObject(GsonProvider.getGson().toJson(feedbackInput)))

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
}
