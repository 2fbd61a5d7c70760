/*
 * Completion action that only writes a debug log entry through Timber.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Action

import timber.log.Timber

object AddPipAudioSuccessLogger : Action {
    override fun run() {
        Timber.d("addPipAudioToVideo success")
    }
}
