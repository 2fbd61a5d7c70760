/*
 * Supplies track lists for a selection screen: recent tracks read from the local Realm store, plus
 * categories, per-category pages and search results fetched through TrackRepo. Each category name
 * has its own QueryState whose endCursor carries the paging position from one call to the next,
 * while search shares the single searchQueryState. Saving or unsaving a track flags its category
 * and the Saved, All and For You tabs in updateCatTab. searchText has to be set before searchMusic
 * runs, and resetSearch clears both the term and its paging.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.realm.addToRecentTrack
import com.mivolix.mitania.models.realm.getRecentTracks
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategoriesResponse
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.TracksResponse
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections

class TrackSelectionViewModel : BaseViewModel(){
    internal var searchText: String = ""
    private val repo = TrackRepo()
    val searchQueryState by lazy { QueryState() }

    /**
     * Synchronized because getMusicCategories writes to it inside a map running on
     * Schedulers.io(), while getMusicByCat reads and writes it on the caller's thread.
     */
    private val musicByCatQueryStates: MutableMap<String, QueryState> =
        Collections.synchronizedMap(HashMap<String, QueryState>())

    /**
     * Runs before the save or unsave request finishes, so the flags are set whatever the outcome;
     * a null category is stored under a null key.
     */
    private fun addCatToUpdate(cat: String?) {
        updateCatTab[cat] = true
        updateCatTab[CAT_ID_SAVED] = true
        updateCatTab[CAT_ID_ALL] = true
        updateCatTab[CAT_ID_FOR_YOU] = true
    }
    /**
     * Keys are category names or null. Entries are only ever set to true here.
     */
    internal var updateCatTab: MutableMap<String?, Boolean> = mutableMapOf()

    fun getQueryState(cat: String?): QueryState? {
        return musicByCatQueryStates[cat]
    }

    fun getRecentMusic(): Single<List<Track>> {

        // The query runs right now on the calling thread and the Realm closes before the Single is
        // built, so subscribing later does not re-read.
        val tracks: List<Track> = realm().use { it.getRecentTracks(true) }
        return Single.just(tracks);
    }
    fun getMusicCategories(type: String?): Single<List<TrackCategory>> {
        return repo.getMusicCategories(type).subscribeOn(Schedulers.io()).map {
            val categories = gson.fromJson(it, TrackCategoriesResponse::class.java)
            // Each fetch swaps in a fresh QueryState for every returned name, so paging for those
            // categories starts over; a null list becomes an empty one.
            categories.categories?.forEach { cat ->
                musicByCatQueryStates[cat.name] = QueryState()
            }
            categories.categories ?: mutableListOf()
        }
    }

    fun addRecentTrack(track: Track) {
        addToRecentTrack(track)
    }
    fun clearRecentTrack(track:Track){
        realm.executeTransaction {
            track.recentSearchTime=null
        }
    }

    fun getMusicByCat(cat: String?,cat_type:String?, loadMore: Boolean): Single<List<Track>> {
        if (cat != null) {

            // Creates state on demand, so a category that never came through getMusicCategories
            // can still be paged.
            if (musicByCatQueryStates[cat] == null) {
                musicByCatQueryStates[cat] = QueryState()
            }
            var queryState = musicByCatQueryStates[cat]
            // An empty cursor asks for the first page; with loadMore the cursor kept from the last
            // response is sent instead.
            if (!loadMore) {
                queryState!!.endCursor = ""
            }
            return queryState!!.preCheck {

                return@preCheck repo.getTracksByCategory(cat,cat_type, queryState.endCursor).flatMap {
                    val tracksResp = gson.fromJson(it, TracksResponse::class.java)
                    if (tracksResp == null) {
                        return@flatMap Single.error<MutableList<Track>>(NullResponse())
                    } else {
                        // Holds the next-page cursor, or null when the response has no pageInfo,
                        // and that null is what the following loadMore call sends.
                        queryState.endCursor = tracksResp.tracks?.pageInfo?.endCursor
                        return@flatMap Single.just(
                            tracksResp.tracks?.nodes ?: mutableListOf()
                        ) as Single<MutableList<Track>>
                    }
                }
            }
        } else {
            // A null category returns an empty list without asking the repo.
            return Single.just(mutableListOf())
        }

    }
    fun saveMusicTrack(musicTrack: Track) {
        addCatToUpdate(musicTrack.category)
        // The request is not handed back to the caller; errors are only logged, and the disposable
        // joins subscriptions.
        subscriptions += repo.saveTrack(musicTrack.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {Timber.e(it)})
    }

    fun unSaveMusicTrack(musicTrack: Track) {
        addCatToUpdate(musicTrack.category)
        subscriptions += repo.unSaveTrack(musicTrack.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {Timber.e(it)})
    }

    fun downloadMusicAndTrim(track: Track, listener: DownloadListener): Completable {
        return repo.downloadMusicAndTrim(track, listener)
    }

    fun searchMusic(type: TrackType?): Single<List<Track>> {
        return searchQueryState.preCheck {
            repo.searchMusicTracks(searchText,type, searchQueryState.endCursor)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // Results for a term that is no longer the current search are discarded
                        if (searchText != it.searchTerm) {
                            return@flatMap Single.error<MutableList<Track>>(StaleDataError())
                        } else {
                            // The cursor only moves on for results that match the current term.
                            searchQueryState.endCursor = it.tracks?.pageInfo?.endCursor
                            return@flatMap Single.just(it.tracks?.nodes
                                    ?: mutableListOf()) as Single<MutableList<Track>>
                        }
                    }
        }
    }

    fun resetSearch() {
        searchQueryState.reset()
        searchText = ""
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the repo's own resources after the base class has done its cleanup.
        repo.clear()
    }

    companion object {
        private const val CAT_ID_ALL = "All"
        private const val CAT_ID_SAVED = "Saved"
        private const val CAT_ID_FOR_YOU = "For You"
    }
}
