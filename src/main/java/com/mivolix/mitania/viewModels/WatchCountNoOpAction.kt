/*
 * RxJava completion action whose run does nothing at all.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Action

object WatchCountNoOpAction: Action {
    override fun run() {
        // no operation
    }
}
