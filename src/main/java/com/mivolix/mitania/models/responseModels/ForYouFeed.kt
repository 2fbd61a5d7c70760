/*
 * A Realm-stored feed item that is either a normal post or a promo card. The @Ignore field
 * cardType tells them apart: null means a post, and PROMO or PROMO_PACK means a promo. Many
 * accessors branch on that kind, reading promoCard for promos and the item's own channel, meta and
 * context otherwise. The private loop, transition and garvivik objects are exposed only through id
 * and title getters, and garvivikId falls back to the template's id when actualId is empty. Those
 * ids, together with the type string, decide reactionType and respondAbility, while setWatched and
 * setCached keep the local watch and cache flags.
 */
package com.mivolix.mitania.models.responseModels

import android.net.Uri
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.nexus.math.DeviceHelper
import com.nexus.math.formatHashTag
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * Post cards are the ones with no cardType; a null receiver counts as none of the three kinds.
 */
fun ForYouFeed?.isPostCard() = this != null && this.cardType == null

fun ForYouFeed?.isPromoCard() = this != null && this.cardType == "PROMO"

fun ForYouFeed?.isPromoPackCard() = this != null && this.cardType == "PROMO_PACK"

open class ForYouFeed : RealmObject() {
    @PrimaryKey
    var id: String

    var bountyId: String? = null

    var type: String? = null
    var postStatus: PostStatus? = null

    var musicTrack: Track? = null

    @Ignore
    var isScheduled:Boolean?= null

    var scheduledTime: String? = null

    private var postProgram: String? = null
    var video: Video? = null

    var channel: Channel? = null

    private var loop: LoopPost? = null

    var user: User? = null

    var meta: MetaFeed? = null

    var context: ContextFeed? = null

    var scenes: RealmList<PostScene>? = null

    var rejectReason: String? = null
    var taggedUsers: RealmList<User>? = null

    var tags: RealmList<HashTag>? = null

    var taggedUsersCount: Int? = null

    var flair: String? = null

    var isPostEdited: Boolean? = null

    var collabTemplateId: String? = null

    var audioStatus: String? = null

    private var transition: TransitionPost? = null

    var collabScope: String? = null

    var collabExpireTime: String? = null

    var awardsReceived: RealmList<Award>? = null

    var prompt: Prompt? = null

    var promptTag: String? = null

    var creationTime: Long

    var feedType: String? = null

    var episodeNum: Int? = null
    var template: Template? = null
    private var garvivik: GarvivikTemplate? = null
    @Ignore
    var promoCards: PromoCards? = null
    @Ignore
    var promoCard: PromoCard? = null
    /**
     * Changed only by setCached and setWatched: it becomes true after a main-feed post is cached
     * and goes back to null once the post is watched.
     */
    var isCached: Boolean? = null
        private set
    var heatmap: RealmList<Heatmap>? = null
    var immediateParentId: String? = null
    @Ignore
    var isPostInDraft: Boolean = false
    var isCollabTemplate: Boolean? = null
    @Ignore
    var selectedForRemix: Boolean = false
    @Ignore
    var cardType: String? = null
    private var isWatched: Boolean? = null

    /**
     * Runs for every new instance: id starts empty, isWatched and isScheduled start false, and
     * creationTime takes the current time in milliseconds.
     */
    init {
        id = ""
        isWatched = false
        isScheduled = false
        creationTime = System.currentTimeMillis()
        isCollabTemplate = false
    }

    // Garvivik template
    val garvivikId:String?
        get() = garvivik?.run { if(actualId.length == 0 ) id else actualId }

    val garvivikTitle:String?
        get() = garvivik?.title

    //Loop
    val loopId:String?
        get() {
            return loop?.id
        }

    val loopTitle:String?
        get() = loop?.title

    //Slideshow
    val slideshowTemplateId:String?
        get() = template?.id

    //Transition
    val transitionId: String?
        get() = transition?.id

    val transitionTitle: String?
        get() = transition?.title

