/*
 * Backs the main screen. It cleans out segment wrapper trash when created and makes sure an access
 * token exists, getting a temporary user's token when there is none. It also loads prompts,
 * accepts agent nominations, follows users and subscribes to channels through its five
 * repositories, all cleared in onCleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.MainScreenRepo
import com.mivolix.mitania.models.NotificationsRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapperTrash
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MainScreenViewModel : BaseViewModel() {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this cleanup runs
     * before the repositories below are created.
     */
    init {
        deleteSegmentWrapperTrash()
    }

    private val repo = NotificationsRepo()
    private val followRepo = FollowRepo()
    private val channelRepo = ChannelRepo()
    private val agentRepo = ChannelAgentRepo()
    private val mainRepo = MainScreenRepo()

    fun preCheckAccessToken():Completable{
        return if(UserManager.hasNoAccessToken){
            mainRepo.getTempUser().flatMapCompletable {
                // optString gives an empty string when the key is missing, so a missing or blank
                // token fails with NullResponse and nothing is stored.
                val tempToken = JSONObject(it).optString("tempToken")
                if (tempToken.isNullOrBlank()) {
                    return@flatMapCompletable Completable.error(NullResponse())
                }
                UserManager.setAccessToken(tempToken)
                return@flatMapCompletable Completable.complete()
            }
        }else{
            // With a token already present, the call completes at once without any network
            // request.
            Completable.complete()
        }
    }

    fun getPrompt(promptId: String?): Single<Prompt> {
        // A null promptId fails at once with IllegalArgumentException, before any query. Otherwise
        // the query runs on the io scheduler and is not moved back to the main thread.
        return if (promptId!=null) NetworkClient.graphQuery(Queries.getPromptData(promptId)).
                subscribeOn(Schedulers.io())
                .map {

                    val promptResponse = gson.fromJson(it,
                            PromptResponse::class.java)

                    // A response with no prompt yields an empty Prompt() instead of an error.
                    if(promptResponse!=null && promptResponse.prompt!=null){
                        return@map promptResponse.prompt
                    }
                    Prompt()
                }else
        Single.error(IllegalArgumentException())
    }

    override fun onCleared() {
        super.onCleared()
        mainRepo.clear()
        repo.clear()
        followRepo.clear()
        channelRepo.clear()
        agentRepo.clear()
    }

    fun acceptAgentNomination(channelId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(channelId,AgentNominationActionEnum.ACCEPT).map {
            // Only the success flag of the nomination response reaches the caller.
            gson.fromJson(it, BooleanResponse::class.java).success
        }
    }
    fun followUser(id: String): Single<BooleanResponse> {
        // Follow and subscribe pass the repository results through unchanged, only moved to the
        // main thread.
        return followRepo.followUser(id).observeOn(AndroidSchedulers.mainThread())
    }
    fun subscribeChannel(channelId: String?): Single<BooleanResponse> {
        return channelRepo.subscribe(channelId).observeOn(AndroidSchedulers.mainThread())
    }

    fun getCurrentUser() = UserManager.getCurrentUser()
}
