/*
 * Consumer that receives a string result and ignores it.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Consumer

internal object UnblockRequestSuccessConsumer : Consumer<String> {
    override fun accept(t: String) {

    }
}
