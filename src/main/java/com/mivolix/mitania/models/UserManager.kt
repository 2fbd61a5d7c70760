/*
 * Keeps the signed-in user's session state in one process-wide object. Most persisted fields are
 * written back to SharedPreferences by their setters, and they are read once, when the object is
 * first touched. Login and logout both go through saveUserIdAndToken, which stores the id and the
 * encrypted token, then resets the GraphQL client and the cached User, and for a non-blank id
 * pushes the device token. Role checks read a User that is loaded lazily from Realm and cached
 * until it is invalidated. logout and deleteUser return Completables that do nothing until
 * subscribed, and pauseUserSession pairs with isRefreshNeeded.
 */
package com.mivolix.mitania.models

import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.logging.Logger
import io.reactivex.Completable
import com.settings.SettingsStore
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.CipherCrypt
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteAllDrafts
import com.mivolix.mitania.models.realm.deleteSearchData
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.EngagementSession
import com.mivolix.mitania.models.responseModels.Privillege
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.requestModels.UserMetaInput
import com.mivolix.mitania.services.FCMService
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import javax.crypto.BadPaddingException

object UserManager {
    private const val FIRST_TIME_CHANNEL_FETCH = "first_time_channel_fetch"
    private const val USER_ID = "userId"
    private const val PREVIOUS_USER_ID = "previousUserId"
    private const val REFERRER_USER_NAME = "referralUserName"
    private const val TERM_AND_SERVICES = "TERM_AND_SERVICES"
    /**
     * Compared against a millisecond difference with a strict greater-than, so a pause of exactly
     * 14400000 ms does not trigger a refresh, but one more millisecond does.
     */
    private const val MAX_TIME_FOR_SESSION = 14400000 // 4 hours
    /**
     * The stored value is the CipherCrypt-encrypted token, or an empty string after logout.
     */
    const val AUTH_TOKEN_KEY = "authToken"
    const val AUTH_TOKEN_OLD_KEY = "accessToken"

    /**
     * The property initializers below read this when the object is first accessed, so assigning
     * another instance later does not reload them.
     */
    internal var pref: SharedPreferences = RizzleApplication.prefs

    /**
     * An empty string means no user. The private setter leaves saveUserIdAndToken as the only
     * writer.
     */
    var userId: String = pref.getString(USER_ID, "") ?: ""
        private set(value) {
            Logger.tag("USER_MANAGER").debug("Saving user id $value")
            field = value
            pref.put(USER_ID to value)
        }
    private var updateFCMDisposable: Disposable? = null
    /**
     * Decrypted token held in memory. Empty means either not loaded yet or no token, so
     * getAccessToken re-reads preferences while it stays empty.
     */
    private var accessToken: String = ""
    var sectionIdsToUpdate: MutableSet<CommonSectionId> = mutableSetOf()
    var channelIdsToUpdate: MutableSet<String> = mutableSetOf()
    /**
     * Persisted under "defaultChannelId". logout and resetActiveChannelId set it to an empty
     * string.
     */
    var activeChannelId: String = pref.getString("defaultChannelId", "") ?: ""
        private set(value) {
            field = value
            pref.put("defaultChannelId" to value)
        }
    /**
     * Cache filled by getCurrentUser. It is nulled by invalidateCurrentUserData, which
     * saveUserIdAndToken and logout both call.
     */
    private var currentUser: User? = null
    /**
     * The feed's watch goals and watch time for this app session (FeedViewModel).
     */
    internal val engagement = EngagementSession()
    /**
     * The preference key is kept exactly as spelled, because renaming it would lose values that
     * are already saved.
     */
    var isRemixLiteEnabled: Boolean = pref.getBoolean("rimixLiteEnabled", false)
        set(value) {
            field = value
            pref.put("rimixLiteEnabled" to value)
        }
    var activeEpisode: Int = pref.getInt("defaultEpisode", 0)
        private set(value) {
            field = value
            pref.put("defaultEpisode" to value)
        }

