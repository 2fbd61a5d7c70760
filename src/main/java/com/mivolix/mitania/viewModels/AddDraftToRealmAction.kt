/*
 * Completion action that does nothing, so the result is ignored.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Action

object AddDraftToRealmAction : Action {
    override fun run() {

    }

}
