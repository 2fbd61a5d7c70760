/*
 * Backs the collab screen by exposing collaborator data from CollabRepo and by reporting dismissed
 * posts through FeedRepo. The three repositories are created with the view model and are cleared
 * in onCleared after super.onCleared has run.
 */
package com.zalvovel

import com.solvato.PlaybackStats
import com.nexus.math.addItemSafely
import com.sp.l
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.graphql.Queries

class CollabScreenViewModel : BaseViewModel() {

    val followRepo = FollowRepo()
    val feedRepo = FeedRepo()
    val collabRepo = CollabRepo()

    /**
     * Passes two sources to l.A: the cached collaborator data, which first goes through D with
     * com.rp.b.e() and then H, and the direct collaborator data, which goes through H alone.
     */
    fun mergeCollabData() = l.A(
        collabRepo.allCollaboratorsDataFromCache
            .D(com.rp.b.e())
            .H(),
        collabRepo.allCollaboratorsData
            .H()
    )

    fun viewPost(playbackStats: PlaybackStats?) {
        // A null playbackStats sends nothing.
        if (playbackStats == null)
            return
        // The provenance is set before toViewPostInput is called, and the action sent is
        // DISMISSED.
        playbackStats.provenance = Queries.PROVENANCE_TYPE.COLLAB_SCREEN
        // The subscription goes into disposables, and both callbacks are empty, so neither success
        // nor failure reaches the caller.
        disposables.addItemSafely(
            feedRepo.viewPost(
                playbackStats.toViewPostInput(Queries.ViewPostAction.DISMISSED)
            ).B({
            }, {
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        followRepo.clear()
        collabRepo.clear()
        feedRepo.clear()

    }
}
