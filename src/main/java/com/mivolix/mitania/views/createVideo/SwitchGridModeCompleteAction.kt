/*
 * An RxJava completion Action whose run does nothing, for use as a callback.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Action

object SwitchGridModeCompleteAction : Action {
    override fun run() {
    }
}
