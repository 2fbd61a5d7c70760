package com.mivolix.mitania.viewModels

import android.util.Pair

import com.mivolix.mitania.models.responseModels.ForYouFeed

import com.google.android.exoplayer2.upstream.cache.CacheWriter
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

class StartPrefetchMapper(private val viewModel: FeedViewModel):Function<Pair<ForYouFeed, CacheWriter>, CompletableSource> {
    override fun apply(t: Pair<ForYouFeed, CacheWriter>): CompletableSource {

        // Wrapped in a Callable so that t.second.cache() does not run during apply itself.
        val flush:Callable<Unit> = Callable {
            t.second.cache()
        }
        return Completable.fromCallable(flush).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(object: Action {
            override fun run(){
                // t.first is marked cached inside a transaction once the write completes.
                viewModel.realm.executeTransaction {
                    t.first.setCached()
                }
            }
        })
    }
}
