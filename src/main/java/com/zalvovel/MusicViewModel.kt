/*
 * Loads music tracks for a screen through TrackRepo, with cursor-based paging held in
 * QueryPreCheck objects. getMusicCategories parses the category list and creates a fresh paging
 * object for each category name. getTracksByCategory pages through categoryCaches by key, while
 * searchMusic pages through the single lazy categoryCache against the current searchTerm. Saving
 * or unsaving a track marks entries in categoryFilters before the request is sent. Recent-track
 * handling is done through Realm helpers.
 */
package com.zalvovel

import com.nexus.math.addItemSafely
import com.logging.Logger
import com.app.resources.getGson
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.realm.addToRecentTrack
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategoriesResponse
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.TracksResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MusicViewModel : SocialActionsViewModel() {
    private val trackRepo = TrackRepo()
    /**
     * Paging state for searchMusic only; clearSearchCache resets it together with searchTerm.
     */
    val categoryCache by lazy { QueryPreCheck() }
    // Pagination state per category key
    private val categoryCaches = HashMap<String?, QueryPreCheck>()
    /**
     * Keys are category names, which may be null, mapped to true once a save or unsave touches
     * them.
     */
    var categoryFilters = mutableMapOf<String?, Boolean>()
    var searchTerm = ""

    /**
     * Besides the track's own category, the "Saved", "All" and "For You" entries are marked on
     * every call.
     */
    private fun addCategoryFilter(category: String?) {
        categoryFilters[category] = true
        categoryFilters["Saved"] = true
        categoryFilters["All"] = true
        categoryFilters["For You"] = true
    }

    override fun onCleared() {
        super.onCleared()
        trackRepo.clear()
    }

    /**
     * Each read builds a new Single that emits an empty list.
     */
    val emptyTracks: Single<List<Track>>
        get() = Single.just(listOf())

    fun getMusicCategories(userId: String?): Single<List<TrackCategory>> {
        return trackRepo.getMusicCategories(userId)
            .subscribeOn(Schedulers.io())
            .map {
                val categories = getGson().fromJson(it, TrackCategoriesResponse::class.java).categories

                categories?.forEach {
                    // put replaces any existing entry, so refetching categories restarts paging
                    // for every listed name; when two categories share a name, the later one's
                    // object is the one kept.
                    categoryCaches.put(it.name, QueryPreCheck())
                }

                return@map categories
            }
    }

    fun getTracksByCategory(userId: String?, category: String?, refresh: Boolean): Single<List<Track>> {
        // A null userId short-circuits to an empty list without touching the repo or the cache
        // map.
        if(userId == null) {
            return Single.just(mutableListOf())
        }
        // The map entry is looked up and created under the userId key, and is created on the first
        // call for that key.
        if (categoryCaches[userId] == null) {
            categoryCaches.put(userId, QueryPreCheck())
        }
        val cache = categoryCaches[userId]!!

        // With refresh false, the stored cursor is overwritten with an empty string before the
        // request is built.
        if (!refresh) {
            cache.query = ""
        }

        return cache.preCheck {
            trackRepo.getTracksByCategory(userId, category, cache.query)
                .flatMap {
                    val response = getGson().fromJson(it, TracksResponse::class.java)
                    // A null parse result is turned into a NullResponse error instead of an empty
                    // list.
                    if (response == null) {
                        Single.error<List<Track>>(NullResponse())
                    } else {
                        // Saves the next-page cursor only on a successful parse, so a failed page
                        // leaves the previous cursor in place.
                        cache.query = response.tracks?.pageInfo?.endCursor
                        Single.just(response.tracks?.nodes ?: arrayListOf())
                    }
                }
        }
    }

    fun clearSearchCache() {
        categoryCache.reset()
        searchTerm = ""
    }

    fun searchMusic(type: TrackType?): Single<List<Track>> {
        return categoryCache.preCheck {
           trackRepo.searchMusicTracks(searchTerm, type, categoryCache.query)
               .subscribeOn(Schedulers.io())
               .flatMap {
                   // Drop results that belong to an older search term
                   if (searchTerm != it.searchTerm) {
                       Single.error(StaleDataError())
                   } else {
                       categoryCache.query = it.tracks?.pageInfo?.endCursor
                       Single.just(it.tracks?.nodes ?: arrayListOf())
                   }
               }
        }
    }

    fun saveTrack(musicTrack: Track) {
        // Filters are marked before the request and stay marked even if the save fails.
        addCategoryFilter(musicTrack.category)

        // Success needs no handling; a failure is only logged.
        disposables.addItemSafely(
            trackRepo.saveTrack(musicTrack.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        Logger.e(it)
                    }
                )
        )
    }

    fun unsaveTrack(musicTrack: Track) {
        // As in saveTrack, the filters are marked whatever the outcome of the unsave request.
        addCategoryFilter(musicTrack.category)

        disposables.addItemSafely(
            trackRepo.unSaveTrack(musicTrack.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        Logger.e(it)
                    }
                )
        )
    }

    fun addRecentTrack(track: Track){
        addToRecentTrack(track = track)
    }

    fun clearRecentTrack(track: Track) {
        // Clearing recentSearchTime inside the realmExecute block means that, for a managed track,
        // the write happens on the Realm object itself.
        realmExecute(true) { realm ->
            track.recentSearchTime = null
            // Only an unmanaged track is handed to realm.insertOrUpdate. A managed track already has
            // recentSearchTime cleared on its Realm object.
            if (!track.isManaged) {
                realm.insertOrUpdate(track)
            }
        }
    }

    companion object {
    }

    /**
     * Returns null for a key with no entry and, unlike getTracksByCategory, never creates one.
     */
    fun getCategoryCache(userId: String?) = categoryCaches[userId]
}
