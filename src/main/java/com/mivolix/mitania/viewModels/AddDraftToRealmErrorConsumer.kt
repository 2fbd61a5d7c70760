/*
 * Error consumer that ignores every Throwable it receives, null included.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

object AddDraftToRealmErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }

}
