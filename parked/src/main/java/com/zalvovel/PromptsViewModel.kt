/*
 * Serves prompt categories, prompts per category, saved prompts, recent prompts and prompt search
 * to the UI, mostly as Single results. Categories and per-category prompts are read from realm
 * while the stored copy is under 15 minutes old; otherwise they are fetched and the prompt
 * response is written back to realm. Saved prompts and search each page through their own
 * QueryPreCheck, which keeps the next endCursor in its query. Viewed prompt ids pile up in a set
 * and are sent when the model is cleared.
 */
package com.zalvovel

import com.app.resources.getGson
import com.gt.a
import com.nexus.math.addItemSafely
import com.nq.Schedulers
import com.melvonia.model.RealmList
import com.rp.AndroidSchedulers
import com.sp.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.realm.getPrompt
import com.mivolix.mitania.models.realm.getRecentPrompts
import com.mivolix.mitania.models.realm.savePromptsResponseToDb
import com.mivolix.mitania.models.responseModels.HashTagsRepo
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.models.responseModels.PromptsResponse
import org.json.JSONObject

class PromptsViewModel : SocialActionsViewModel() {
    private val promptsApi = PromptsRepo()
    private val exploreRepo = ExploreRepo()
    private val promptsRepo = PromptsRepo()
    private var channelRepo = ChannelRepo()
    private var hashTagsRepo = HashTagsRepo()
    /**
     * Paging state for search only: searchPrompts3 reads and advances its query, and resetSearch
     * resets it. It is separate from pagingState, which pages the saved list.
     */
    private val pagingStateHolder: QueryPreCheck by lazy {
        QueryPreCheck()
    }
    var pagingState = QueryPreCheck()
        private set
    /**
     * Set to true as soon as a save or unsave request is started, not when it succeeds.
     */
    var promptsChanged = false
    val viewedPromptIds = mutableSetOf<String>()
    var searchTerm: String = ""

    /**
     * Sends the whole set as a list. The result is only logged, and the set is not emptied here.
     */
    fun viewPrompts() {
        a.a.a("viewPrompts sending following prompt ids for viewed state")
        promptsApi.viewPrompts(viewedPromptIds.toList()).B({
            a.a.a("viewPrompts successfully")
        }, {
            it.printStackTrace()
            a.a.a("viewPrompts api failed ${it.localizedMessage}")
        })
    }

    // Clears the stored recent-search time of the prompt
    fun addRecentPrompt(prompt: Prompt) {
        realm.m1{ it.getPrompt(prompt.id)?.recentSearchTime = null }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs before promptsApi.clear(), so the viewed ids are sent before that repo is cleared.
        viewPrompts()
        promptsApi.clear()
        exploreRepo.clear()
        promptsRepo.clear()
        channelRepo.clear()
        hashTagsRepo.clear()
    }

    fun fetchPromptCategories(): Single<List<PromptCategory>> {
        val promptCategoriesResponse = realm.z1(PromptCategoriesResponse::class.java).p()
        // False when the stored response, its categories or its nodes are null, or when the nodes
        // are empty.
        val categoriesExist = promptCategoriesResponse?.promptCategories?.nodes?.isEmpty()?.not() ?: false

        // Cached categories are used while younger than 15 minutes
        return if (categoriesExist && System.currentTimeMillis() - promptCategoriesResponse!!.timeStoredAt < 15 * 60 * 1000L) {
            buildCategoriesResult(realm.V0(promptCategoriesResponse!!))
        }
        else {
            promptsRepo.promptsCategories
                .w(AndroidSchedulers.e())
                .p {
                    // A response with null or empty category nodes leads to an Exception, "Error
                    // in response", and no result is built.
                    if (it.promptCategories?.nodes.isNullOrEmpty())
                        return@p Single.o(java.lang.Exception("Error in response"))
                    buildCategoriesResult(it)
                }
        }
    }

