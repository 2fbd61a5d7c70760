package com.mivolix.mitania.viewModels

import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ValvoTroScreenResponse
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ValvoTroViewModel : BaseViewModel() {

    private val followRepo = FollowRepo()
    private val feedRepo = FeedRepo()
    private val repo = CollabRepo()

    // Emits the cached collaborators data as well as the freshly fetched one
    fun getCollaboratorsData():Observable<ValvoTroScreenResponse?>{
        // The cache read is subscribed on the main thread, while the network call keeps whatever
        // scheduler the repo gives it.
        val repoCacheResponse = repo.getAllCollaboratorsDataFromCache()
            .subscribeOn(AndroidSchedulers.mainThread())
            .toObservable()

        val repoResponse = repo.getAllCollaboratorsData()
            .toObservable()

        // Both are subscribed at once and the cached answer is passed on first: it waits for the
        // main thread, which can still be busy when the server has answered.
        return Observable.concatArrayEager(repoCacheResponse, repoResponse)

    }

    fun markTemplateAsViewed(stats: PlayerStats?){
        // Provenance must be set before toInputMap so the view input carries it.
        stats?.provenance = Queries.PROVENANCE_TYPE.COLLAB_SCREEN
        // The result and any error are ignored.
        stats?.toInputMap(Queries.ViewPostAction.DISMISSED)?.let { input ->
            subscriptions += feedRepo.viewPost(input)
                .subscribe({}){}
        }
    }

    override fun onCleared() {
        super.onCleared()
        followRepo.clear()
        repo.clear()
        feedRepo.clear()
    }

}
