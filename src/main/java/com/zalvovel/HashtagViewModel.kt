/*
 * Loads a hashtag screen and its paged posts, fetches prompts, and reports hashtags.
 * fetchHashtagScreen resets the shared cursor and splits one merged response into tag metadata,
 * the similar-tags section and the all-posts section. fetchHashtagPosts then pages through the
 * tag's posts using the end cursor stored on the QueryPreCheck. Reports are sent once, and their
 * result or error is only logged.
 */
package com.zalvovel

import com.app.resources.getGson
import com.logging.Logger
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.viewModels.BaseViewModel
import io.reactivex.Single
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.HashTagsRepo
import com.mivolix.mitania.models.responseModels.HashtagScreenResponse
import org.json.JSONObject

class HashtagViewModel : BaseViewModel() {

    private val hashTagsRepo = HashTagsRepo()
    private val sectionRepo = SectionRepo()
    private val promptsRepo = PromptsRepo()
    /**
     * Holds the end cursor between fetchHashtagPosts calls and is reset whenever a hashtag screen
     * is loaded.
     */
    var cursor = QueryPreCheck()

    fun fetchHashtagPosts(tagId: String?, sectionId: String?): Single<MutableList<ForYouFeed>> {
        return cursor.preCheck {
            hashTagsRepo.getHashTagPostsById(tagId, cursor.query, sectionId, false).flatMap {
                val response = getGson().fromJson(it, ComSectionResponse::class.java)
                // The cursor is stored before the list is emitted, so the next call continues
                // after this page.
                cursor.query = response.section?.posts?.pageInfo?.endCursor
                Single.just(
                    response.section?.posts?.nodes?.let { list -> list.toMutableList() } ?: ArrayList()
                )
            }
        }
    }

    fun fetchHashtagScreen(hashtag: String?): Single<HashtagScreenResponse> {
        // Resetting here makes post paging for a newly opened screen start from the first page.
        cursor.reset()
        // Every '#' is removed and the surrounding whitespace is trimmed, so "#Travel " becomes
        // "Travel"; null stays null.
        val hashtagFormatted = hashtag?.replace("#", "")?.trim()
        return sectionRepo.getMergedTagSections(hashtagFormatted)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { jsonResponse ->
                val hashTag = getGson().fromJson(JSONObject(jsonResponse).optJSONObject("fetchTag")?.toString(), HashTag::class.java)
                val response = getGson().fromJson(JSONObject(jsonResponse).optJSONObject("tagSections")?.toString(), CommonSectionResponse::class.java)
                Single.just(HashtagScreenResponse().also {
                    // Each field takes the first section whose sectionId matches and is null when
                    // no section matches.
                    it.similarTags = response.sections?.find { section -> section.sectionId == "SIMILAR_TAG" }
                    it.hashtagPosts = response.sections?.find { section -> section.sectionId == "TAG_ALL_POSTS_V2" }
                    it.hashtagMeta = hashTag
                })
            }
    }
    fun fetchPrompt(promptId: String?) = promptsRepo.getPrompt(promptId)
    fun reportHashtag(tag: String?, type: String) {
        // The result is observed on the Android main thread, and both success and failure are only
        // logged.
        subscriptions += hashTagsRepo.reportHashTag(tag, type).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.log("Successfully Reported")

            }, {
                Logger.log("Error while Reported ${it.localizedMessage}")
            })
    }


    override fun onCleared() {
        super.onCleared()
        hashTagsRepo.clear()
        sectionRepo.clear()
    }
}
