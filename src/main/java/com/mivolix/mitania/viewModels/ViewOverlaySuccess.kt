/*
 * Accepts the string emitted by a view-overlay call and ignores it.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

object ViewOverlaySuccess: Consumer<String> {
    override fun accept(t: String?) {
    }
}
