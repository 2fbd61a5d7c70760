package com.mivolix.mitania.viewModels

import android.util.Pair

import com.mivolix.mitania.models.responseModels.ForYouFeed

import g.h.a.c.e2.z.i_2

import h.d.c0.d_2
import h.d.e_2
import h.d.z.a.a

import java.util.concurrent.Callable

class StartPrefetchMapper(private val viewModel: FeedViewModel):d_2<Pair<ForYouFeed, i_2>, e_2> {
    override fun apply(t: Pair<ForYouFeed, i_2>): e_2 {

        // Wrapped in a Callable so that t.second.a() does not run during apply itself.
        val flush:Callable<Unit> = Callable {
            t.second.a()
        }
        return h.d.d0.e.a.e_2(flush).p(h.d.g0.a.b).l(a.a()).f(object:h.d.c0.a{
            override fun run(){
                // t.first is marked cached inside viewModel.realm.V, from the callback passed to
                // f.
                viewModel.realm.V {
                    t.first.setCached()
                }
            }
        })
    }
}
