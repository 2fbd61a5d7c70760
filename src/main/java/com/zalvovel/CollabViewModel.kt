/*
 * Loads collab template sections page by page and reports posts. Both section loaders share one
 * QueryPreCheck whose query is the cursor sent with each request; their parsers write the
 * response's endCursor back into it, so the merged and section-only loads advance the same cursor.
 * The merged load expects a JSON object holding a post object and a collabSections object and
 * yields both as a pair, while the other yields only the section. reportPost subscribes with
 * consumers that drop both result and error and keeps the subscription in disposables. All three
 * repositories are cleared with the view model.
 */
package com.zalvovel

import com.app.resources.getGson
import com.nexus.math.addItemSafely
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONObject

class CollabViewModel : SocialActionsViewModel() {

    private val collabRepo = CollabRepo()
    private val feedRepo = FeedRepo()
    private val sectionRepo = SectionRepo()
    /**
     * Written by both parsers after a successful parse; a missing pageInfo or endCursor sets it to
     * null.
     */
    private var paginator: QueryPreCheck = QueryPreCheck()

    fun getMergedCollabTemplateSection(templateId: String): Single<Pair<ForYouFeed, CommonSectionResponse>> =
            paginator.preCheck {
                // Sends the current cursor, and the parser gets this view model so it can store
                // the next one.
                sectionRepo.getCollabTemplateSections(templateId, paginator.query).flatMap(MergedCollabParser(this))
            }

    fun getOnlyCollabTemplateSection(templateId: String): Single<CommonSectionResponse> =
            paginator.preCheck {
                sectionRepo.getMoreCollabTemplateSections(templateId, paginator.query).flatMap(CollabSectionParser(this))
            }

    fun reportPost(templateId: String, type: String) {
        // Result and error are both discarded; the subscription is added to disposables through
        // addItemSafely.
        disposables.addItemSafely(feedRepo.reportPost(templateId, type).subscribe(NoOpBooleanConsumer, NoOpErrorConsumer))
    }

    override fun onCleared() {
        super.onCleared()
        collabRepo.clear()
        feedRepo.clear()
        sectionRepo.clear()
    }

//    POST REPORTING
    object NoOpErrorConsumer : Function1<Throwable, Unit> {
        override operator fun invoke(t: Throwable) {
        }
    }

    object NoOpBooleanConsumer : Function1<BooleanResponse, Unit> {
        override fun invoke(response: BooleanResponse) {
        }
    }

    class MergedCollabParser(private val viewModel: CollabViewModel)
        : Function1<String, Single<Pair<ForYouFeed, CommonSectionResponse>>> {

        override fun invoke(json: String): Single<Pair<ForYouFeed, CommonSectionResponse>> {
            // JSONObject throws on text that is not a JSON object; optJSONObject gives null for a
            // missing key, and fromJson of a null string gives null.
            val jsonObject = JSONObject(json)
            val post = getGson().fromJson(jsonObject.optJSONObject("post")?.toString(), ForYouFeed::class.java)
            val collabSection = getGson().fromJson(jsonObject.optJSONObject("collabSections")?.toString(), CommonSectionResponse::class.java)

            // Both parts are required, and the cursor moves only on success, so a failed parse
            // leaves it where it was.
            return if (post != null && collabSection != null) {
                viewModel.paginator.query = collabSection.pageInfo?.endCursor
                Single.just(Pair(post, collabSection))
            } else {
                Single.error(NullResponse())
            }
        }
    }

    class CollabSectionParser(private val viewModel: CollabViewModel)
        : Function1<String, Single<CommonSectionResponse>> {

        override fun invoke(json: String): Single<CommonSectionResponse> {
            // A null parse leaves the cursor unchanged and becomes a NullResponse error.
            return getGson().fromJson(json, CommonSectionResponse::class.java)?.let {
                viewModel.paginator.query = it.pageInfo?.endCursor
                Single.just(it)
            } ?: Single.error(NullResponse())
        }
    }

}
