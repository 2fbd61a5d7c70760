/*
 * Realm-persisted channel record keyed by id: stored fields are nested Realm objects, while the
 * @Ignore fields live only on the in-memory instance. Computed properties and helpers read through
 * the nested video, context and meta objects, picking among several optional URL fields by a fixed
 * fallback order. toggleSubscription changes context and meta together, so on a managed instance
 * it must run inside a Realm write transaction.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.DeviceHelper
import com.mivolix.mitania.models.dataModels.PostData
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class Channel : RealmObject() {
    @PrimaryKey var id: String = ""
    var title: String?=null
    var description: String?=null
    var user: User?=null
    var video: ChannelVideo?=null
    var meta: ChannelMeta?=null
    var context: ChannelContext?=null
    var isPlayList: Boolean?=null
    var channelEngagement: String?=null
    var templateId: String?=null
    var channelStatus: ChannelStatus?=null
    var date: Long? = 0
    var program: Program?=null
    var journey: Journey?=null
    var categories: RealmList<Category>?=null
    var isProfanityWordFound:Boolean?=null
    var latestEpisodeNumber:Int?=null
    var connector: String?=null
    var premiumLevel: String?=null
    val postDataObjects: RealmResults<PostData>? = null
    var isArchived: Boolean? = null
    var recentSearchTime:Long?=null
    @Ignore
    var nextEpisode: NextEpisode?=null
    @Ignore
    var earnings:List<EarningsType>?=null
    // Not in the schema (DefaultMigration 92->93 dropped them); filled from the API json only.
    @Ignore
    var agent: User? = null
    @Ignore
    var pendingAgent: User? = null
    // Not in the schema (DefaultMigration 93->94 dropped them); filled from the API json only.
    @Ignore
    var channelGoals: ChannelGoals? = null
    @Ignore
    var eligiblityState: String? = null
    @Ignore
    var premiumPopupClose: Boolean? = null
    @Ignore
    var lifeTimeEarningsLocal: Float? = null
    @Ignore
    var publicLifeTimeEarningsLocal: Float? = null



    // Recomputed from the current user each time it is read
    val subtitle: String
        get() = user?.name?:""

    val coverUrl: String?
        get() {
            return video?.coverUrl
        }
    val gifCoverUrl:String?
        get(){
            return video?.glideUrl
        }
    val needUpdateBeforePost: Boolean
        get() {
            // True only for a non-null but empty category list; a null list counts as not needing
            // an update.
            if (categories != null && categories!!.isEmpty()) {
                return true
            }
            return false
        }
    val isSponsored: Boolean
        get() = context?.sponsorship?.isSponsored == true
    val isSubscribed: Boolean
        get() {
            // False when context is null or its flag is null.
            context?.let { return it.isSubscribed ?: false }
            return false
        }
    fun promoThumbnailUrl(detailView: Boolean = false): String? {
        // Detail view tries the cover image, then the thumbnail; otherwise the thumbnail, then the
        // grid thumbnail; null if none is set.
        return if (detailView) video?.coverImageUrl ?: video?.thumbnailUrl
        else video?.thumbnailUrl ?: video?.gridthumbnailUrl
    }

    fun promoUrl(forDetailScreen: Boolean = false): String? {
        return if (DeviceHelper.enabled) {
            // With DeviceHelper.enabled, encoded URLs are never used; gridOriginalUrl is a
            // fallback only outside the detail screen.
            video?.originalUrl ?: if (!forDetailScreen) video?.gridOriginalUrl else null
        }
        else {
            if (forDetailScreen) {
                // The detail screen never falls back to grid variants.
                video?.encodeUrl ?: video?.originalUrl
            }
            else {
                // List view tries four URLs in order: encoded, original, grid encoded, grid
                // original.
                video?.encodeUrl
                        ?: video?.originalUrl
                                ?: video?.gridEncodeUrl
                                ?: video?.gridOriginalUrl
            }
        }
    }

    override fun toString(): String {
        return "id : $id meta : inclusive count ${meta?.inclusiveEpisodeCount}"
    }

    fun toggleSubscription(subscribed: Boolean) {
        context?.isSubscribed = subscribed
        // Only a non-null count is adjusted, e.g. 10 becomes 11 on subscribe or 9 on unsubscribe;
        // each call shifts it by one whatever the previous state.
        meta?.subscriptionCount = meta?.subscriptionCount?.let { it + if (subscribed) +1 else -1 }
    }

    fun getNextEpisodeNumber():Int{
        // Takes the larger of the two counts plus one, e.g. latest 7 and inclusive 9 give 10; both
        // null give 1.
        return Math.max(this.latestEpisodeNumber ?: 0,this.meta?.inclusiveEpisodeCount ?: 0) +1
    }

}