    /**
     * A null value removes the key rather than storing a null, so a restart reads null back.
     */
    var advertisingId: String? = pref.getString("advertisingId", null)
        private set(value) {
            field = value
            if (value != null)
                pref.put("advertisingId" to value)
            else
                pref.edit().remove("advertisingId").apply()
        }

    var referrerUserName: String = pref.getString(REFERRER_USER_NAME, "") ?: ""
        private set(value) {
            field = value
            pref.put(REFERRER_USER_NAME to value)
        }

    var isTermsServicesAccepted: Boolean = pref.getBoolean(TERM_AND_SERVICES, false)
        set(value) {
            field = value
            pref.put(TERM_AND_SERVICES to value)
        }

    /**
     * Chooses the branch in saveUserIdAndToken. Only REAL_USER touches the previous-user id and
     * the referrer.
     */
    enum class UserIdProvenance { REAL_USER, GUEST_USER, LOGOUT }

    /**
     * Set by pauseUserSession and cleared on every isRefreshNeeded call, so each pause is counted
     * at most once.
     */
    private var isSessionInactive = false
    private var inactiveSessionStartTime: Date = Date()

    /**
     * Reading this may decrypt the stored token as a side effect.
     */
    val hasNoAccessToken: Boolean
        get() = getAccessToken().isEmpty()

    /**
     * CLEAR empties the set without adding itself. COMPLETE_PROFILE_UPDATE replaces everything
     * with itself, and later ids still accumulate beside it. Duplicates are absorbed by the set.
     */
    fun addSectionToUpdate(sectionId: CommonSectionId) {
        when (sectionId) {
            CommonSectionId.CLEAR -> {
                sectionIdsToUpdate.clear()
            }
            CommonSectionId.COMPLETE_PROFILE_UPDATE -> {
                sectionIdsToUpdate.clear()
                sectionIdsToUpdate.add(sectionId)
            }
            else -> {
                sectionIdsToUpdate.add(sectionId)
            }
        }
    }

    /**
     * Removing PREVIOUS_USER_ID first means the next REAL_USER login sees an empty previous id and
     * deletes no drafts.
     */
    fun deleteUser(): Completable {
        return Completable.fromAction {
            pref.edit().remove(PREVIOUS_USER_ID).apply()
        }.
                andThen(logout())
    }

    /**
     * A token that fails with BadPaddingException is treated as absent, so the user appears logged
     * out. The encrypted value stays in preferences.
     */
    fun getAccessToken(): String {
        if (accessToken.isEmpty()) {
            val token = pref.getString(AUTH_TOKEN_KEY, "")
            try {
                accessToken = if (token.isNullOrEmpty()) ""
                else CipherCrypt.decrypt(token)
            } catch (e: BadPaddingException) {
                accessToken = ""
            }
        }
        Logger.tag("USER_MANAGER").debug("Fetching access token")
        return accessToken
    }

    /**
     * With cache = false the user is reloaded from Realm. The realm is closed by use when the
     * block ends. If no row matches userId, null is returned and the next call queries again.
     */
    fun getCurrentUser(cache: Boolean = true): User? {
        if (!cache) invalidateCurrentUserData()
        if (currentUser == null ) {
            realm().use { realm ->
                currentUser = realm.getUser(userId, detach = true)
            }
        }
        return currentUser
    }

    fun invalidateCurrentUserData() {
        currentUser = null
    }

    /**
     * Backdates the inactivity start by one day. This matters only if a pause is already active,
     * e.g. pauseUserSession followed by this call makes the next isRefreshNeeded return true,
     * since 24 h is more than 4 h.
     */
    fun invalidateForYouFeed() {
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        inactiveSessionStartTime = Date(calendar.timeInMillis)
    }

    /**
     * Channels belong to signed-in users: a guest posts to no channel (the submit screen hides
     * its channel picker for guests the same way).
     */
    fun isChannelEnabled(): Boolean = !isGuest()

