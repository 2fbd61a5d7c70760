/*
 * Logs a debug line on a successful view-post response; the response value is not read.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.BooleanResponse

import io.reactivex.functions.Consumer

import timber.log.Timber

object ViewPostSuccess: Consumer<BooleanResponse> {
    override fun accept(t: BooleanResponse?) {
        Timber.d("ViewPost successfully")
    }
}
