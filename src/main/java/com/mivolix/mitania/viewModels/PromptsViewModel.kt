/*
 * Serves prompt lists to views, using Realm-cached responses or fresh network calls from the
 * repos. Category prompts and categories are reused from Realm when the cache is non-empty and
 * younger than the expiry window. Otherwise they are fetched, written back to Realm and parsed
 * with gson. Saved prompts and search results page through QueryState cursors, so a reset must
 * come before a new first page. Clearing the model sends the collected viewed ids and then clears
 * each repo.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.realm.getRecentPrompts
import com.mivolix.mitania.models.realm.savePromptsResponseToDb
import com.mivolix.mitania.models.responseModels.HashTagsRepo
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.models.responseModels.PromptsResponse
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import org.json.JSONObject

import timber.log.Timber

class PromptsViewModel : BaseViewModel(){
    /**
     * Two separate PromptsRepo instances are held: category and saved loads use promptsRepo, while
     * save, unsave, bounty and viewed calls use repo.
     */
    private val repo = PromptsRepo()
    private val exploreRepo: ExploreRepo = ExploreRepo()
    private val promptsRepo = PromptsRepo()
    private var channelRepo = ChannelRepo()
    private var tagsRepo = HashTagsRepo()
    var updateSavedPrompt = false

    internal var searchText = ""
    private val searchQueryState by lazy {
        QueryState()
    }

    companion object {
        /**
         * 1000 ms times 60 times 15 is 900,000 ms, so cached data is used for up to 15 minutes
         * after it was stored.
         */
        private const val PROMPT_EXPIRY_TIME = 1000*60*15
    }

    /**
     * If a cached row exists, refresh forces a network call. Otherwise the cache is used when it
     * has nodes and is fresh. For example, a row stored 10 minutes ago is served from Realm, while
     * one stored 20 minutes ago is fetched again. With no row at all, the last branch always
     * fetches.
     */
    fun loadPromptsByCat(categoryId: String?, refresh: Boolean = false): Single<List<Prompt>> {
      return  realm.where(PromptsResponse::class.java).equalTo("categoryId", categoryId).findFirst()?.let {response->
            if(refresh){
                promptsRepo.getPromptsByCategory(categoryId, null).map {
                    response.apply {
                        savePromptsResponseToDb(
                            JSONObject(it),
                            categoryId
                        )
                    }
                    // A body without prompts or nodes becomes an empty RealmList rather than an
                    // error.
                    gson.fromJson(it,PromptsResponse::class.java)?.prompts?.nodes ?: RealmList()
                }
            }else {
                if(response.prompts?.nodes?.isNullOrEmpty() == false &&
                    System.currentTimeMillis() - response.timeStoredAt < PROMPT_EXPIRY_TIME){
                    // copyFromRealm returns an unmanaged copy, so the list stays usable apart from
                    // the realm instance.
                    Single.just(realm.copyFromRealm(response).prompts?.nodes?.toMutableList() ?: mutableListOf())
                }else{
                    promptsRepo.getPromptsByCategory(categoryId, null).map {
                        savePromptsResponseToDb(
                            JSONObject(it),
                            categoryId
                        )
                        gson.fromJson(it,PromptsResponse::class.java)?.prompts?.nodes ?: RealmList()
                    }
                }
            }
        } ?:

            promptsRepo.getPromptsByCategory(categoryId, null).map {
                savePromptsResponseToDb(JSONObject(it), categoryId)
                gson.fromJson(it,PromptsResponse::class.java)?.prompts?.nodes ?: RealmList()
            }
    }

    var savedPromptQueryState = QueryState()
    fun loadSavedPrompts(reset: Boolean= true): Single<List<Prompt>> {
        // With the default reset the first page is loaded; passing false continues from the stored
        // endCursor.
        if(reset)savedPromptQueryState.reset()
        return savedPromptQueryState.preCheck {
            promptsRepo.getPromptsByCategory("SAVED", savedPromptQueryState.endCursor).map{
                savePromptsResponseToDb(JSONObject(it), "SAVED")
                gson.fromJson(it, PromptsResponse::class.java).let { resp ->
                    savedPromptQueryState.endCursor = resp?.prompts?.pageInfo?.endCursor
                    resp?.prompts?.nodes?.toMutableList() ?: mutableListOf()
                }
            }
        }
    }

    fun savePrompt(prompt: Prompt){
        // The result is ignored and errors are only logged, but the flag below is set at once.
        subscriptions.add(repo.savePrompt(prompt).subscribe({ }, { Timber.e(it) }))
        updateSavedPrompt = true
    }

    fun unsavePrompt(prompt: Prompt){
        subscriptions.add(repo.unsavePrompt(prompt).subscribe({ }, { Timber.e(it) }))
        updateSavedPrompt = true
    }

    fun getPromptBounty(promptName: String?) = repo.getPromptBounty(promptName)

    fun getRecentPrompts(): List<Prompt> {
        return realm.getRecentPrompts()
    }

    fun searchPrompts(): Single<List<Prompt>> {
        return searchQueryState.preCheck {
            exploreRepo.searchPrompts(searchText, searchQueryState.endCursor)
                .subscribeOn(Schedulers.io())
                .flatMap {
                // searchText may change while a request is in flight. A reply for an older term
                // becomes a StaleDataError, so its results and cursor are not applied.
                if( searchText != it.searchTerm) Single.error(StaleDataError())
                else{
                    searchQueryState.endCursor = it.promptList?.pageInfo?.endCursor
                    Single.just(it.promptList?.nodes ?: mutableListOf())
                } }
        }
    }

    fun resetSearch() {
        // Both the cursor and the text are cleared so the next search starts from its first page.
        searchQueryState.reset()
        searchText = ""
    }

    override fun onCleared() {
        super.onCleared()
        // The viewed ids are sent before the repos are cleared.
        viewPrompts()
        repo.clear()
        exploreRepo.clear()
        promptsRepo.clear()
        channelRepo.clear()
        tagsRepo.clear()
    }

    /**
     * Being a set, an id added more than once is sent only once by viewPrompts.
     */
    val viewedPromptList = mutableSetOf<String>()
    private fun viewPrompts() {
        Timber.d("viewPrompts sending following prompt ids for viewed state")
        repo.viewPrompts(viewedPromptList.toList()).
            subscribe({   Timber.d("viewPrompts successfully")}, { e ->
                e.printStackTrace()
                Timber.d("viewPrompts api failed ${e.localizedMessage}")
            })
    }

    fun fetchPromptsCategories(): Single<List<PromptCategory>> {
        // loads the prompts of the first category before handing out the categories
        val initializeMap = { catResponse: PromptCategoriesResponse ->
            val category = catResponse.promptCategories?.nodes?.first()
            loadPromptsByCat(category?.id).map { catResponse.promptCategories?.nodes ?: listOf() }
        }
        // The categories cache follows the same rule as prompts: it is reused only when non-empty
        // and younger than PROMPT_EXPIRY_TIME.
        realm.where(PromptCategoriesResponse::class.java).findFirst()?.let{response->
            if(response.promptCategories?.nodes.isNullOrEmpty() == false && System.currentTimeMillis()- response.timeStoredAt < PROMPT_EXPIRY_TIME) {
                val catResponse = realm.copyFromRealm(response)
                return initializeMap(catResponse)
            }
        }
        // Results are moved to the main thread before flatMap, so initializeMap and its realm
        // query in loadPromptsByCat run there.
        return promptsRepo.getPromptsCategories().observeOn(
                AndroidSchedulers.mainThread()
            ).flatMap {
                // A null or empty category list becomes an error, so first() in initializeMap
                // never sees an empty list.
                if(it.promptCategories?.nodes.isNullOrEmpty()) Single.error(Exception("Error in response")) else initializeMap(it)
            }
    }

}
