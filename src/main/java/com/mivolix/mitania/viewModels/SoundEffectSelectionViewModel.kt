/*
 * Backs sound-effect selection: categories, downloads and save/unsave go straight to
 * SoundEffectsRepo, while lists are paged with a QueryState that carries the endCursor between
 * calls. Each category gets its own QueryState, created on its first request, but search shares
 * the single searchQueryState together with searchText. The "Recent" category is read from realm
 * and is never paged. resetSearch clears the search cursor and text so that the next
 * searchSoundEffect starts again from the first page.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.realm.getRecentSoundEffects
import com.mivolix.mitania.models.realm.sizeOfRecentSoundEffects
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.models.responseModels.SoundEffectsRepo
import com.mivolix.mitania.views.baseViews.QueryState
import com.mivolix.mitania.models.dataModels.SoundEffect

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SoundEffectSelectionViewModel : BaseViewModel() {

    companion object {
        const val RECENT_CATEGORY_ID = "Recent"
    }

    /**
     * Lazy, so realm is counted once on first access, and later changes to recent effects do not
     * update this value.
     */
    val effectCount: Int by lazy { realm.sizeOfRecentSoundEffects() }
    private val repo = SoundEffectsRepo()
    internal var updateCatTab: MutableMap<String, Boolean> = mutableMapOf()
    internal var searchText = ""
    val searchQueryState: QueryState by lazy { QueryState() }
    /**
     * Keyed by category id, so paging for one category never moves another category's cursor.
     */
    private val effectsByCatQueryStates = HashMap<String, QueryState>()

    fun downloadEffectAndTrim(effect: SoundEffect, listener: DownloadListener): Completable =
        repo.downloadEffectAndTrim(effect, listener)

    fun getQueryState(categoryId: String?): QueryState? {
        return effectsByCatQueryStates[categoryId]
    }

    fun getSoundEffectCategories(): Single<List<SoundEffectCategory>> = repo.getEffectsCategories()

    fun getSoundEffectsByCat(categoryId: String?, loadMore: Boolean): Single<List<SoundEffect>> {
        // Recent effects come from local storage in one piece, so loadMore has no effect here.
        return if (categoryId == RECENT_CATEGORY_ID) {
            Single.just(getRecentSoundEffects())
        } else {
            var queryState = effectsByCatQueryStates[categoryId]
            if (queryState == null)
                // categoryId must be non-null from this point on.
                effectsByCatQueryStates[categoryId!!] = QueryState()
            queryState = effectsByCatQueryStates[categoryId]
            // A fresh load clears the stored cursor, so the request starts again from the first
            // page.
            if(!loadMore)
                queryState!!.endCursor = ""
            queryState!!.preCheck {
                repo.getEffectsByCategory(categoryId!!, queryState.endCursor).subscribeOn(Schedulers.io())
                    .flatMap { response ->
                        queryState.endCursor = response.soundEffects?.pageInfo?.endCursor.toString()
                        // A response with no nodes gives an empty list, not an error.
                        Single.just(response.soundEffects?.nodes ?: ArrayList<SoundEffect>())
                    }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun resetSearch() {
        searchQueryState.reset()
        searchText = ""
    }

    fun saveSoundEffect(soundEffect: SoundEffect) {
        repo.saveEffect(soundEffect.id)
    }

    fun searchSoundEffect(): Single<List<SoundEffect>> {
        // The cursor is shared by all searches, so call resetSearch before searching for a new
        // term, or the new search carries on from the old term's cursor.
        return searchQueryState.preCheck {
            repo.searchEffects(searchText, searchQueryState.endCursor).flatMap { data ->
                searchQueryState.endCursor = data.soundEffects?.pageInfo?.endCursor
                Single.just(data.soundEffects?.nodes ?: ArrayList<SoundEffect>())
            }
        }
    }

    fun unSaveSoundEffect(soundEffect: SoundEffect) {
        repo.unSaveEffect(soundEffect.id)
    }

    /**
     * Gives null when realm returns no result.
     */
    private fun getRecentSoundEffects(): List<SoundEffect>? {
        return realm.getRecentSoundEffects()?.toList()
    }
}
