/*
 * Serves sound effects to a screen: recent effects come from the local Realm store, while category
 * listings and search go through the repository with a paging cursor. Each category keeps its own
 * QueryPreCheck in categoryStates, and search uses searchState. After each response, that state's
 * query is set to the page's endCursor, so the next call continues from there. Save and unsave
 * pass an effect's id to the repository, and onCleared clears the repository.
 */
package com.zalvovel

import com.nexus.math.DownloadCallback
import com.nq.a
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.realm.getRecentSoundEffects
import com.mivolix.mitania.models.realm.sizeOfRecentSoundEffects
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.models.responseModels.SoundEffectsRepo
import com.tp.c

class SoundEffectsViewModel : SocialActionsViewModel() {
    private val repository = SoundEffectsRepo()
    val searchState: QueryPreCheck by lazy { QueryPreCheck() }
    /**
     * Keyed by category name. Entries are created on first load in loadEffectsByCategory and are
     * not removed here.
     */
    private val categoryStates = HashMap<String, QueryPreCheck>()

    /**
     * Computed once on first read, so later changes to the recent list are not reflected in this
     * count.
     */
    val recentCount: Int by lazy {
        sizeOfRecentSoundEffects(getRealm())
    }

    var searchQuery: String = ""

    var categoryFlags: Map<String, Boolean> = LinkedHashMap()
        private set

    fun getRecentSoundEffects(): List<SoundEffect> =
        getRecentSoundEffects(getRealm()).toList()

    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }

    val categories: r<List<SoundEffectCategory>>
        get() {
            return repository.getEffectsCategories()
        }

    companion object

    // Page is handled internally
    fun loadEffectsByCategory(category: String?, nextPage: Boolean): r<List<SoundEffect>> {
        // The "Recent" category skips paging and returns the whole local list every time.
        if(category == "Recent") {
            return r.u(getRecentSoundEffects())
        } else {
            // Any category other than "Recent" must be non-null, or this throws.
            val state = categoryStates.getOrPut(category!!) {
                QueryPreCheck()
            }
            // Starting a fresh listing clears the cursor, so the request begins at the first page.
            if(!nextPage)
                state.query = ""
            return state.preCheck2 {
                repository.getEffectsByCategory(category, state.query)
                    .D(a.d())
                    .p {
                        // When endCursor is missing, query becomes null for the next request.
                        state.query = it.soundEffects?.pageInfo?.endCursor
                        // Missing nodes give an empty list instead of null.
                        r.u(it.soundEffects?.nodes ?: arrayListOf())
                    }
            }
        }
    }

    fun downloadEffect(effect: SoundEffect, listener: DownloadCallback) =
        repository.downloadEffectAndTrim(effect, listener)

    fun getCategoryState(category: String?) = categoryStates[category]

    fun searchSoundEffect(): r<List<SoundEffect>> {
        return searchState.preCheck2 {
            // searchQuery holds the search text, while searchState.query holds the paging cursor
            // from the previous response.
            repository.searchEffects(searchQuery, searchState.query)
                .p {
                    searchState.query = it.soundEffects?.pageInfo?.endCursor
                    r.u(it.soundEffects?.nodes ?: arrayListOf())
                }
        }
    }

    fun resetSearch() {
        searchState.reset()
        searchQuery = ""
    }

    fun saveEffect(soundEffect: SoundEffect): c {
        return repository.saveEffect(soundEffect.id).B({ }, { })
    }

    fun unsaveEffect(soundEffect: SoundEffect): c {
        return repository.unSaveEffect(soundEffect.id).B({ }, { })
    }

}
