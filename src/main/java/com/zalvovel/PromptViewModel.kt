/*
 * Holds the prompt shown on screen and loads its sections page by page, with save, report and
 * visit calls for that prompt. getSections parses the "prompt" and "promptSections" objects of one
 * response and stores the end cursor of those sections in paginator.query. On success it also
 * makes that prompt current and records a visit. getMoreSections uses the current prompt's id and
 * the stored cursor, so it depends on an earlier successful getSections. Requests are added to
 * disposables, and both repositories are cleared in onCleared.
 */
package com.zalvovel

import com.app.resources.getGson
import timber.log.Timber
import com.nexus.math.addItemSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptResponse
import org.json.JSONObject

class PromptViewModel : SocialActionsViewModel() {

    private val promptsRepo = PromptsRepo()
    private val sectionRepo = SectionRepo()
    private var currentPrompt: Prompt? = null
    var paginator = QueryPreCheck()

    fun getPrompt() = currentPrompt

    fun getMoreSections() = paginator.preCheck<CommonSectionResponse> {
        sectionRepo.getMorePromptSections(getPrompt()?.id ?: "", paginator.query)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { getGson().fromJson(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)?.let {
                    paginator.query = it.pageInfo?.endCursor
                    Single.just(it)
                } ?: Single.error(NullResponse()) }
    }

    fun getSections(id: String?): Single<Pair<Prompt?, CommonSectionResponse>> {
        // A null or empty id fails at once with IllegalArgumentException, and the repository is
        // never called.
        if (id.isNullOrEmpty()) {
            return Single.error(IllegalArgumentException())
        }
        return paginator.preCheck<Pair<Prompt?, CommonSectionResponse>> {
            sectionRepo
                    .getPromptSections(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val prompt = getGson().fromJson(JSONObject(it).optJSONObject("prompt")?.toString(), PromptResponse::class.java).prompt
                        getGson().fromJson(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)?.let {
                            paginator.query = it.pageInfo?.endCursor
                            Single.just(Pair(prompt, it))
                        } ?: Single.error(NullResponse())
                    }
                    .doAfterSuccess {
                        setPrompt(it.first)
                        visitPrompt()
                    }
        }
    }

    /**
     * The post is looked up in a Realm instance that use closes afterwards. If there is no current
     * prompt and the post or its prompt is missing, both sides are null and the result is true.
     */
    fun isCurrentPromptOfPost(id: String?) = currentPrompt?.id == realm().use { it.getPost(id)?.prompt?.id }

    fun reportPrompt(type: String) {
        disposables.addItemSafely(promptsRepo.reportPrompt(currentPrompt?.id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Successfully followed")
                }, {
                    Timber.d("Error while following ${it.localizedMessage}")
                }))
    }

    override fun onCleared() {
        super.onCleared()
        promptsRepo.clear()
        sectionRepo.clear()
    }

    fun setPrompt(ps: Prompt?) {
        currentPrompt = ps
    }

    fun toggleSavePrompt(isSaved: Boolean) {
        /** Set the current prompt Bookmark */
        val prompt = currentPrompt
        if(currentPrompt != null) {
            // The new state is written to the database before the server answers. For example,
            // isSaved true stores false and then calls unSavePrompt.
            promptsRepo.updateSavedPromptInDB(currentPrompt!!, !isSaved)
        }

        disposables.addItemSafely((if (isSaved) promptsRepo.unSavePrompt(currentPrompt?.id).observeOn(AndroidSchedulers.mainThread()) else promptsRepo.savePrompt(currentPrompt?.id).observeOn(AndroidSchedulers.mainThread()))
        .subscribe({
        }, {
            Timber.d("toggleSavePrompt error ${it.localizedMessage}")
            // On failure the stored state goes back to isSaved, undoing the early write.
            prompt?.let { p -> promptsRepo.updateSavedPromptInDB(p, isSaved) }
        }))
    }

    private fun visitPrompt() {
        disposables.addItemSafely(
                promptsRepo.visitPrompt(currentPrompt?.id).subscribe({
                    Timber.d("visitPrompt visited prompt")
                }, {
                    it.printStackTrace()
                    Timber.d("visitPrompt error in visit prompt api ${it.localizedMessage}")
                })
        )

    }
}
