/*
 * Drives a profile screen by loading a user's sections page by page through cursorState. Each page
 * publishes the saved User on userLiveData and caches the accompanying posts in forYouFeeds.
 * buildScheduledFeed and getFeedCoverInfo read that cache, so they return null until
 * getUserSections has succeeded once. Other methods read local drafts from Realm and wrap profile
 * repository calls for reporting, blocking, moderation, logout and user updates. updateUser also
 * refreshes userLiveData.
 */
package com.zalvovel

import io.reactivex.Completable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.reactivex.rxkotlin.plusAssign
import com.google.gson.reflect.TypeToken
import com.evvalia.QueryPreCheck
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllDrafts
import com.mivolix.mitania.models.realm.mostRecentDraft
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.requestModels.UserMetaInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.Video
import com.app.resources.getGson
import org.json.JSONArray
import org.json.JSONObject

class ProfileViewModel : SocialActionsViewModel() {

    private val sectionRepo = SectionRepo()

    val userLiveData = MutableLiveData<User>()

    val cursorState = QueryPreCheck()

    /**
     * Only getUserSections assigns this, and each new page replaces the whole list.
     */
    private var forYouFeeds: List<ForYouFeed>? = null

    fun buildScheduledFeed(): ForYouFeed? {
        // The new item copies only the first cached post's video.
        return if (forYouFeeds.isNullOrEmpty()) null else ForYouFeed().apply {
            video = forYouFeeds?.get(0)?.video
            isScheduled = true
        }
    }

    /**
     * Yields null when nothing is cached; three cached posts give (first post's coverUrl, 3).
     */
    fun getFeedCoverInfo(): Pair<String?, Int>? =
        forYouFeeds?.run {
            if (isNullOrEmpty()) null
            else Pair(
                this[0]?.video?.coverUrl,
                size
            )
        }

    fun getMostRecentDraft(): ForYouFeed? {
        var ret: ForYouFeed? = null
        // ret is assigned inside the block and stays null when there is no draft.
        realmExecute(true) { c ->
            c.mostRecentDraft()?.let {
                ret = ForYouFeed().apply {
                    video = Video().apply {
                        thumbnailUrl = it.thumbnailPath()
                        coverImageUrl = it.coverImagePath()
                    }
                }
            }
        }
        return ret
    }

    fun getDraftStats(): Pair<Int, Long> {
        var length = 0L
        // use closes the Realm instance after the sum; drafts of length 10 and 20 give (2, 30L).
        return realm().use { c ->
            val drafts = c.getAllDrafts()
            drafts.forEach {
                length += it.length().toLong()
            }
            Pair(drafts.size, length)
        }
    }

    /**
     * Only the meta tag permission is set on the patch, and going through updateUser keeps
     * userLiveData in step.
     */
    fun setTagPermission(tagPermissionType: Queries.TAG_PERMISSION): Single<String> {
        val meInput = UpdateMeInputPatch()
        val metaInput = UserMetaInput()
        metaInput.tagPermission = tagPermissionType
        meInput.meta = metaInput
        return updateUser(meInput)
    }

    override fun onCleared() {
        // Both repositories are cleared before the superclass cleanup.
        userProfileRepo.clear()
        sectionRepo.clear()
        super.onCleared()
    }

    fun dismissCommunityCard(sectionId: String?, entityId: String?) {
        if (sectionId != null && entityId != null)
            // The subscription goes into disposables; success and error are both ignored, and a
            // null id sends nothing.
            disposables += userProfileRepo.dismissCommunityCard(sectionId, entityId).subscribe({}, {})
    }

    /**
     * Unlike the neighbouring calls, this one sets only subscribeOn(io) and no observeOn.
     */
    fun sendReportRequest(userID: String, reportType: String): Single<String> =
        userProfileRepo.sendReportRequest(userID, reportType)
            .subscribeOn(Schedulers.io())

    fun sendBlockRequest(userId: String): Single<String> =
        userProfileRepo.sendBlockRequest(userId)
            .observeOn(AndroidSchedulers.mainThread())

