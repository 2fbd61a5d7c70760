/*
 * Wraps the cover image loader as an RxJava Action that reloads the thumbnail.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Action

class CoverArtUiAction(private val uiBind: CoverArtImageLoader): Action {
    override fun run() = uiBind.invoke()
}
