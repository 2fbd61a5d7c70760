package com.zalvovel

import com.app.resources.getGson
import com.gt.a
import com.nexus.math.addSafely
import com.rp.b
import com.evvalia.QueryPreCheck
import com.sp.r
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

    fun getMoreSections() = paginator.preCheck2<CommonSectionResponse> {
        // Follows the end cursor stored by the last page; without a current prompt the id sent is
        // empty.
        sectionRepo.getMorePromptSections(getPrompt()?.id ?: "", paginator.getQuery())
                .w(b.e())
                .p { getGson().l(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)?.let {
                    paginator.setQuery(it.pageInfo?.endCursor)
                    r.u(it)
                } ?: r.o(NullResponse()) }
    }

    fun getSections(id: String?): r<Pair<Prompt, CommonSectionResponse>> {
        // A null or empty id is rejected before the paginator is touched.
        if (id.isNullOrEmpty()) {
            return r.o(IllegalArgumentException())
        }
        return paginator.preCheck2<Pair<Prompt, CommonSectionResponse>> {
            sectionRepo
                    .getPromptSections(id)
                    .w(b.e())
                    .p {
                        // Prompt and sections come from separate objects of the same response
                        // body.
                        val prompt = getGson().l(JSONObject(it).optJSONObject("prompt")?.toString(), PromptResponse::class.java).prompt
                        getGson().l(JSONObject(it).optJSONObject("promptSections")?.toString(), CommonSectionResponse::class.java)?.let {
                            paginator.setQuery(it.pageInfo?.endCursor)
                            r.u(Pair(prompt, it))
                        } ?: r.o(NullResponse())
                    }
                    .m {
                        // The prompt is stored first because visitPrompt reads its id from
                        // currentPrompt.
                        setPrompt(it.first)
                        visitPrompt()
                    }
        }
    }

    /**
     * Compares ids with ==, so a missing current prompt and a post without a prompt (or not found)
     * count as a match. The realm instance is closed after the lookup.
     */
    fun isCurrentPromptOfPost(id: String?) = currentPrompt?.id == realm().use { it.getPost(id)?.prompt?.id }

    fun reportPrompt(type: String) {
        disposables.addSafely(promptsRepo.reportPrompt(currentPrompt?.id, type)
                .w(b.e())
                .B({
                    a.a_4.a("Successfully followed")
                }, {
                    a.a_4.a("Error while following ${it.localizedMessage}")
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
        if(currentPrompt != null) {
            // isSaved is the state before the toggle: the stored copy is flipped to !isSaved, then
            // unsave or save is requested to match.
            promptsRepo.updateSavedPromptInDB(currentPrompt!!, !isSaved)
        }

        disposables.addSafely((if (isSaved) promptsRepo.unSavePrompt(currentPrompt?.id).w(b.e()) else promptsRepo.savePrompt(currentPrompt?.id).w(b.e()))
        .B({
        }, {
        }))
    }

    private fun visitPrompt() {
        disposables.addSafely(
                promptsRepo.visitPrompt(currentPrompt?.id).B({
                    a.a_4.a("visitPrompt visited prompt")
                }, {
                    it.printStackTrace()
                    a.a_4.a("visitPrompt error in visit prompt api ${it.localizedMessage}")
                })
        )

    }
}
