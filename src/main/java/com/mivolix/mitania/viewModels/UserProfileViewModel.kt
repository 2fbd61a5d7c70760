/*
 * Backs a user profile screen. It loads paged profile sections from SectionRepo, saves the profile
 * user through saveUsers into userProfileData, and keeps the posts parsed from the latest section
 * answer in alvoVo for getAlvoVoInfo and getScheduledPostItem. Block and unblock edits raise a
 * counter, so a section answer requested before the edit does not put the old user state back.
 * Privacy and earnings changes all go through updateUser, which posts the saved user to the same
 * LiveData. Draft details are read straight from Realm, and onCleared clears the three repos
 * before the base class runs.
 */
package com.mivolix.mitania.viewModels

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.gson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllDrafts
import com.mivolix.mitania.models.realm.mostRecentDraft
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.requestModels.UserMetaInput
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.Video
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class UserProfileViewModel : BaseViewModel() {

    private val userProfileRepo = UserProfileRepo()
    private val agentRepo = ChannelAgentRepo()
    private val sectionRepo = SectionRepo()
    var userProfileData: MutableLiveData<User?> = MutableLiveData()
    val sectionsQueryState = QueryState()
    /**
     * Posts parsed from the most recent getUserSections answer. This is null until an answer
     * arrives, and also when that answer has no nodes array.
     */
    private var alvoVo: List<ForYouFeed>? = null


    /**
     * For LOGGED_OUT_FROM_OTHER_DEVICES only the server call runs, and the local session stays.
     * For any other type, UserManager.logout() runs after the server call completes, so a failed
     * server call skips the local logout.
     */
    fun logOutUser(logoutType: Queries.LOGOUT_TYPE): Completable {
        return userProfileRepo.logOut(logoutType).let {
            if(logoutType == Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES) it.ignoreElement()
            else it.ignoreElement().andThen(UserManager.logout())
        }
    }
    
    /** Block changes made on this screen: a profile answer asked for before one still holds the old state. */
    private var blockChanges = 0

    /**
     * The counter is raised before the write, so any getUserSections request already in flight
     * sees a different count and drops its user. The Realm write resets isFollowed to false on
     * both block and unblock. A null user or context only raises the counter.
     */
    fun updateBlockStatus(user: User?, isBlock: Boolean) {
        blockChanges++
        realm.executeTransaction {
            user?.context?.let { context ->
                context.isBlocked = isBlock
                context.isFollowed = false
            }
        }
    }

    /**
     * Gives the first post's cover URL and the number of posts held. For example, three posts give
     * (first cover, 3). Returns null when no posts are held.
     */
    fun getAlvoVoInfo(): Pair<String?, Int?>?{
        if(alvoVo.isNullOrEmpty())return null
        val coverUrl = alvoVo?.get(0)?.video?.coverUrl
        val postCount = alvoVo?.size ?: 0
        return Pair(coverUrl, postCount)
    }

    /**
     * Copies only the first post's video into a new feed item and marks that item as scheduled.
     */
    fun getScheduledPostItem(): ForYouFeed?{
        if(alvoVo.isNullOrEmpty()) return null
        return ForYouFeed().apply {
            video = alvoVo?.get(0)?.video
            this.isScheduled = true
        }
    }

    /**
     * Returns the draft count and the sum of the drafts' length() values, added as Long. For
     * example, drafts of 10 and 20 give (2, 30). use closes the Realm even on the early return.
     */
    fun getDraftInfo(): Pair<Int, Long> {
        realm().use {
            val allDrafts = it.getAllDrafts()
            return allDrafts.size to allDrafts.sumOf { it.length().toLong() }
        }
    }

    /**
     * Builds a feed item whose video holds only the most recent draft's thumbnail and cover paths.
     * Returns null when there is no draft. The read runs inside a transaction on a Realm that use
     * closes afterwards.
     */
    fun getMostRecentDraftVideo(): ForYouFeed? {
        var result: ForYouFeed? = null
        realm().use {
            it.executeTransaction {
                val mostRecentDraft = it.mostRecentDraft()
                if(mostRecentDraft != null){
                    result = ForYouFeed().apply{
                        this.video = Video().apply {
                            this.thumbnailUrl = mostRecentDraft.thumbnailPath()
                            this.coverImageUrl = mostRecentDraft.coverImagePath()
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Starts from the user held by UserManager; updateSocialAccount replaces it with the user it
     * saved.
     */
    var currentUser: User? = UserManager.getCurrentUser()

    fun updateSocialAccount(accountType: String?, accountId: String?): Completable =
        userProfileRepo.updateSocialAccount(accountType, accountId).doAfterSuccess {
            // Saves the response's user object through saveUsers and keeps the first saved user.
            // first() throws if nothing was saved.
            currentUser = saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user"))).first()
        }.ignoreElement()

    /**
     * Parses the raw response as a User on the main thread and emits only its id.
     */
    fun getUserIdFromUserName(userName: String): Single<String> {
        return userProfileRepo.getIdFromUserName(userName)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                (gson.fromJson(it, User::class.java).id)
            }
    }

    fun sendBlockRequest(userId: String): Single<String> {
        return userProfileRepo.sendBlockRequest(userId).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendReportRequest(userID: String, reportType: String): Single<String> {
        // Unlike the block calls, this sets the subscribe thread to io and leaves the observer
        // thread as it is.
        return userProfileRepo.sendReportRequest(userID, reportType).subscribeOn(Schedulers.io())
    }

    fun sendUnBlockRequest(userId: String): Single<String> {
        return userProfileRepo.sendUnBlockRequest(userId).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUserSections(userId: String?): Single<CommonSectionResponse> {
        return sectionsQueryState.preCheck {
            // isMe selects both the repo query and the JSON key, "me" or "user", that the answer
            // is read from.
            val isMe = userId == UserManager.userId
            // Records blockChanges when the request is built, so the value can be compared once
            // the answer arrives.
            val asked = blockChanges
            sectionRepo.getUserSections(userId, sectionsQueryState.endCursor, isMe)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val userKey = if(isMe) "me" else "user"
                        val rawUser = it.data?.optJSONObject(userKey)
                        val error = it.errors?.getOrNull(0)
                        // A 404 without user data ends the query with the API error
                        if(rawUser == null && error != null && error.code == 404){
                            // The query is marked as no longer running because this answer ends in
                            // an error instead of a page.
                            sectionsQueryState.inProgress = false
                            return@flatMap Single.error(ApiErrorException(error))
                        }
                        // An answer asked for before a block or unblock here would put the old state back: its user is not kept.
                        if (asked == blockChanges) userProfileData.value = saveUsers(JSONArray().put(rawUser)).getOrNull(0)
                        val rawSection = it.data?.optJSONObject("userSections")
                        // gson returns null for a null string, so a missing userSections object
                        // turns into a NullResponse error.
                        val sectionResponse = gson.fromJson(rawSection?.toString(), CommonSectionResponse::class.java) ?: return@flatMap Single.error(NullResponse())
                        // Stores the cursor, so the next call asks for the following page.
                        sectionsQueryState.endCursor = sectionResponse.pageInfo?.endCursor
                        val listType = object : TypeToken<List<ForYouFeed>>() {}.type
                        // When any level of the nodes path is missing, the string "null" is parsed
                        // and alvoVo becomes null. Each page overwrites the previous
                        // value.
                        alvoVo = gson.fromJson(it.data?.optJSONObject("alvoVo")?.optJSONObject("posts")?.optJSONArray("nodes").toString(), listType)
                        return@flatMap Single.just(sectionResponse)
                    }
        }
    }

    fun getUserSectionById(userId: String?, sectionId: String): Single<CommonSection> {
        return userProfileRepo.getUserSectionById(userId, "", sectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Emits only the section from the parsed body. A null parse gives
                    // NullResponse.
                    val response = gson.fromJson(it, ComSectionResponse::class.java) ?: return@flatMap Single.error(NullResponse())
                    return@flatMap Single.just(response.section)
                }
    }

    fun dismissCommunityCard(userId: String?, communityId: String?) {
        // Nothing is sent when either id is null. Both the result and any error are ignored by the
        // empty handlers.
        if(userId!=null && communityId!=null)
        subscriptions += (userProfileRepo.dismissCommunityCard(userId, communityId).subscribe({

        }, {

        }))
    }

    fun acceptAgentNomination(agentNominationId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(agentNominationId, AgentNominationActionEnum.ACCEPT)
                .map {
                    // Emits the success flag of the parsed response. The reject call below works
                    // the same way.
                    gson.fromJson(it, BooleanResponse::class.java).success
                }
    }

    fun rejectAgentNomination(agentNominationId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(agentNominationId, AgentNominationActionEnum.REJECT)
                .map {
                    gson.fromJson(it, BooleanResponse::class.java).success
                }
    }

    /**
     * Each privacy or earnings change builds a patch with a single meta field set and sends it
     * through updateUser.
     */
    fun changeLikedPrivacy(likedVideoPrivate: Boolean): Single<String> {
        val updateData = UpdateMeInputPatch().apply {
            meta = UserMetaInput().apply {
                this.isLikedVideosPrivate = likedVideoPrivate
            }
        }
        return updateUser(updateData)
    }

    fun changeSharePrivacy(shareVideoPrivate: Boolean): Single<String> {
        val updateData = UpdateMeInputPatch().apply {
            meta = UserMetaInput().apply {
                this.isSharedVideosPrivate = shareVideoPrivate
            }
        }
        return updateUser(updateData)
    }

    fun changeEarningsType(earningType: String): Single<String> {
        val updateData = UpdateMeInputPatch().apply {
            meta = UserMetaInput().apply {
                this.displayEarnings = earningType
            }
        }
        return updateUser(updateData)
    }

    /**
     * postValue is used because map may run off the main thread. The saved user replaces
     * userProfileData, and the raw response passes through unchanged.
     */
    private fun updateUser(patch: UpdateMeInputPatch): Single<String> {
        return userProfileRepo.updateUser(patch).map {
            userProfileData.postValue(saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user"))).getOrNull(0))
            it
        }
    }

    override fun onCleared() {
        // All three repos are cleared before super.onCleared runs.
        userProfileRepo.clear()
        agentRepo.clear()
        sectionRepo.clear()
        super.onCleared()
    }


}
