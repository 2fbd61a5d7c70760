/*
 * Stores per-user counts, flags and settings as a Realm object, so most fields persist while those
 * marked @Ignore stay only in memory. The two currency symbols are private and read only through
 * curSymbol.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class UserMeta : RealmObject() {
    var id: String = ""

    /**
     * Starts as an empty list, while categories and languages start as null, so those two need
     * null checks.
     */
    var privileges: RealmList<String>? = RealmList()

    var askForReview: Boolean? = null

    var categories: RealmList<Category>? = null

    private var currencySymbol: String? = null
    private var defaultCurrencySymbol: String? = null

    /**
     * Counts are nullable, so a value that was never set stays null rather than reading as zero.
     */
    var postCount: Long? = null
    var followerCount: Long? = null
    var followingCount: Long? = null
    var templateCount: Long? = null
    var totalAwardsAvailable: Long? = null
    var totalAwardsWon: Long? = null
    var totalBountiesWon: Long? = null
    var collaborationCount: Long? = null

    var affinityCount: Int? = null

    // Not persisted by Realm; only held in memory
    @Ignore
    var premiumChannelCount: Int? = null

    var collabEligibility: Boolean? = null

    var lastActiveTime: Long? = null

    var profileLevelEnum: String? = null
    // Not in the schema (DefaultMigration 61->62 dropped it); filled from the API json only.
    @Ignore
    var profileLevelScore: Int? = null

    var displayEarnings: String? = null
    var earnings: Float? = null
    var earningsLocal: Float? = null

    var viewCountDisplay: String? = null
    // Read by UserFanQuestsFragment's header; not persisted by Realm, only held in memory
    @Ignore
    var totalFanQuestsCompleted: Long? = null
    /**
     * Also kept only in memory, so it is null whenever the object is read back from Realm.
     */
    @Ignore
    var fanQuestFrequencyText: String? = null
    var tagPermission: String? = null
    var journeyWinnerStatus: String? = null
    var userVerificationStatus: String? = null

    var isLikedVideosPrivate: Boolean? = null
    var isSharedVideosPrivate: Boolean? = null

    var languages: RealmList<String>? = null

    /**
     * If currencySymbol is null and defaultCurrencySymbol is set, the default is returned; if both
     * are null, the result is an empty string, so it is never null.
     */
    val curSymbol get() = currencySymbol ?: (defaultCurrencySymbol ?: "")
}
