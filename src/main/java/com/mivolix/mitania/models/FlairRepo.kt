/*
 * Wraps GraphQL requests for flair-related posts and templates, turning each raw JSON string reply
 * into typed models inside an RxJava Single. Each method builds a query through Queries and sends
 * it with NetworkClient.graphQuery. In flatMap it then picks named top-level objects out of the
 * reply and parses them with the shared Gson instance. Missing data becomes a NullResponse error
 * rather than a null value, though the merged nexus and garvivik calls tolerate one half being
 * absent. No state is kept between calls.
 */
package com.mivolix.mitania.models

import android.util.Pair
import com.app.resources.getGson
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.FlairPostsResponse
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.LoopsMergedResponse
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TransitionPost
import org.json.JSONObject

class FlairRepo(): BaseRepo() {

    /**
     * Fails with NullResponse when the reply has no postsByEffect object or Gson yields null; any
     * other top-level keys are ignored.
     */
    fun getMotionTrackingPostsData(flairId: String?, cursor: String?): Single<FlairPostsResponse> =
        NetworkClient.graphQuery(Queries.getMotionTrackingPosts(flairId, cursor), true).flatMap {
            // JSONObject throws on malformed text; inside flatMap RxJava turns that into an error
            // emission rather than a thrown crash.
            val reponse = JSONObject(it).optJSONObject("postsByEffect")
            if(reponse != null) {
                val postsEntry = getGson().fromJson(reponse?.toString(), FlairPostsResponse::class.java)
                if(postsEntry == null)
                    Single.error(NullResponse())
                else
                    Single.just(postsEntry)
            } else
                Single.error(NullResponse())
        }

    /**
     * nexusActiveType defaults to 20 and is passed to the query in the slot where the other
     * methods pass a fixed 20.
     */
    fun getMergedNexusSections(nexusId: String?, cursor: String?, sort: String?, nexusActiveType: Int = 20): Single<Pair<Template?, FlairPostsResponse>> =
        NetworkClient.graphQuery(Queries.getMergedNexusSections(nexusId, cursor, sort, nexusActiveType), true).flatMap {
            // When slideshowTemplateById is missing, the safe call yields a null string, and Gson
            // returns null for it, so nexusEntry becomes null instead of failing.
            val nexusEntry = getGson().fromJson(JSONObject(it).optJSONObject("slideshowTemplateById")?.toString(), Template::class.java)
            val reponse = JSONObject(it).optJSONObject("postsByEffect")
            val postsEntry = getGson().fromJson(reponse?.toString(), FlairPostsResponse::class.java)
            // Succeeds if either part is present, so either element of the Pair may be null; for
            // example, a template with no postsByEffect emits (template, null).
            if(postsEntry == null && nexusEntry == null)
                Single.error(NullResponse())
            else
                Single.just(Pair(nexusEntry, postsEntry))
        }

    /**
     * This follows the same rule as the nexus variant. It fails only when both the garvivik template
     * and the posts are absent.
     */
    fun getMergedGarvivikSections(garvivikId: String?, cursor: String?, sort: String?): Single<Pair<GarvivikTemplate?, FlairPostsResponse>> =
        NetworkClient.graphQuery(Queries.getMergedGarvivikSections(garvivikId, cursor, sort, 20), true).flatMap {
            val garvivikEntry = getGson().fromJson(JSONObject(it).optJSONObject("garvivikTemplateById")?.toString(), GarvivikTemplate::class.java)
            val reponse = JSONObject(it).optJSONObject("postsByEffect")
            val postsEntry = getGson().fromJson(reponse?.toString(), FlairPostsResponse::class.java)
            if(postsEntry == null && garvivikEntry == null)
                Single.error(NullResponse())
            else
                Single.just(Pair(garvivikEntry, postsEntry))
        }

    /**
     * Parses the whole reply into one LoopsMergedResponse instead of picking keys by name, and
     * emits only when both loopById and postsByEffect are set.
     */
    fun getMergedLoopData(loopId: String?, flair: Queries.FLAIRS?, cursor: String?): Single<Pair<LoopPost,FlairPostsResponse>> =
        NetworkClient.graphQuery(Queries.getMergedLoopData(loopId, flair, cursor, 20), true).flatMap {
            val data = getGson().fromJson(it, LoopsMergedResponse::class.java)
            if(data.loopById != null && data.postsByEffect != null)
                Single.just(Pair(data.loopById, data.postsByEffect))
            else
                Single.error(NullResponse())

        }

    /**
     * Calls the one-argument graphQuery and parses the full reply string as FlairPostsResponse,
     * not a postsByEffect child.
     */
    fun getFlairPosts(nexusTemplateId: String?, cursor: String?, sort: String?): Single<FlairPostsResponse> =
        NetworkClient.graphQuery(Queries.getFlairPosts(nexusTemplateId, cursor, sort, 20))
            .flatMap {
                val data = getGson().fromJson(it, FlairPostsResponse::class.java)
                if (data != null) Single.just<FlairPostsResponse>(data) else Single.error(NullResponse())
            }

    fun getMergedTransitionData(flairId: String?, cursor: String?, sort: String?): Single<Pair<TransitionPost, FlairPostsResponse>> =
        NetworkClient.graphQuery(Queries.getMergedTransitionData(flairId, cursor, sort, 20), true).flatMap { it ->
            val json = JSONObject(it)
            // populateTrackTiming runs only on a non-null entry and before the presence check, so
            // any emitted TransitionPost already has its timing filled in.
            val nexusEntry = getGson().fromJson(json.optJSONObject("transitionById")?.toString(), TransitionPost::class.java).apply {
                this?.populateTrackTiming()
            }
            val reponse = json.optJSONObject("postsByEffect")
            if(reponse != null) {

                val postsEntry = getGson().fromJson(reponse?.toString(), FlairPostsResponse::class.java)
                // Unlike the nexus and garvivik variants, both the transition and the posts must be
                // present.
                if(nexusEntry != null && postsEntry != null)
                    Single.just(Pair(nexusEntry, postsEntry))
                else
                    Single.error(NullResponse())
            } else
                Single.error(NullResponse())

        }
}