    /**
     * Stays the empty string unless isValid holds, which Realm reports as false once the object is
     * deleted or its realm is closed. Promo cards use promoCard's videoUrl, then its originalUrl,
     * and log a non-fatal error when both are missing. Posts use originalUrl when
     * DeviceHelper.enabled is true, and otherwise iosUrl, then originalUrl.
     */
    val playbackUrl: String
        get() {
            var returnValue = ""
            if(isValid) {
                returnValue = when{
                    this.isPromoCard() || this.isPromoPackCard() -> {
                        (promoCard?.video?.videoUrl ?: promoCard?.video?.originalUrl
                                ?: "").also {
                                    if(it.isEmpty()) {
                                        ThirdPartyAnalytics.logNonFatalError(IllegalStateException("Empty url $promoCard"))
                                    }
                                }
                    }
                    DeviceHelper.enabled -> {
                        // The return inside the when leaves the getter with the empty string
                        // instead of assigning a value.
                        video?.originalUrl ?: return returnValue
                    }
                    else -> {
                            video?.iosUrl ?: video?.originalUrl ?: return returnValue
                    }
                }
            }
            return returnValue
        }

    /**
     * Marks the item watched, clears the cache flag and adds one to meta's viewCount; a null
     * viewCount stays null.
     */
    fun setWatched() {
        isWatched = true
        isCached = null
        meta?.apply {
            viewCount = this@ForYouFeed.meta?.viewCount?.plus(1)
        }
    }

    /**
     * Only items whose feedType is postsMainFeed get the flag; all others keep their current
     * isCached.
     */
    fun setCached() {
        if(feedType == "postsMainFeed")
            isCached = true
    }

    /**
     * Parses playbackUrl again on every access.
     */
    val uri: Uri
        get() = Uri.parse(playbackUrl)

    /**
     * The owner of the post gets the original file, while other users get fullShareUrl.
     */
    fun downloadUrl():String?{
        return if(user?.isMySelf == true) {
            video?.originalUrl
        } else {
            video?.fullShareUrl
        }
    }
    /**
     * Uses the same order as the non-enabled branch of playbackUrl (iosUrl, then originalUrl),
     * with no validity or promo check.
     */
    fun reactUrl():String? {
        return video?.iosUrl ?: video?.originalUrl
    }


    //collab
    private fun isCollabCreatorTemplate(): Boolean = this.type == "COLLAB_TEMPLATE"
    private fun isCollaboratedPost(): Boolean = this.type == "COLLABORATED"
    /**
     * True only for COLLAB_TEMPLATE or COLLABORATED posts that have PUBLIC scope, a non-empty
     * collabTemplateId and an owner known not to be the current user; a null user fails the check.
     */
    private fun isCollabAllowed(): Boolean {
        val allowCollab = this.collabScope == "PUBLIC" &&
                !this.collabTemplateId.isNullOrEmpty() && this.user?.isMySelf == false
        return (((this.type == "COLLAB_TEMPLATE") && allowCollab)
                || ((this.type == "COLLABORATED") && allowCollab))
    }


    fun isRemixAllowed(): Boolean = this.meta?.isRemixAllowed == true

    private fun isCurrentUserPost() = this.user?.isMySelf == true
    fun isTitan() = this.type == "TITAN"
    /**
     * Loop and transition count either by type or by a linked template object, so a post of
     * another type that has a loop still qualifies.
     */
    private fun isLoopAllowed() = type == "LOOP" || loopId != null
    private fun isTransitionAllowed() = type == "TRANSITION" || transitionId != null
    private fun isMotionTracking() = this.type == "MOTION_TRACKING"
    private fun isGarvivikTemplate() = garvivikId != null
    private fun isSlideShowTemplate() = slideshowTemplateId != null
    val isRSeriesPost: Boolean
        get() = this.postProgram == "RSERIES"
    fun isTrackAvailableInRegion():Boolean = this.musicTrack != null && !this.isAudioMuted()
    /**
     * Compares against the enum name, so audioStatus must hold exactly the text NOT_AVAILABLE.
     */
    fun isAudioMuted():Boolean = this.audioStatus == ForYouFeed.AudioStatus.NOT_AVAILABLE.name
    private fun isGarvivikPlus() = this.type == "GARVIVIK_PLUS"

    /**
     * Only isPromoCard is checked here, so PROMO_PACK cards use the item's own channel rather than
     * promoCard's.
     */
    fun getNavigationChannel(): Channel? = if (this.isPromoCard())  this.promoCard?.channel else this.channel
    fun isSubscribed():Boolean? = if (this.isPromoCard()) this.promoCard?.channel?.context?.isSubscribed else this.channel?.context?.isSubscribed
    /**
     * Null and zero are invalid; any other value passes, negatives included.
     */
    fun isValidEpNumber(): Boolean {
        return if(episodeNum == null) false else episodeNum != 0
    }
   /**
    * Each tag name goes through formatHashTag and is followed by two spaces, so a non-empty result
    * ends in spaces; no tags give an empty string.
    */
   fun getHashTags():String {
       val builder = StringBuilder()
           tags?.forEach {
               builder.append(it.name.formatHashTag()).append("  ")
           }
       return builder.toString()
    }

