/*
 * Sets up the main screen. Each construction purges segment wrapper trash, and in non-release
 * builds it fetches and logs a Firebase installation auth token. getPrompt turns a prompt id into
 * a Prompt through a GraphQL query. When the view model is discarded, onCleared releases all four
 * repositories it uses.
 */
package com.zalvovel

import com.mivolix.mitania.gson
import com.logging.Logger
import com.google.firebase.installations.FirebaseInstallations
import com.nexus.math.DeviceHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.NotificationsRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapperTrash
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptResponse

class MainScreenViewModel : SocialActionsViewModel() {
    private val notificationsRepo = NotificationsRepo()

    init {
        // Runs synchronously every time this view model is constructed.
        deleteSegmentWrapperTrash()
        // Outside release builds, log the installation auth token for remote config testing
        if (!DeviceHelper.isReleaseBuild)
            FirebaseInstallations.getInstance()
                .getToken(true)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful)
                        Logger.tag("REMOTE_CONFIG").d("Installation auth token: %s", task.result.token)
                    else
                        Logger.tag("REMOTE_CONFIG").d("Unable to get installation auth token")
                }
    }

    fun getPrompt(id: String?): Single<Prompt> {
        if (id != null)
            // The query runs on the io scheduler. A null parse or a missing prompt yields a
            // default Prompt(), so the Single still succeeds.
            return NetworkClient.graphQuery(Queries.getPromptData(id)).subscribeOn(Schedulers.io()).map {
                val response = gson.fromJson(it, PromptResponse::class.java)
                response?.prompt ?: Prompt()
            }
        else
            return Single.error(IllegalArgumentException())
    }

    override fun onCleared() {
        super.onCleared()
        mainScreenRepo.clear()
        notificationsRepo.clear()
        followRepo.clear()
        channelRepo.clear()
    }
}