    /**
     * Loads the prompts of the first category through fetchPromptsByCategory, which can fill that
     * category's cache. It then drops that prompt list and returns the category nodes, so the
     * caller gets categories only after the first category's prompts have loaded.
     */
    private fun buildCategoriesResult(r: PromptCategoriesResponse): Single<List<PromptCategory>> {

        return r.let {
            fetchPromptsByCategory(it.promptCategories?.nodes?.first()?.id)
                .v{
                    it.let {
                        r.promptCategories?.nodes
                    }
                }
        }
    }

    fun getPromptBounty(promptName: String?) = promptsApi.getPromptBounty(promptName)

    fun getRecentPrompts(): Single<List<Prompt>> {
        // Read only from realm, with no network call and no age check.
        val r = realm.getRecentPrompts().map { realm.V0(it) }
        return Single.u(r)
    }

    fun fetchPromptsByCategory(
        categoryId: String?,
        shouldPull: Boolean = false
    ): Single<List<Prompt>> {

        // The cache is keyed by categoryId. With shouldPull true the age check is skipped and the
        // network is always used.
        val prompt = realm.z1(PromptsResponse::class.java).m("categoryId", categoryId).p()
        if(!shouldPull){
            val promptsExist = prompt?.prompts?.nodes?.isEmpty()?.not() ?: false
            // Cached prompts are used while younger than 15 minutes
            if(promptsExist && System.currentTimeMillis() - prompt!!.timeStoredAt < 15 * 60 * 1000L) {
                return Single.u(realm.V0(prompt).prompts?.nodes?.toMutableList() ?: ArrayList())
            }
        }
        return promptsRepo.getPromptsByCategory(
            categoryId,
            null
        ).v {
            // The raw response is stored under categoryId, the same key the lookup above queries.
            // If parsing yields no nodes, an empty RealmList is returned.
            savePromptsResponseToDb(JSONObject(it), categoryId)
            val response = getGson().l(it, PromptsResponse::class.java)
            response?.prompts?.nodes ?: RealmList()
        }
    }

    /**
     * With clearQuery true, paging starts again from the first page. Each page stores its
     * endCursor so that the next call continues from there. Results are saved under the "SAVED"
     * key.
     */
    fun loadSavedPrompts2(clearQuery:Boolean): Single<List<Prompt>> {
        if (clearQuery)
            pagingState.reset()
        return pagingState.preCheck2 {
            promptsRepo.getPromptsByCategory("SAVED", pagingState.query).v {
                savePromptsResponseToDb(JSONObject(it), "SAVED")
                val response = getGson().l(it, PromptsResponse::class.java)
                pagingState.query =
                    response?.prompts?.pageInfo?.endCursor
                response?.prompts?.nodes?.toMutableList() ?: ArrayList()
            }
        }
    }

    fun resetSearch() {
        pagingStateHolder.reset()
        searchTerm = ""
    }

    fun savePrompt(prompt: Prompt) {
        disposables.addItemSafely(
            promptsApi.savePrompt(prompt)
                .B({ },
                    { a.a.e(it) }))
        promptsChanged = true
    }

    /**
     * Uses searchTerm as it is when called. If the term has changed before the reply arrives, for
     * example a request for "cat" while the term is now "cats", a StaleDataError is returned and
     * the cursor is left unchanged.
     */
    fun searchPrompts3(): Single<List<Prompt>> {
        return pagingStateHolder.preCheck2 {
            exploreRepo.searchPrompts(
                searchTerm,
                pagingStateHolder.query
            ).D(Schedulers.d())
                .p {
                    if (searchTerm != it.searchTerm) {
                        Single.o(StaleDataError())
                    } else {
                        pagingStateHolder.query =
                            it.promptList?.pageInfo?.endCursor
                        Single.u(it.promptList?.nodes ?: ArrayList())
                    }
                }
        }
    }

    fun unsavePrompt(prompt: Prompt) {
        disposables.addItemSafely(
            promptsApi.unsavePrompt(prompt)
                .B({ },
                    { a.a.e(it) }))
        // As in savePrompt, the flag is set without waiting for the request to finish.
        promptsChanged = true
    }

    companion object
}
