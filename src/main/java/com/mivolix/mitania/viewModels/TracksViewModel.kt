/*
 * Exposes track data to views as RxJava Singles: it asks TrackRepo for a track with its sections,
 * or for more sections, parses the JSON with the shared Gson, and stores each page's end cursor in
 * queryState so the next section request continues from it. Save and unsave run in the background,
 * and the repo is cleared with the model.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.schedulers.Schedulers

import com.mivolix.mitania.getGson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single
import timber.log.Timber

class TracksViewModel : BaseViewModel() {

    internal val repo = TrackRepo()

    val queryState = QueryState()

    //GraphQL
    fun getMusicTrackInfoAndSections(musicTrackId: String?): Single<Pair<Track, CommonSectionResponse>> {

        // Reset runs before endCursor is read below, so the merged request uses the cursor as it
        // stands after the reset.
        queryState.reset()

        return repo.getMusicTrackSectionsMerged(musicTrackId, queryState.endCursor).flatMap {
            val trackResponse = getGson().fromJson(
                it.data?.optJSONObject("trackById")?.optJSONObject("track").toString(),
                Track::class.java
            )
            val sectionResponse = getGson().fromJson(
                it.data?.optJSONObject("trackSections").toString(),
                CommonSectionResponse::class.java
            )
            // Storing the cursor here lets a later getMusicTrackSections call fetch the page after
            // these sections.
            queryState.endCursor = sectionResponse.pageInfo?.endCursor
            return@flatMap Single.just(Pair(trackResponse, sectionResponse))

        }

    }

    /**
     * Unlike the merged call, this does not call reset, so repeated calls page forward through the
     * sections.
     */
    fun getMusicTrackSections(musicTrackId: String?): Single<CommonSectionResponse> = queryState.preCheck {
        return@preCheck repo.getMusicTrackSections(musicTrackId, queryState.endCursor).flatMap {
            val res = getGson().fromJson(it, CommonSectionResponse::class.java)
            queryState.endCursor = res.pageInfo?.endCursor
            return@flatMap Single.just(res)
        }
    }

    override fun onCleared() {
        repo.clear()
        super.onCleared()
    }

    fun saveMusicTrack(track: Track?) {
        // Errors are only logged, the disposable is kept in subscriptions, and no result reaches
        // the caller.
        subscriptions += repo.saveTrack(track?.id ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {},
                        {
                            Timber.e(it)
                        }
                )
    }

    fun unSaveMusicTrack(track: Track?) {
        subscriptions += repo.unSaveTrack(track?.id ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {},
                        {
                            Timber.e(it)
                        }
                )
    }
}
