package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.BooleanResponse

import h.d.c0.c

import o.a.a

/**
 * Only logs; the response value is never checked.
 */
object ReportPostSuccess:c<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        a.d.d("Repost successfully")
    }
}
