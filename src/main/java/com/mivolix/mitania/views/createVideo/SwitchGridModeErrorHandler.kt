/*
 * An RxJava error Consumer that accepts any Throwable and does nothing with it.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Consumer

object SwitchGridModeErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
    }
}