    /**
     * No cached user, no meta or no privileges all yield false.
     */
    fun isEditor(): Boolean =  getCurrentUser()?.let {
        it.meta?.privileges?.let { privileges ->
            privileges.contains("EDITOR") || privileges.contains("SUPER_USER")
        }
    } ?: false

    /**
     * Guest unless the cached user's context says isGuestUser == false. Even then, a present token
     * with an empty userId counts as guest, e.g. token "t" with userId "" returns true.
     */
    fun isGuest(): Boolean {
        with(getCurrentUser()) {
            return this?.context == null || this.context?.isGuestUser != false
                    || (!getAccessToken().isNullOrEmpty() && userId.isEmpty())
        }
    }

    /**
     * Compares against the enum names, while isEditor and isModerator use string literals.
     */
    fun isGalleryUploadEnabled(): Boolean = getCurrentUser()?.let {
        it.meta?.privileges?.let { privileges ->
            privileges.contains(Privillege.GALLERY_UPLOAD.name) || privileges.contains(Privillege.SUPER_USER.name)
        }
    } ?: false

    fun isModerator(): Boolean = getCurrentUser()?.let {
        it.meta?.privileges?.let { privileges ->
            privileges.contains("MODERATOR") || privileges.contains("SUPER_USER")
        }
    } ?: false

    /**
     * Reading clears the flag, so a second call returns false until pauseUserSession runs again.
     */
    fun isRefreshNeeded(): Boolean {
        val refresh = isSessionInactive && (Date().time - inactiveSessionStartTime.time > MAX_TIME_FOR_SESSION)
        isSessionInactive = false
        return refresh
    }

    fun logout(): Completable {
        // Nothing here runs until the Completable is subscribed.
        return Completable.fromCallable {
            // These preference writes and the SettingsStore clear happen before the id and token
            // are wiped.
            pref.put("session_id" to "")
            pref.put("NEW_FIREBASE_TOKEN_AVAILABLE" to true)
            pref.edit().remove(FIRST_TIME_CHANNEL_FETCH).apply()
            SettingsStore.getSharedPreferences().edit().clear().apply()
            AppReview.logout()
            activeChannelId = ""
            activeEpisode = 0
            // The blank id makes saveUserIdAndToken skip the push-token upload and the analytics
            // update.
            saveUserIdAndToken("", "", UserIdProvenance.LOGOUT)
            invalidateCurrentUserData()
            deleteSearchData()
        }
    }

    fun pauseUserSession() {
        isSessionInactive = true
        inactiveSessionStartTime = Date()
    }

