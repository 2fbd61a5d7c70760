/*
 * Loads one music track together with the music post categories, and pages through the posts of
 * each category. Paging state is kept per category id in categoryStates, and each page's end
 * cursor feeds the next request. Saving and unsaving a track are one-way requests: they run on the
 * io scheduler, their subscriptions go into disposables, and their results go to the handler
 * objects.
 */
package com.zalvovel

import com.app.resources.getGson
import com.nexus.math.addItemSafely
import com.nexus.math.isNullOrNullString
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategoriesResponse

class MusicTrackViewModel: SocialActionsViewModel() {

    private val trackRepo = TrackRepo()
    var rimixPostId: String? = null
    val pagingState = QueryPreCheck()
    var categoryStates = HashMap<String, QueryPreCheck>()
        private set

    /**
     * Resets pagingState first. The flatMap reads data.trackById.track and
     * data.musicPostCategories, and the Single fails with NullResponse if either is missing.
     * rimixPostId is overwritten only when isNullOrNullString rejects the new value; otherwise the
     * earlier value is kept.
     */
    fun getMergedMusicTrackAndCategories(trackId: String?): Single<Pair<Track, TrackCategoriesResponse>> {
        pagingState.reset()
        return trackRepo.getMergedMusicTrackAndCategories(trackId)
            .flatMap {
                val newObj = it.data?.optJSONObject("trackById")
                val trackObj = newObj?.optJSONObject("track") ?: throw NullResponse()
                val track = getGson().fromJson(trackObj.toString(), Track::class.java)
                val postId = newObj.optString("rimixPostId")

                if(!postId.isNullOrNullString()) this.rimixPostId = postId

                val categories = it.data?.optJSONObject("musicPostCategories")
                        ?: throw NullResponse()
                val categoryResponse = getGson().fromJson(categories.toString(), TrackCategoriesResponse::class.java)
                Single.just(Pair(track, categoryResponse))
            }
    }

    /**
     * The category's state is created on first use. When first is false, that state is reset
     * before the query runs. The request runs inside preCheck with the stored cursor, and a
     * response with no posts yields an empty list.
     */
    fun fetchCategoryPosts(feedType: String?, categoryId: String, userId: String?, first: Boolean): Single<List<ForYouFeed>> {
        // each category pages through its posts with its own state
        val wrapper = categoryStates.getOrPut(categoryId) { QueryPreCheck() }
        if(!first) {
            wrapper.reset()
        }
        return wrapper.preCheck {
            trackRepo.getPostByCategory(feedType, categoryId, userId, wrapper.query)
                    .map {
                        val list = it.posts?.nodes ?: emptyList()
                        // This stores the page's end cursor for the next call on this category,
                        // and it becomes null when pageInfo is absent.
                        wrapper.query = it.posts?.pageInfo?.endCursor
                        list
                    }
        }
    }
    /**
     * Does nothing when the track or its id is null. The response string is ignored, and any error
     * is logged.
     */
    fun saveTrack(track: Track?) {
        track?.id?.let {
            disposables.addItemSafely(trackRepo.saveTrack(it)
                .subscribeOn(Schedulers.io())
                .subscribe(SaveTrackSuccessHandler, SaveTrackErrorHandler))
        }
    }

    /**
     * Mirrors saveTrack, but uses the unsave request and its own handlers.
     */
    fun unsaveTrack(track: Track?) {
        track?.id?.let {
            disposables.addItemSafely(trackRepo.unSaveTrack(it)
                .subscribeOn(Schedulers.io())
                .subscribe(UnsaveTrackSuccessHandler, UnsaveTrackErrorHandler))
        }
    }
}
