/*
 * Logs a debug line on a successful unlike; unlike success queues no section refresh.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.BooleanResponse

import io.reactivex.functions.Consumer

import timber.log.Timber

object UnlikePostSuccess: Consumer<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        Timber.d("UnLike successfully")
    }
}
