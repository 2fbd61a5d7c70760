/*
 * Turns prompt-related GraphQL calls into RxJava Singles, parses the JSON replies with Gson and
 * mirrors save state into the local Realm store. Several read calls turn a null parse into
 * NullResponse. The calls that take an id string fail with IllegalArgumentException before any
 * request when the id is null or empty. The save and unsave overloads that take a Prompt first
 * change its in-memory flag and the stored copy, then return the network call, so local state
 * changes even if the request later fails.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveCategoryResponseToDB
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Bounty
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse
import com.mivolix.mitania.models.responseModels.PromptsResponse
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class PromptsRepo : BaseRepo() {

    fun getPrompt(promptID: String?): Single<Prompt> {
        // A null id is sent as the text "null", because toString on a nullable value returns that
        // text.
        return NetworkClient.graphQuery(Queries.getPromptData(promptID.toString()))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // promptJson is null when the response has no "prompt" object; the ?. keeps that case
                    // from throwing here.
                    val promptJson = JSONObject(it).optJSONObject("prompt")
                    // Gson returns null for a null input, so a reply without a "prompt" object
                    // reaches the NullResponse branch.
                    val prompt = getGson().fromJson(promptJson?.toString(), Prompt::class.java)
                    if (prompt == null) {
                        Single.error(NullResponse())
                    } else {
                        Single.just(prompt)
                    }
                }
    }

    fun getPromptBounty(promptID: String?): Single<Bounty> {
        // This chain adds no subscribeOn step and no null check, unlike its neighbours.
        return NetworkClient.graphQuery(Queries.promptBounty(promptID)).map {
            getGson().fromJson(it, Bounty::class.java)
        }
    }

    fun getPromptsByCategory(categoryId: String?, after: String?)
            = NetworkClient.graphQuery(Queries.getPromptsByCategory(categoryId, after)).subscribeOn(Schedulers.io())

    fun getPromptsCategories(): Single<PromptCategoriesResponse> {
        return NetworkClient.graphQuery(Queries.prompts).subscribeOn(Schedulers.io())
                .flatMap { response ->
                    val promptCategoriesResponse = getGson().fromJson(response, PromptCategoriesResponse::class.java)
                    // The category list is written to Realm only after a non-null parse, and
                    // inside the flatMap, before the value is emitted.
                    if (promptCategoriesResponse == null) {
                        Single.error(NullResponse())
                    } else {
                        saveCategoryResponseToDB(promptCategoriesResponse)
                        Single.just(promptCategoriesResponse)
                    }
                }
    }

    /**
     * A null or empty id fails at once, with no request made.
     */
    fun reportPrompt(promptId: String?, reportType: String) = if (promptId.isNullOrEmpty()) {
        Single.error(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.reportPrompt(promptId!!, reportType))
                .subscribeOn(Schedulers.io())
                .map { getGson().fromJson(it, BooleanResponse::class.java) }
    }

    fun savePrompt(promptId: String?) = if (promptId.isNullOrEmpty()) {
        Single.error(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.savePrompt(promptId!!)).subscribeOn(Schedulers.io())
    }

    fun unSavePrompt(promptId: String?) = if (promptId.isNullOrEmpty()) {
        Single.error(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.unSavePrompt(promptId!!)).subscribeOn(Schedulers.io())
    }

    /**
     * Order matters: the in-memory flag and Realm are updated before the request even starts, so a
     * failed request leaves them changed.
     */
    fun unsavePrompt(prompt: Prompt): Single<String> {
        prompt.context?.isSaved = false
        updateSavedPromptInDB(prompt, false)
        return unSavePrompt(prompt.id)
    }

    fun savePrompt(prompt: Prompt): Single<String> {
        prompt.context?.isSaved = true
        updateSavedPromptInDB(prompt, true)
        // A null id becomes an empty string, which the String overload answers with
        // IllegalArgumentException, after local state has already been set to saved.
        return savePrompt(prompt.id ?: "")
    }

    fun updateSavedPromptInDB(prompt: Prompt, saved: Boolean) {
        realmExecute(true) {
            // Update the stored prompt and drop the stored SAVED category
            it.where(Prompt::class.java).equalTo("id", prompt.id).findFirst()?.context?.isSaved = saved
            // Only the first PromptsResponse row whose categoryId is SAVED is removed. Other
            // category rows stay as they are.
            it.where(PromptsResponse::class.java).equalTo("categoryId", "SAVED").findFirst()?.deleteFromRealm()
        }
    }

    /**
     * All ids go in one request. A reply that parses to null fails with NullResponse.
     */
    fun viewPrompts(promptIds: List<String>) = NetworkClient.graphQuery(Queries.viewPrompt(promptIds)).subscribeOn(Schedulers.io())
            .flatMap {
                val booleanResponse = getGson().fromJson(it, BooleanResponse::class.java)
                if (booleanResponse == null) {
                    Single.error(NullResponse())
                } else {
                    Single.just(booleanResponse)
                }
            }

    /**
     * Same guard as reportPrompt, but the parsed BooleanResponse is passed on without a null
     * check.
     */
    fun visitPrompt(promptId: String?) = if (promptId.isNullOrEmpty()) Single.error(IllegalArgumentException())
    else NetworkClient.graphQuery(Queries.visitPrompt(promptId!!)).subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, BooleanResponse::class.java) }

}
