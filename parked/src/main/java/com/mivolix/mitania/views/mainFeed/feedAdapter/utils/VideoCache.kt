package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.Utils

import g.h.a.c.e2.z.p
import g.h.a.c.e2.z.r
import g.h.a.c.t1.b

import java.io.File

object VideoCache {

    private var CACHE_SIZE = 100 * 1024 * 1024 // 100 MB
    private var sDownloadCache: r? = null

    /**
     * Built once on the first call in "exoCache" under the app cache dir, capped at CACHE_SIZE
     * bytes, then reused.
     */
    fun getInstance(): r{
        if(sDownloadCache == null){
            val db = b(RizzleApplication.getInstance())
            sDownloadCache =  r(
                File(Utils.getCacheDir(), "exoCache"),
                p(CACHE_SIZE.toLong()),
                db
            )
        }
        return sDownloadCache!!
    }
}
