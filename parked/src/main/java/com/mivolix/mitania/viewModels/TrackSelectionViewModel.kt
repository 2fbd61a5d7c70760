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

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.u

class TrackSelectionViewModel : BaseViewModel(){
    internal var searchText: String = ""
    private val repo = TrackRepo()
    val searchQueryState by lazy { QueryState() }

    private val musicByCatQueryStates = HashMap<String, QueryState>()

    private fun addCatToUpdate(cat: String) {
        updateCatTab[cat] = true
        // A save or unsave can change the Saved, All and For You lists whatever the track's own
        // category, so those tabs are always flagged too.
        updateCatTab[CAT_ID_SAVED] = true
        updateCatTab[CAT_ID_ALL] = true
        updateCatTab[CAT_ID_FOR_YOU] = true
    }
    /**
     * Keyed by category name; entries are only ever set to true here, marking tabs whose lists
     * should be refreshed.
     */
    internal var updateCatTab: MutableMap<String, Boolean> = mutableMapOf()

    fun getQueryState(cat: String?): QueryState? {
        return musicByCatQueryStates[cat]
    }

    fun getRecentMusic(): u<List<Track>> {

        val tracks: List<Track> = realm().use { it.getRecentTracks(true) }
        return u.n(tracks);
    }
    fun getMusicCategories(type: String?): u<List<TrackCategory>> {
        return repo.getMusicCategories(type).u(h.d.g0.a.b).o {
            val categories = gson.d<TrackCategoriesResponse>(it, TrackCategoriesResponse::class.java)
            // Each categories fetch replaces the query state of every listed category, dropping
            // its paging cursor.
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
        realm.V {
            track.recentSearchTime=null
        }
    }

    fun getMusicByCat(cat: String?,cat_type:String?, loadMore: Boolean): u<List<Track>> {
        if (cat != null) {

            // A category not seen by getMusicCategories still gets a query state on its first
            // request.
            if (musicByCatQueryStates[cat] == null) {
                musicByCatQueryStates[cat] = QueryState()
            }
            var queryState = musicByCatQueryStates[cat]
            if (!loadMore) {
                // A fresh load clears the cursor so paging restarts; loadMore keeps the cursor
                // left by the previous page.
                queryState!!.endCursor = ""
            }
            return queryState!!.preCheck {

                return@preCheck repo.getTracksByCategory(cat,cat_type, queryState.endCursor).k {
                    val tracksResp = gson.d<TracksResponse>(it, TracksResponse::class.java)
                    // A body that parses to null becomes a NullResponse error rather than an empty
                    // list.
                    if (tracksResp == null) {
                        return@k e_2<MutableList<Track>>(a.h_2<Any, Throwable>(NullResponse()))
                    } else {
                        // Kept for the next loadMore call; null when the response carries no page
                        // info.
                        queryState.endCursor = tracksResp.tracks?.pageInfo?.endCursor
                        return@k u.n(
                            tracksResp.tracks?.nodes ?: mutableListOf()
                        ) as u<MutableList<Track>>
                    }
                }
            }
        } else {
            // Without a category no request is made.
            return u.n(mutableListOf())
        }

    }
    fun saveMusicTrack(musicTrack: Track) {
        addCatToUpdate(musicTrack.category)
        subscriptions += repo.saveTrack(musicTrack.id).u(h.d.g0.a.b)
                .p(h.d.z.a.a.a()).s({}, {o.a.a.d.e(it)})
    }

    fun unSaveMusicTrack(musicTrack: Track) {
        addCatToUpdate(musicTrack.category)
        subscriptions += repo.unSaveTrack(musicTrack.id).u(h.d.g0.a.b)
                .p(h.d.z.a.a.a()).s({}, {o.a.a.d.e(it)})
    }

    fun downloadMusicAndTrim(track: Track, listener: DownloadListener): h.d.a {
        return repo.downloadMusicAndTrim(track, listener)
    }

    fun searchMusic(type: TrackType?): u<List<Track>> {
        return searchQueryState.preCheck {
            repo.searchMusicTracks(searchText,type, searchQueryState.endCursor)
                    .u(h.d.g0.a.b)
                    .k {
                        // Results for a term that is no longer the current search are discarded
                        if (searchText != it.searchTerm) {
                            return@k e_2<MutableList<Track>>(a.h_2<Any, Throwable>(StaleDataError()))
                        } else {
                            // The search cursor only advances for results that match the current
                            // term.
                            searchQueryState.endCursor = it.tracks?.pageInfo?.endCursor
                            return@k u.n(it.tracks?.nodes
                                    ?: mutableListOf()) as u<MutableList<Track>>
                        }
                    }
        }
    }

    fun resetSearch() {
        // Paging state and term are reset together so the next search starts from its first page.
        searchQueryState.reset()
        searchText = ""
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    companion object {
        private const val CAT_ID_ALL = "All"
        private const val CAT_ID_SAVED = "Saved"
        private const val CAT_ID_FOR_YOU = "For You"
    }
}
