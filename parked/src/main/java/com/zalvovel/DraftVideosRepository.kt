/*
 * Reads from the local Realm store: a channel's title by id, and, through r.s, every draft segment
 * copied into a plain list.
 */
package com.zalvovel

import com.sp.r
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.realm.getAllDrafts
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realmExecute

class DraftVideosRepository : BaseViewModel() {

    /**
     * Yields an empty string when getChannel finds no channel or the channel's title is null.
     */
    fun getChannelTitle(id: String): String = realm().getChannel(id, true)?.title
        ?: ""

    fun loadDraftVideosAsync() = r.s {
        val draftVideosList = mutableListOf<SegmentWrapper>()
        realmExecute(true) { realm ->
            val results = getAllDrafts(realm)
            // Detach the drafts from realm so they can be used outside this block
            val transients = results.map { realm.V0(it) }
            draftVideosList.addAll(transients)
        }
        // The list is filled inside the realmExecute block and returned only after that block has
        // finished.
        draftVideosList
    }
}