    /**
     * The result is saved to Realm by saveUsers, wrapped in a one-element array. The subscription
     * is not kept, so it cannot be cancelled.
     */
    fun populateUserData() {
        if (getCurrentUser() == null && !isGuest()) {
            NetworkClient.graphQuery(Queries.me)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        saveUsers(JSONArray().put(JSONObject(it)))
                    }, {
                        Logger.error(it)
                    })
        }
    }

    /**
     * Runs once per login. The FIRST_TIME_CHANNEL_FETCH flag is set when the response arrives and
     * removed by logout. A missing channelList or nodes passes null to saveChannelsToDb.
     */
    fun populateUserChannels(): Completable {
        return if (!isGuest() && !pref.contains(FIRST_TIME_CHANNEL_FETCH)) {
            NetworkClient.graphQuery(Queries.channelsByUser(userId, null))
                    .subscribeOn(Schedulers.io())
                    .map {
                        pref.put(FIRST_TIME_CHANNEL_FETCH to true)
                        saveChannelsToDb(JSONObject(it).optJSONObject("channelList")?.optJSONArray("nodes"))
                    }
                    .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    fun resetActiveChannelId() {
        Logger.debug("Resetting active channel id $activeChannelId")
        activeChannelId = ""
    }

    fun resetActiveEpisodeNumber() {
        activeEpisode = 0
    }

    fun saveActiveChannelId(channelId: String) {
        Logger.debug("Saving defaultChannelId $channelId")
        activeChannelId = channelId
    }

    fun saveActiveEpisodeNumber(episodeNumber: Int) {
        activeEpisode = episodeNumber
    }

    /**
     * For REAL_USER, a different earlier id has its drafts deleted (previous "a", new "b" calls
     * deleteAllDrafts("a")), while the same id keeps them. The referrer is also cleared.
     */
    fun saveUserIdAndToken(id: String, token: String, provenance: UserIdProvenance) {
        Logger.tag("USER_MANAGER").debug("saveUserIdAndToken $provenance $id")
        when(provenance) {
            UserIdProvenance.REAL_USER -> {
                val prevId = pref.getString(PREVIOUS_USER_ID, "")
                Logger.tag("USER_MANAGER").debug("previous user: $prevId, new user $id")
                if (prevId != "" && prevId != id) {
                    Logger.tag("USER_MANAGER").debug("Deleting all drafts")
                    deleteAllDrafts(prevId)
                }
                pref.put(PREVIOUS_USER_ID to id)
                updateReferrerUserName(null)
            }
            UserIdProvenance.GUEST_USER -> {
                Logger.tag("USER_MANAGER").debug("Guest user logging in..")
            }
            UserIdProvenance.LOGOUT -> {
                Logger.tag("USER_MANAGER").debug("User logging out.. ")
            }
        }
        userId = id
        // The token must be stored before updateFirebaseToken runs, because that method returns
        // early when hasNoAccessToken is true.
        setAccessToken(token)
        NetworkClient.invalidateGraphQLClient()
        invalidateCurrentUserData()
        // Blank ids (logout, or a guest without an id) skip the push-token upload and the
        // analytics update.
        if(!id.isBlank()) {
            updateFirebaseToken()
            ThirdPartyAnalytics.setUserData()
        }
    }

    /**
     * An empty token is stored as is, without encryption. The memory copy always holds the plain
     * value.
     */
    fun setAccessToken(value: String) {
        Logger.tag("USER_MANAGER").debug("Saving access token")
        if (value.isEmpty()) pref.put(AUTH_TOKEN_KEY to value)
        else pref.put(AUTH_TOKEN_KEY to CipherCrypt.encrypt(value))
        accessToken = value
    }

    fun updateFirebaseToken() {
        if (hasNoAccessToken) {
            return
        }
        // Disposing the earlier subscription cancels any upload still in flight, so only the
        // latest token request completes.
        updateFCMDisposable?.dispose()
        // get the firebase token and send it to the server as the device token
        updateFCMDisposable = FCMService.createTokenSingle().flatMap {
                    Logger.tag("PUSH_NOTIFICATION").debug("updateFirebaseToken $it")
                    val patch = UpdateMeInputPatch()
                    patch.meta = UserMetaInput()
                    patch.meta?.deviceToken = it
                    NetworkClient.graphQuery(Queries.updateMe(patch))
                        .subscribeOn(Schedulers.io())
                }.doOnSubscribe {
                    Logger.tag("PUSH_NOTIFICATION").debug("updateFireBaseToken flow started")
                }.subscribeOn(Schedulers.io())
                .subscribe({
                    Logger.tag("PUSH_NOTIFICATION").debug("updateFireBaseToken success")
                }, {
                    Logger.tag("PUSH_NOTIFICATION").error(it)
                })
    }

    /**
     * getAdvertisingIdInfo blocks, hence the io scheduler. On failure the error is logged and
     * advertisingId keeps its old value.
     */
    fun updateGoogleAdId() {
        Completable.fromCallable {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(RizzleApplication.instance).id
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Logger.tag("USER_MANAGER").debug("updateGoogleAdId $advertisingId")
            }, {
                Logger.tag("USER_MANAGER").error(it)
            })
    }

    fun updateReferrerUserName(referralUserName: String?) {
        // The setter writes an empty string and the key is then removed, so a restart reads the
        // default empty string.
        if (referralUserName == null) {
            referrerUserName = ""
            pref.edit().remove(REFERRER_USER_NAME).apply()
        } else {
            referrerUserName = referralUserName
        }
    }
}