    fun isEditable() = context?.isPostMetaEditable ?: false
    fun isLiked():Boolean = if (this.isPromoCard()) this.promoCard?.context?.isLiked ?: false else this.context?.isLiked ?: false
    fun getLikeCount():Long =  if (this.isPromoCard()) this.promoCard?.likeCount ?: 0 else this.meta?.likeCount ?: 0
    fun isPromptEditable() = context?.isTitleEditable ?: false
    /**
     * A post counts as a draft when its cover URL contains both draft/ and data/.
     */
    fun isDraft() = video?.coverUrl?.run { contains("draft/") && contains("data/") } == true

    /**
     * False only for a collab-allowed COLLAB_TEMPLATE; COLLABORATED posts and every other post
     * stay respond-enabled.
     */
    fun isRespondEnabled(): Boolean {
        val allowCollab = this.collabScope == "PUBLIC" &&
                !this.collabTemplateId.isNullOrEmpty() && this.user?.isMySelf == false
        val returnValue = ((this.type == "COLLAB_TEMPLATE") && allowCollab)
        return !returnValue
    }
    /**
     * Only the current user's own plain posts qualify; any template, remix, collab, Titan or
     * Garvivik Plus kind rules a post out, and so does muted audio.
     */
    fun isEligibleForConvertToGarvivikPlus(): Boolean {
        return isCurrentUserPost() && !isGarvivikPlus() && !isTitan() && !isRemixAllowed() && !isGarvivikTemplate() && !isSlideShowTemplate() &&
                !isCollabCreatorTemplate() && !isCollaboratedPost() && !isAudioMuted()
    }

    /**
     * Order decides the result: the first matching check wins, so a TITAN post that also has a
     * loop yields GARVIVIK, not LOOP. Moving a branch changes the reaction for posts that match
     * several checks.
     */
    val reactionType: ReactionType
        get() = if(isMotionTracking()) ReactionType.MOTION_TRACKING
        else if(isGarvivikPlus()) ReactionType.GARVIVIK_PLUS
        else if(isGarvivikTemplate() || isTitan()) ReactionType.GARVIVIK
        else if(isLoopAllowed()) ReactionType.LOOP
        else if(isTransitionAllowed()) ReactionType.TRANSITION
        else if(isCollabAllowed()) ReactionType.COLLAB
        else if(isSlideShowTemplate()) ReactionType.TEMPLATE
        else if(isRemixAllowed()) ReactionType.REMIX
        else if(isRSeriesPost) ReactionType.REACT
        else ReactionType.RESPOND

    /**
     * Which of respond and collab a post offers: a collab template offers collab alone (respond is
     * off for it, see isRespondEnabled), a collaborated post offers both, any other post respond.
     */
    val respondAbility: RESPONDABILITY
        get() = when {
            isCollabAllowed() && !isRespondEnabled() -> RESPONDABILITY.COLLAB_ONLY
            isCollabAllowed() -> RESPONDABILITY.RESPOND_AND_COLLAB
            else -> RESPONDABILITY.RESPOND_ONLY
        }

    /**
     * Adds up each scene's size, counting a null size as 0; a null scene list gives 0.
     */
    fun getScenesDownloadSize(): Long {
        return scenes?.sumBy {
            it.size ?: 0
        }?.toLong() ?: 0
    }

    /**
     * Prints only ids: a PROMO_PACK shows the promoCard id as its first id, and any other cardType
     * is reported as Invalid type.
     */
    override fun toString(): String {
        return if (this.isPostCard())
                "Post id:${id}, userid:${user?.id}, channelId:${channel?.id}"
            else if (this.isPromoCard())
                "Promo id:${promoCard?.id}"
            else if (this.isPromoPackCard())
                "Promo pack first id:${promoCard?.id}"
            else "Invalid type"
    }


    enum class AudioStatus {
        AVAILABLE, NOT_AVAILABLE, COPYRIGHT_INFRINGEMENT
    }

    enum class RESPONDABILITY {
        RESPOND_ONLY, COLLAB_ONLY, RESPOND_AND_COLLAB
    }

    /**
     * reactionType picks one of these values, with RESPOND as the fallback.
     */
    enum class ReactionType {
        RESPOND, REACT, REMIX, COLLAB, TEMPLATE, GARVIVIK, LOOP, GARVIVIK_PLUS, TRANSITION, MOTION_TRACKING
    }

}