    fun sendUnblockRequest(userId: String): Single<String> =
        userProfileRepo.sendUnBlockRequest(userId)
            .observeOn(AndroidSchedulers.mainThread())

    fun moderateUser(userId: String, action: Queries.MODERATE_USER): Single<BooleanResponse> {
        return userProfileRepo.moderateUser(userId, action)
    }

    fun setUserBlocked(user: User?, blocked: Boolean) {
        // A null user or context changes nothing; blocking or unblocking also clears the followed
        // flag.
        realm.executeTransaction { c ->
            user?.context?.isBlocked = blocked
            user?.context?.isFollowed = false
        }
    }

    /**
     * The server logout runs first; the local UserManager.logout follows for every type except
     * LOGGED_OUT_FROM_OTHER_DEVICES, which just completes.
     */
    fun logOut(logoutType: Queries.LOGOUT_TYPE): Completable =
        userProfileRepo.logOut(logoutType)
            .ignoreElement()
            .andThen(
                when (logoutType) {
                    Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES -> Completable.complete()
                    else -> UserManager.logout()
                }
            )


    /**
     * The response text is parsed as a User, and only its id is emitted.
     */
    fun getIdFromUserName(userName: String): Single<String> =
        userProfileRepo.getIdFromUserName(userName)
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                getGson().fromJson(response, User::class.java).id
            }

    /**
     * An empty string goes as the second argument; a response without a section fails with
     * NullResponse.
     */
    fun getUserSectionById(userId: String?, sectionId: String): Single<CommonSection> {
        return userProfileRepo.getUserSectionById(userId, "", sectionId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val sectionResponse = getGson().fromJson(response, ComSectionResponse::class.java)
                if (sectionResponse.section == null) Single.error<CommonSection>(NullResponse())
                else Single.just<CommonSection>(sectionResponse.section)
            }
    }

    fun getUserSections(userId: String?): Single<CommonSectionResponse> =
        cursorState.preCheck {
            // For the signed-in user the payload sits under "me", otherwise under "user".
            val isMe = userId == UserManager.userId
            return@preCheck sectionRepo.getUserSections(
                userId,
                cursorState.query,
                isMe
            )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val key = if (isMe) "me" else "user"
                    var userObject = response.data?.optJSONObject(key)
                    val error = response.errors?.firstOrNull()
                    // No user payload and a 404: stop paging and surface the API error
                    if (userObject == null && error != null && error.code == 404) {
                        // inProgress is cleared before returning the error.
                        cursorState.inProgress = false
                        return@flatMap Single.error<CommonSectionResponse>(ApiErrorException(error))
                    }
                    // setValue needs the main thread, which the observeOn above provides; the
                    // single user object is saved and the first saved User is published.
                    userLiveData.setValue(
                        saveUsers(JSONArray().put(userObject)).first()
                    )

                    // A missing "userSections" makes Gson return null, so the page fails with
                    // NullResponse and the cursor does not move.
                    val sectionsResponse =
                        getGson().fromJson(
                            response.data?.optJSONObject("userSections")?.toString(),
                            CommonSectionResponse::class.java) ?: return@flatMap Single.error<CommonSectionResponse>(
                                NullResponse()
                            )


                    cursorState.query = sectionsResponse.pageInfo?.endCursor
                    val type = object : TypeToken<List<ForYouFeed>>() {}.type
                    // When the nodes array is missing, toString gives the text "null", which Gson
                    // parses to null, leaving forYouFeeds null.
                    forYouFeeds = getGson().fromJson(
                        response.data?.optJSONObject("alvoVo")?.optJSONObject("posts")?.optJSONArray("nodes").toString(),
                        type
                    )
                    Single.just(sectionsResponse)
                }
        }

    fun updateUser(patch: UpdateMeInputPatch): Single<String>  =
        userProfileRepo.updateUser(patch)
            .map {
                // postValue is used because this map has no main-thread observeOn ahead of it.
                userLiveData.postValue(
                    saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user"))).first()
                )
                it
            }
}
