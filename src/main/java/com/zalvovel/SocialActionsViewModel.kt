/*
 * Base view model that turns social actions into repository calls: channel subscribe and
 * unsubscribe, user follow and unfollow, template save and unsave, share links, track downloads, a
 * guest session and profile language and category updates. Results come back as RxJava Single or
 * Completable objects, and the caller subscribes to them. Some methods also write the outcome into
 * local Realm data once the server call succeeds: the toggle methods, the guest session and the
 * profile update. Repositories are created lazily and kept for the life of the view model.
 * Subscriptions added to disposables are disposed together when the view model is cleared.
 */
package com.zalvovel

import com.mivolix.mitania.helpers.DownloadListener
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.MainScreenRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.ShareRepo
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getChannelsForUser
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.PatchCategory
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.ShareableLinkInfoResponse
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import org.json.JSONArray
import org.json.JSONObject

/**
 *   The purpose of this model is
 * -> To expose through delegation all calls related to
 *    Social Actions between clients :
 *       - follow/unfollow, subscribe/unsubscribe
 *       - share
 *       - saving/unsaving templates
 */
abstract class SocialActionsViewModel : ViewModel() {

    /**
     * Shared container for subscriptions that subclasses or callers add; onCleared disposes all of
     * them in one call.
     */
    val disposables = CompositeDisposable()
    val appComponent = RizzleApplication.prefs
    /**
     * A single Realm instance, taken when the view model is built, serves the lookups and toggle
     * writes; getChannelById opens its own instance instead.
     */
    val realm = RizzleApplication.getRealm()

    /**
     * Each repository is built only on first access and then reused, so an action that is never
     * used never creates its repository.
     */
    val mainScreenRepo by lazy { MainScreenRepo() }
    val shareRepo by lazy { ShareRepo() }
    val followRepo by lazy { FollowRepo() }
    val channelRepo by lazy { ChannelRepo() }
    val userProfileRepo by lazy { UserProfileRepo() }
    val templateRepo by lazy { TemplateRepo() }

    fun getUserById(userId: String): User? {
        return realm.getUser(userId)
    }

    /**
     * Without an access token (e.g. first app launch), fetches a temporary guest user and stores its id and token.
     */
    fun ensureTempUserSession(): Completable {
        // With a token already stored this completes at once; otherwise the response must be JSON
        // with a "user" object and a "tempToken" string, and getJSONObject or getString throw if
        // either is missing, so the Completable ends in error.
        return if (UserManager.hasNoAccessToken) {
            // This hook logs only a failed temp-user request; parse errors thrown later in
            // flatMapCompletable are not logged here.
            mainScreenRepo.getTempUser().doOnError {
                ThirdPartyAnalytics.logNonFatalError(it)
            }.flatMapCompletable {
                val userObj = JSONObject(it)
                val jsonUser = userObj.getJSONObject("user")
                val tempToken = userObj.getString("tempToken")
                val tempUid = jsonUser.getString("id") ?: ""
                // A blank token fails with NullResponse before anything is saved, so no half-made
                // guest session is stored.
                if (tempToken.isNullOrBlank())
                    Completable.error(NullResponse())
                else {
                    // The user record is saved first, and then its id and token are stored as a
                    // guest session.
                    saveUsers(JSONArray().put(jsonUser))
                    UserManager.saveUserIdAndToken(tempUid, tempToken, UserManager.UserIdProvenance.GUEST_USER)
                    Completable.complete()
                }
            }
        } else {
            Completable.complete()
        }
    }

    fun saveTemplate(projectionId: String, projectionType: TemplateProjection.ProjectionType): Single<String> {
        return templateRepo.saveTemplate(projectionId, projectionType)
    }

