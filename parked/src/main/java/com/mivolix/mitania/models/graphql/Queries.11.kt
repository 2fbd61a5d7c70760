package com.mivolix.mitania.models.graphql

import com.quabetra.getGson
import com.share.ShareOption
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatch
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.TrackType
import org.json.JSONObject

object Queries {

    var forceUpgrade = Pair(
        "forceUpgrade",
        "{\"query\":\"query{forceUpgrade{minAndroidVersion recommendedMinAndroidVersion}}\",\" variables\":{}}"
    )

    var overlayTOSAndForceUpgradeQuery = Pair(
        "",
        "{\"query\":\"query{termsAndCondition{accepted}forceUpgrade{minAndroidVersion recommendedMinAndroidVersion} overlay{id creativeUrl name data creativeType webVideoCreativeUrl}}\",\"variables\":{}}"
    )

    var acceptTOS = Pair(
        "acceptTermsAndCondition",
        "{\"query\":\"mutation{acceptTermsAndCondition{accepted}}\",\"variables\":{}}"
    )

    enum class USER_SEARCH_FOR_TYPE_ENUM {TAGGING,GENERAL}
    enum class HEATMAP_ACTION {
        LIKE, SHARE, CAMERA,
        TRACK_USED, AWARD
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

    fun searchGarvivik(searchTerm:String, after:String?, first:Int): Pair<String, String> {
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

    fun searchMusicTracks(searchTerm:String, type: TrackType?, after:String?, first:Int): Pair<String, String> {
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

    fun searchSoundEffects(searchTerm:String, after:String?, first:Int): Pair<String, String> {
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

    fun searchTemplates(searchTerm:String, after:String?, first:Int): Pair<String, String>{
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
                "id name username context{isFollowed isFollowing} profileImage{originalUrl}" +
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
        var sec = ""
        section?.let {
            sec = ", section: $it"
        }
        val query = """{"query":"mutation share{sharePost(input:{postId:\"$postId\",platform:$platform,provenance:$provenance$sec}){success}heatmap(input:{postId:\"$postId\" timeOfActionInMillis:$timeOfActionInMillis action:${HEATMAP_ACTION.SHARE}}){success}}","variables":{}}"""
        return Pair(
            "sharePost",
            query
        )

    }

    fun slackError(error: String): Pair<String, String> {
        val query = """{"query":"mutation{apiErrorMessage(input:{message:\"$error\"}){success}}","variables":{}}"""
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
            "templateFeedV2",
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
        val updatePatch = JSONObject(getGson().u(request))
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
        val updatePatch = JSONObject(getGson().u(request))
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

}
