/*
 * Backs a prompt screen. It loads a prompt with its first page of sections, pages on through more
 * sections with a cursor, and sends save, report and visit requests for that prompt.
 * getPromptSections parses the raw JSON reply, keeps the cursor in sectionsQueryState and sets
 * feedPrompt. morePosts and the action methods read feedPrompt, so they only send a real prompt id
 * after that load has succeeded. Every request is added to the shared subscriptions.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptResponse
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import timber.log.Timber

class PromptTitleViewModel : BaseViewModel() {

    private val repo = PromptsRepo()
    private val sectionRepo = SectionRepo()

    var feedPrompt: Prompt? = null
    var sectionsQueryState = QueryState()


    fun toggleSaveStatus(save : Boolean){
        // A true argument sends the unsave request and false sends the save request. Both results
        // are dropped by the empty handlers.
        val req =
            if(save) repo.unSavePrompt(feedPrompt?.id).observeOn(AndroidSchedulers.mainThread()) else repo.savePrompt(feedPrompt?.id).observeOn(AndroidSchedulers.mainThread())
        subscriptions += req.subscribe({ }, { })
    }

    fun getPromptSections(promptId: String?): Single<Pair<Prompt?, CommonSectionResponse>> {
        // A null or empty id fails at once without any network call.
        return if (promptId.isNullOrEmpty()) Single.error(IllegalArgumentException())
        else sectionsQueryState.preCheck {
            sectionRepo.getPromptSections(promptId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // The prompt and the sections come from one raw JSON string, under the keys
                    // "prompt" and "promptSections". A missing key passes null to fromJson, which
                    // then yields null.
                    val prompt = gson.fromJson(JSONObject(it).optJSONObject("prompt")?.toString(), PromptResponse::class.java)
                    val secs = gson.fromJson(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)
                    // Only a missing sections object fails the load with NullResponse.
                    if (secs == null)
                        Single.error(NullResponse())
                    else {
                        // Stored so morePosts continues from this page; it is null when the
                        // response has no pageInfo.
                        sectionsQueryState.endCursor = secs?.pageInfo?.endCursor
                        Single.just(Pair(prompt.prompt, secs))
                    }
                }
                .doOnSuccess(
                    { feedPrompt = it.first
                        visitPrompt()}
                )
        }
    }

    val morePosts: Single<CommonSectionResponse>
        get() {
            return sectionsQueryState.preCheck {
                // Before any prompt is loaded, the id falls back to an empty string.
                sectionRepo.getMorePromptSections(feedPrompt?.id ?: "", sectionsQueryState.endCursor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val secs = gson.fromJson(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)
                        if (secs == null)
                            Single.error(NullResponse())
                        else {
                            sectionsQueryState.endCursor = secs?.pageInfo?.endCursor
                            Single.just(secs)
                        }
                    }
            }
        }

    fun reportPrompt(type : String) {
        subscriptions += repo.reportPrompt(feedPrompt?.id, type).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Timber.d("Successfully followed") },
                { Timber.d("Error while following ${it.localizedMessage}")})
    }

    fun isPostBelongingToCurrentPrompt(postId: String?) : Boolean{
        // The Realm instance is closed after the lookup. When no prompt is loaded and the post or
        // its prompt is missing, both sides are null and the result is true.
        return feedPrompt?.id == realm().use { it.getPost(postId)?.prompt?.id }
    }
    override fun onCleared() {
        super.onCleared()
        repo.clear()
        sectionRepo.clear()
    }

    private fun visitPrompt() {
        // The visit result is only logged.
        subscriptions += repo.visitPrompt(feedPrompt?.id)
            .subscribe(
                { Timber.d("visitPrompt visited prompt") },
                { it.printStackTrace()
                    Timber. d( "visitPrompt error in visit prompt api " + it.localizedMessage) }
            )
    }

}