    fun subscribeToggle(channel: Channel?): Single<BooleanResponse> {
        return if (channel != null) {
            // The target state is the opposite of the current flag, and a null context or flag
            // counts as subscribed. For example, isSubscribed false gives subscribe = true, and
            // null gives an unsubscribe call.
            val subscribe = channel.context?.isSubscribed == false
            (if (subscribe) channelRepo.subscribe(channel.id)
            else channelRepo.unsubscribe(channel.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterSuccess {
                        realm.executeTransaction { realm ->

                            if (!channel.isManaged)
                                realm.getChannel(channel.id)?.toggleSubscription(subscribe)
                            channel.toggleSubscription(subscribe)
                            // Subscribing also marks the channel owner as followed and every
                            // stored channel of that owner as subscribed; unsubscribing changes
                            // only this channel.
                            if (subscribe) {
                                realm.getUser(channel.user?.id)?.context?.isFollowed = true
                                realm.getChannelsForUser(channel.user?.id).forEach {
                                    it?.context?.isSubscribed = true
                                }
                            }
                        }
                    }
        } else {
            // A null channel fails the returned Single instead of throwing at the call site.
            Single.error(IllegalStateException("Null channel"))
        }
    }

    fun unmanagedTrack(track: Track): Track {
        // Managed tracks are copied out of Realm; unmanaged tracks are returned as they are.
        return if (track.isManaged) {
            realm.copyFromRealm(track)
        } else track
    }

    fun unsaveTemplate(projectionId: String, projectionType: TemplateProjection.ProjectionType): Single<String> {
        return templateRepo.unSaveTemplate(projectionId, projectionType)
    }

    fun updateLanguagesAndCategories(selectedLanguage: List<Language>, selectedCategories: List<Category>): Completable {
        val input = UpdateMeInputPatch()
        // An empty selection leaves that field unset in the patch; languages without a name are
        // dropped.
        if (selectedLanguage.isNotEmpty()) {
            input.languages = selectedLanguage.mapNotNull { it.name }.toMutableList()
        }
        if (selectedCategories.isNotEmpty()) {
            input.categoriesV2 = selectedCategories.map { PatchCategory(it.name) }
        }
        val dispatcherCall = userProfileRepo.updateUser(input).subscribeOn(Schedulers.io())
        return dispatcherCall.flatMapCompletable {
            // After the server update succeeds, each selected language and category is flagged as
            // device-selected and written in one synchronous Realm call, and then the "user"
            // object from the response is saved.
            realmExecute(sync = true) { realm ->

                selectedLanguage.map {
                    it.isDeviceSelected = true
                    it
                }.let { realm.insertOrUpdate(it) }

                selectedCategories.map {
                    it.isDeviceSelected = true
                    it
                }.let { realm.insertOrUpdate(it) }
            }
            saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user")))
            Completable.complete()
        }
    }

    override fun onCleared() {
        // Pending subscriptions are disposed before the parent class clears.
        disposables.dispose()
        super.onCleared()
    }

    fun downloadTrack(track: Track, listener: DownloadListener): Completable {
        // A new TrackRepo is created on each call, unlike the lazily kept repositories.
        return TrackRepo().downloadMusicAndTrim(track, listener)
    }

    fun followToggle(user: User?): Single<BooleanResponse> {
        return if (user != null) {
            // Same rule as subscribeToggle: only an explicit false follows, and a null context or
            // flag leads to an unfollow.
            val follow = user.context?.isFollowed == false
            (if (follow) followRepo.followUser(user.id)
            else followRepo.unfollowUser(user.id)
                    ).observeOn(AndroidSchedulers.mainThread())
                    .doAfterSuccess {
                        realm.executeTransaction { realm ->
                            if (!user.isManaged)
                                realm.getUser(user.id)?.toggleFollowUser(follow)

                            user.toggleFollowUser(follow)
                            // The signed-in user's followingCount moves by one, for example 10
                            // becomes 11 on follow and 9 on unfollow; a null count stays null.
                            val currentUser = realm.getUser(UserManager.userId)
                            currentUser?.meta?.followingCount =
                                    currentUser?.meta?.followingCount?.let {
                                        it + if (follow) 1 else -1
                                    }

                            // Unlike subscribeToggle, both directions update every stored channel
                            // of this user to match the new follow state.
                            realm.getChannelsForUser(user.id).forEach {
                                it?.context?.isSubscribed = follow
                            }
                        }
                    }
        } else {
            Single.error(IllegalStateException("Null user"))
        }
    }

    fun getChannelById(id: String, refresh: Boolean): Channel? {
        // Opens a separate Realm instance and closes it through use once the lookup returns.
        return realm().use {
            it.getChannel(id, refresh)
        }
    }

    fun getPostById(postId: String): ForYouFeed? {
        return realm.getPost(postId)
    }

    fun getShareLink(user: User?, withUsername: Boolean = false): Single<ShareableLinkResponse> {
        // A null user passes null id and username to the repository; withUsername defaults to
        // false.
        return shareRepo.getShareableLink(user?.id, user?.username, withUsername).observeOn(AndroidSchedulers.mainThread())
    }

    fun getShareableLink2(objectId: String?, type: SHARING_OBJECT): Single<ShareableLinkResponse> {
        // Builds the request from the object type and id, and a null objectId is passed on
        // unchanged.
        val shareableLinkInput = ShareableLinkInput()
        shareableLinkInput.objectType = type
        shareableLinkInput.objectId = objectId
        return shareRepo.getShareableLink(shareableLinkInput).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSharedLinkInfo(link: String): Single<ShareableLinkInfoResponse> {
        return shareRepo.getSharedLinkInfo(link).observeOn(AndroidSchedulers.mainThread())
    }
}
