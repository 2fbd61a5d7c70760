package com.mivolix.mitania.models

import com.app.resources.f
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveCategoryResponseToDB
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Bounty
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse
import com.mivolix.mitania.models.responseModels.PromptsResponse
import com.nq.a
import org.json.JSONObject

/**
 * Save and unsave are each overloaded: the String? versions only validate and send, and the Prompt
 * versions also update local state first.
 */
class PromptsRepo : BaseRepo() {

    fun getPrompt(promptID: String?): r<Prompt> {
        // A null promptID becomes the text "null" here; it is not rejected like the ids in the
        // save and report methods.
        return NetworkClient.graphQuery(Queries.getPromptData(promptID.toString()))
                .D(a.d())
                .p {
                    // jo is null when the response has no "prompt" object; the ?. keeps that case
                    // from throwing here.
                    val jo = JSONObject(it).optJSONObject("prompt")
                    val prompt = f.e().l(jo?.toString(), Prompt::class.java)
                    if (prompt == null) {
                        r.o(NullResponse())
                    } else {
                        r.u(prompt)
                    }
                }
    }

    fun getPromptBounty(promptID: String?): r<Bounty> {
        return NetworkClient.graphQuery(Queries.promptBounty(promptID)).v {
            f.e().l(it, Bounty::class.java)
        }
    }

    fun getPromptsByCategory(categoryId: String?, after: String?)
            = NetworkClient.graphQuery(Queries.getPromptsByCategory(categoryId, after)).D(a.d())

    fun getPromptsCategories(): r<PromptCategoriesResponse> {
        return NetworkClient.graphQuery(Queries.getPrompts()).D(a.d())
                .p { s ->
                    val promptCategoriesResponse = f.e().l(s, PromptCategoriesResponse::class.java)
                    if (promptCategoriesResponse == null) {
                        r.o(NullResponse())
                    } else {
                        // Categories reach the local store only when parsing succeeded, before the
                        // result is returned.
                        saveCategoryResponseToDB(promptCategoriesResponse)
                        r.u(promptCategoriesResponse)
                    }
                }
    }

    /**
     * Null or empty ids are turned away before any query is built, which is why the !! below
     * cannot throw.
     */
    fun reportPrompt(promptId: String?, reportType: String) = if (promptId.isNullOrEmpty()) {
        r.o(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.reportPrompt(promptId!!, reportType))
                .D(a.d())
                .v { f.e().l(it, BooleanResponse::class.java) }
    }

    fun savePrompt(promptId: String?) = if (promptId.isNullOrEmpty()) {
        r.o(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.savePrompt(promptId!!)).D(a.d())
    }

    fun unSavePrompt(promptId: String?) = if (promptId.isNullOrEmpty()) {
        r.o(IllegalArgumentException())
    } else {
        NetworkClient.graphQuery(Queries.unSavePrompt(promptId!!)).D(a.d())
    }

    /**
     * The in-memory prompt and the stored copy change before the request is built, and this method
     * never reverts them.
     */
    fun unsavePrompt(prompt: Prompt): r<String> {
        prompt.context?.saved = false
        updateSavedPromptInDB(prompt, false)
        return unSavePrompt(prompt.id)
    }

    fun savePrompt(prompt: Prompt): r<String> {
        prompt.context?.saved = true
        updateSavedPromptInDB(prompt, true)
        // A null id becomes "", which savePrompt(String?) rejects as empty.
        return savePrompt(prompt.id ?: "")
    }

    fun updateSavedPromptInDB(prompt: Prompt, saved: Boolean) {
        realmExecute(true) {
            // Update the stored prompt and drop the stored SAVED category
            it.z1(Prompt::class.java).m("id", prompt.id).p()?.context?.saved = saved
            it.z1(PromptsResponse::class.java).m("categoryId", "SAVED").p()?.deleteFromRealm()
        }
    }

    fun viewPrompts(promptIds: List<String>) = NetworkClient.graphQuery(Queries.viewPrompt(promptIds)).D(a.d())
            .p {
                val booleanResponse = f.e().l(it, BooleanResponse::class.java)
                if (booleanResponse == null) {
                    r.o(NullResponse())
                } else {
                    r.u(booleanResponse)
                }
            }

    fun visitPrompt(promptId: String?) = if (promptId.isNullOrEmpty()) r.o(IllegalArgumentException())
    else NetworkClient.graphQuery(Queries.visitPrompt(promptId!!)).D(a.d())
            .v { f.e().l(it, BooleanResponse::class.java) }

}
